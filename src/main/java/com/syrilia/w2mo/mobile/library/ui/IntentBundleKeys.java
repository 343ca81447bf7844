/*
 * Holds shared string keys for data passed between screens in intent bundles. The private
 * constructor stops instances, and the sender and receiver have to use the same constant, since
 * the string value is what gets matched.
 */
package com.syrilia.w2mo.mobile.library.ui;

public final class IntentBundleKeys {
    private IntentBundleKeys() {}
    public static final String RESULT = "RESULT";
    public static final String CURRENT_ID = "CURRENT_ID";
    public static final String CURRENT_NAME = "CURRENT_NAME";
    /**
     * The stored key string is spelled differently from the constant name, so code outside this
     * class must use the constant rather than retyping the key.
     */
    public static final String TRANSPORT_PROCESS_ID = "TRANSPORT_PRECESS_ID";
    public static final String ASSIGN_NEW_LOCATION = "ASSIGN_NEW_LOCATION";
    public static final String PRODUCT_ID = "PRODUCT_ID";

    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_FORMAT = "SCAN_RESULT_FORMAT";
    public static final String SCAN_RESULT_BYTES = "SCAN_RESULT_BYTES";
    public static final String SCAN_RESULT_ORIENTATION = "SCAN_RESULT_ORIENTATION";
    public static final String SCAN_RESULT_ERROR_CORRECTION_LEVEL = "SCAN_RESULT_ERROR_CORRECTION_LEVEL";
}
