/*
 * Serializable bean for one object class: id, name, desc, appName, parentId and orderNo behind
 * plain getters and setters. ObjectClassXML extends it, so a field added or renamed here also
 * changes that subclass and its serialized form.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

/**
 * All fields start null. parentId is null for a top-level object class.
 */
public class ObjectClass
  implements Serializable
{
  private static final long serialVersionUID = -1846203957726183045L;
  private String id;
  private String name;
  private String desc;
  private String appName;
  private String parentId;
  /**
   * Boxed Integer; callers that sort by it must handle null, since unboxing null throws
   * NullPointerException.
   */
  private Integer orderNo;

  public String getId()
  {
    return this.id; }

  public void setId(String id) {
    this.id = id; }

  public String getName() {
    return this.name; }

  public void setName(String name) {
    this.name = name; }

  public String getDesc() {
    return this.desc; }

  public void setDesc(String desc) {
    this.desc = desc; }

  public String getAppName() {
    return this.appName; }

  public void setAppName(String appName) {
    this.appName = appName; }

  public String getParentId() {
    return this.parentId; }

  public void setParentId(String parentId) {
    this.parentId = parentId; }

  public Integer getOrderNo() {
    return this.orderNo; }

  public void setOrderNo(Integer orderNo) {
    this.orderNo = orderNo;
  }
}
