/*
 * Holds one department or group record as a serializable value object: identifiers, a name,
 * contact numbers, several integer codes, free memo fields and a list of GroupUser members. Every
 * string field starts as "" and every int as 0, and each constructor then overwrites only the
 * fields it takes, so a fresh object returns empty strings rather than null from its getters. Only
 * setNode, setOrg_fax and setOrg_phone turn a null argument back into ""; the other setters store
 * null as given. The member list is held by reference, so callers that change the list from
 * getLeaguers change this object.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserGroup implements Serializable
{

  private static final long serialVersionUID = 1L;

  public static final String TOP_DEPT_ID = "1";

  /**
   * Returns a new Organise filled through its setters with the fields listed below. The member
   * list is copied into a new ArrayList, so adding or removing members on the copy leaves this
   * list alone, but the GroupUser objects inside are shared by both. If setLeaguers was given
   * null, building the ArrayList copy throws NullPointerException.
   */
  public Object clone()
  {
    Organise tmp = new Organise();

    tmp.setDept_id(this.dept_id);
    tmp.setDept_name(this.dept_name);
    tmp.setNode(this.node);
    tmp.setState(this.state);
    tmp.setSuper_id(this.super_id);

    tmp.setGroup_dnid(this.group_dnid);
    tmp.setGroup_dnname(this.group_dnname);
    tmp.setType(this.type);
    tmp.setOrg_fax(this.org_fax);
    tmp.setOrg_orderBy(this.org_orderBy);
    tmp.setOrg_phone(this.org_phone);
    tmp.setOrg_status(this.org_status);
    tmp.setSys_group(this.sys_group);
    tmp.setApp_name(this.app_name);
    tmp.setMemo(this.memo);
    tmp.setMemoNum(this.memoNum);
    tmp.setMemo1(this.memo1);
    tmp.setMemo2(this.memo2);
    tmp.setMemo3(this.memo3);
    tmp.setMemo4(this.memo4);
    List<GroupUser> legs = new ArrayList<>(this.leaguers);
    tmp.setLeaguers(legs);

    return tmp;
  }

  private String dept_id;
  private String dept_name;
  private String super_id;
  private String node;
  private int state;
  private String group_dnid;
  private String group_dnname;
  private int type;
  private String app_name;
  private String org_phone;
  private String org_fax;
  private int org_orderBy;
  private int sys_group;
  private int org_status;

  private String memo;
  private int memoNum;
  private String memo1;
  private String memo2;
  private String memo3;
  private String memo4;

  /**
   * Members of the group; starts as an empty ArrayList in every constructor and can be replaced,
   * or set to null, through setLeaguers.
   */
  private List<GroupUser> leaguers;

  public UserGroup()
  {
    this.dept_id = "";
    this.dept_name = "";
    this.super_id = "";
    this.node = "";
    this.state = 0;
    this.group_dnid = "";
    this.group_dnname = "";
    this.type = 0;
    this.app_name = "";
    this.org_phone = "";
    this.org_fax = "";
    this.org_orderBy = 0;
    this.sys_group = 0;
    this.org_status = 0;
    this.memo = "";
    this.memoNum = 0;

    this.memo1 = "";
    this.memo2 = "";
    this.memo3 = "";
    this.memo4 = "";

    this.leaguers = new ArrayList<>();
  }

  /**
   * Leaves every field at its empty default except dept_id, which is assigned last so it overrides
   * the "" set above; passing null here stores null.
   */
  public UserGroup(String dept_id)
  {
    this.dept_id = "";
    this.dept_name = "";
    this.super_id = "";
    this.node = "";
    this.state = 0;
    this.group_dnid = "";
    this.group_dnname = "";
    this.type = 0;
    this.app_name = "";
    this.org_phone = "";
    this.org_fax = "";
    this.org_orderBy = 0;
    this.sys_group = 0;
    this.org_status = 0;
    this.memo = "";
    this.memoNum = 0;

    this.memo1 = "";
    this.memo2 = "";
    this.memo3 = "";
    this.memo4 = "";
    this.leaguers = new ArrayList<>();
    this.dept_id = dept_id;
  }

  /**
   * Sets only the five given fields after the defaults, so group_dnid, the contact numbers, the
   * codes, the memos and the members keep their empty values.
   */
  public UserGroup(String dept_id, String dept_name, String super_id, String node, int state)
  {
    this.dept_id = "";
    this.dept_name = "";
    this.super_id = "";
    this.node = "";
    this.state = 0;
    this.group_dnid = "";
    this.group_dnname = "";
    this.type = 0;
    this.app_name = "";
    this.org_phone = "";
    this.org_fax = "";
    this.org_orderBy = 0;
    this.sys_group = 0;
    this.org_status = 0;
    this.memo = "";
    this.memoNum = 0;
    this.memo1 = "";
    this.memo2 = "";
    this.memo3 = "";
    this.memo4 = "";
    this.leaguers = new ArrayList<>();
    this.dept_id = dept_id;
    this.dept_name = dept_name;
    this.super_id = super_id;
    this.node = node;
    this.state = state;
  }

  public String getDept_id()
  {
    return this.dept_id;
  }

  public void setDept_id(String dept_id)
  {
    this.dept_id = dept_id;
  }

  public String getDept_name()
  {
    return this.dept_name;
  }

  public void setDept_name(String dept_name)
  {
    this.dept_name = dept_name;
  }

  public String getNode()
  {
    return this.node;
  }

  /**
   * Null becomes "", so node stays non-null for toString and for callers.
   */
  public void setNode(String node)
  {
    this.node = (node == null ? "" : node);
  }

  public int getState()
  {
    return this.state;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public String getSuper_id()
  {
    return this.super_id;
  }

  public void setSuper_id(String super_id)
  {
    this.super_id = super_id;
  }

  public String getApp_name()
  {
    return this.app_name;
  }

  public void setApp_name(String app_name)
  {
    this.app_name = app_name;
  }

  public String getGroup_dnid()
  {
    return this.group_dnid;
  }

  public void setGroup_dnid(String group_dnid)
  {
    this.group_dnid = group_dnid;
  }

  public String getGroup_dnname()
  {
    return this.group_dnname;
  }

  public void setGroup_dnname(String group_dnname)
  {
    this.group_dnname = group_dnname;
  }

  public String getMemo()
  {
    return this.memo;
  }

  public void setMemo(String memo)
  {
    this.memo = memo;
  }

  public String getOrg_fax()
  {
    return this.org_fax;
  }

  public void setOrg_fax(String org_fax)
  {
    this.org_fax = (org_fax == null ? "" : org_fax);
  }

  public String getOrg_phone()
  {
    return this.org_phone;
  }

  public void setOrg_phone(String org_phone)
  {
    this.org_phone = (org_phone == null ? "" : org_phone);
  }

  public int getOrg_status()
  {
    return this.org_status;
  }

  public void setOrg_status(int org_status)
  {
    this.org_status = org_status;
  }

  public int getSys_group()
  {
    return this.sys_group;
  }

  public void setSys_group(int sys_group)
  {
    this.sys_group = sys_group;
  }

  public int getType()
  {
    return this.type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<GroupUser> getLeaguers()
  {
    return this.leaguers;
  }

  public void setLeaguers(List<GroupUser> leaguers)
  {
    this.leaguers = leaguers;
  }

  /**
   * Joins twelve fields with "/" in a fixed order; group_dnid, group_dnname, the memo fields,
   * Super_name and the members are not included. An object built with new UserGroup("5") prints
   * 5//////0/0//0/0/0, one slot per field even when the field is empty.
   */
  public String toString()
  {
    return this.dept_id + "/" + this.dept_name + "/" + this.super_id + "/" + this.node + "/" + this.org_phone + "/" + this.org_fax + "/" + this.state + "/" + this.type + "/" + this.app_name + "/" + this.org_orderBy + "/" + this.sys_group + "/" + this.org_status;
  }

  public String getMemo1()
  {
    return this.memo1;
  }

  public void setMemo1(String memo1)
  {
    this.memo1 = memo1;
  }

  public String getMemo2()
  {
    return this.memo2;
  }

  public void setMemo2(String memo2)
  {
    this.memo2 = memo2;
  }

  public String getMemo3()
  {
    return this.memo3;
  }

  public void setMemo3(String memo3)
  {
    this.memo3 = memo3;
  }

  public String getMemo4()
  {
    return this.memo4;
  }

  public void setMemo4(String memo4)
  {
    this.memo4 = memo4;
  }

  public int getMemoNum()
  {
    return this.memoNum;
  }

  public void setMemoNum(int memoNum)
  {
    this.memoNum = memoNum;
  }

  public int getOrg_orderBy()
  {
    return this.org_orderBy;
  }

  public void setOrg_orderBy(int org_orderBy)
  {
    this.org_orderBy = org_orderBy;
  }

  /**
   * Initialised to "" by its declaration, which runs before any constructor body, so it is
   * non-null unless setSuper_name stores null.
   */
  private String Super_name = "";

  public String getSuper_name()
  {
    return this.Super_name;
  }

  public void setSuper_name(String super_name)
  {
    this.Super_name = super_name;
  }
}
