package com.syrilia.w2mo.util.text;

import com.google.common.escape.Escaper;
import com.google.common.escape.Escapers;

import java.util.HashMap;
import java.util.Map;

/**
 * This template substitutes named places in a text with assigned values.
 */
public abstract class Template {
    public static final Escaper rxCaptureGroupsEscaper = Escapers.builder().addEscape('\\', "\\\\").addEscape('$', "\\$").build();

    private final Map<String, Object> templateSubstitutes = new HashMap<>();

    private final String pattern;

    protected Template(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Assigns subsistent value (as single argument) for a given name, which points to a position in a template.
     *
     * @param substituteName the name of this value
     * @param value          the value
     *
     * @return this {@link Template}
     */
    public final Template assign(String substituteName, Object value) {
        templateSubstitutes.put(substituteName, value);

        return this;
    }

    /**
     * Performs all assigned previously substitutions to an input text.
     *
     * @param value text which need to be processed.
     *
     * @return a final text with assigned var substitutions.
     */
    public final String expandAllFor(String value) {
        String modifiableValue = value;
        for (Map.Entry<String, Object> stringObjectEntry : templateSubstitutes.entrySet()) {
            final Object replacement = stringObjectEntry.getValue();
            final String s = replacement != null ? replacement.toString() : "";
            final String concretePattern = String.format(pattern, stringObjectEntry.getKey());
            modifiableValue = modifiableValue.replaceAll(concretePattern, rxCaptureGroupsEscaper.escape(s)).trim();
        }

        return modifiableValue;
    }

    public final String expandPattern(String key) {
        return String.format(pattern.replace("\\", ""), key);
    }
}
