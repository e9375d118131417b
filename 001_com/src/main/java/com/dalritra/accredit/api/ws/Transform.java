/*
 * Declares paired string conversions for users, organisations and roles: each Inner method takes
 * incoming data, each Outer method takes outgoing data, and all return the converted text.
 */
package com.dalritra.accredit.api.ws;

public interface Transform {
    /*
入库input转化
*/
    public String transFormInnerUserObject(String input);
    /*
    展现出去output转化
    */
    public String transFormOuterUserObject( String output);


    public String transFormInnerOrgObject(String input);

    public String transFormOuterOrgObject(String output);
  /*
      角色Role 基本数据结构转换
     */

    /**
     * 入口转换
     * @param input 输入数据
     */
    public String transFormInnerRoleObject(String input);

    /**
     * 出口转换
     */
    public String transFormOuterRoleObject(String roleObject);

}
