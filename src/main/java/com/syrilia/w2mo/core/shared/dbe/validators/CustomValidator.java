/*
 * Pairs a string alias with a cross-field check on a TableRow and an alias for its failure
 * message; getValidator turns an alias into a constant, whose validate compares the checked value
 * with the row's other date.
 */
package com.syrilia.w2mo.core.shared.dbe.validators;

import com.syrilia.w2mo.core.shared.dbe.TableRow;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIndexable;

import java.util.Date;

public enum CustomValidator implements IIndexable<String> {

    /**
     * Passes only when the start is strictly earlier than the row's "end" value, so equal instants
     * fail; a null start or end makes Date throw a NullPointerException.
     */
    CAMPAIGN_START_RANGE_VALIDATOR("campaignRangeStart") {
        @Override
        public boolean validate(TableRow row, Object fieldValue) {
            Date start = (Date) fieldValue;
            Date end = (Date) row.getValue("end");
            return start.before(end);
        }

        @Override
        public String getInvalidMessageAlias() {
            return "CAMPAIGN_START_DATE_MUST_BE_BEFORE_END_DATE";
        }
    },
    /**
     * Mirrors the start check from the end field's side, so both fields reject the same
     * equal-instant case.
     */
    CAMPAIGN_END_RANGE_VALIDATOR("campaignRangeEnd") {
        @Override
        public boolean validate(TableRow row, Object fieldValue) {
            Date end = (Date) fieldValue;
            Date start = (Date) row.getValue("start");
            return end.after(start);
        }

        @Override
        public String getInvalidMessageAlias() {
            return "CAMPAIGN_END_DATE_MUST_BE_AFTER_START_DATE";
        }
    },;

    private final String alias;

    CustomValidator(String alias) {
        this.alias = alias;
    }

    @Override
    public String getIndexKey() {
        return alias;
    }

    public abstract boolean validate(TableRow row, Object fieldValue);

    public abstract String getInvalidMessageAlias();

    public static CustomValidator getValidator(String alias) {
        // Any IllegalArgumentException from the lookup is replaced by one naming the alias, and
        // the original is not attached as its cause.
        try {
            return EnumLookup.lookupEnum(CustomValidator.class, alias);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Unknown validator alias - " + alias);
        }
    }
}
