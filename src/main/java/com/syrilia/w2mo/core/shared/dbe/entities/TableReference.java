/*
 * Holds one join definition between tables as a serializable bean whose setters return this, so
 * instances are built by chaining calls. Two comma-separated strings carry the join's parameters.
 * parseSystemParameters turns each system token into a SystemParameter via EnumLookup and takes
 * its value from the supplied SystemParameterModel. parseColumnParameters reads literal name=value
 * pairs. Both parsers build a fresh mutable list on every call, keep the tokens in their original
 * order, and return an empty list when the source string is null or empty.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import com.google.common.base.Function;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.syrilia.w2mo.core.shared.dbe.entities.enums.ReferenceType;
import com.syrilia.w2mo.core.shared.dbe.models.ReferenceParameter;
import com.syrilia.w2mo.core.shared.dbe.models.SystemParameter;
import com.syrilia.w2mo.core.shared.dbe.models.SystemParameterModel;
import com.syrilia.w2mo.util.enums.EnumLookup;

import java.io.Serializable;
import java.util.List;

/**
 * Defines join condition with another table.
 */
public class TableReference implements Serializable {

    private int tableId;

    private String tableName;

    private int referenceId;

    private String name;

    /**
     * Initialised from Boolean.FALSE, which unboxes to false, the same value a boolean field gets
     * by default.
     */
    private boolean isNamePinned = Boolean.FALSE;

    private String reference;

    private ReferenceType referenceType;

    /**
     * Comma-separated tokens, each resolved to a SystemParameter by parseSystemParameters; null or
     * empty means no system parameters.
     */
    private String systemParameters;

    /**
     * Comma-separated name=value pairs; for example "a=1,b=2" parses to the parameters (a, 1) and
     * (b, 2).
     */
    private String columnParameters;

    public int getTableId() {
        return tableId;
    }

    public TableReference setTableId(final int tableId) {
        this.tableId = tableId;
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    public TableReference setTableName(final String tableName) {
        this.tableName = tableName;
        return this;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public TableReference setReferenceId(final int referenceId) {
        this.referenceId = referenceId;
        return this;
    }

    public String getName() {
        return name;
    }

    public TableReference setName(final String name) {
        this.name = name;
        return this;
    }

    public boolean isNamePinned() {
        return isNamePinned;
    }

    public TableReference setIsNamePinned(final boolean namePinned) {
        isNamePinned = namePinned;
        return this;
    }

    public String getReference() {
        return reference;
    }

    public TableReference setReference(final String reference) {
        this.reference = reference;
        return this;
    }

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public TableReference setReferenceType(final ReferenceType referenceType) {
        this.referenceType = referenceType;
        return this;
    }

    public String getSystemParameters() {
        return systemParameters;
    }

    public TableReference setSystemParameters(final String systemParameters) {
        this.systemParameters = systemParameters;
        return this;
    }

    public String getColumnParameters() {
        return columnParameters;
    }

    public TableReference setColumnParameters(final String columnParameters) {
        this.columnParameters = columnParameters;
        return this;
    }

    @Override
    public String toString() {
        // Returns the name alone, so the result is null when no name was set.
        return name;
    }

    public List<ReferenceParameter> parseSystemParameters(SystemParameterModel generalParameters) {
        // Lists.newArrayList drains the lazy Iterables.transform view at once, so every token is
        // looked up during this call. The splitter neither trims nor drops empty pieces, so "A,,B"
        // or "A, B" passes an empty or space-led token to the lookup.
        return Strings.isNullOrEmpty(systemParameters) ? Lists.<ReferenceParameter>newArrayList() :
                Lists.newArrayList(Iterables.transform(Splitter.on(",").split(systemParameters), systemParameterFunction(generalParameters)));
    }

    private static Function<String, ReferenceParameter> systemParameterFunction(final SystemParameterModel generalParameters) {
        return new Function<String, ReferenceParameter>() {
            @Override
            public ReferenceParameter apply(final String parameter) {
                SystemParameter systemParameter = EnumLookup.lookupEnum(SystemParameter.class, parameter);
                // The parameter's value is the toString of whatever retrieveParameter returns for
                // the given model.
                return new ReferenceParameter(systemParameter.getParameter(), systemParameter.retrieveParameter(generalParameters).toString());
            }
        };
    }

    public List<ReferenceParameter> parseColumnParameters() {
        return Strings.isNullOrEmpty(columnParameters) ? Lists.<ReferenceParameter>newArrayList() :
                Lists.newArrayList(Iterables.transform(Splitter.on(",").split(columnParameters), columnParameterFunction()));
    }

    private static Function<String, ReferenceParameter> columnParameterFunction() {
        return new Function<String, ReferenceParameter>() {
            @Override
            public ReferenceParameter apply(final String parameter) {
                // The split has no limit, so "a=b=c" gives three parts and "a" gives one, and both
                // are rejected below; "a=" gives ["a", ""] and is accepted with an empty value.
                List<String> parameters = Lists.newArrayList(Splitter.on("=").split(parameter));
                if (parameters.size() != 2) {
                    throw new IllegalArgumentException(parameter + " format is wrong");
                }
                return new ReferenceParameter(parameters.get(0), parameters.get(1));
            }
        };
    }

}
