/*
 * Holds the settings for one SSO integration: how and under which field name the user value
 * arrives, whether it is encrypted and which DecryptProvider decodes it, the account lookup
 * service and SQL, and the email suffix options. It is a plain bean of getters and setters with no
 * logic of its own, so every rule about these values lives in the code that reads it.
 */
package com.dalritra.pasm.integration.sso.conf;

import com.dalritra.pasm.integration.sso.manager.DecryptProvider;
import com.dalritra.pasm.integration.sso.manager.UserAccountService;

public class CommonSSOConfiguration {
  /**
   * String constants naming the two pass modes, for comparison with passMode.
   */
  public static String PASS_MODE_HEADER = "header";
  
  public static String PASS_MODE_PARAMETER = "parameter";
  
  private String passMode;
  
  private String passField;
  
  private boolean isEncrypt;
  
  /**
   * Starts true, as does activeUcas, while isEncrypt and isCheckConsistent start false.
   */
  private boolean isAccount = true;
  
  private DecryptProvider decryptProvider;
  
  private boolean activeUcas = true;
  
  private boolean isCheckConsistent=false;
  
  private UserAccountService userAccountService;
  
  /**
   * Default lookup with a single positional parameter matched against the memo column and the
   * account column as its result; setSql replaces it.
   */
  private String sql = "select account from security_user_info where memo=?";
  
  /**
   * Both email suffix flags start false; emailValue below holds the suffix string that goes with
   * them.
   */
  private boolean isEmailReplaceSuffix = false;
  
  private boolean isEmailAppendSuffix = false;
  
  private String emailValue= "@corp.example";
  
  public String getPassMode() {
    return this.passMode;
  }
  
  public void setPassMode(String passMode) {
    this.passMode = passMode;
  }
  
  public String getPassField() {
    return this.passField;
  }
  
  public void setPassField(String passField) {
    this.passField = passField;
  }
  
  public boolean isEncrypt() {
    return this.isEncrypt;
  }
  
  public void setIsEncrypt(boolean isEncrypt) {
    this.isEncrypt = isEncrypt;
  }
  
  public boolean isAccount() {
    return this.isAccount;
  }
  
  public void setIsAccount(boolean isAccount) {
    this.isAccount = isAccount;
  }
  
  public DecryptProvider getDecryptProvider() {
    return this.decryptProvider;
  }
  
  public void setDecryptProvider(DecryptProvider decryptProvider) {
    this.decryptProvider = decryptProvider;
  }
  
  public boolean isActiveUcas() {
    return this.activeUcas;
  }
  
  public void setActiveUcas(boolean activeUcas) {
    this.activeUcas = activeUcas;
  }
  
  public boolean isCheckConsistent() {
    return this.isCheckConsistent;
  }
  
  public void setIsCheckConsistent(boolean isCheckConsistent) {
    this.isCheckConsistent = isCheckConsistent;
  }

  public UserAccountService getUserAccountService() {
    return userAccountService;
  }

  public void setUserAccountService(UserAccountService userAccountService) {
    this.userAccountService = userAccountService;
  }

  public String getSql() {
    return sql;
  }

  public void setSql(String sql) {
    this.sql = sql;
  }

  public boolean isEmailReplaceSuffix() {
    return isEmailReplaceSuffix;
  }

  public void setIsEmailReplaceSuffix(boolean isEmailReplaceSuffix) {
    this.isEmailReplaceSuffix = isEmailReplaceSuffix;
  }

  public boolean isEmailAppendSuffix() {
    return isEmailAppendSuffix;
  }

  public void setIsEmailAppendSuffix(boolean isEmailAppendSuffix) {
    this.isEmailAppendSuffix = isEmailAppendSuffix;
  }

  public String getEmailValue() {
    return emailValue;
  }

  public void setEmailValue(String emailValue) {
    this.emailValue = emailValue;
  }
  
  
  
}
