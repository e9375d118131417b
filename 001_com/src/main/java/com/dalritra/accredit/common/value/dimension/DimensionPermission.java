/*
 * Holds an admin flag, false by default, and a list of Rule objects that starts empty; the list is
 * returned and replaced by reference. Nothing here reads the flag or the rules.
 */
package com.dalritra.accredit.common.value.dimension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DimensionPermission
  implements Serializable
{
  private static final long serialVersionUID = 7054735492081667985L;
  private boolean admin;
  private List<Rule> ruleList = new ArrayList<>();

  public List<Rule> getRuleList() {
    return this.ruleList; }

  public boolean isAdmin() {
    return this.admin; }

  public void setAdmin(boolean admin) {
    this.admin = admin; }

  public void setRuleList(List<Rule> ruleList) {
    this.ruleList = ruleList;
  }
}
