/*
 * Describes one value test inside a DimensionCondition: a value id, its name and an operator
 * string.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

public class DvalueCondition
  implements Serializable
{
  private static final long serialVersionUID = 2203396207458713220L;
  /**
   * The op values listed here. setOp does not check against them.
   */
  public static final String EQUAL_OPERATION = "==";
  /**
   * Rule.appendDimension escapes op before writing it, so LESSTHAN_OPERATION comes out as
   * op="&lt;" and GREATERTHAN_OPERATION as op="&gt;", while EQUAL_OPERATION is written unchanged.
   */
  public static final String LESSTHAN_OPERATION = "<";
  public static final String GREATERTHAN_OPERATION = ">";
  private String dValueId;
  private String dValueName;
  private String op;

  public String getdValueName()
  {
    return this.dValueName; }

  public void setdValueName(String dValueName) {
    this.dValueName = dValueName; }

  public String getdValueId() {
    return this.dValueId; }

  public void setdValueId(String dValueId) {
    this.dValueId = dValueId; }

  public String getOp() {
    return this.op; }

  public void setOp(String op) {
    this.op = op;
  }
}
