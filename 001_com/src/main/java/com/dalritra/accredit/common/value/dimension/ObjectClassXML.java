/*
 * Adds Dimension and Operation lists to ObjectClass. The constructor starts both as empty
 * ArrayLists, yet the setters accept any list, null included, and the getters return the held list
 * itself, so callers add items to it directly.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObjectClassXML extends ObjectClass
  implements Serializable
{
  private static final long serialVersionUID = 6205837419034521786L;
  private List<Dimension> dimensions;
  private List<Operation> operations;

  public ObjectClassXML()
  {
    this.dimensions = new ArrayList<>();
    this.operations = new ArrayList<>();
  }

  public List<Dimension> getDimensions() {
    return this.dimensions;
  }

  public void setDimensions(List<Dimension> dimensions) {
    this.dimensions = dimensions;
  }

  public List<Operation> getOperations() {
    return this.operations;
  }

  public void setOperations(List<Operation> operations) {
    this.operations = operations;
  }
}
