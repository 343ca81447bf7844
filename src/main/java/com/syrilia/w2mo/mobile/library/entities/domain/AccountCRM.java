package com.syrilia.w2mo.mobile.library.entities.domain;

/**
 * A customer account of the CRM, as the server's search finds it.
 */
public class AccountCRM implements IDomainObject {

  /**
   * The account's id in the CRM. Lists show the name through getName.
   */
  public int accountId;
  public String name;

  @Override
  public String getName() {
    return name;
  }
}
