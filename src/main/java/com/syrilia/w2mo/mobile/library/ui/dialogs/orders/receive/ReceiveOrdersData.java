/*
 * Holds the state of one order-receiving flow: the order, its orderline summaries, a location
 * orderline, an optional transport process, three flags, and received locations grouped by
 * orderline id. `createReceiveOrderlines` turns the summaries into receive orderlines.
 * `getAllLocations` flattens the location groups. `resetData` returns every field to its starting
 * state so one instance can serve the next flow.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.shared.orderlines.receive.ReceiveOrderline;
import com.syrilia.w2mo.shared.orders.receive.ReceiveItemLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Helper component to store and update Order/Orderline data etc.
 */
public class ReceiveOrdersData {


    private Order order;
    private List<OrderlineSummary> orderlines;
    private OrderlineSummary locationOrderline;

    @Nullable
    private TransportProcess transportProcess;
    private boolean createOrder;
    private boolean allOrderlinesChecked;
    /**
     * Keyed by orderline id. Callers fill it through the live map returned by
     * `getLocationsByOrderlineIdMap`.
     */
    private Map<Integer, List<ReceiveItemLocation>> locationsByOrderlineId = new HashMap<>();

    private boolean isWrongScan;

    @Nullable
    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderlines(List<OrderlineSummary> orderlines) {
        this.orderlines = orderlines;
    }

    public void setLocationOrderline(OrderlineSummary locationOrderline) {
        this.locationOrderline = locationOrderline;
    }

    public OrderlineSummary getLocationOrderline() {
        return locationOrderline;
    }

    @Nullable
    public TransportProcess getTransportProcess() {
        return transportProcess;
    }

    public void setTransportProcess(@Nullable TransportProcess transportProcess) {
        this.transportProcess = transportProcess;
    }

    /**
     * Compares only the number of keys with the number of orderlines. For example, 3 orderlines
     * and 3 keys give true even if a list is empty. A null orderline list gives false.
     */
    public boolean areAllOrderlinesHaveLocations() {
        return orderlines != null && locationsByOrderlineId.size() == orderlines.size();
    }

    public Map<Integer, List<ReceiveItemLocation>> getLocationsByOrderlineIdMap() {
        return locationsByOrderlineId;
    }

    /**
     * Concatenates the lists in `HashMap` iteration order, which is unspecified. An empty map
     * gives an empty list.
     */
    public List<ReceiveItemLocation> getAllLocations() {
        final List<ReceiveItemLocation> allLocations = new ArrayList<>();
        for (Map.Entry<Integer, List<ReceiveItemLocation>> entry : locationsByOrderlineId.entrySet()) {
            allLocations.addAll(entry.getValue());
        }
        return allLocations;
    }

    /**
     * Requires the orderlines to be set first. Produces one entry per summary, in the same order,
     * carrying orderline id, product id and the current item count.
     */
    public List<ReceiveOrderline> createReceiveOrderlines() {
        final List<ReceiveOrderline> receiveOrderlines = new ArrayList<>(orderlines.size());
        for (OrderlineSummary orderline : orderlines) {
            receiveOrderlines.add(new ReceiveOrderline(orderline.getOrderlineId(), orderline.getProductId(), orderline.getNumberOfItems()));
        }
        return receiveOrderlines;
    }

    public boolean isCreateOrder() {
        return createOrder;
    }

    public void setCreateOrder(boolean createOrder) {
        this.createOrder = createOrder;
    }

    public boolean isAllOrderlinesChecked() {
        return allOrderlinesChecked;
    }

    public void setAllOrderlinesChecked(boolean allOrderlinesChecked) {
        this.allOrderlinesChecked = allOrderlinesChecked;
    }

    public List<OrderlineSummary> getOrderlines() {
        return orderlines;
    }

    public boolean isWrongScan() {
        return isWrongScan;
    }

    public void setWrongScan(boolean wrongScan) {
        isWrongScan = wrongScan;
    }

    /**
     * Replaces the map with a new one, so a map fetched earlier no longer belongs to this
     * instance.
     */
    public void resetData() {
        order = null;
        orderlines = null;
        locationOrderline = null;
        transportProcess = null;
        createOrder = false;
        locationsByOrderlineId = new HashMap<>();
        allOrderlinesChecked = false;
        isWrongScan = false;
    }
}
