/*
 * Pairs a dimension id with the DvalueCondition entries that apply to it; Rule.toXml writes each
 * pair as a dimension element with one dvalue child per entry.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DimensionCondition
  implements Serializable
{
  private static final long serialVersionUID = 7123887651896703599L;
  private String dimensionId;
  /**
   * Starts empty rather than null, and the setter can replace it with any list, including null.
   */
  private List<DvalueCondition> dValueConditionList = new ArrayList<>();

  public List<DvalueCondition> getdValueConditionList() {
    return this.dValueConditionList; }

  public void setdValueConditionList(List<DvalueCondition> dValueConditionList) {
    this.dValueConditionList = dValueConditionList; }

  public String getDimensionId() {
    return this.dimensionId; }

  public void setDimensionId(String dimensionId) {
    this.dimensionId = dimensionId;
  }
}
