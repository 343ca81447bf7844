package com.syrilia.w2mo.util.text;

/**
 * This template uses patterns in java style to substitute places in templates.
 */
public final class JavaStyleTemplate extends Template {

    public JavaStyleTemplate() {
        super("\\$\\{%s\\}");
    }
}
