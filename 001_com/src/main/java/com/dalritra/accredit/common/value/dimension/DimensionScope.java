/*
 * Describes a dimension scope by ID, name and application name, with a type and two flag strings,
 * one for checking and one for cancelling.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

/**
 * All fields start null. dimensionCheck and dimensionCancel hold "s", "p", "sp" or "".
 */
public class DimensionScope
  implements Serializable
{
  private static final long serialVersionUID = -6518370290148227396L;
  private String id;
  private String name;
  private String appname;
  /**
   * type is an Integer, not an int, so it stays null until set. Unboxing it without a null check
   * throws NullPointerException.
   */
  private Integer type;
  private String dimensionCheck;
  private String dimensionCancel;

  public String getId()
  {
    return this.id; }

  public void setId(String id) {
    this.id = id; }

  public String getName() {
    return this.name; }

  public void setName(String name) {
    this.name = name; }

  public String getAppname() {
    return this.appname; }

  public void setAppname(String appname) {
    this.appname = appname; }

  public Integer getType() {
    return this.type; }

  public void setType(Integer type) {
    this.type = type; }

  public String getDimensionCheck() {
    return this.dimensionCheck; }

  /**
   * Any string is accepted here; the listed flag values are a convention this setter does not
   * enforce.
   */
  public void setDimensionCheck(String dimensionCheck) {
    this.dimensionCheck = dimensionCheck; }

  public String getDimensionCancel() {
    return this.dimensionCancel; }

  public void setDimensionCancel(String dimensionCancel) {
    this.dimensionCancel = dimensionCancel;
  }
}
