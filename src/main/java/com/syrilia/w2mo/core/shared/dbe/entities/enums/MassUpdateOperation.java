/*
 * Defines the mass update operations, each pairing an index key, the FieldType it declares, a
 * message key and an update expression template. A template combines %s, a String.format slot,
 * with a "?" placeholder, and the order of the two sets the operand order. Every constant supplies
 * its own template because getUpdateExpressionFormat is abstract.
 */
package com.syrilia.w2mo.core.shared.dbe.entities.enums;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

@DisableSerializationWithIndexKey
public enum MassUpdateOperation implements INaturalLanguageIndexable<String> {
    REPLACE("replaceWith", FieldType.ANY, "_REPLACE_WITH_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "?";
        }
    },
    ADD("add", FieldType.NUMBER_FIELD_TYPE, "_ADD_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "%s + ?";
        }
    },
    SUBTRACT_BY("subtractBy", FieldType.NUMBER_FIELD_TYPE, "_SUBTRACT_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "%s - ?";
        }
    },
    /**
     * Reverses SUBTRACT_BY: if %s were filled with price, SUBTRACT_BY would read "price - ?" and
     * this one "? - price"; DIVIDED_BY mirrors DIVIDE_BY the same way.
     */
    SUBTRACTED_BY("subtractedBy", FieldType.NUMBER_FIELD_TYPE, "_SUBTRACTED_FROM_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "? - %s";
        }
    },
    MULTIPLY("multiply", FieldType.NUMBER_FIELD_TYPE, "_MULTIPLY_ON_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "%s * ?";
        }
    },
    DIVIDE_BY("divideBy", FieldType.NUMBER_FIELD_TYPE, "_DIVIDE_BY_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "%s / ?";
        }
    },
    DIVIDED_BY("dividedBy", FieldType.NUMBER_FIELD_TYPE, "_DIVIDED_BY_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "? / %s";
        }
    },
    /**
     * PREFIX_BY puts the placeholder first inside CONCAT, and SUFFIX_BY puts it last.
     */
    PREFIX_BY("prefixBy", FieldType.STRING_FIELD_TYPE, "_PREFIX_BY_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "CONCAT(?, %s)";
        }
    },
    SUFFIX_BY("suffixBy", FieldType.STRING_FIELD_TYPE, "_SUFFIX_BY_ARGUMENT") {
        @Override
        public String getUpdateExpressionFormat() {
            return "CONCAT(%s, ?)";
        }
    },
    /**
     * Shares the bare "?" template with REPLACE but declares FieldType.MASS_UPDATE_NOT_ALLOWED
     * instead of ANY.
     */
    NULL("null", FieldType.MASS_UPDATE_NOT_ALLOWED, "_SET_NULL") {
        @Override
        public String getUpdateExpressionFormat() {
            return "?";
        }
    };

    private final String indexKey;

    private final FieldType fieldType;

    private final String message;

    MassUpdateOperation(final String indexKey, final FieldType fieldType, String message) {
        this.indexKey = indexKey;
        this.fieldType = fieldType;
        this.message = message;
    }

    /**
     * Final, so no constant body can override the key set by the constructor.
     */
    @Override
    public final String getIndexKey() {
        return indexKey;
    }

    @Override
    public final String getMessageKey() {
        return message;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public abstract String getUpdateExpressionFormat();
}
