/*
 * Two component kinds, each with a lowercase camel-case key that serves as both its toString and
 * its IIndexable key.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum ProcessComponentType implements IIndexable<String> {

    PATH("path"),
    PROCESS_POINT("processPoint");

    private final String name;

    ProcessComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getIndexKey() {
        return name;
    }

    /**
     * Maps a flag to a kind: true gives PROCESS_POINT, false gives PATH.
     */
    public static ProcessComponentType getEntityType(boolean isProcessPoint) {
        return isProcessPoint ? PROCESS_POINT : PATH;
    }
}
