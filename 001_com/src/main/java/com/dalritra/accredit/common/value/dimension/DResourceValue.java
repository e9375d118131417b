/*
 * Describes a value by ID, name, sort position and owning application name. The string fields
 * start null.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

/**
 * orderNo defaults to 0.
 */
public class DResourceValue
  implements Serializable
{
  private static final long serialVersionUID = 1864072953316608245L;
  private String id;
  private String name;
  private int orderNo;
  private String appName;

  public String getId()
  {
    return this.id; }

  public void setId(String id) {
    this.id = id; }

  public String getName() {
    return this.name; }

  public void setName(String name) {
    this.name = name; }

  public int getOrderNo() {
    return this.orderNo; }

  /**
   * Any int is accepted. When two orderNo values are equal, their order is left to whatever sorts
   * them.
   */
  public void setOrderNo(int orderNo) {
    this.orderNo = orderNo; }

  public String getAppName() {
    return this.appName; }

  public void setAppName(String appName) {
    this.appName = appName;
  }
}
