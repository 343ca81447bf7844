/*
 * Serializable holder for a login error message, set once in the constructor and read through its
 * getter.
 */
package com.syrilia.w2mo.mobile.library.api.rest;

import java.io.Serializable;

public class LoginError implements Serializable {

    private String errorMessage;

    public LoginError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
