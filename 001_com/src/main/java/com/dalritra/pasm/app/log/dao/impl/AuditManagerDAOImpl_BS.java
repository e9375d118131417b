/*
 * Implements the audit manager DAO by pairing a relational catalog table, read and written through
 * a JdbcTemplate, with saved query definitions held by a log-monitoring engine reached through
 * LogMonitorAPI. Catalog reads turn result rows into AuditCatalog tree nodes, and saved-search
 * listing flattens every engine definition into a SearchDefInfo summary. Saving adds the
 * definition to the engine and then inserts a catalog row whose id comes from getCatalogNextPK and
 * Utils.getPK; reverseQueryDef reads both sources back into a LogQuery. Updating rewrites the
 * catalog rows, rebuilds the definition through initQueryDef and replaces it in the engine, with
 * the queryDef field as the state those two methods share. Remote failures mostly become 0, unset
 * fields or message strings; getCreateSearchList is the exception, because it rethrows them.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.accredit.dao.impl.AuditManageSql;
import com.dalritra.accredit.value.AuditCatalog;
import com.dalritra.accredit.value.SearchDefInfo;
import com.dalritra.logmonitor.LogQuery;
import com.dalritra.logmonitor.ResponseObject;
import com.dalritra.logmonitor.Utils;
import com.dalritra.logmonitor.api.LogMonitorAPI;
import com.dalritra.logmonitor.lucene.search.Exception.MethodNotSupportedException;
import com.dalritra.logmonitor.lucene.search.Exception.QueryDefNameRepeatedException;
import com.dalritra.logmonitor.lucene.search.QueryDef;
import com.dalritra.logmonitor.lucene.search.QueryDefApplicant;
import com.dalritra.pasm.app.account.model.Organise;
import com.dalritra.pasm.app.log.dao.AuditManagerDao;

import java.math.BigDecimal;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class AuditManagerDAOImpl_BS implements
        AuditManagerDao {
    /**
     * Supplied through setJdbcTemplate. Every catalog query and update in this class goes through
     * it, so it must be set before any of them run.
     */
    private JdbcTemplate jdbcTemplate;
    /**
     * Working definition shared by doUpdateSearchDef and initQueryDef. The first method loads it
     * from the engine, and the second fills it in, or sets it to null on failure. It is also
     * exposed through getQueryDef and setQueryDef.
     */
    private QueryDef queryDef;
    /**
     * Only read and written through getApplicant and setApplicant; the methods that build
     * applicants use local variables instead.
     */
    private QueryDefApplicant applicant;
    /**
     * Class-wide logger. In doSaveSearchDef and doUpdateSearchDef a parameter named log hides it,
     * so doUpdateSearchDef reaches it as AuditManagerDAOImpl_BS.log.
     */
    private static Logger log = Logger.getLogger(AuditManagerDAOImpl_BS.class);

    public AuditManagerDAOImpl_BS() {
    }

    //****************************************安全审计的三级树********************************************
    //查询根节点的list(自定义搜索)
    public List getSearchCatalogTreeNode() throws Exception {
        List currentList = new ArrayList();
        String sql = AuditManageSql.SECURITYNEW_SEARCH_TREE_NODE;
        List list = jdbcTemplate.queryForList(sql);
        // Returns null, not an empty list, when the query yields no rows, so callers must check
        // for null. The empty list created above is only ever replaced and is never returned.
        if (list != null && list.size() > 0) {
            currentList = mapToAuditCatalogList(list);
            return currentList;
        }
        return null;
    }

    //根据父catalogId查其子节点的list
    public List getSearchCatalogTreeNodeByParentId(String parentId) throws Exception {
        int parentId_int = 0;
        // A null or empty parentId falls back to 0. Any other non-numeric text makes
        // Integer.valueOf throw NumberFormatException out of this method.
        if (parentId != null && !parentId.equals("")) {
            parentId_int = Integer.valueOf(parentId);
        }

        List currentList = new ArrayList();
        StringBuffer sql = new StringBuffer();
        // Only the parsed int is placed between the two SQL fragments, so "42" is appended as 42
        // and the raw string is never part of the statement text.
        sql.append(AuditManageSql.SECURITYNEW_SEARCH_TREENODE_BYPARENTID1)
                .append(parentId_int)
                .append(AuditManageSql.SECURITYNEW_SEARCH_TREENODE_BYPARENTID2);
        List list = jdbcTemplate.queryForList(sql.toString());
        // As in getSearchCatalogTreeNode, an empty result gives null rather than an empty list.
        if (list != null && list.size() > 0) {
            currentList = mapToAuditCatalogList(list);
            return currentList;
        }
        return null;
    }

    //pojo的封装
    private List<AuditCatalog> mapToAuditCatalogList(List<Map> list) {
        List currentList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AuditCatalog acVal = new AuditCatalog();
            Map map = (Map) it.next();
            // CATALOG_ID and CATALOG_PARENT_ID must arrive as non-null BigDecimal values. A null
            // throws NullPointerException at longValue, and another numeric type throws
            // ClassCastException at these casts.
            BigDecimal catalogId = (BigDecimal) map.get("CATALOG_ID");
            BigDecimal catalog_parent_Id = (BigDecimal) map.get("CATALOG_PARENT_ID");
            BigDecimal projectShow = (BigDecimal) map.get("PROJECT_SHOW");

            acVal.setCatalogId(catalogId.longValue());
            // Nullable text columns become empty strings rather than null.
            acVal.setCatalogName(map.get("CATALOG_NAME") == null ? "" : map.get("CATALOG_NAME").toString());
            acVal.setCatalogParentId(catalog_parent_Id.longValue());
            acVal.setCatalogUrl(map.get("CATALOG_URL") == null ? "" : map.get("CATALOG_URL").toString());
            acVal.setImage(map.get("IMAGE") == null ? "" : map.get("IMAGE").toString());
            acVal.setIsComplex(map.get("IS_COMPLEX") == null ? "" : map.get("IS_COMPLEX").toString());
            // PROJECT_SHOW is concatenated instead of null-checked, so a null value is stored as
            // the text "null" and a value of 1 as "1".
            acVal.setProjectShow(projectShow + "");
            acVal.setProvideSubscription(map.get("PROVIDE_SUBSCRIPTION") == null ? "" : map.get("PROVIDE_SUBSCRIPTION").toString());
            acVal.setResponseUrl(map.get("RESPONSE_URL") == null ? "" : map.get("RESPONSE_URL").toString());
            currentList.add(acVal);
        }
        return currentList;
    }

    //*************************************从LOGENGINE取收藏夹获自定义简单查询的结果信息*********************************
    public List getCreateSearchList() throws Exception {
        // Builds one SearchDefInfo for each saved definition across all the groups the engine
        // returns. The map keys are not used, and the result order follows the HashMap's iteration
        // order.
        List list = new ArrayList();
        SearchDefInfo sdiVal;
        HashMap hashMap = null;

        LogMonitorAPI api = Utils.getLogMonitorAPI();
        try {
            // Remote failures are printed and rethrown, so unlike the other engine calls in this
            // class this method does not turn them into a return value. The NoSuchObjectException
            // branch also calls Utils.getLogMonitorAPI(true) before rethrowing.
            hashMap = api.getAllQueryDef();
        } catch (NoSuchObjectException e2) {
            api = Utils.getLogMonitorAPI(true);
            e2.printStackTrace();
            throw e2;
        } catch (RemoteException e2) {
            e2.printStackTrace();
            throw e2;
        }

        Iterator it  = hashMap.entrySet().iterator();
        String startTime = null;
        String endTime = null;
        while (it.hasNext()) {
            Entry<String, ArrayList> entry =(Entry<String, ArrayList>) it.next();

            ArrayList<QueryDef> queryDefs = entry.getValue();
            for (int i =0 ;i<queryDefs.size();i++){
                sdiVal = new SearchDefInfo();
                QueryDef qDef = queryDefs.get(i);
                String queryName = qDef.getQueryDefName();
                String logType = qDef.getQueryLogType();
                sdiVal.setQueryName(queryName);
                sdiVal.setLogType(logType);
//当多个时候传递多个applicants种第一个applicants.get(0)
                ArrayList applicants = qDef.getApplicants();
                // Only the first applicant is summarised. With no applicants, all four time and
                // device fields are set to empty strings.
                if(applicants.size()>0){
                    QueryDefApplicant qda = (QueryDefApplicant)applicants.get(0);
                    //select方法不可能同时又startTime  EndTime  又有最近X天,当存在多个QueryDefApplicant的时候,只显示
                    //第一个startTime EndTime或最近X天
                    startTime = qda.getMinDate();
                    if(startTime == null){
                        sdiVal.setStartTime("");
                    }else{
                        sdiVal.setStartTime(startTime);
                    }

                    endTime = qda.getMaxDate();
                    if(endTime == null){
                        sdiVal.setEndTime("");
                    }else{
                        sdiVal.setEndTime(endTime);
                    }
                    // forthDays is turned into text by concatenation, so 7 becomes "7". It is set
                    // even when the applicant uses explicit dates.
                    String forthDays = qda.getForthDays()+ "";
                    sdiVal.setActiveTime(forthDays);
                    //获取device
                    String deviceStr = qda.getLogOwner();
                    // The marker -ALLLOGOWNER- is shown as 全部, and a second applicant appends
                    // "..". Two applicants whose first owner is that marker therefore give "全部..".
                    if("-ALLLOGOWNER-".equals(deviceStr)){
                        deviceStr = "全部";
                    }
                    if(applicants.size()>1){
                        deviceStr = deviceStr + "..";
                    }
                    sdiVal.setDevice(deviceStr);
                }else{
                    sdiVal.setStartTime("");
                    sdiVal.setEndTime("");
                    sdiVal.setActiveTime("");
                    sdiVal.setDevice("");
                }

                //强制条件只显示第一个状态,即最少也是0个,如果有多个,取第一个,末尾..
                if(qDef.getSubQuerySize()>0){
                    String fixWordVal = qDef.getSubQueryOriginStr(0);
                    // Sub-queries "error" and "fail" give "error..", a single "error" stays
                    // "error", and no sub-queries give an empty string.
                    if(qDef.getSubQuerySize()>1){
                        fixWordVal= fixWordVal+"..";
                    }
                    sdiVal.setFixWord(fixWordVal);
                }else{
                    sdiVal.setFixWord("");
                }
                list.add(sdiVal);
            }
        }
        return list;
    }

    //****************************************自定义简单搜索添加/修改********************************************
    public int doSaveSearchDef(LogQuery log
                               , QueryDef queryDef) throws Exception {
        int i = 1;
        LogMonitorAPI api = Utils.getLogMonitorAPI();
        // The definition goes to the engine first. Any of the four caught failures, including a
        // repeated name, returns 0 before any catalog row is written.
        try {
            api.addQueryDef(queryDef); //创建查询条件
        } catch (NoSuchObjectException e) {
            e.printStackTrace();
            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        } catch (QueryDefNameRepeatedException e) {
            e.printStackTrace();
            return 0;
        } catch (MethodNotSupportedException e) {
            e.printStackTrace();
            return 0;
        }
        // Here log is the LogQuery parameter, not the logger. A null parent defaults to "630". A
        // parent shorter than three characters makes substring throw after the definition is
        // already in the engine.
        String catalogParentId = log.getCatalogParentId();
        if (catalogParentId == null) {
            catalogParentId = "630";
        }
        //二级目录前3个,如:630
        String tmp = catalogParentId.substring(0, 3);
        // The first three characters choose the id range: getCatalogNextPK reads an existing
        // CATALOG_ID for that prefix, and the result is passed through Utils.getPK.
        String catalogId = getCatalogNextPK(tmp); //630004333
        catalogId = Utils.getPK(catalogId);

        // When no id comes back, the first id for the prefix is used, so "630" becomes "6300000".
        if (catalogId == null) {
            //630xxxx
            catalogId = tmp + "0000";
        }

        //根据queryName和catalog来重新修改表
        String sql = AuditManageSql.SECURITYNEW_CATALOG_INSERT
                + "(?,?,?,?,'1','/images/node/0010.png','5')";
        // Four values are bound: the new id, the query name, the full parent id, and a result-page
        // URL with the name appended. The remaining three values are literals in the SQL text. The
        // method returns the affected row count reported by JdbcTemplate.
        i = jdbcTemplate.update(sql, new Object[]{catalogId, log.getQueryName(), catalogParentId,
                "/jsp/logmonitor/queryresult.jsp?name=" + log.getQueryName()});
        return i;
    }

    //一级根目录:
    //620:左侧导航;
    //630:管理员创建;
    public String getCatalogNextPK(String tmp) {
        // The prefix is bound inside wildcards, so "630" becomes "%630%" and fills the placeholder
        // appended to the SQL constant.
        String sql = AuditManageSql.SECURITYNEW_CATALOG_MAX + "?";
        List list = jdbcTemplate.queryForList(sql, new Object[]{"%" + tmp + "%"});
        String catalogId = null;
        // Only a null list is checked. An empty result makes get(0) throw
        // IndexOutOfBoundsException, and a null CATALOG_ID in the first row yields the text
        // "null".
        if (list != null) {
            BigDecimal tmpCatalogId = (BigDecimal) ((Map) list.get(0)).get("CATALOG_ID");
            catalogId = tmpCatalogId + "";
        }
        return catalogId;
    }

    //****************************************自定义简单搜索逆向初始化********************************************
    public LogQuery reverseQueryDef(String tempName) {
        LogMonitorAPI api = Utils.getLogMonitorAPI();
        // When the engine lookup fails or finds nothing, the returned LogQuery has none of its
        // fields set here.
        LogQuery logVal = new LogQuery();
        QueryDef temQueryDef = new QueryDef();
        try {
            // If the lookup throws or returns null, the block below is skipped.
            temQueryDef = api.getQueryDefByName(tempName);
        } catch (NoSuchObjectException e) {
            e.printStackTrace();
            api = Utils.getLogMonitorAPI(true);
            temQueryDef = null;
        } catch (RemoteException e) {
            e.printStackTrace();
            log.error("远程异常");
            temQueryDef = null;
        }
        if (temQueryDef != null) {
            String catalogName = "";
            String catalog_id = "";
            String catalog_parent_id = "";
            // The name is bound as a parameter, while the '6%' pattern is written as a literal
            // into the SQL text between the constant fragments.
            String sql = AuditManageSql.SECURITYNEW_CATALOG_REVERSE
                    + "?" +
                    AuditManageSql.SECURITYNEW_CATALOG_REVERSE2
                    + " '" + "6%" + "'"
                    + AuditManageSql.SECURITYNEW_CATALOG_REVERSE3;
            List list = jdbcTemplate.queryForList(sql, new Object[]{tempName}); //查询queryName对应的CATALOG_ID,CATALOG_PARENT_ID
            // Catalog fields are copied only from the first matching row. With no row they stay
            // unset, but the engine fields below are still filled. The keys are read in camel
            // case, unlike the upper-case keys in mapToAuditCatalogList, and a null id becomes
            // "null".
            if (list != null && list.size() > 0) {
                Map map = (Map) list.get(0);
                BigDecimal tempCatalog = (BigDecimal) map.get("catalogId");
                BigDecimal tempCatalogParent = (BigDecimal) map.get("catalogParentId");
                catalog_id = tempCatalog + "";
                catalog_parent_id = tempCatalogParent + "";
                catalogName = map.get("catalogName") == null ? "" : map.get("catalogName").toString();
                logVal.setCatalogId(catalog_id);
                logVal.setCatalogParentId(catalog_parent_id);
                logVal.setCatalogName(catalogName);
            }
            logVal.setLogType(temQueryDef.getQueryLogType());
            int count = temQueryDef.getSubQuerySize();
            List subList = new ArrayList();
            for (int i = 0; i < count; i++) {
                String _str = temQueryDef.getSubQueryOriginStr(i);
                boolean _boo = temQueryDef.isWildcardSubQuery(i);
                // For non-wildcard sub-queries, the backslash before an escaped ?, * or backslash
                // is removed, so a\*b becomes a*b and c\\d becomes c\d. Only one of groups 2, 4
                // and 6 matches at a time, and an unmatched group adds nothing. A run such as \??
                // collapses to a single ?, because a repeated group keeps only its last character.
                if (!_boo) {
                    String reg = "(\\\\)(\\?)+|(\\\\)(\\*)+|(\\\\)(\\\\)+";
                    String rep = "$2$4$6";
                    _str = _str.replaceAll(reg, rep);
                }
                // Each condition is stored as its text and wildcard flag joined by a space, for
                // example "error false".
                subList.add(_str + " " + _boo);
            }
            logVal.setConditions(subList);

            ArrayList applicantsList = temQueryDef.getApplicants();
            int n = applicantsList.size();
            List sList = new ArrayList();
            // Every applicant's owner is collected into the fix list. The date type and dates are
            // overwritten on each pass, so they reflect the last applicant; dateType is "1" for
            // the recent-days form and "0" otherwise.
            for (int i = 0; i < n; i++) {
                QueryDefApplicant applicant = (QueryDefApplicant) applicantsList.get(i);
                if (applicant.getDateType() == 1) { //最近X天
                    logVal.setForthDate(String.valueOf(applicant.getForthDays()));
                    logVal.setDateType(String.valueOf(1));                                      //dateType=1 最近X填
                } else { //StartDate,EndDate
                    logVal.setStartDate(applicant.getMinDate());
                    logVal.setEndDate(applicant.getMaxDate());
                    logVal.setDateType(String.valueOf(0));                                      //dateType=0 StartDate,EndDate
                }
                sList.add(applicant.getLogOwner());
            }
            logVal.setFix(sList);
        }
        return logVal;
    }

    //****************************************自定义搜索保存********************************************
    public int doUpdateSearchDef(LogQuery log) {
        // Returns 1 on success, and 0 when the name is unknown, the rebuild fails, or a remote
        // call fails.
        int k = 1;
        LogMonitorAPI api = Utils.getLogMonitorAPI();
        try {
            // The loaded definition is stored in the queryDef field, which initQueryDef then edits
            // in place.
            queryDef = api.getQueryDefByName(log.getQueryName());
            if (queryDef == null) {
                return 0;
            }
            String orgParentId = log.getCatalogParentId();
            // orgParentId must be non-null and at least three characters long. Only remote
            // exceptions are caught, so any other runtime exception leaves this method.
            String tmp = orgParentId.substring(0, 3);
            String catalogId = getCatalogNextPK(tmp); //630004333
            catalogId = Utils.getPK(catalogId);

            String sql = AuditManageSql.SECURITYNEW_CATALOG_UPDATE_SEARCH
                    + "? "
                    + AuditManageSql.SECURITYNEW_CATALOG_UPDATE_SEARCH2
                    + "?";
            // Each of the two catalog updates binds a value with a trailing space plus the current
            // catalog id: first the parent id, then the newly derived id. Both run before the
            // engine calls below.
            jdbcTemplate.update(sql, new Object[]{orgParentId + " ", log.getCatalogId()});

            sql = AuditManageSql.SECURITYNEW_CATALOG_UPDATE_SEARCH3
                    + "?"
                    + AuditManageSql.SECURITYNEW_CATALOG_UPDATE_SEARCH4
                    + "?";
            jdbcTemplate.update(sql, new Object[]{catalogId + " ", log.getCatalogId()});

            // 先清空原有子条件
            queryDef.removeAllSubQuery();
            // Because queryDef is already non-null here, initQueryDef keeps this object rather
            // than creating a new one, and after this clearing it only adds the new sub-queries
            // and applicants.
            queryDef.getApplicants().clear();

            //新的条件,添加,更新
            initQueryDef(log);
            // initQueryDef signals failure by setting the field to null, for example when
            // forthDate is not a number.
            if (queryDef == null) {
                return 0;
            }
            // The type is set again from this method's own prefix. Since orgParentId is non-null
            // here, this matches the check inside initQueryDef.
            if ("620".equals(tmp)) {
                queryDef.setQueryDefType("SYSTEMBUILTIN");
            } else {
                queryDef.setQueryDefType("USER");
            }

            // The engine copy is deleted by name before updateQueryDef sends the rebuilt
            // definition.
            api.deleteQueryDef(log.getQueryName());
            api.updateQueryDef(queryDef);
        } catch (NoSuchObjectException e) {
            e.printStackTrace();
            k = 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            AuditManagerDAOImpl_BS.log.error("远程异常");
            k = 0;
        }
        return k;
    }

    //设置QueryDef的值
    private void initQueryDef(LogQuery logVal) {
        // Every exception is caught and printed here. A bad forthDate or null conditions sets
        // queryDef to null, and the caller stops.
        try {
            // A new definition is created only when none is loaded. Without a query name, its name
            // is "template" followed by the current time in milliseconds.
            if (this.queryDef == null) {
                String queryDefName = null;
                if (logVal.getQueryName() != null) {
                    queryDefName = logVal.getQueryName();
                } else {
                    queryDefName = "template" + String.valueOf(System.currentTimeMillis());
                }
                this.queryDef = new QueryDef(queryDefName);
            }

            // A non-empty name overwrites the definition's name; an empty string keeps the old
            // one.
            if (logVal.getQueryName() != null
                    && !(logVal.getQueryName().equals(""))) {
                this.queryDef.setQueryDefName(logVal.getQueryName());
            }
            int size = logVal.getConditions().size();
            if (this.queryDef.getSubQuerySize() > 0) {
                queryDef.removeAllSubQuery();
            }
            // Each condition string is added as one sub-query, in list order.
            for (int i = 0; i < size; i++) {
                String tmpStr = (String) logVal.getConditions().get(i);
                this.queryDef.addSubQuery((String) logVal.getConditions().get(i));
            }
            // A missing log type defaults to "device".
            if (logVal.getLogType() == null) {
                this.queryDef.setQueryLogType("device");
            } else {
                this.queryDef.setQueryLogType(logVal.getLogType());
            }

            int dateAddNum = 0;
            // forthDate is parsed once and shared by all applicants; it stays 0 when absent.
            if (logVal.getForthDate() != null) {
                dateAddNum = Integer.valueOf(logVal.getForthDate());
            }
            int j;
            // One applicant is added per fix entry, so a null or empty fix list adds none.
            if (logVal.getFix() != null) {
                j = logVal.getFix().size();
            } else {
                j = 0;
            }
            for (int i = 0; i < j; i++) {
                QueryDefApplicant applicant = new QueryDefApplicant();
                applicant.setLogOwner((String) logVal.getFix().get(i));
                // Only the exact text "forth" selects the recent-days form with date type 1. Any
                // other value, including null, sets date type 0 and copies whichever of the start
                // and end dates are present.
                if ("forth".equals(logVal.getDateType())) { //最近X天
                    applicant.setDateType(1);
                    if (logVal.getForthDate() != null) {
                        applicant.setForthDays(dateAddNum);
                    }
                } else {
                    if (logVal.getStartDate() != null) {
                        applicant.setMinDate(logVal.getStartDate());
                    }
                    if (logVal.getEndDate() != null) {
                        applicant.setMaxDate(logVal.getEndDate());
                    }
                    applicant.setDateType(0);
                }
                this.queryDef.addApplication(applicant);
            }

            // Parent ids starting with 620 mark the definition SYSTEMBUILTIN, and any other prefix
            // marks it USER. A null parent counts as 630, and a parent shorter than three
            // characters throws, which nulls queryDef.
            String catalogParentId = logVal.getCatalogParentId();
            if (catalogParentId == null) {
                catalogParentId = "630";
            }
            String tmp = catalogParentId.substring(0, 3);
            if ("620".equals(tmp)) {
                this.queryDef.setQueryDefType("SYSTEMBUILTIN");
            } else {
                this.queryDef.setQueryDefType("USER");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.queryDef = null;
        }
    }

    public String doDeleteSearchDef(String name) {
        // Returns "1" on success, or a message string when the definition is built in or a remote
        // call fails.
        String str = "1";
        LogMonitorAPI api = Utils.getLogMonitorAPI();
        try {
            // This local queryDef hides the field of the same name, so deletion leaves the shared
            // field untouched.
            QueryDef queryDef = api.getQueryDefByName(name);
            if (queryDef != null) {
                String sType = queryDef.getQueryDefType();
                // A definition with a null type throws NullPointerException here, and the
                // remote-only catches do not handle it. A built-in definition returns before both
                // the engine deletion and the catalog deletion.
                if (sType.equals("SYSTEMBUILTIN")) {
                    return "内置搜索,不能删除!";
                } else {
                    api.deleteQueryDef(name);
                }
            }

            //根据queryName删除对应的目录节点
            String sql;
            // The catalog rows for the name are deleted even when the engine has no definition by
            // that name. The name is bound as a parameter, and '6%' is a literal in the SQL text.
            sql = AuditManageSql.SECURITYNEW_CATALOG_DELETE_SEARCH + "?" +
                    AuditManageSql.SECURITYNEW_CATALOG_DELETE_SEARCH2 + "'" + "6%" + "'" +
                    AuditManageSql.SECURITYNEW_CATALOG_DELETE_SEARCH3;
            jdbcTemplate.update(sql, new Object[]{name});
            return str;
        } catch (NoSuchObjectException e) {
            e.printStackTrace();
            return "远程异常!删除失败!";
        } catch (RemoteException e) {
            e.printStackTrace();
            log.error("远程异常!删除失败!");
            return "远程异常!删除失败!";
        }
    }

    //查询：查询名称是否存在
    public String isQueryNameExist(String tempName) {
        boolean _boo = false;
        int n = 0;
        // The result is the ResponseObject's toString. When the engine call returns normally, it
        // carries exist as "true" or "false", plus a message when the name is taken. On a remote
        // failure it carries success "false" and a message, but no exist value.
        ResponseObject res = new ResponseObject();
        LogMonitorAPI api = Utils.getLogMonitorAPI();
        try {
            _boo = api.isQueryDefExisted(tempName);
            if (_boo) {
                res.addReturnValue("message", "查询名称已存在!");
            }
        } catch (NoSuchObjectException e) {
            e.printStackTrace();
            api = Utils.getLogMonitorAPI(true);
            res.addReturnValue("success", "false");
            res.addReturnValue("message", "远程异常");
            return res.toString();
        } catch (RemoteException e) {
            e.printStackTrace();
            log.error("远程异常");
            res.addReturnValue("success", "false");
            res.addReturnValue("message", "远程异常");
            return res.toString();
        }
        res.addReturnValue("exist", String.valueOf(_boo));
        return res.toString();
    }

    public void addOrganise(Organise organise) throws Exception {
    }

    public List getOrganises() throws Exception {
        return null;
    }

    public void removeOrganise(Organise organise) throws Exception {
    }

    public void updateOrganise(Organise organise) throws Exception {
    }

    public boolean isOrganiseExist(Organise organise) throws Exception {
        return false;
    }

    public Organise getOrganise(Organise organise) throws Exception {
        return null;
    }

    public boolean isOrganiseUser(Organise org, Object userId)
            throws Exception {
        return false;
    }

    public void removeOrganizationsList(List organise) throws Exception {
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public QueryDef getQueryDef() {
        return queryDef;
    }

    public void setQueryDef(QueryDef queryDef) {
        this.queryDef = queryDef;
    }

    public QueryDefApplicant getApplicant() {
        return applicant;
    }

    public void setApplicant(QueryDefApplicant applicant) {
        this.applicant = applicant;
    }
}
