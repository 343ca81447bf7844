/*
 * Holds a description and the barcodes an item accepts, with helpers that check barcode strings.
 * equals matches exact strings against the list. The validity checks first strip whitespace and
 * upper-case the input through parse, then reject empty input and the normalized value "0".
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import java.util.List;
import java.util.regex.Pattern;

@Deprecated
public class ScanItem {
    private static final Pattern whitespace = Pattern.compile("\\s");

    private final String description;
    private final List<String> shouldEqual;

    public ScanItem(String description, List<String> shouldEqual) {
        this.description = description;
        this.shouldEqual = shouldEqual;
    }

    public String getDescription() {
        return description;
    }

    /**
     * This is an overload, not an override of Object.equals. String.equals is false for any
     * non-String CharSequence, so a StringBuilder holding a listed code does not match.
     */
    public boolean equals(CharSequence otherBarcode) {
        boolean found = false;
        for (String barcode : shouldEqual) {
            if (barcode.equals(otherBarcode)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static boolean isValidBarcode(String barcode) {
        // For example, " 0 " parses to "0" and is invalid, while "ab 1" parses to "AB1" and is
        // valid.
        return barcode != null && !barcode.isEmpty() && !"0".equals(parse(barcode));
    }

    /**
     * True when at least one entry is valid; a null or empty list gives false, since 0 invalid
     * equals a size of 0.
     */
    public static boolean isValidBarcode(List<String> barcodes) {
        if (barcodes != null) {
            int invalidBarcodes = 0;
            for (String barcode : barcodes)
                if (barcode.isEmpty() || "0".equals(parse(barcode)))
                    invalidBarcodes++;

            if (invalidBarcodes != barcodes.size())
                return true;
        }

        return false;
    }

    static String parse(CharSequence barcode) {
        final String correctBarcode = whitespace.matcher(barcode).replaceAll("");
        return correctBarcode.toUpperCase();
    }

    /**
     * Every barcode must be valid; an empty list counts as valid.
     */
    public boolean isValid() {
        boolean valid = true;
        for (String barcode : shouldEqual) {
            if (!ScanItem.isValidBarcode(barcode)) {
                valid = false;
                break;
            }
        }
        return valid;
    }
}
