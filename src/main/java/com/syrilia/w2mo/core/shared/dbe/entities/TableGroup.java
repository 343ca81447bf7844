/*
 * Holds a table group's id, display name, pinned flag and root string as a serializable bean whose
 * setters return this for chaining.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import java.io.Serializable;

public class TableGroup implements Serializable {
    /**
     * The id reads 0 until set, and with no equals override, two groups with the same id are still
     * distinct.
     */
    private int id;
    private String name;
    private boolean isNamePinned;
    /**
     * The root is stored as a raw string and nothing here interprets it.
     */
    private String root;

    public TableGroup() {
    }

    public int getId() {
        return id;
    }

    public TableGroup setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public TableGroup setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isNamePinned() {
        return isNamePinned;
    }

    public TableGroup setNamePinned(boolean namePinned) {
        isNamePinned = namePinned;
        return this;
    }

    public String getRoot() {
        return root;
    }

    public TableGroup setRoot(String root) {
        this.root = root;
        return this;
    }
}
