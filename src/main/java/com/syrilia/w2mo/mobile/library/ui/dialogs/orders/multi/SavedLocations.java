package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import com.syrilia.w2mo.mobile.library.entities.InternalOrderline;
import com.syrilia.w2mo.mobile.library.entities.PutOrderlineLocation;

/**
 * The put location that the user chose for the current step (NewPutLocationActivity) and the
 * orderline as it was before, so that the step can be saved at the new location or the choice
 * undone. One for the app: the order screen clears it when it closes.
 */
public final class SavedLocations {

    /**
     * There is one instance for the whole process. Its values outlive the screens that set them
     * until someone sets them to null.
     */
    private static final SavedLocations SAVED_LOCATIONS = new SavedLocations();

    /**
     * This is null until set. Setting null clears it.
     */
    private InternalOrderline internalOrderline;
    /**
     * This is null until a location is chosen in NewPutLocationActivity.
     */
    private PutOrderlineLocation putOrderlineLocation;

    private SavedLocations() {
    }

    public static SavedLocations getSavedLocations() {
        return SAVED_LOCATIONS;
    }

    public InternalOrderline getInternalOrderline() {
        return internalOrderline;
    }

    public void setInternalOrderline(InternalOrderline internalOrderline) {
        this.internalOrderline = internalOrderline;
    }

    public PutOrderlineLocation getPutOrderlineLocation() {
        return putOrderlineLocation;
    }

    public void setPutOrderlineLocation(PutOrderlineLocation putOrderlineLocation) {
        this.putOrderlineLocation = putOrderlineLocation;
    }
}
