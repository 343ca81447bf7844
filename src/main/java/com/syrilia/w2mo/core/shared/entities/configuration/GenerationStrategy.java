/*
 * Lists the ways an id can be generated; the only constant uses the no-argument constructor, so it
 * has no generation function and an empty list of input columns.
 */
package com.syrilia.w2mo.core.shared.entities.configuration;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

public enum GenerationStrategy {
    SINGLE_COLUMN_AUTO_INCREMENT;

    private final String idGenerationFunction;
    private final List<String> inputColumns;

    GenerationStrategy(){
        // Chains to the full constructor, which stores a new empty list.
        this(null);
    }

    GenerationStrategy(final String idGenerationFunction) {
        this(idGenerationFunction, Lists.newArrayList());
    }

    GenerationStrategy(final String idGenerationFunction, final List<String> inputColumns) {
        this.idGenerationFunction = idGenerationFunction;
        this.inputColumns = inputColumns;
    }

    public String getIdGenerationFunction() {
        return this.idGenerationFunction;
    }

    public List<String> getInputColumns() {
        // Returns the stored list itself, so changes made through it affect the constant for every
        // caller.
        return this.inputColumns;
    }

    public boolean hasIdGenerationFunction() {
        // False for both null and empty text.
        return !Strings.isNullOrEmpty(this.idGenerationFunction);
    }
}
