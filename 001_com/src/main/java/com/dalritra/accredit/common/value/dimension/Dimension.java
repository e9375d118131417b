/*
 * Plain serializable record of one dimension: id, name, description and two linking ids, dscopeId
 * and objectClassId, all null until set. No method checks or derives any value.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;

public class Dimension
  implements Serializable
{
  private static final long serialVersionUID = -2093590397009003165L;
  private String id;
  private String name;
  private String description;
  private String dscopeId;
  private String objectClassId;

  public String getId()
  {
    return this.id; }

  public void setId(String id) {
    this.id = id; }

  public String getObjectClassId() {
    return this.objectClassId; }

  public void setObjectClassId(String objectClassId) {
    this.objectClassId = objectClassId; }

  public String getName() {
    return this.name; }

  public void setName(String name) {
    this.name = name; }

  public String getDscopeId() {
    return this.dscopeId; }

  public void setDscopeId(String dscopeId) {
    this.dscopeId = dscopeId; }

  public String getDescription() {
    return this.description; }

  public void setDescription(String description) {
    this.description = description;
  }
}
