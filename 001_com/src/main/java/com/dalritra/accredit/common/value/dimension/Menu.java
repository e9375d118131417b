/*
 * Serializable bean for one menu entry with id, name, url, description, parentId, appname and
 * orderNo; every setter just assigns its argument, so nothing here checks that parentId matches
 * another menu's id or that url is well formed.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

/**
 * A menu of an application's resource tree. All fields start null; orderNo stays null when no
 * order is given.
 */
public class Menu
  implements Serializable
{
  /**
   * Fixed serialVersionUID, so serialized Menu objects stay readable after compatible field
   * changes; changing this value makes older serialized forms fail to deserialize.
   */
  private static final long serialVersionUID = 4730259168537390211L;
  private String id;
  private String name;
  private String url;
  private String description;
  private String parentId;
  private String appname;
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

  public String getUrl() {
    return this.url; }

  public void setUrl(String url) {
    this.url = url; }

  public String getDescription() {
    return this.description; }

  public void setDescription(String description) {
    this.description = description; }

  public String getParentId() {
    return this.parentId; }

  public void setParentId(String parentId) {
    this.parentId = parentId; }

  public String getAppname() {
    return this.appname; }

  public void setAppname(String appname) {
    this.appname = appname; }

  public Integer getOrderNo() {
    return this.orderNo; }

  public void setOrderNo(Integer orderNo) {
    this.orderNo = orderNo;
  }
}
