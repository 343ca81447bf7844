/*
 * Lists the three row-selection requirements an action can declare, each tied to a fixed integer
 * key that getIndexKey exposes, and turns a stored integer back into a constant through
 * EnumLookup.
 */
package com.syrilia.w2mo.core.shared.dbe.actions;

import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIndexable;

public enum SelectedRowsNeeded implements IIndexable<Integer> {

    NO_NEED_FOR_SELECTION (0), SELECTED_ACTION_COLUMN_NEEDED (1), SELECTED_ROWS_NEEDED (2);

    private final Integer key;

    SelectedRowsNeeded(int key) {
        this.key = key;
    }

    @Override
    public Integer getIndexKey() {
        return key;
    }

    public static SelectedRowsNeeded getSelectedRowsNeeded(int selectedRowsNeeded) {
        return EnumLookup.lookupEnumOrNull(SelectedRowsNeeded.class, selectedRowsNeeded);
    }
}
