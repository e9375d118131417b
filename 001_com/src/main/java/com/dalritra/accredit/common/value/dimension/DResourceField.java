/*
 * Describes one field of a resource: its ID, parent field ID, internal name, display name, sort
 * position and application name.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

/**
 * superId names the parent field; it is null for a top-level field. orderNo defaults to 0.
 */
public class DResourceField
  implements Serializable
{
  private static final long serialVersionUID = -7290415836620918374L;
  private String id;
  private String superId;
  private String name;
  /**
   * name and showName are independent strings; setting one never changes the other.
   */
  private String showName;
  private int orderNo;
  private String appName;

  public String getId()
  {
    return this.id; }

  public void setId(String id) {
    this.id = id; }

  public String getSuperId() {
    return this.superId; }

  /**
   * Any string is stored. Nothing here checks that it names an existing field or differs from id.
   */
  public void setSuperId(String superId) {
    this.superId = superId; }

  public String getName() {
    return this.name; }

  public void setName(String name) {
    this.name = name; }

  public String getShowName() {
    return this.showName; }

  public void setShowName(String showName) {
    this.showName = showName; }

  public int getOrderNo() {
    return this.orderNo; }

  /**
   * Any int is stored, negatives included, and sorting by it is left to callers.
   */
  public void setOrderNo(int orderNo) {
    this.orderNo = orderNo; }

  public String getAppName() {
    return this.appName; }

  public void setAppName(String appName) {
    this.appName = appName;
  }
}
