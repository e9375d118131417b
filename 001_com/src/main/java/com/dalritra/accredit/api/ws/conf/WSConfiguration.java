/*
 * Holds the web-service mapping settings as a plain bean: setters store what they are given and
 * getters return it, with no validation or copying. The settings come in three parallel groups for
 * accounts, organisations and roles. Each group has a flat string map, a nested attribute map, a
 * bean name and a node name. Password flags, inner and outer direction labels, an XML path and a
 * DecryptProvider reference are kept beside them. The fields are not synchronized, so configure
 * the object fully before it is shared across threads.
 */
package com.dalritra.accredit.api.ws.conf;

import com.dalritra.accredit.api.ws.DecryptProvider;

import java.util.List;
import java.util.Map;

/**
 * 配置文件数据对象
 */

public class WSConfiguration {
    /**
     * 属性注入数据结构
     */
    private Map<String, String> accountPropertyMap = null;
    /**
     * It has the same shape as accountPropertyMap but serves organisations, and it stays null
     * until set, so readers must handle null.
     */
    private Map<String, String> orgsPropertyMap = null;
    /**
     * The role counterpart, and also null until set.
     */
    private Map<String, String> rolePropertyMap = null;

    /**
     * The map nests three levels: an outer key maps to an inner key, which maps to a list of
     * strings. It stays null until set, as do the org and role maps below.
     */
    private Map<String, Map<String,List<String>>> accountAttributeMap = null;
    private Map<String, Map<String,List<String>>> orgsAttributeMap = null;
    private Map<String, Map<String,List<String>>> roleAttributeMap = null;

    /**
     * There is no default, so this stays null until setDecryptProviderWS is called.
     */
    private DecryptProvider decryptProviderWS;

    private  String outerValue ="Outer";//数据转入webservice应用
    private  String innerValue="Inner";//数据转入pasm
    /**
     * Defaults to a double slash and is stored as given, with no check on its form.
     */
    private  String xmlPath = "//";
    /**
     * accountBean, orgsBean and roleBean each hold one name string per group, and each can be
     * replaced through its setter.
     */
    private  String accountBean="account";
    private  String orgsBean="org";
    private  String roleBean="role";
    private boolean synUpdateUserOrgId = false;//是否同步更新用户的机构ID信息,默认不更新,true:更新;false:不更新
    /**
     * This flag is set independently of userPassEncryption below, and nothing here stops both from
     * being true.
     */
    private boolean userPassDecryption = false;
    private  boolean synUserPass = false;//是否同步配户密码，默认不同步 ,true：同步；false：不同步
    private  boolean updateUserPass = false;//是否更新配户密码 ,默认不更新，true：更新；false：不更新
    /**
     * A default password held as a field value, replaceable through setUserDefaultPass.
     */
    private String userDefaultPass ="123456";
    private boolean userPassEncryption = false;//用户密码加密，默认不加密，true：加密；false：不加密
    /**
     * userNodes, orgNodes and roleNodes each default to one name string per group.
     */
    private  String userNodes="accId";
    private  String orgNodes="orgId";
    private  String roleNodes="roleId";
    /**
     * Has a built-in default and can be replaced through setDesKey.
     */
    private String desKey = "pasm";//用户加密密钥
     /**
      * Getters return the stored map itself, not a copy, so a change made through it shows up for
      * every other reader of this object.
      */
     public Map<String, String> getAccountPropertyMap() {
        return accountPropertyMap;
    }

    /**
     * Stores the reference it is given, null included, with no defensive copy.
     */
    public void setAccountPropertyMap(Map<String, String> accountPropertyMap) {
        this.accountPropertyMap = accountPropertyMap;
    }

    public Map<String, String> getOrgsPropertyMap() {
        return orgsPropertyMap;
    }

    public void setOrgsPropertyMap(Map<String, String> orgsPropertyMap) {
        this.orgsPropertyMap = orgsPropertyMap;
    }
    public Map<String, String> getRolePropertyMap() {
        return rolePropertyMap;
    }

    public void setRolePropertyMap(Map<String, String> rolePropertyMap) {
        this.rolePropertyMap = rolePropertyMap;
    }

    public boolean isSynUpdateUserOrgId() {
        return synUpdateUserOrgId;
    }

    public void setSynUpdateUserOrgId(boolean synUpdateUserOrgId) {
        this.synUpdateUserOrgId = synUpdateUserOrgId;
    }

    public boolean isSynUserPass() {
        return synUserPass;
    }

    public void setSynUserPass(boolean synUserPass) {
        this.synUserPass = synUserPass;
    }

    public boolean isUserPassEncryption() {
        return userPassEncryption;
    }

    public void setUserPassEncryption(boolean userPassEncryption) {
        this.userPassEncryption = userPassEncryption;
    }

    public boolean isUserPassDecryption() {
        return userPassDecryption;
    }

    public void setUserPassDecryption(boolean userPassDecryption) {
        this.userPassDecryption = userPassDecryption;
    }

    public String getUserDefaultPass() {
        return userDefaultPass;
    }

    public void setUserDefaultPass(String userDefaultPass) {
        this.userDefaultPass = userDefaultPass;
    }

    public String getDesKey() {
        return desKey;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
    }

    public String getAccountBean() {
        return accountBean;
    }

    public void setAccountBean(String accountBean) {
        this.accountBean = accountBean;
    }

    public String getOrgsBean() {
        return orgsBean;
    }

    public void setOrgsBean(String orgsBean) {
        this.orgsBean = orgsBean;
    }

    public String getRoleBean() {
        return roleBean;
    }

    public void setRoleBean(String roleBean) {
        this.roleBean = roleBean;
    }

    /**
     * Returns the nested map itself, so a change to an inner map or list is shared with every
     * other reader.
     */
    public Map<String, Map<String, List<String>>> getAccountAttributeMap() {
        return accountAttributeMap;
    }

    public void setAccountAttributeMap(Map<String, Map<String, List<String>>> accountAttributeMap) {
        this.accountAttributeMap = accountAttributeMap;
    }

    public Map<String, Map<String, List<String>>> getOrgsAttributeMap() {
        return orgsAttributeMap;
    }

    public void setOrgsAttributeMap(Map<String, Map<String, List<String>>> orgsAttributeMap) {
        this.orgsAttributeMap = orgsAttributeMap;
    }

    public Map<String, Map<String, List<String>>> getRoleAttributeMap() {
        return roleAttributeMap;
    }

    public void setRoleAttributeMap(Map<String, Map<String, List<String>>> roleAttributeMap) {
        this.roleAttributeMap = roleAttributeMap;
    }

    public String getOuterValue() {
        return outerValue;
    }

    public void setOuterValue(String outerValue) {
        this.outerValue = outerValue;
    }

    public String getInnerValue() {
        return innerValue;
    }

    public void setInnerValue(String innerValue) {
        this.innerValue = innerValue;
    }

    public boolean isUpdateUserPass() {
        return updateUserPass;
    }

    public void setUpdateUserPass(boolean updateUserPass) {
        this.updateUserPass = updateUserPass;
    }

    /**
     * Returns null if no provider has been set.
     */
    public DecryptProvider getDecryptProviderWS() {
        return decryptProviderWS;
    }

    public void setDecryptProviderWS(DecryptProvider decryptProviderWS) {
        this.decryptProviderWS = decryptProviderWS;
    }

    public String getUserNodes() {
        return userNodes;
    }

    public void setUserNodes(String userNodes) {
        this.userNodes = userNodes;
    }

    public String getOrgNodes() {
        return orgNodes;
    }

    public void setOrgNodes(String orgNodes) {
        this.orgNodes = orgNodes;
    }

    public String getRoleNodes() {
        return roleNodes;
    }

    public void setRoleNodes(String roleNodes) {
        this.roleNodes = roleNodes;
    }

    public String getXmlPath() {
        return xmlPath;
    }

    /**
     * Accepts any string, null included.
     */
    public void setXmlPath(String xmlPath) {
        this.xmlPath = xmlPath;
    }
}
