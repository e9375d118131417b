/*
 * Describes one permission rule: an object class id, a list of operation ids and a list of
 * DimensionCondition entries, and turns itself into an XML string with toXml. toXml calls the
 * three append methods in a fixed order on one StringBuffer, so the result always has objectClass
 * first, then operations, then dimensions, inside a rule element. The operation list starts null
 * and the condition list starts empty, and both are left out of the XML in that state.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Rule
  implements Serializable
{
  private static final long serialVersionUID = -5176551076345106307L;
  private String objectClassId;
  private List<String> operationList;
  private List<DimensionCondition> dimensionConditionList = new ArrayList<>();

  public String getObjectClassId() {
    return this.objectClassId; }

  public void setObjectClassId(String objectClassId) {
    this.objectClassId = objectClassId; }

  public List<String> getOperationList() {
    return this.operationList; }

  public void setOperationList(List<String> operationList) {
    this.operationList = operationList; }

  public List<DimensionCondition> getDimensionConditionList() {
    return this.dimensionConditionList; }

  public void setDimensionConditionList(List<DimensionCondition> dimensionConditionList) {
    this.dimensionConditionList = dimensionConditionList;
  }

  /**
   * Example: objectClassId "doc", operations [read] and no conditions give <rule><objectClass
   * id="doc"/><operations><operation id="read"/></operations></rule>. A null objectClassId is
   * written as the text null.
   */
  public String toXml()
  {
    StringBuffer buf = new StringBuffer("<rule>");
    appendObjectClass(buf, this.objectClassId);
    appendOperation(buf, getOperationList());
    appendDimension(buf, getDimensionConditionList());
    buf.append("</rule>");
    return buf.toString();
  }
  public void appendObjectClass(StringBuffer buf, String objectClassId) {
    buf.append("<objectClass").append(" id=\"").append(objectClassId).append("\"").append("/>");
  }

  public void appendOperation(StringBuffer buf, List<String> operationList)
  {
    if ((operationList == null) || (operationList.size() <= 0)) {
      return;
    }
    buf.append("<operations>");
    for (String op : operationList) {
      buf.append("<operation").append(" id=\"").append(op).append("\"").append("/>");
    }
    buf.append("</operations>");
  }

  /**
   * If every condition has an empty value list, the output still holds an empty
   * <dimensions></dimensions> pair, since the opening tag is written before the loop.
   */
  public void appendDimension(StringBuffer buf, List<DimensionCondition> dimensionConditionList)
  {
    if ((dimensionConditionList == null) || (dimensionConditionList.size() <= 0)) {
      return;
    }
    buf.append("<dimensions>");
    for (DimensionCondition dimensionCondition : dimensionConditionList) {
      // conditions without values are left out
      if ((dimensionCondition.getdValueConditionList() == null) || (dimensionCondition.getdValueConditionList().size() <= 0))
      {
        continue;
      }
      buf.append("<dimension").append(" id=\"").append(dimensionCondition.getDimensionId()).append("\">");
      for (DvalueCondition dvalueCondition : dimensionCondition.getdValueConditionList()) {
        buf.append("<dvalue").append(" id=\"").append(escapeXml(dvalueCondition.getdValueId())).append("\"").append(" op=\"").append(escapeXml(dvalueCondition.getOp())).append("\"").append("/>");
      }
      buf.append("</dimension>");
    }
    buf.append("</dimensions>");
  }

  /**
   * String.valueOf turns null into "null". The ampersand is replaced first, because doing it last
   * would turn a &lt; just produced into &amp;lt;. Example: a<b&c becomes a&lt;b&amp;c.
   */
  private static String escapeXml(Object value) {
    String s = String.valueOf(value);
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
