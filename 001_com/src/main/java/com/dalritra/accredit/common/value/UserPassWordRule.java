/*
 * Carries one set of password and account-policy settings as plain serializable fields with
 * getters and setters. Field initialisers supply the defaults: 10 for maxLength and 6 for
 * minLength, zero for each character-class count, 3 for recordTimes, allowsPassErrorTimes and
 * allowNotifyType, and 5 for the two notify values. The class applies none of these numbers
 * itself, and no setter checks ranges, so for example a minLength greater than maxLength is stored
 * as given.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

public class UserPassWordRule
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String userPassWordRuleId = "";

  private int maxLength = 10;

  private int minLength = 6;

  private int numberLength = 0;

  private int specialLength = 0;

  private int upperLetterLength = 0;

  private int lowerLetterLength = 0;

  private int recordTimes = 3;

  private int allowsPassErrorTimes = 3;

  private int accountNotifyTiem = 5;

  private int passNotifyTime = 5;

  private int allowNotifyType = 3;
  private String memo;
  private long memoNum;

  public String getMemo()
  {
    return this.memo;
  }

  public void setMemo(String memo)
  {
    this.memo = memo;
  }

  public long getMemoNum()
  {
    return this.memoNum;
  }

  public void setMemoNum(long memoNum)
  {
    this.memoNum = memoNum;
  }

  public int getAccountNotifyTiem()
  {
    return this.accountNotifyTiem;
  }

  public void setAccountNotifyTiem(int accountNotifyTiem)
  {
    this.accountNotifyTiem = accountNotifyTiem;
  }

  public int getPassNotifyTime()
  {
    return this.passNotifyTime;
  }

  public void setPassNotifyTime(int passNotifyTime)
  {
    this.passNotifyTime = passNotifyTime;
  }

  /**
   * Sets memo to "" so getMemo is not null on a new object; memoNum stays 0 and userPassWordRuleId
   * starts as "" from its declaration.
   */
  public UserPassWordRule()
  {
    this.memo = "";
  }

  public int getAllowsPassErrorTimes() {
    return this.allowsPassErrorTimes;
  }

  public void setAllowsPassErrorTimes(int allowsPassErrorTimes) {
    this.allowsPassErrorTimes = allowsPassErrorTimes;
  }

  public int getLowerLetterLength() {
    return this.lowerLetterLength;
  }

  public void setLowerLetterLength(int lowerLetterLength) {
    this.lowerLetterLength = lowerLetterLength;
  }

  public int getMaxLength() {
    return this.maxLength;
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }

  public int getMinLength() {
    return this.minLength;
  }

  public void setMinLength(int minLength) {
    this.minLength = minLength;
  }

  public int getNumberLength() {
    return this.numberLength;
  }

  public void setNumberLength(int numberLength) {
    this.numberLength = numberLength;
  }

  public int getRecordTimes() {
    return this.recordTimes;
  }

  public void setRecordTimes(int recordTimes) {
    this.recordTimes = recordTimes;
  }

  public int getSpecialLength() {
    return this.specialLength;
  }

  public void setSpecialLength(int specialLength) {
    this.specialLength = specialLength;
  }

  public int getUpperLetterLength() {
    return this.upperLetterLength;
  }

  public void setUpperLetterLength(int upperLetterLength) {
    this.upperLetterLength = upperLetterLength;
  }

  public String getUserPassWordRuleId() {
    return this.userPassWordRuleId;
  }

  public void setUserPassWordRuleId(String userPassWordRuleId) {
    this.userPassWordRuleId = userPassWordRuleId;
  }

  public int getAllowNotifyType()
  {
    return this.allowNotifyType;
  }

  public void setAllowNotifyType(int allowNotifyType)
  {
    this.allowNotifyType = allowNotifyType;
  }
}
