package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The object class, operation and parameter sets configured for one URL. The parameters list
 * starts empty and has no setter, so it is never null.
 */
public class URLParam
  implements Serializable
{
  private static final long serialVersionUID = -4417093628251704817L;
  private String objectClassId;
  private String operationId;
  private List<Parameters> parameters = new ArrayList<>();

  public String getObjectClassId()
  {
    return this.objectClassId; }

  public void setObjectClassId(String objectClassId) {
    this.objectClassId = objectClassId; }

  public String getOperationId() {
    return this.operationId; }

  public void setOperationId(String operationId) {
    this.operationId = operationId; }

  public List<Parameters> getParameters() {
    return this.parameters;
  }
}
