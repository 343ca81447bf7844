package com.syrilia.w2mo.core.shared.dbe.models;

import java.io.Serializable;

/**
 * A parameter that a table reference passes on: its name and its value.
 */
public class ReferenceParameter implements Serializable {

    /**
     * Both are set once by the constructor, which does not check for null. As Strings, they
     * serialize with the object.
     */
    private final String name;
    private final String value;

    public ReferenceParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
