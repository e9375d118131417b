/*
 * Holds an account, a login address, a barbarism string and a long time value for one login, as a
 * serializable value. The shorter constructors chain into the four-argument one, filling barbarism
 * with "" and the time with System.currentTimeMillis().
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

public class UserToken
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  String account = "";

  String loginIp = "";
  String barbarism = "";
  long exprieTime = 0L;

  public UserToken()
  {
  }

  public UserToken(String account, String loginIp)
  {
    this(account, "", loginIp);
  }

  /**
   * The stored exprieTime is the moment of construction in epoch milliseconds, not a later point;
   * a different value needs the four-argument constructor or setExprieTime.
   */
  public UserToken(String account, String barbarism, String loginIp)
  {
    this(account, barbarism, loginIp, System.currentTimeMillis());
  }

  public UserToken(String account, String barbarism, String loginIp, long exprieTime)
  {
    this.account = account;
    this.barbarism = barbarism;
    this.loginIp = loginIp;
    this.exprieTime = exprieTime;
  }

  public String getAccount() {
    return this.account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public String getBarbarism() {
    return this.barbarism;
  }

  public void setBarbarism(String barbarism) {
    this.barbarism = barbarism;
  }

  public String getLoginIp() {
    return this.loginIp;
  }

  public void setLoginIp(String loginIp) {
    this.loginIp = loginIp;
  }

  public long getExprieTime() {
    return this.exprieTime;
  }

  public void setExprieTime(long exprieTime) {
    this.exprieTime = exprieTime;
  }

  /**
   * Example: new UserToken("a", "h") made at time T prints a/h//T, the empty barbarism leaving two
   * adjacent slashes.
   */
  public String toString()
  {
    return this.account + "/" + this.loginIp + "/" + this.barbarism + "/" + this.exprieTime;
  }
}
