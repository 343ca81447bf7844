package com.syrilia.w2mo.core.shared.dbe.entities.enums;

/**
 * Severity of a table action's result message; a higher level is more severe.
 */
public enum Severity {
    /**
     * Levels rise with severity, so compare getLevel values to keep the worst of several messages:
     * ERROR (2) outranks WARNING (1).
     */
    INFO(0),
    WARNING(1),
    ERROR(2);

    private final int level;

    Severity(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
