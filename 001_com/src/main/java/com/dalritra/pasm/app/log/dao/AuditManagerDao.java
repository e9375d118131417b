/*
 * Declares the audit-manager data operations: reading the catalog tree, listing saved searches,
 * and saving, loading, updating, deleting and name-checking saved query definitions that are
 * identified by name. Every method may throw Exception.
 */
package com.dalritra.pasm.app.log.dao;

import com.dalritra.logmonitor.LogQuery;
import com.dalritra.logmonitor.lucene.search.QueryDef;

import java.util.List;

public interface AuditManagerDao {
    List getSearchCatalogTreeNode() throws Exception;

    List getSearchCatalogTreeNodeByParentId(String parentId) throws Exception;

    List getCreateSearchList() throws Exception;

    int doSaveSearchDef(LogQuery log, QueryDef queryDef) throws Exception;

    LogQuery reverseQueryDef(String tempName) throws Exception;

    int doUpdateSearchDef(LogQuery log) throws Exception;

    String doDeleteSearchDef(String name) throws Exception;

    String isQueryNameExist(String tempName) throws Exception;

}
