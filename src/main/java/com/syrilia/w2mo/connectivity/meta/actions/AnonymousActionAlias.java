/*
 * Enumerates action aliases, each constant bound to the string that getAlias from IActionAlias
 * returns. PING_ACTION uses "ping", the same string as PublicApiActionAlias.PING_ACTION, so code
 * that compares only alias strings cannot tell those two constants apart.
 */
package com.syrilia.w2mo.connectivity.meta.actions;

public enum AnonymousActionAlias implements IActionAlias {
  CONFIRM_ACTION("confirm"),
  CREATE_SIGN_UP_CAPTCHA_ACTION("createSignUpCaptcha"),
  CRM_UNSUBSCRIBE_ACTION("crmUnsubscribe"),
  GET_AVAILABLE_COUNTRIES_ACTION("getAvailableCountries"),
  GET_DOC_PRINTER_VERSION_ACTION("getDocPrinterVersion"),
  GET_SERVER_VERSION_ACTION("getServerVersion"),
  GET_USER_SECURITY_QUESTION_ACTION("getUserSecurityQuestion"),
  PING_ACTION("ping"),
  RECOVER_PASSWORD_ACTION("recoverPassword"),
  RESET_PASSWORD_ACTION("resetPassword"),
  REGISTER_NEW_USER_ACTION("registerNewUser");

  private final String alias;

  AnonymousActionAlias(String alias) {
    this.alias = alias;
  }

  @Override
  public String getAlias() {
    return alias;
  }
}
