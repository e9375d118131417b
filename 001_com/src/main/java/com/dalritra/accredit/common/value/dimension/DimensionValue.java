/*
 * Serializable bean for one dimension value: id, name, dscopeId, parentId and orderNo, each behind
 * a plain getter and setter that store what they are given without checks, so null or duplicate
 * ids pass through unchanged.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

/**
 * A value of a dimension scope. parentId is null for a value directly under its scope.
 */
public class DimensionValue
  implements Serializable
{
  private static final long serialVersionUID = 3927615805431967710L;
  private String id;
  private String name;
  private String dscopeId;
  private String parentId;
  /**
   * Boxed, so it stays null until set; unboxing a null orderNo, as in a numeric sort, throws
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

  public String getDscopeId() {
    return this.dscopeId; }

  public void setDscopeId(String dscopeId) {
    this.dscopeId = dscopeId; }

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
