/*
 * Validates the resource descriptions an application registers: its system description, menus,
 * dimension scopes with their values, object classes with their dimensions and operations, and
 * DResource, DResourceField and DResourceValue records. Each single-object method checks required
 * text with Spring's StringUtils.hasText, byte lengths from StringUtil.getBytesLength and optional
 * 0 to 999 order numbers, and a failed check raises an exception. List methods run the
 * single-object check on each element, then look for repeated ids, repeated names among siblings,
 * and parent or dependency loops. checkDimensionResource is the combined entry point: it checks
 * the system description first and then requires each menu, scope and object class to carry that
 * system id as its app name. The class keeps no state beyond its logger.
 */
package com.dalritra.accredit.common;

import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.accredit.common.value.dimension.DResource;
import com.dalritra.accredit.common.value.dimension.DResourceField;
import com.dalritra.accredit.common.value.dimension.DResourceProperty;
import com.dalritra.accredit.common.value.dimension.DResourceValue;
import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionScopeXML;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.ObjectClassXML;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.pasm.exception.ObjectAlreadyExistsException;
import com.dalritra.pasm.exception.ObjectException;
import com.dalritra.pasm.exception.ObjectNotEqualException;
import com.dalritra.pasm.exception.StringEmptyException;
import com.dalritra.pasm.exception.util.IllegalArgumentExceptionUtils;
import com.dalritra.pasm.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.util.StringUtils;

/**
 * 对系统初始化资源信息进行容错校验
 */

public class DimensionResourceValidation {
    /**
     * Shared by every method and used only for debug tracing; each method tests isDebugEnabled
     * first, so the debug call is skipped when debug output is off.
     */
    private static Logger logger = Logger
            .getLogger(DimensionResourceValidation.class);

    /**
     * 检查SysDesc
     * @param desc
     * @param appName
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     * @throws ObjectNotEqualException 
     */
    public static boolean checkSysDesc(SysDesc desc, String appName) throws ObjectException, StringEmptyException, ObjectNotEqualException{
        // Compares a system description with the application name it should belong to. A null desc
        // fails with ObjectException, and a blank appName or systemId is rejected through
        // IllegalArgumentExceptionUtils. A systemId that differs from appName raises
        // ObjectNotEqualException. Unlike the one-argument overload, this one never reads
        // enableDimension.
        if(logger.isDebugEnabled()){
            logger.debug("checkSysDesc(SysDesc sysDesc,String appName)");
        }
        if(desc == null){
            throw new ObjectException("the SysDesc is null!");
        }else{
            if(!StringUtils.hasText(appName)){
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the appName is null");
            }
            // The systemId text check has to come before the equals call below, which dereferences
            // getSystemId(). The comparison is exact and case-sensitive, so systemId "CRM" with
            // appName "crm" raises ObjectNotEqualException.
            if(!StringUtils.hasText(desc.getSystemId())){
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the systemId is null!");
            }
            if(!desc.getSystemId().equals(appName)){
                throw new ObjectNotEqualException("the　appName not equal!");
            }
            // systemName is checked only after the id has matched, and the error text carries the
            // systemId so the failing description can be found.
            if(!StringUtils.hasText(desc.getSystemName())){
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the systemName is null!"
                                + desc.getSystemId());
            }
        }
        return true;
    }
    
    /**
     * 功能:校验Menu列表
     * @param list
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     * @throws ObjectAlreadyExistsException
     */
    public static boolean checkMenus(List<Menu> list) throws ObjectException,
            StringEmptyException, ObjectAlreadyExistsException {
        // Runs checkMenu on each menu and then enforces two uniqueness rules within the given
        // list: no repeated id, and no repeated pair of parentId and name. checkDimensionResource
        // calls this once for the roots and once for each group of siblings, so there the name
        // rule means names are unique under the same parent. A null or empty list passes without
        // any check.
        if (logger.isDebugEnabled()) {
            logger.debug("checkMenus(List<Menu> dss)");
        }
        if (null == list || list.size() == 0) {
            return true;
        }

        // Both seen-lists are searched with List.contains, a linear scan, so the work grows with
        // the square of the list size.
        List<String> mls = new ArrayList<String>();
        List<String> nls = new ArrayList<String>();
        for (Menu m : list) {
            checkMenu(m);
            if (mls.contains(m.getId())) {
                throw new ObjectAlreadyExistsException(
                        "the id of Menu already Esists: " + m.getId());
            } else {
                mls.add(m.getId());
            }

            // The name key joins parentId and name with an underscore. Example: parent "m1" and
            // name "Edit" give "m1_Edit", so a second "Edit" under "m1" fails while "Edit" under
            // "m2" passes. When getParentId() returns null, string concatenation makes the prefix
            // the text "null".
            if (nls.contains(m.getParentId() + "_" + m.getName())) {
                throw new ObjectAlreadyExistsException(
                        "the name of Menu already Exists in " + m.getParentId()
                                + ": " + m.getName());
            } else {
                nls.add(m.getParentId() + "_" + m.getName());
            }
        }
        mls = null;
        nls = null;
        return true;
    }

    /**
     * 功能:检查Menu列表的Id是否重复
     * @param list
     * @return
     * @throws ObjectAlreadyExistsException
     */
    public static boolean checkMenusIds(List<Menu> list) throws ObjectAlreadyExistsException{
        // Checks only that ids do not repeat, without the per-menu field rules. A null or empty
        // list passes, and a null element is rejected before its id is read.
        // checkDimensionResource uses it across all menus before they are split into sibling
        // groups.
        if (null == list || list.size() == 0) {
            return true;
        }
        Map<String, String> mls = new HashMap<String, String>();
        for (Menu m : list) {
            if (null == m) {
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the Menu is null!");
            }
            // Every put stores an empty string, so a non-null value of length zero means the id
            // was already seen. Example: ids a, b, a pass the first two menus and raise
            // ObjectAlreadyExistsException on the third.
            if (null != mls.get(m.getId())
                    && mls.get(m.getId()).length() == 0) {
                throw new ObjectAlreadyExistsException(
                        "the id of Menu already Esists: " + m.getId());
            } else {
                mls.put(m.getId(), "");
            }
        }
        mls = null;
        return true;
    }
    
    /**
     * 功能:校验Menu对象
     * @param menu
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     */
    public static boolean checkMenu(Menu menu) throws ObjectException,
            StringEmptyException {
        // Field rules for one menu: id through checkMenuId, name required and at most 500 bytes,
        // url and description optional and at most 2048 bytes, appname required and at most 32
        // bytes, and orderNo optional within 0 to 999. A null menu raises ObjectException rather
        // than an argument error.
        if (logger.isDebugEnabled()) {
            logger.debug("checkMenu(Menu menu)");
        }
        if (menu == null) {
            throw new ObjectException("the menu is null!");
        }
        checkMenuId(menu.getId());
        if (!StringUtils.hasText(menu.getName())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of Menu is null:"
                            + menu.getId());
        }
        // Limits here and below are in bytes as StringUtil.getBytesLength counts them, not in
        // characters.
        if (StringUtil.getBytesLength(menu.getName()) > 500) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of Menu can not be longer than 500, menu's name : "
                            + menu.getName());
        }
        // The length limit applies only when url has text, so a null or blank url passes.
        if (StringUtils.hasText(menu.getUrl()) && StringUtil.getBytesLength(menu.getUrl()) > 2048) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the url of Menu can not be longer than 2048,menu's id : "
                            + menu.getUrl());
        }

        // 资源树菜单
        if (StringUtils.hasText(menu.getParentId())) {
            // A parent id follows the same rules as a menu id: text, at most 200 bytes, one byte
            // per character. The equals test after it forbids a menu from naming itself as its own
            // parent.
            checkMenuId(menu.getParentId());
            if (menu.getId().equals(menu.getParentId())) {
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the parentId of Menu can not be itself:"
                                + menu.getId());
            }
        }
        // appname must have text here; checkDimensionResource later compares it with the system id
        // and relies on this check having run first.
        if (!StringUtils.hasText(menu.getAppname())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the appName of Menu is null: "
                            + menu.getId());
        }
        if (StringUtil.getBytesLength(menu.getAppname()) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the appName of Menu can not be longer than 32:"
                            + menu.getAppname());
        }
        if (StringUtils.hasText(menu.getDescription())
                && StringUtil.getBytesLength(menu.getDescription()) > 2048) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the description of Menu can not be longer than 2048,menu's id:"
                            + menu.getId());
        }
        // The null test lets orderNo be left unset and keeps the range comparison, which unboxes
        // the value, from running on null. Both 0 and 999 are allowed; -1 and 1000 are rejected.
        if (null != menu.getOrderNo()
                && (menu.getOrderNo() < 0 || menu.getOrderNo() > 999)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the orderNo of Menu '"
                            + menu.getOrderNo()
                            + "' is not between 0 and 999,menu'id:"
                            + menu.getId());
        }
        return true;
    }
    
    /**
     * 功能:校验MenuId
     * @param menuId
     * @throws StringEmptyException
     * @throws ObjectException
     */
    public static void checkMenuId(String menuId) throws StringEmptyException, ObjectException{
        // A menu id needs text, at most 200 bytes, and no more bytes than characters, so each
        // character must count as a single byte.
        if(!StringUtils.hasText(menuId)){
            IllegalArgumentExceptionUtils
            .throwIllegalArgumentException("the id of Menu is null!");
        }
        if(StringUtil.getBytesLength(menuId)>200){
            IllegalArgumentExceptionUtils
            .throwIllegalArgumentException("the id of menu can not be longer than 200:"+menuId);
        }
        // Example: an id of 5 characters whose byte length comes out as 7 is rejected here even
        // though it is well under the 200-byte cap.
        if(StringUtil.getBytesLength(menuId)>menuId.length()){
            IllegalArgumentExceptionUtils
            .throwIllegalArgumentException("the id of menu is illegal:"+menuId);
        }
    }

    /**
     * 功能:校验DimensionScope列表
     * @param list
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     * @throws ObjectAlreadyExistsException
     */
    public static boolean checkDimensionScopes(List<DimensionScope> list)
            throws ObjectException, StringEmptyException,
            ObjectAlreadyExistsException {
        // Checks each scope, rejects repeated scope ids within the list, and for DimensionScopeXML
        // entries also checks the dimension values nested in that scope as one tree. A null or
        // empty list passes.
        if (logger.isDebugEnabled()) {
            logger.debug("checkDimensionScopes(List<DimensionScope> dss)");
        }
        if (null == list || list.size() == 0) {
            return true;
        }

        Map<String, String> dts = new HashMap<String, String>();
        for (DimensionScope ds : list) {
            checkDimensionScope(ds);
            // 判断Id是否重复
            if (null != dts.get(ds.getId())
                    && dts.get(ds.getId()).length() == 0) {
                throw new ObjectAlreadyExistsException(
                        "the id of DimensionScope already Esists: "
                                + ds.getId());
            } else {
                dts.put(ds.getId(), "");
            }

            if (ds instanceof DimensionScopeXML) {
                // Each scope's values are passed as their own list, so id uniqueness, parent links
                // and sibling names inside it never see values belonging to another scope.
                if (!checkDimensionValue(((DimensionScopeXML) ds).getDvs())) {// 校验DimensionScope的子类对象
                    return false;
                }
            }
        }
        dts = null;
        return true;
    }

    /**
     * 功能:校验DimensionScope对象
     * @param ds
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     */
    public static boolean checkDimensionScope(DimensionScope ds)
            throws ObjectException, StringEmptyException {
        // Field rules for one scope: id through checkDimensionScopeId, name required and at most
        // 64 bytes, appname required and at most 32 bytes, and type required within 0 to 999. A
        // null scope raises ObjectException.
        if (logger.isDebugEnabled()) {
            logger.debug("checkDimensionScope(DimensionScope ds)");
        }
        if (ds == null) {
            throw new ObjectException("the DimensionScope is null");
        }
        checkDimensionScopeId(ds.getId());
        if (!StringUtils.hasText(ds.getName())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of DimensionScope is null, the DimensionScope's id : "
                            + ds.getId());
        }
        if (StringUtil.getBytesLength(ds.getName()) > 64) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of DimensionScope can not be longer than 64, the DimensionScope's id : "
                            + ds.getId());
        }
        if (!StringUtils.hasText(ds.getAppname())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the appname of DimensionScope is null:"
                            + ds.getId());
        }
        if (StringUtil.getBytesLength(ds.getAppname()) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the appname of DimensionScope can not be longer than 32,DimensionScope's id:"
                            + ds.getId());
        }
        // Unlike the optional orderNo fields elsewhere, type is required. The null test must stay
        // before the range test, because the comparison unboxes the value.
        if (null == ds.getType()) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the type of DimensionScope is null:"
                            + ds.getId());
        }
        // Both ends are allowed: type 0 and 999 pass, -1 and 1000 are rejected, and the message
        // shows the value and the scope id.
        if (ds.getType() < 0 || ds.getType() > 999) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the type of DimensionScope '"
                            + ds.getType()
                            + "' is not between 0 and 999, DimensionScope'id:"
                            + ds.getId());
        }
        return true;
    }

    /**
     * 功能:校验DimensionScopeId
     * @param id
     * @throws StringEmptyException
     * @throws ObjectException
     */
    public static void checkDimensionScopeId(String id)
            throws StringEmptyException, ObjectException {
        // Scope ids need text, one byte per character and at most 32 bytes. The same method also
        // checks the dscopeId carried by dimension values and dimensions, so all of them share
        // this format.
        if (!StringUtils.hasText(id)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of DimensionScope is null!");
        }
        // The one-byte-per-character test runs before the 32-byte cap, so an id breaking both
        // rules gets the "illegal" message.
        if (StringUtil.getBytesLength(id) > id.length()) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the DimensionScope'id is illegal:"
                            + id);
        }
        if (StringUtil.getBytesLength(id) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the DimensionScope'id can not be longer than 32:"
                            + id);
        }
    }

    /**
     * 功能:校验DimensionValue列表
     * @param list
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     * @throws ObjectAlreadyExistsException
     */
    private static boolean checkDimensionValue(List<DimensionValue> list)
            throws ObjectException, StringEmptyException,
            ObjectAlreadyExistsException {
        // Checks one scope's values as a forest. The first pass checks each value, rejects
        // repeated ids and indexes values by id. The second pass requires each parentId to name a
        // value in this same list, rejects self-parents and loops, and groups children under their
        // parent. Finally names must be unique among the roots and among the children of each
        // parent.
        if (logger.isDebugEnabled()) {
            logger.debug("checkDimensionValue(List<DimensionValue> dvs)");
        }
        if (null == list || list.size() == 0) {
            return true;
        }

        // ids serves the duplicate and parent-existence tests; dml serves the parent lookups in
        // the ancestor walk. Both are filled completely before the second pass, so a child may
        // appear in the list before its parent.
        List<String> ids = new ArrayList<String>();
        Map<String, DimensionValue> dml = new HashMap<String, DimensionValue>();
        for (DimensionValue dv : list) {
            checkDimensionValue(dv);

            // 判断Id是否重复
            if (ids.contains(dv.getId())) {
                throw new ObjectAlreadyExistsException(
                        "the id of DimensionValue already Esists: "
                                + dv.getId());
            } else {
                ids.add(dv.getId());
            }
            // 加入到Map中
            dml.put(dv.getId(), dv);
        }

        // topList gathers values without a parentId and childLists gathers the rest by parent id;
        // together they form the sibling groups whose names must not repeat.
        List<DimensionValue> topList = new ArrayList<DimensionValue>();
        // DV树状结构整理
        Map<String, List<DimensionValue>> childLists = new HashMap<String, List<DimensionValue>>();
        for (DimensionValue dv : list) {
            if (StringUtils.hasText(dv.getParentId())) {
                // A parent outside this list fails even if a value with that id exists elsewhere.
                // When called from checkDimensionValueByApp, this means a parent must share its
                // child's dscopeId.
                if (!ids.contains(dv.getParentId())) {
                    IllegalArgumentExceptionUtils
                            .throwIllegalArgumentException("the parentId of DimensionValue does not exists:"
                                    + dv.getParentId());
                }

                if (dv.getId().equals(dv.getParentId())) {
                    IllegalArgumentExceptionUtils
                            .throwIllegalArgumentException("the parentId of DimensionValue can not be itself:"
                                    + dv.getId());
                }
                // dml.get cannot return null here because the parent id was just found in ids.
                // This walks up the ancestors from the parent's own parentId and compares each with
                // this id. Example: X has parent Y
                // and Y has parent X, so checking X finds Y's parent equal to X and throws.
                String ancestorId = dml.get(dv.getParentId()).getParentId();
                // The walk stops at a root, at an id missing from dml, or after list.size() steps.
                // The step cap ends a loop that does not include this value: with A under B, B
                // under C and C under B, checking A goes C, B, C and stops after three steps, and
                // the loop is reported when B itself is checked, since B's parent C has parent B.
                for (int i = 0; i < list.size() && StringUtils.hasText(ancestorId)
                        && dml.containsKey(ancestorId); i++) {
                    if (ancestorId.equals(dv.getId())) {
                        IllegalArgumentExceptionUtils
                                .throwIllegalArgumentException("the parentId of DimensionValue can not be its children:"
                                        + dml.get(dv.getParentId()));
                    }
                    ancestorId = dml.get(ancestorId).getParentId();
                }

                // Children are grouped under their parent id so that each sibling group can be
                // checked for repeated names after the loop.
                if (null == childLists.get(dv.getParentId())) {
                    childLists.put(dv.getParentId(),
                            new ArrayList<DimensionValue>());
                }
                childLists.get(dv.getParentId()).add(dv);
            } else {
                topList.add(dv);
            }
        }
        ids = null;
        dml = null;

        // Root values are compared as one sibling group; names may repeat only between different
        // groups.
        checkDimensionValueNameRepeat(topList);

        // 子节点同名校验
        for (List<DimensionValue> sublist : childLists.values()) {
            // Example: "East" under P1 and "East" under P2 sit in different lists and pass, while
            // two children of P1 both named "East" fail.
            checkDimensionValueNameRepeat(sublist);
        }
        childLists = null;
        return true;
    }

    /**
     * 功能:校验DimensionValue列表中的同级Name是否有重复
     * @param list
     * @throws ObjectAlreadyExistsException
     */
    private static void checkDimensionValueNameRepeat(List<DimensionValue> list)
            throws ObjectAlreadyExistsException {
        // Compares names within one sibling group exactly and case-sensitively through a linear
        // scan; an empty list passes. Example: roots East and West pass, and a second root named
        // East raises ObjectAlreadyExistsException.
        List<String> names = new ArrayList<String>();
        for (DimensionValue dv : list) {
            if (names.contains(dv.getName())) {
                throw new ObjectAlreadyExistsException(
                        "the name of DimensionValue already Esists: "
                                + dv.getName());
            } else {
                names.add(dv.getName());
            }
        }
        names = null;
    }

    /**
     * 功能:校验DimensionValue应用列表
     * @param list
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     */
    public static boolean checkDimensionValueByApp(List<DimensionValue> list)
            throws ObjectException, StringEmptyException {
        // Entry point for a flat list of values that may span several scopes. Unlike the other
        // list checks, it rejects a null or empty list with ObjectException. Values are bucketed
        // by dscopeId and each bucket goes through the tree check, so ids, parents and sibling
        // names are compared only within one scope, and the same id used in two scopes passes.
        if (logger.isDebugEnabled()) {
            logger.debug("checkDimensionValueByApp(List<DimensionValue> dvs)");
        }
        if (null == list || list.size() == 0) {
            throw new ObjectException(
                    "init DimensionValue error: the list of DimensionValue can not be null or empty!");
        } else {
            Map<String, List<DimensionValue>> dvls = new HashMap<String, List<DimensionValue>>();
            for (DimensionValue dv : list) {
                // Grouping reads getDscopeId() before each value is checked; the per-value rules
                // run afterwards, inside the tree check of each bucket.
                if (null == dvls.get(dv.getDscopeId())) {
                    dvls.put(dv.getDscopeId(), new ArrayList<DimensionValue>());
                }
                dvls.get(dv.getDscopeId()).add(dv);
            }
            // Buckets come from a HashMap, so the scopes are checked in no fixed order and the
            // first error reported can differ from one run to the next.
            for (List<DimensionValue> dvs : dvls.values()) {
                checkDimensionValue(dvs);
            }
            dvls = null;
            return true;
        }
    }

    /**
     * 功能:校验DimensionValue对象
     * @param dv
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     */
    public static boolean checkDimensionValue(DimensionValue dv)
            throws ObjectException, StringEmptyException {
        // Field rules for one value: id and optional parentId through checkDimensionValueId, name
        // required and at most 500 bytes, dscopeId required in scope id format, and orderNo
        // optional within 0 to 999. A parent is checked here only for format and self-reference;
        // whether it exists, and whether it forms a loop, is left to the list check.
        if (logger.isDebugEnabled()) {
            logger.debug("checkDimensionValue(DimensionValue dv)");
        }
        if (dv == null) {
            throw new ObjectException("the DimensionValue is null!");
        }
        checkDimensionValueId(dv.getId());
        if (!StringUtils.hasText(dv.getName())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of DimensionValue is null: "
                            + dv.getId());
        }
        if (StringUtil.getBytesLength(dv.getName()) > 500) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of DimensionValue can not longer than 500,DimensionValue'id is "
                            + dv.getId());
        }
        if (StringUtils.hasText(dv.getParentId())) {
            checkDimensionValueId(dv.getParentId());
            if (dv.getId().equals(dv.getParentId())) {
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the parent of DimensionValue can not be itself:"
                                + dv.getId());
            }
        }
        // The hasText test gives a value-specific message with the value id before
        // checkDimensionScopeId repeats the presence test with its own message.
        if (!StringUtils.hasText(dv.getDscopeId())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the dimensionScopeId of DimensionValue is null: "
                            + dv.getId());
        }
        checkDimensionScopeId(dv.getDscopeId());

        // orderNo may be null; when set it must lie in 0 to 999 inclusive, e.g. 999 passes and
        // 1000 fails.
        if (null != dv.getOrderNo()
                && (dv.getOrderNo() < 0 || dv.getOrderNo() > 999)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the orderNo of DimensionValue '"
                            + dv.getOrderNo()
                            + "' is not between 0 and 999, DimensionValue'id is "
                            + dv.getId());
        }

        return true;
    }

    /**
     * 功能:校验DimensionValue的ID
     * @param id
     * @throws StringEmptyException
     * @throws ObjectException
     */
    public static void checkDimensionValueId(String id)
            throws StringEmptyException, ObjectException {
        // Same format as scope ids: text, one byte per character and at most 32 bytes. It is
        // applied both to a value's id and to its parentId.
        if (!StringUtils.hasText(id)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of DimensionValue is null!");
        }
        if (StringUtil.getBytesLength(id) > id.length()) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of DimensionValue is illegal: "
                            + id);
        }
        if (StringUtil.getBytesLength(id) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of DimensionValue can not longer than 32: "
                            + id);
        }
    }

    /**
     * 功能:校验ObejctClass列表
     * @param list
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     * @throws ObjectAlreadyExistsException
     */
    public static boolean checkObejctClass(List<ObjectClass> list)
            throws ObjectException, StringEmptyException,
            ObjectAlreadyExistsException {
        // Checks each object class, rejects repeated ids and repeated names across the whole list,
        // and for ObjectClassXML entries checks the nested dimensions and operations. A null or
        // empty list passes, and a null element raises ObjectException before the single check is
        // reached.
        if (logger.isDebugEnabled()) {
            logger.debug("checkObejctClass(List<ObjectClass> ocs)");
        }
        if (null == list || list.size() == 0) {
            return true;
        }

        List<String> ocids = new ArrayList<String>();
        List<String> name = new ArrayList<String>();
        for (ObjectClass oc : list) {
            if (oc == null) {
                throw new ObjectException("the ObjectClass is null!");
            }
            checkObejctClass(oc);

            // 判断Id是否重复
            if (ocids.contains(oc.getId())) {
                throw new ObjectAlreadyExistsException(
                        "the id of ObjectClass already Esists: " + oc.getId());
            } else {
                ocids.add(oc.getId());
            }
            // 判断Name是否重复
            if (name.contains(oc.getName())) {
                throw new ObjectAlreadyExistsException(
                        "the name of ObjectClass already Esists: "
                                + oc.getName());
            } else {
                name.add(oc.getName());
            }

            // Nested lists are checked per class, so two classes may each hold a dimension or
            // operation with the same id or name. Operations are mandatory for XML classes, since
            // an empty operation list fails, while an empty dimension list passes.
            if (oc instanceof ObjectClassXML) {// 判断是否是ObjectClass的子类对象
                ObjectClassXML xml = (ObjectClassXML) oc;
                if (!checkDimension(xml.getDimensions())) {// 校验资源对象列表
                    return false;
                }
                if (!checkOperation(xml.getOperations())) {// 校验操作对象列表
                    return false;
                }
            }
        }
        ocids = null;
        name = null;
        return true;
    }

    /**
     * 功能:校验ObejctClass对象
     * @param oc
     * @return
     * @throws StringEmptyException
     * @throws ObjectException
     */
    public static boolean checkObejctClass(ObjectClass oc)
            throws StringEmptyException, ObjectException {
        // Field rules for one object class: id through checkObjectClassId, name required and at
        // most 64 bytes, desc optional and at most 1024 bytes, and appName required and at most 32
        // bytes.
        if (oc == null) {
            throw new ObjectException("the ObjectClass is null!");
        }
        // checkObjectClassId also checks the objectClassId carried by dimensions and operations,
        // so all three share one id format.
        checkObjectClassId(oc.getId());
        if (!StringUtils.hasText(oc.getName())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of ObjectClass is null:"
                            + oc.getId());
        }
        if (StringUtil.getBytesLength(oc.getName()) > 64) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of ObjectClass can not be longer than 64:"
                            + oc.getId());
        }
        if (StringUtils.hasText(oc.getDesc())
                && StringUtil.getBytesLength(oc.getDesc()) > 1024) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the description of ObjectClass can not be longer than 1024,ObjectClass'id:"
                            + oc.getId());
        }
        if (!StringUtils.hasText(oc.getAppName())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the appName of ObjectClass is null:"
                            + oc.getId());
        }
        if (StringUtil.getBytesLength(oc.getAppName()) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the appName of ObjectClass '"
                            + oc.getAppName()
                            + "' can not be longer than 32："
                            + oc.getId());
        }
        return true;
    }

    /**
     * 功能: 检验ObjectClassId
     * @param id
     * @throws StringEmptyException
     * @throws ObjectException
     */
    public static void checkObjectClassId(String id)
            throws StringEmptyException, ObjectException {
        // Object class ids need text, at most 32 bytes and one byte per character. The cap is
        // tested before the byte-per-character rule, the reverse of the scope id check, so an id
        // breaking both gets the length message here.
        if (!StringUtils.hasText(id)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of ObjectClass is null!");
        }
        if (StringUtil.getBytesLength(id) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of ObjectClass can not be longer than 32: "
                            + id);
        }
        if (StringUtil.getBytesLength(id) > id.length()) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of ObjectClass is illegal: "
                            + id);
        }
    }

    /**
     * 功能:校验Dimension列表
     * @param list
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     * @throws ObjectAlreadyExistsException
     */
    private static boolean checkDimension(List<Dimension> list)
            throws ObjectException, StringEmptyException,
            ObjectAlreadyExistsException {
        // Used for dimensions nested in an ObjectClassXML, so it calls checkDimensionCommon rather
        // than the public single check and does not require an objectClassId. Ids and names must
        // each be unique within the list; a null or empty list passes.
        if (logger.isDebugEnabled()) {
            logger.debug("checkDimension(List<Dimension> dimensions)");
        }
        if (null == list || list.size() == 0) {
            return true;
        }

        List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();

        for (Dimension dimension : list) {
            checkDimensionCommon(dimension);
            // ID重复校验
            if (ids.contains(dimension.getId())) {
                throw new ObjectAlreadyExistsException(
                        "the id of Dimension already Esists: "
                                + dimension.getId());
            } else {
                ids.add(dimension.getId());
            }
            // NAME重复校验
            if (names.contains(dimension.getName())) {
                throw new ObjectAlreadyExistsException(
                        "the name of Dimension already Esists: "
                                + dimension.getName());
            } else {
                names.add(dimension.getName());
            }
        }
        ids = null;
        names = null;
        return true;
    }
    
    /**
     * 功能:校验Dimension对象
     * @param dimension
     * @return
     * @throws StringEmptyException
     * @throws ObjectException
     */
    public static boolean checkDimension(Dimension dimension)
    		throws StringEmptyException, ObjectException {
    	// Adds the objectClassId requirement to the shared dimension rules: the id must have text
    	// and meet the object class id format, and the result is whatever checkDimensionCommon
    	// returns.
    	if (logger.isDebugEnabled()) {
    		logger.debug("checkDimension(Dimension dimension)");
    	}
    	if (!StringUtils.hasText(dimension.getObjectClassId())) {
    		IllegalArgumentExceptionUtils
    		.throwIllegalArgumentException("the ObjectClassId of Dimension is null: "
    				+ dimension.getId());
    	}
    	// The hasText test above gives a dimension-specific message; checkObjectClassId then
    	// applies the length and byte-per-character rules.
    	checkObjectClassId(dimension.getObjectClassId());
    	return checkDimensionCommon(dimension);
    }

	/**
     * 功能:校验Dimension中公共部分
     * @param dimension
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     */
    private static boolean checkDimensionCommon(Dimension dimension)
            throws ObjectException, StringEmptyException {
        // Shared dimension rules: id through checkDimensionId, name required and at most 32 bytes,
        // dscopeId required in scope id format, and description optional and at most 1024 bytes. A
        // null dimension is reported as an argument error, not as ObjectException as the other
        // single checks do.
        if (logger.isDebugEnabled()) {
            logger.debug("checkDimensionCommon( Dimension dimension )");
        }

        if (dimension == null) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the Dimension is null!");
        }
        checkDimensionId(dimension.getId());

        if (!StringUtils.hasText(dimension.getName())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of Dimension is null, Dimension'id: "
                            + dimension.getId());
        }
        // The name cap for dimensions is 32 bytes, half the 64 allowed for scope, object class and
        // operation names.
        if (StringUtil.getBytesLength(dimension.getName()) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of Dimension can not be longer than 32! "
                            + dimension.getName());
        }
        if (!StringUtils.hasText(dimension.getDscopeId())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the dimensionScopeId of Dimension is null, Dimension'id: "
                            + dimension.getId());
        }
        // The dscopeId has to meet the same format as a scope's own id; whether such a scope
        // exists is not looked up here.
        checkDimensionScopeId(dimension.getDscopeId());
        if (StringUtils.hasText(dimension.getDescription())
                && StringUtil.getBytesLength(dimension.getDescription()) > 1024) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the description of Dimension can not be longer than 1024,Dimension'id: "
                            + dimension.getId());
        }
        return true;
    }

    /**
     * 功能:校验Dimension的ID
     * @param id
     * @return
     * @throws StringEmptyException
     * @throws ObjectException
     */
    public static boolean checkDimensionId(String id)
            throws StringEmptyException, ObjectException {
        // Dimension ids need text, at most 32 bytes and one byte per character; the only return is
        // true, reached once all three tests pass.
        if (!StringUtils.hasText(id)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of Dimension is null!");
        }
        if (StringUtil.getBytesLength(id) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of Dimension can not be longer than 32! "
                            + id);
        }
        if (StringUtil.getBytesLength(id) > id.length()) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of Dimension is illegal: "
                            + id);
        }
        return true;
    }

    /**
     * 功能:校验Operation列表
     * @param list
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     * @throws ObjectAlreadyExistsException
     */
    private static boolean checkOperation(List<Operation> list)
            throws ObjectException, StringEmptyException,
            ObjectAlreadyExistsException {
        // Checks the operations of one object class. The list is mandatory, each operation passes
        // the single check, ids and names must be unique, and each dependId must name an operation
        // in this same list. The dependency test looks one step ahead: A depending on B while B
        // depends on A fails when A is reached.
        if (logger.isDebugEnabled()) {
            logger.debug("checkOperation(List<Operation> operations)");
        }
        if (null == list || list.size() == 0) {
            // Operation为必须的元素
            throw new ObjectException(
                    "the operations of ObjectClass is null!");
        }
        List<String> opids = new ArrayList<String>();
        List<String> opnames = new ArrayList<String>();

        // opmap is filled in the first pass, before any dependId is resolved, so an operation may
        // depend on one listed after it.
        Map<String, Operation> opmap = new HashMap<String, Operation>();
        for (Operation operation : list) {
            checkOperation(operation);
            // 主键重复校验
            if (opids.contains(operation.getId())) {
                throw new ObjectAlreadyExistsException(
                        "the id of operation already Esists: "
                                + operation.getId());
            } else {
                opids.add(operation.getId());
            }
            // Name重复校验
            if (opnames.contains(operation.getName())) {
                throw new ObjectAlreadyExistsException(
                        "the name of operation already Esists: "
                                + operation.getName());
            } else {
                opnames.add(operation.getName());
            }

            opmap.put(operation.getId(), operation);
        }
        opids = null;
        opnames = null;
        // DependId存在性及相互依赖校验
        for (Operation operation : list) {
            if (StringUtils.hasText(operation.getDependId())) {
                Operation depend = opmap.get(operation.getDependId());
                // A dependId that names no operation in this list raises ObjectException; the
                // message gives the id of the dependent operation, not the missing target.
                if (null == depend) {
                    throw new ObjectException(
                            "the depend Operation does not exists,Operation'id:"
                                    + operation.getId());
                } else {
                    // Example: A.dependId = B and B.dependId = A; resolving A finds B, B's
                    // dependId equals A, and ObjectException names both operations.
                    String dependId = depend.getDependId();
                    if (StringUtils.hasText(dependId)
                            && dependId.equals(operation.getId())) {
                        throw new ObjectException(
                                "the operations can not depend each other: Operations:"
                                        + operation.getId()
                                        + ","
                                        + depend.getId());
                    }
                }
            }
        }
        return true;

    }

    /**
     * 功能:校验Operation对象
     * @param operation
     * @return
     * @throws ObjectException
     * @throws StringEmptyException
     */
    public static boolean checkOperation(Operation operation)
            throws ObjectException, StringEmptyException {
        // Field rules for one operation: id through checkOperationId, name required and at most 64
        // bytes, optional dependId, objectClassId required in object class id format, orderNo
        // optional within 0 to 999, and type optional and at most 32 bytes. A null operation
        // raises ObjectException.
        if (logger.isDebugEnabled()) {
            logger.debug("checkOperation(Operation operation)");
        }
        if (operation == null) {
            throw new ObjectException("the operation  is null!");
        }
        checkOperationId(operation.getId());
        if (!StringUtils.hasText(operation.getName())) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of operation is null: "
                            + operation.getId());
        }
        if (StringUtil.getBytesLength(operation.getName()) > 64) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the name of operation can not be longer than 64: "
                            + operation.getName());
        }

        // A dependId follows the operation id format, checked inline: it may not equal the
        // operation's own id, may not exceed 32 bytes, and must be one byte per character.
        if (StringUtils.hasText(operation.getDependId())) {
            if (operation.getId().equals(operation.getDependId())) {
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the dependId of Operation can not be itself,dependId: "
                                + operation.getDependId());
            }
            if (StringUtil.getBytesLength(operation.getDependId()) > 32) {
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the id of Operation can not be longer than 32: "
                                + operation.getDependId());
            }
            if (StringUtil.getBytesLength(operation.getDependId()) > operation
                    .getDependId().length()) {
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the id of Operation is illegal: "
                                + operation.getDependId());
            }
        }

        // No hasText test comes first, so a missing objectClassId is reported through
        // checkObjectClassId's generic "id of ObjectClass is null" message.
        checkObjectClassId(operation.getObjectClassId());

        if (null != operation.getOrderNo()
                && (operation.getOrderNo() < 0 || operation.getOrderNo() > 999)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the orderNo of Operation '"
                            + operation.getOrderNo()
                            + "' is not between 0 and 999,Operation'id:"
                            + operation.getId());
        }
        // type is optional; only a non-blank value is held to the 32-byte cap, and the message
        // gives the operation id rather than the type.
        if (StringUtils.hasText(operation.getType())
                && StringUtil.getBytesLength(operation.getType()) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the type of operation can not be longer than 32: "
                            + operation.getId());
        }
        return true;
    }

    /**
     * 功能:校验OperationId 
     * @param id
     * @return
     * @throws StringEmptyException
     * @throws ObjectException
     */
    public static boolean checkOperationId(String id)
            throws StringEmptyException, ObjectException {
        // Operation ids need text, at most 32 bytes and one byte per character; the cap is tested
        // first, as for object class ids.
        if (!StringUtils.hasText(id)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of operation is null!");
        }
        if (StringUtil.getBytesLength(id) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of Operation can not be longer than 32: "
                            + id);
        }
        if (StringUtil.getBytesLength(id) > id.length()) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the id of Operation is illegal: "
                            + id);
        }
        return true;
    }

    /**
     * 功能:校验appName 
     * @param appName
     * @return
     */
    public static boolean checkAppname(String appName) {
        // Checks a bare application name with the same rules the per-object appname checks use:
        // required text and at most 32 bytes.
        if (!StringUtils.hasText(appName)) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the appName is null:");
        }
        if (StringUtil.getBytesLength(appName) > 32) {
            IllegalArgumentExceptionUtils
                    .throwIllegalArgumentException("the appName can not be longer than 32：");
        }
        return true;
    }

    /**
     * 功能:校验系统描述信息的合法性 
     * @throws ObjectException
     * @throws StringEmptyException
     * @throws ObjectNotEqualException 
     */
    public static boolean checkSysDesc(SysDesc sysDesc)
            throws ObjectException, StringEmptyException, ObjectNotEqualException {
        // The system description rules used by checkDimensionResource: systemId and systemName
        // need text, and enableDimension must equal 1. Unlike the two-argument overload, it does
        // not compare systemId with an application name.
        if (logger.isDebugEnabled()) {
            logger.debug("checkSysDesc(SysDesc sysDesc)");
        }
        if (sysDesc == null) {
            throw new ObjectException("the SysDesc is null!");
        }else{
            if(!StringUtils.hasText(sysDesc.getSystemId())){
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the systemId is null!");
            }
            if(!StringUtils.hasText(sysDesc.getSystemName())){
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("the systemName is null!"
                                + sysDesc.getSystemId());
            }
            // The null test must come first because the != 1 comparison unboxes the value.
            // Example: 1 passes, while 0, 2 or null are rejected, and the message gives the
            // systemId.
            if (null == sysDesc.getEnableDimension()
                    || sysDesc.getEnableDimension() != 1) {
                IllegalArgumentExceptionUtils
                        .throwIllegalArgumentException("To use Dimension Authorize, the value of enableDimension of SysDesc must be the number 1 :"
                                + sysDesc.getSystemId());
            }
        }
        return true;
    }
        
    /**
     * 功能:校验授权目录信息
     * @throws ObjectException
     * @throws ObjectAlreadyExistsException
     * @throws StringEmptyException
     * @throws ObjectNotEqualException 
     */
    public static boolean checkDimensionResource(SysDesc sd,
            List<Menu> menus,
            List<DimensionScope> dss, 
            List<ObjectClass> ocs) throws ObjectAlreadyExistsException,
            ObjectException, StringEmptyException, ObjectNotEqualException {
        // Validates a whole registration in a fixed order: system description, then menus, then
        // dimension scopes, then object classes, stopping at the first error. The description must
        // pass first because each later stage compares appnames with its systemId.
        if (logger.isDebugEnabled()) {
            logger.debug("checkDimensionResource(SysDesc sd, List<Menu> menus,List<DimensionScope> dss, List<ObjectClass> ocs)");
        }        
        if(!checkSysDesc(sd)){//校验系统信息
            return false;
        }
        
        /** 菜单信息批量检验   **/
        if (null != menus && !menus.isEmpty()){
            // Every menu passes the field rules before ids are compared, so the appname and
            // parentId read below are known to have passed those rules.
            for(Menu m:menus){
                checkMenu(m);
            }
            
            // Ids are compared across all menus here, because the sibling checks below only see
            // ids within one parent group.
            if(!checkMenusIds(menus)){
                return false;
            }else{
                Map<String,List<Menu>> parentMenuList = new HashMap<String, List<Menu>>();
                List<Menu> rootMenus = new ArrayList<Menu>(); 
                for(Menu m:menus){
                    String pId = m.getParentId();
                    // Each menu must belong to the described system: its appname must equal
                    // systemId exactly, including case.
                    if(!m.getAppname().equals(sd.getSystemId())){
                        IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                                "the appName of Menu does not exist! " + m.getAppname());
                    }
                    // Menus without a parentId are roots; the rest are grouped under their parent
                    // id so names can be compared per parent.
                    if(StringUtils.hasText(pId)){
                        if(null == parentMenuList.get(pId)){
                            parentMenuList.put(pId, new ArrayList<Menu>());
                        }
                        parentMenuList.get(pId).add(m);
                    }else{
                        rootMenus.add(m);
                    }
                }
                //多菜单id和name的重复校验
                if(!checkMenus(rootMenus)){
                    return false;
                }
                // Each sibling group goes through checkMenus, which runs checkMenu on every member
                // again and compares names only within the group, so a name may repeat under
                // different parents but not under one.
                for (List<Menu> cmenus : parentMenuList.values()) {
                    if (!checkMenus(cmenus)) {
                        return false;
                    }
                }
            }
        }
        
        
        /** 授权维信息批量检验   **/
        if(!checkDimensionScopes(dss)){
            return false;
        }
        // Runs after the scopes were validated, so getAppname() has text; each scope must belong
        // to systemId. A null list, which checkDimensionScopes lets pass, has nothing to compare.
        for(DimensionScope ds:null == dss ? new ArrayList<DimensionScope>() : dss){
            if(!ds.getAppname().equals(sd.getSystemId())){
                IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                        "the appName of DimensionScope does not exist! " + ds.getAppname());
            }
        }
        
        /** 对象列表信息批量检验    **/
        if(!checkObejctClass(ocs)){
            return false;
        }
        // Runs after the object classes were validated, so getAppName() has text; each class must
        // belong to systemId. A null list, which checkObejctClass lets pass, has nothing to compare.
        for(ObjectClass oc:null == ocs ? new ArrayList<ObjectClass>() : ocs){
            if(!oc.getAppName().equals(sd.getSystemId())){
                IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                        "the appName of ObjectClass does not exist! " + oc.getAppName());
            }
        }
                
        
        return true;
    }
        
    /**
     * 功能:校验DResource对象信息合法性 
     * @param dResource
     * @throws ObjectException
     */
    public static void checkDResource(DResource dResource) throws ObjectException {
        // Field rules for one resource: null raises ObjectException, id through checkDResourceId,
        // name required and at most 500 bytes, note optional and at most 1024 bytes, each property
        // needs a dimensionId and a dimensionValue with text, no dimensionId may repeat, and
        // appName is required and at most 32 bytes. objectClassId is required only by the list
        // check.
        if(logger.isDebugEnabled()){
            logger.debug("checkDResource(DResource dResource)");
        }
        if(null == dResource){
            throw new ObjectException("the DResource is null!");
        }
        String id = dResource.getId();
        checkDResourceId(id);
        
        if(!StringUtils.hasText(dResource.getName())){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the name of DResource is null, the DResource'id : " + id);
        }
        if(StringUtil.getBytesLength(dResource.getName())> 500){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the name of DResource can not be longer than 500, the DResource'id : "+id);
        }
        
        if(StringUtils.hasText(dResource.getNote())&&StringUtil.getBytesLength(dResource.getNote())>1024){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the note of DResource can not be longer than 1024, the DResource'id : "+id);
        }
        // A null property list passes both property passes; an empty one also passes.
        if(null!=dResource.getdResourcePropertyList()){
            for(DResourceProperty dproperty:dResource.getdResourcePropertyList()){
                if(!StringUtils.hasText(dproperty.getDimensionId())){
                    IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                            "the dimensionId of DResourceProperty can not be null");
                }
                if(!StringUtils.hasText(dproperty.getDimensionValue())){
                    IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                            "the dimensionValue of DResourceProperty can not be null");
                }
            }
        }
                
        
        // Second pass over the same properties, keyed by dimensionId, so each dimension can be set
        // at most once per resource. Example: properties d1=a and d1=b fail on the second, while
        // d1=a and d2=a pass.
        Map<String,DResourceProperty> dps=new HashMap<String, DResourceProperty>();
        if(dResource.getdResourcePropertyList()!=null && dResource.getdResourcePropertyList().size()>0){
        	for(DResourceProperty dproperty:dResource.getdResourcePropertyList()){
        		if(dps.get(dproperty.getDimensionId())==null){
        			dps.put(dproperty.getDimensionId(), dproperty);
        		}else{
        			IllegalArgumentExceptionUtils.throwIllegalArgumentException("the dimensionId is Repeat:"+dproperty.getDimensionId());
        		}
        	}
        }        
        // appName is checked last, after all property rules, so a resource with both a bad
        // property and a missing appName reports the property.
        if(!StringUtils.hasText(dResource.getAppName())){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the appName of DResource is null: "+dResource.getId());
        }
        if(StringUtil.getBytesLength(dResource.getAppName())>32){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the appName of DResource can not be longer than 32:"+dResource.getAppName());
        }
    }
    
    /**
     * 功能:校验DResourceId 
     * @param id
     */
    public static void checkDResourceId(String id){
        // Resource ids need text, one byte per character and at most 32 bytes; the
        // byte-per-character test runs first.
        if(!StringUtils.hasText(id)){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "DResource'id is null");
        }
        if(StringUtil.getBytesLength(id)>id.length()){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the DResource'id is illegal:"+id);
        }
        if(StringUtil.getBytesLength(id)>32){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the DResource'id can not be longer than 32:"+id);
        }
    }
    
    /**
     * 功能:校验DResource列表信息合法性 
     * @param dResourceList
     * @throws ObjectException
     */
    public static void checkDResourceList(List<DResource> dResourceList) throws ObjectException {
        // Checks a batch of resources. A null or empty list raises ObjectException. Each resource
        // passes checkDResource and must also have an objectClassId; ids must be unique across the
        // batch, and names unique within each objectClassId.
        if(logger.isDebugEnabled()){
            logger.debug("checkDResourceList(List<DResource> dResourceList)");
        }
        if(null == dResourceList || dResourceList.isEmpty()){
            throw new ObjectException("the dResourceList is null!");
        }
        
        List<String> ids = new ArrayList<String>();
        Map<String,List<String>> map=new HashMap<String, List<String>>();
        for (DResource dResource : dResourceList) {
            checkDResource(dResource);
            // This is the only place objectClassId is required; checkDResource on its own does not
            // read it.
            if(!StringUtils.hasText(dResource.getObjectClassId())){
                IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                        "the objectClassId of DResource can not be null, the DResource'id : "+dResource.getId());
            }
            if(ids.contains(dResource.getId())){
                IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                        "repeated id : "+dResource.getId());
            }else{
                ids.add(dResource.getId());
            }            
            // Names are collected per objectClassId. Example: "Report" under oc1 and "Report"
            // under oc2 pass, while a second "Report" under oc1 is rejected.
            if(null==map.get(dResource.getObjectClassId())){
                List<String> names=new ArrayList<String>();
                names.add(dResource.getName());
                map.put(dResource.getObjectClassId(), names);
            }else{
                if(map.get(dResource.getObjectClassId()).contains(dResource.getName())){
                    IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                            "repeated DResource name : "+dResource.getName()); 
                }else{
                    map.get(dResource.getObjectClassId()).add(dResource.getName());
                }
            }            
        }
    }
    
    /**
     * 功能:校验DResourceField列表信息合法性 
     * @param dResourceFieldList
     * @throws ObjectException
     */
    public static void checkDResourceField(List<DResourceField> dResourceFieldList) throws ObjectException {
        // Checks a batch of fields. A null or empty list raises ObjectException. Each field passes
        // the single check; a map from superId to child ids is built, and then for each field with
        // a parent its descendants are searched for that parent, which would mean a loop.
        if(logger.isDebugEnabled()){
            logger.debug("checkDResourceField(List<DResourceField> dResourceFieldList)");
        }
        if(null == dResourceFieldList || dResourceFieldList.isEmpty()){
            throw new ObjectException("the DResourceFieldList is null!");
        }
        
        Map<String, List<String>> relationList = new HashMap<String, List<String>>();
        List<DResourceField> haveFathers=new ArrayList<DResourceField>();
        for (DResourceField dResourceField : dResourceFieldList) {
            checkDResourceField(dResourceField);
            // Fields without a superId are roots; they never enter haveFathers and start no
            // descendant search.
            if(StringUtils.hasText(dResourceField.getSuperId())){
                String fatherID = dResourceField.getSuperId();
                if(null==relationList.get(fatherID)){
                    List<String> fields=new ArrayList<String>();
                    fields.add(dResourceField.getId());
                    relationList.put(fatherID, fields);
                }else{
                    relationList.get(fatherID).add(dResourceField.getId());
                }
                haveFathers.add(dResourceField);
            }else{
                continue;
            }
        }
        // The searches run only after relationList is complete, so a child listed after its parent
        // is still found.
        for (DResourceField hf : haveFathers) {
            checkDResourceFieldRelationship(relationList,hf.getId(),hf.getSuperId());
        }        
    }

    /**
     * 功能:校验DResourceField父子关系 
     * @param relationList
     * @param id
     * @param superId
     */
    private static void checkDResourceFieldRelationship(Map<String, List<String>> relationList,String id, String superId) {
        // Depth-first search down from id through relationList, failing if any descendant equals
        // superId, the parent of the field that started the search. Example: F1 under F2 and F2
        // under F1 give {F2:[F1], F1:[F2]}; searching from F1 with superId F2 finds child F2 and
        // throws. Recursion depth equals the depth of the subtree below id.
        List<String> cs=relationList.get(id);
        if(null!=cs){
            for (String c : cs) {
                if (c.equals(superId)) {
                    IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                            "DResourceField'pId can not be its children : " + superId);
                } else {
                    checkDResourceFieldRelationship(relationList, c, superId);
                }
            }
        }
    }
    
    /**
     * 功能:校验DResourceField信息合法性 
     * @param dResourceField
     * @throws ObjectException
     */
    public static void checkDResourceField(DResourceField dResourceField) throws ObjectException {
        // Field rules for one DResourceField: id through checkDresourceFieldId, optional superId
        // in id format and not equal to id, name and showName each required and at most 500 bytes,
        // orderNo within 0 to 999 with no null allowance, and appName required and at most 32
        // bytes.
        if(logger.isDebugEnabled()){
            logger.debug("checkDResourceField(DResourceField dResourceField)");
        }
        if(null == dResourceField){
            throw new ObjectException("the DResourceField is null!");
        }
        
        String id = dResourceField.getId();
        checkDresourceFieldId(id);
        
        String superId = dResourceField.getSuperId();
        if(StringUtils.hasText(superId)){
            // superId follows the id format without the presence test; a blank superId marks a
            // root.
            if(StringUtil.getBytesLength(superId)>superId.length()){
                IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                        "the DResourceField'pId is illegal:"+superId);
            }
            if(StringUtil.getBytesLength(superId)>32){
                IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                "the DResourceField'pId can not be longer than 32:"+superId);        
            }
            
            // id is safe to dereference here because checkDresourceFieldId has already required it
            // to have text.
            if(id.equals(superId)){
                IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                        "the DResourceField'pId can not be itself:"+superId);
            }
        }
               
        if(!StringUtils.hasText(dResourceField.getName())){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the name of DResourceField is null, the DResourceField's id : "+id);        
        }
        if(StringUtil.getBytesLength(dResourceField.getName())>500){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the name of DResourceField can not be longer than 500:"+dResourceField.getName());        
        }
        // showName is checked separately from name; both are required and share the 500-byte cap.
        String showName =  dResourceField.getShowName();
        if(!StringUtils.hasText(showName)){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the showName of DResourceField is null, the DResourceField's id : "+id);
        }
        if(StringUtil.getBytesLength(showName)>500){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the showName of DResourceField can not be longer than 500:"+showName);    
        }        
        // Unlike the optional orderNo fields of menus, values and operations, this range test has
        // no null guard, so orderNo is compared on every field.
        if(dResourceField.getOrderNo()<0||dResourceField.getOrderNo()>999){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the orderNo of DResourceField is not between 0 and 999:"+dResourceField.getOrderNo());
        }        
        if(!StringUtils.hasText(dResourceField.getAppName())){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the appName of DResourceField is null: "+dResourceField.getId());
        }
        if(StringUtil.getBytesLength(dResourceField.getAppName())>32){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the appName of DResourceField can not be longer than 32:"+dResourceField.getAppName());
        }
    }
    
    /**
     * 功能:校验DResourceField的ID 
     * @param id
     */
    public static void checkDresourceFieldId(String id) {
        // Field ids need text, one byte per character and at most 32 bytes; the byte-per-character
        // test runs first.
        if(!StringUtils.hasText(id)){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "DResourceField'id is null");
        }
        if(StringUtil.getBytesLength(id)>id.length()){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the DResourceField'id is illegal:"+id);
        }
        if(StringUtil.getBytesLength(id)>32){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the DResourceField'id can not be longer than 32:"+id);
        }
    }
    
    /**
     * 功能:批量校验DResourceFieldId的合法性
     * @param idList
     */
    public static void checkDresourceFieldId(List<String> idList) {
        // Batch form of the id check: a null or empty list is rejected, then each id gets the same
        // single-id rules.
        if(null == idList || idList.isEmpty()){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "DResourceFieldIdList is null or empty");        
        }
        for (String id : idList) {
        	checkDresourceFieldId(id);
        }
    }    
    

    /**
     * 功能:校验DResourceValue列表信息合法性 
     * @param dResourceValueList
     * @throws ObjectException
     */
    public static void checkDResourceValue(List<DResourceValue> dResourceValueList) throws ObjectException {
        // A null or empty list raises ObjectException; otherwise each value passes the single
        // check. Neither ids nor names are compared between values.
        if(logger.isDebugEnabled()){
            logger.debug("checkDResourceValue(List<DResourceValue> dResourceValueList)");
        }
        if(null == dResourceValueList || dResourceValueList.isEmpty()){
            throw new ObjectException("the DResourceValueList is null!");
        }
        for (DResourceValue dResourceValue : dResourceValueList) {
            checkDResourceValue(dResourceValue);
        }
    }
    
    /**
     * 功能:校验DResourceValue信息合法性 
     * @param dResourceValue
     * @throws ObjectException
     */
    public static void checkDResourceValue(DResourceValue dResourceValue) throws ObjectException {
        // Field rules for one DResourceValue: id through checkDResourceValueId, name required and
        // at most 500 bytes, orderNo within 0 to 999 with no null allowance, and appName required
        // and at most 32 bytes. A null value raises ObjectException.
        if(logger.isDebugEnabled()){
            logger.debug("checkDResourceValue(DResourceValue dResourceValue)");
        }
        if(null == dResourceValue){
            throw new ObjectException("the DResourceValue is null!");
        }
        
        String id = dResourceValue.getId();
        checkDResourceValueId(id);
             
        if(!StringUtils.hasText(dResourceValue.getName())){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the name of DResourceValue is null, the DResourceValue's id : "+id);
        }
        if(StringUtil.getBytesLength(dResourceValue.getName())>500){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the name of DResourceValue can not be longer than 500:"+dResourceValue.getName());
        }
        // Both ends are allowed: orderNo 0 and 999 pass, -1 and 1000 fail, and the message gives
        // the rejected number.
        if(dResourceValue.getOrderNo()<0||dResourceValue.getOrderNo()>999){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the orderNo of DResourceValue need to be between 0 and 999,the current value:"+dResourceValue.getOrderNo());
        }        
        if(!StringUtils.hasText(dResourceValue.getAppName())){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the appName of DResourceValue is null: "+dResourceValue.getId());
        }
        if(StringUtil.getBytesLength(dResourceValue.getAppName())>32){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the appName of DResourceValue can not be longer than 32:"+dResourceValue.getAppName());
        }
    }
    
    /**
     * 功能:校验DResourceValueId 
     * @param id
     */
    public static void checkDResourceValueId(String id) {
        // DResourceValue ids need text and one byte per character like the others, but may be up
        // to 100 bytes rather than 32.
        if(!StringUtils.hasText(id)){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "DResourceValue'id is null");
        }
        if(StringUtil.getBytesLength(id)>id.length()){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the DResourceValue'id is illegal:"+id);
        }
        if(StringUtil.getBytesLength(id)>100){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "the DResourceValue'id can not be longer than 100:"+id);
        }
    }
    
    /**
     * 功能:批量校验DResourceValueId的合法性
     * @param idList
     */
    public static void checkDResourceValueId(List<String> idList) {
        // Batch form of the value id check: a null or empty list is rejected, then each id gets
        // the single-id rules, including the 100-byte cap.
        if(null == idList || idList.isEmpty()){
            IllegalArgumentExceptionUtils.throwIllegalArgumentException(
                    "DResourceValueList is null or empty");        
        }
        for (String id : idList) {
        	checkDResourceValueId(id);
        }
    }

}
