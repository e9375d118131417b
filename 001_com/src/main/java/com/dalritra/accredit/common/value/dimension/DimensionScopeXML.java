/*
 * Extends DimensionScope with a list of DimensionValue entries, which the constructor creates
 * empty.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DimensionScopeXML extends DimensionScope
  implements Serializable
{
  private static final long serialVersionUID = 1298816808877997991L;
  private List<DimensionValue> dvs;

  public DimensionScopeXML()
  {
    this.dvs = new ArrayList<>();
  }

  public List<DimensionValue> getDvs() {
    return this.dvs;
  }

  public void setDvs(List<DimensionValue> dvs) {
    this.dvs = dvs;
  }

  public boolean addDimensionValue(DimensionValue dv) {
    return this.dvs.add(dv);
  }

  /**
   * Delegates to List.remove, which drops the first element equal to dv under
   * DimensionValue.equals and returns false when none matches; after setDvs(null) both add and
   * remove throw NullPointerException.
   */
  public boolean removeDimensionValue(DimensionValue dv) {
    return this.dvs.remove(dv);
  }
}
