/*
 * Holds a dimension ID and a value as two strings that start null. DResource keeps a list of
 * these, one per dimension value.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

/**
 * Binds a DResource to one value of a dimension.
 */
public class DResourceProperty
  implements Serializable
{
  private static final long serialVersionUID = 5512983604728137460L;
  private String dimensionId;
  private String dimensionValue;

  public String getDimensionId()
  {
    return this.dimensionId; }

  public void setDimensionId(String dimensionId) {
    this.dimensionId = dimensionId; }

  public String getDimensionValue() {
    return this.dimensionValue; }

  /**
   * Stored as given; the value is not checked against the dimension named by dimensionId.
   */
  public void setDimensionValue(String dimensionValue) {
    this.dimensionValue = dimensionValue;
  }
}
