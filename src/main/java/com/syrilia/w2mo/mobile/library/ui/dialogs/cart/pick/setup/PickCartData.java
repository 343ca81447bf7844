/*
 * Mutable state shared by the pick-cart setup steps: the chosen internal order, transport process
 * and vehicle, result objects, and flags for vehicle assignment, forced restart and list redraw.
 * Per order it also tracks two scan marks in scanCounter: first for the internal-order barcode and
 * second for the position barcode. areAllItemsScanned reports completion by comparing the number
 * of tracked orders with the cart packed order list and requiring both marks on each.
 * newScanCounter and removeItemsFromCounter reset the tracking in whole or per order.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderInfoAndQuantity;
import com.syrilia.w2mo.mobile.library.entities.CartPackedOrder;
import com.syrilia.w2mo.mobile.library.entities.PickCartResults;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;
import com.syrilia.w2mo.util.atoms.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickCartData {
    private InternalOrderInfoAndQuantity internalOrder;
    private TransportProcess transportProcess;
    private Vehicle vehicle;
    private PickCartResults pickCartResults;
    private CartPackedOrder cartPackedOrder;
    private boolean isVehicleAssignedIo;
    /**
     * Public and mutable. ChooseVehicleAndTransportProcessFragment.restart reads it to force the
     * transport process dialog, then sets it back to false.
     */
    public boolean forceRestart;
    private boolean redrawListView;
    private List<CartPackedOrder> allCasedPackedOrder;
    /**
     * Keyed by order id. Each setter replaces the pair while keeping the other half, and a new
     * entry starts its unset half at false.
     */
    private Map<Long, Pair<Boolean,Boolean>> scanCounter = new HashMap<Long, Pair<Boolean, Boolean>>();

    public void setInternalOrder(InternalOrderInfoAndQuantity internalOrder) {
        this.internalOrder = internalOrder;
    }

    public InternalOrderInfoAndQuantity getInternalOrder() {
        return internalOrder;
    }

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

    public PickCartResults getPickCartResults() {
        return pickCartResults;
    }

    public void setPickCartResults(PickCartResults pickCartResults) {
        this.pickCartResults = pickCartResults;
    }

    public CartPackedOrder getCartPackedOrder() {
        return cartPackedOrder;
    }

    public void setCartPackedOrder(CartPackedOrder cartPackedOrder) {
        this.cartPackedOrder = cartPackedOrder;
    }

    public boolean isVehicleAssignedIo() {
        return isVehicleAssignedIo;
    }

    public void setVehicleAssignedIo(boolean vehicleAssignedIo) {
        this.isVehicleAssignedIo = vehicleAssignedIo;
    }

    public boolean requiresListViewRedraw() {
        return redrawListView;
    }

    public void setRedrawListView(boolean redrawListView) {
        this.redrawListView = redrawListView;
    }

    public boolean areAllItemsScanned() {
        // True only when both collections exist, the number of tracked orders equals the number of
        // packed orders, and every tracked pair is fully true. For example, 3 packed orders with 3
        // entries, one of them (true, false), gives false. Matching is by count only.
        return (scanCounter != null && allCasedPackedOrder != null) ?
               scanCounter.size() == allCasedPackedOrder.size() && isAllItemsScannedTrue() :
               false;
    }

    private boolean isAllItemsScannedTrue() {
        for (Map.Entry<Long, Pair<Boolean, Boolean>> entry : scanCounter.entrySet()) {
            Long orderId = entry.getKey();
            if (!isFullyScanned(orderId)) {
                return false;
            }
        }
        return true;
    }

    public boolean isFullyScanned(long id) {
        // A missing entry, a null pair or a null half all count as not scanned; the remaining
        // checks unbox both halves.
        return scanCounter.containsKey(id)
        && scanCounter.get(id) != null
        && scanCounter.get(id).first != null
        && scanCounter.get(id).second != null
        && scanCounter.get(id).first == true
        && scanCounter.get(id).second == true;
    }

    public boolean isInternalOrderBarcodeScanned(long id) {
        return scanCounter.containsKey(id) && scanCounter.get(id) != null && scanCounter.get(id).first != null && scanCounter.get(id).first;
    }

    public boolean isPositionBarcodeScanned(long id) {
        return scanCounter.containsKey(id) && scanCounter.get(id) != null && scanCounter.get(id).second != null && scanCounter.get(id).second;
    }

    public void setInternalOrderBarcodeScanned(long id, boolean isScanned) {
        // Replaces the pair with a new one that keeps the existing position mark; the first scan
        // of an order records false for the position.
        if (scanCounter.containsKey(id)) {
            Pair<Boolean, Boolean> pair = Pair.pair(isScanned, scanCounter.get(id).second);
            scanCounter.put(id, pair);
        } else {
            scanCounter.put(id, Pair.pair(isScanned, false));
        }
    }

    public void setPositionBarcodeScanned(long id, boolean isScanned) {
        // Mirror of the setter above: it keeps the existing internal-order mark and defaults it to
        // false for a new order.
        if (scanCounter.containsKey(id)) {
            Pair<Boolean, Boolean> pair = Pair.pair(scanCounter.get(id).first, isScanned);
            scanCounter.put(id, pair);
        } else {
            scanCounter.put(id, Pair.pair(false, isScanned));
        }
    }

    public void removeItemsFromCounter(long orderId) {
        // Dropping an entry lowers the tracked count, so areAllItemsScanned stays false until the
        // order is scanned again or the packed order list shrinks to match.
        if (scanCounter.containsKey(orderId)) {
            scanCounter.remove(orderId);
        }
    }

    public void setCartPackedOrders(List<CartPackedOrder> allCasedPackedOrder) {
        this.allCasedPackedOrder = allCasedPackedOrder;
    }

    public List<CartPackedOrder> getCasedPackedOrders() {
        return allCasedPackedOrder;
    }

    public void newScanCounter() {
        // Swaps in an empty map, discarding every scan mark at once; areAllItemsScanned is then
        // false unless the packed order list is empty.
        this.scanCounter = new HashMap<Long, Pair<Boolean, Boolean>>();
    }
}
