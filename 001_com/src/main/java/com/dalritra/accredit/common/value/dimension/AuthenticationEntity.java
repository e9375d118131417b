/*
 * Groups the inputs of one access check: an account, an object class id, an operation id, a
 * resource id, an application name and a string-to-string map named dimessionMap. Every field is
 * null until set, and the map is stored and returned by reference, so changes made through
 * getDimessionMap reach this object.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;
import java.util.Map;

public class AuthenticationEntity
  implements Serializable
{
  private static final long serialVersionUID = -4355993703722963974L;
  private String account;
  private String objectClassId;
  private String operationId;
  private String resoureId;
  private String appName;
  private Map<String, String> dimessionMap;

  public String getAccount()
  {
    return this.account; }

  public void setAccount(String account) {
    this.account = account; }

  public String getObjectClassId() {
    return this.objectClassId; }

  public void setObjectClassId(String objectClassId) {
    this.objectClassId = objectClassId; }

  public String getOperationId() {
    return this.operationId; }

  public void setOperationId(String operationId) {
    this.operationId = operationId; }

  public Map<String, String> getDimessionMap() {
    return this.dimessionMap; }

  public void setDimessionMap(Map<String, String> dimessionMap) {
    this.dimessionMap = dimessionMap; }

  public String getResoureId() {
    return this.resoureId; }

  public void setResoureId(String resoureId) {
    this.resoureId = resoureId; }

  public String getAppName() {
    return this.appName; }

  public void setAppName(String appName) {
    this.appName = appName;
  }
}
