/*
 * Holds a named configuration for a table as a serializable bean with chaining setters. Its
 * identity is the pair of tableId and configurationId, while configurationName only serves display
 * through toString.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import java.io.Serializable;

public class SrsConfiguration implements Serializable {
    private int tableId;
    private int configurationId;
    private String configurationName;

    public SrsConfiguration() {
    }

    public int getTableId() {
        return tableId;
    }

    public SrsConfiguration setTableId(int tableId) {
        this.tableId = tableId;
        return this;
    }

    public int getConfigurationId() {
        return configurationId;
    }

    public SrsConfiguration setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
        return this;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public SrsConfiguration setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
        return this;
    }

    @Override
    public String toString() {
        // Returns the name as stored, so an instance without a name prints as null.
        return configurationName;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only tableId and configurationId; hashCode uses the same fields.
        return obj instanceof SrsConfiguration && tableId == ((SrsConfiguration) obj).tableId && configurationId == ((SrsConfiguration) obj).configurationId;
    }

    @Override
    public int hashCode() {
        // For tableId 2 and configurationId 5 the hash is 31*2+5 = 67. The pair (1, 36) also gives
        // 67, and equals still tells the two apart.
        return 31 * tableId + configurationId;
    }
}
