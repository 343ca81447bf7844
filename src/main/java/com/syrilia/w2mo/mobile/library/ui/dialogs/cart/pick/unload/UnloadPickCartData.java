/*
 * Holds the chosen transport process and vehicle, shared by reference between the fragments of the
 * unload activities. ShowInternalOrdersFragment reads the vehicle's internalOrderId, vehicleId and
 * changed value from it, so the vehicle must be set before that page loads.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.unload;

import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;

public class UnloadPickCartData {

    private TransportProcess transportProcess;
    private Vehicle vehicle;

    public TransportProcess getTransportProcess() {
        return transportProcess;
    }

    public void setTransportProcess(TransportProcess transportProcess) {
        this.transportProcess = transportProcess;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }
}
