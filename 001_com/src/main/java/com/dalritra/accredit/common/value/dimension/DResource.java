/*
 * Describes a resource by ID, name, note, application name and object class ID. It also holds a
 * list of DResourceProperty entries that tie it to dimension values.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;
import java.util.List;

/**
 * All fields start null; a null property list is allowed.
 */
public class DResource
  implements Serializable
{
  private static final long serialVersionUID = -3061728540916354719L;
  private String id;
  private String name;
  private String note;
  private String appName;
  private String objectClassId;
  private List<DResourceProperty> dResourcePropertyList;

  public String getId()
  {
    return this.id; }

  public void setId(String id) {
    this.id = id; }

  public String getName() {
    return this.name; }

  public void setName(String name) {
    this.name = name; }

  public String getNote() {
    return this.note; }

  public void setNote(String note) {
    this.note = note; }

  public String getAppName() {
    return this.appName; }

  public void setAppName(String appName) {
    this.appName = appName; }

  public String getObjectClassId() {
    return this.objectClassId; }

  public void setObjectClassId(String objectClassId) {
    this.objectClassId = objectClassId; }

  /**
   * This accessor pair gives bean tools the property name dResourcePropertyList. Callers must
   * check for null, since the list is never created here.
   */
  public List<DResourceProperty> getdResourcePropertyList() {
    return this.dResourcePropertyList; }

  /**
   * Stores the caller's list itself, so later changes to that list show through this object.
   */
  public void setdResourcePropertyList(List<DResourceProperty> dResourcePropertyList) {
    this.dResourcePropertyList = dResourcePropertyList;
  }
}
