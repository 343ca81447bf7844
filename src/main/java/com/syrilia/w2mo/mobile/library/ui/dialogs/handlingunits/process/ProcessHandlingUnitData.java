/*
 * Holds the state shared by the handling-unit fragments: the chosen handling unit, its candidate
 * product locations, the current location, a visibility flag and the order-change timestamp. The
 * fields are set and read through plain accessors, except the current location, which is stored
 * wrapped in a list.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.process;

import com.syrilia.w2mo.mobile.library.entities.ProductLocation;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

public class ProcessHandlingUnitData {
    /**
     * Null until setCurrentProductLocation is first called; after that it is always a one-element
     * list whose single entry may be null.
     */
    private List<ProductLocation> currentProductLocation;

    @Nullable
    private List<ProductLocation> productLocations;

    private HandlingUnit handlingUnit;

    private boolean isLocationFragmentVisible;

    /**
     * Passed by ChooseLocationFragment to the orderline request.
     */
    private DateTime internalOrderChanged;

    @Nullable
    public List<ProductLocation> getProductLocations() {
        return productLocations;
    }

    public void setProductLocations(@Nullable List<ProductLocation> productLocations) {
        this.productLocations = productLocations;
    }

    public HandlingUnit getHandlingUnit() {
        return handlingUnit;
    }

    public void setHandlingUnit(HandlingUnit handlingUnit) {
        this.handlingUnit = handlingUnit;
    }

    public boolean isLocationFragmentVisible() {
        return isLocationFragmentVisible;
    }

    public void setLocationFragmentVisible(boolean locationFragmentVisible) {
        isLocationFragmentVisible = locationFragmentVisible;
    }

    public List<ProductLocation> getCurrentProductLocation() {
        return currentProductLocation;
    }

    /**
     * Each call creates a new list, so anyone holding the previous list keeps the old value;
     * passing null yields a list containing one null.
     */
    public void setCurrentProductLocation(@Nullable ProductLocation currentProductLocation) {
        this.currentProductLocation = new ArrayList<>();
        this.currentProductLocation.add(currentProductLocation);
    }

    public DateTime getInternalOrderChanged() {
        return internalOrderChanged;
    }

    public void setInternalOrderChanged(DateTime internalOrderChanged) {
        this.internalOrderChanged = internalOrderChanged;
    }
}
