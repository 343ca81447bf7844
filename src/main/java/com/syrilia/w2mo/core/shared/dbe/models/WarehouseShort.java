/*
 * Holds a warehouse's id, name and own-or-shared flag as a list box candidate. compareBy exposes
 * the flag, and the evaluator turns a previous and current flag into a separator label key.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.core.shared.dbe.utils.IListBoxCandidate;
import com.syrilia.w2mo.core.shared.dbe.utils.ISeparatorEvaluator;

import java.io.Serializable;
import java.util.Objects;

public class WarehouseShort implements Serializable, IListBoxCandidate<Boolean> {
    private int warehouseId;
    private String name;
    private boolean isOwnWarehouse;

    /**
     * Leaves the id at 0, the name null and the flag false.
     */
    public WarehouseShort() {
    }

    public WarehouseShort(int warehouseId, String name, boolean isOwnWarehouse) {
        this.warehouseId = warehouseId;
        this.name = name;
        this.isOwnWarehouse = isOwnWarehouse;
    }

    @Override
    public Boolean compareBy() {
        return isOwnWarehouse;
    }

    @Override
    public ISeparatorEvaluator<Boolean> getEvaluator() {
        return new ISeparatorEvaluator<Boolean>() {
            @Override
            public String evaluate(Boolean previousObject, Boolean currentObject) {
                // For the first item (previous null), FALSE gives "SHARED_WAREHOUSES" and TRUE or
                // null gives "OWN_WAREHOUSES". After that, currentObject is unboxed, so it must be
                // non-null. The label follows the current flag even when it matches the previous
                // one.
                if (previousObject == null)
                    return Objects.equals(currentObject, Boolean.FALSE) ? "SHARED_WAREHOUSES" : "OWN_WAREHOUSES";
                else
                    return currentObject ? "OWN_WAREHOUSES" : "SHARED_WAREHOUSES";
            }
        };
    }

    /**
     * For example, name "North" with id 7 gives "North [7]".
     */
    @Override
    public String toString() {
        return name + " [" + warehouseId + "]";
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public String getName() {
        return name;
    }
}
