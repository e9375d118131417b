/*
 * Serializable bean for one operation: id, name, type, dependId, objectClassId and orderNo, each
 * behind a getter and setter that only assign. Nothing ties dependId or objectClassId to an
 * existing object, so a dangling or self-referring dependId is stored as given.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

/**
 * An operation of an object class. dependId names another operation of the same class.
 */
public class Operation
  implements Serializable
{
  private static final long serialVersionUID = 8174620395518843621L;
  private String id;
  private String name;
  private String type;
  private String dependId;
  private String objectClassId;
  /**
   * Null until set; as a boxed Integer, a null value throws NullPointerException if unboxed.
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

  public String getType() {
    return this.type; }

  public void setType(String type) {
    this.type = type; }

  public String getDependId() {
    return this.dependId; }

  public void setDependId(String dependId) {
    this.dependId = dependId; }

  public String getObjectClassId() {
    return this.objectClassId; }

  public void setObjectClassId(String objectClassId) {
    this.objectClassId = objectClassId; }

  public Integer getOrderNo() {
    return this.orderNo; }

  public void setOrderNo(Integer orderNo) {
    this.orderNo = orderNo;
  }
}
