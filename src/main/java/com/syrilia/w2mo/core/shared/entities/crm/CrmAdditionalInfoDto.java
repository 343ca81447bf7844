/*
 * Mutable serializable bean for four extra CRM strings: account type, country, academic title and
 * account name. Only the implicit no-argument constructor exists, so every field is null until its
 * setter runs.
 */
package com.syrilia.w2mo.core.shared.entities.crm;

import java.io.Serializable;

public class CrmAdditionalInfoDto implements Serializable {
    /**
     * Getters return whatever was last set, unchecked; a value never set reads back as null.
     */
    private String accountType;
    private String country;
    private String academicTitle;
    private String accountName;

    public String getAccountType() {
        return accountType;
    }

    public String getCountry() {
        return country;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
