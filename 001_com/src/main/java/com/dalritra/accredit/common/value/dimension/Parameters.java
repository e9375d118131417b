/*
 * Keeps two maps, intercepts from a string key to a String array and parameter from a string key
 * to a nested Parameter, both created empty and exposed by reference. Unlike the other values in
 * this package it does not implement Serializable.
 */
package com.dalritra.accredit.common.value.dimension;

import java.util.HashMap;
import java.util.Map;

public class Parameters
{
  private Map<String, String[]> intercepts;
  private Map<String, Parameter> parameter;

  /**
   * HashMap.toString prints String[] values as array type and hash code, not their elements, so
   * the intercepts part of this text shows no contents.
   */
  public String toString()
  {
    return "intercepts=" + this.intercepts + " /parameter=" + this.parameter;
  }

  public Parameters()
  {
    this.intercepts = new HashMap<>();

    this.parameter = new HashMap<>();
  }

  public Map<String, String[]> getIntercepts()
  {
    return this.intercepts;
  }

  public void setIntercepts(Map<String, String[]> intercepts) {
    this.intercepts = intercepts;
  }

  public Map<String, Parameter> getParameter() {
    return this.parameter;
  }

  public void setParameter(Map<String, Parameter> parameter) {
    this.parameter = parameter;
  }

  /**
   * An inner, not static, class: each Parameter holds a reference to its enclosing Parameters, so
   * outside code creates one with outer.new Parameter(...).
   */
  public class Parameter {
    /**
     * The no-argument constructor leaves dimensionId as "" and isNull as false.
     */
    private String dimensionId = "";

    private boolean isNull = false;

    public Parameter() {
    }

    public Parameter(String dimensionId, boolean isNull) {
      this.dimensionId = dimensionId;
      this.isNull = isNull;
    }

    public String toString() {
      return "dimensionId=" + this.dimensionId + " /isNull=" + this.isNull;
    }

    public String getDimensionId() {
      return this.dimensionId;
    }

    public void setDimensionId(String dimensionId) {
      this.dimensionId = dimensionId;
    }

    public boolean isNull() {
      return this.isNull;
    }

    public void setNull(boolean isNull) {
      this.isNull = isNull;
    }
  }
}
