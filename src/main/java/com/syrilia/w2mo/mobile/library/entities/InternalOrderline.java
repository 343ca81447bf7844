package com.syrilia.w2mo.mobile.library.entities;

import org.joda.time.DateTime;

@Deprecated
/**
 * Internal orderline.
 */
public class InternalOrderline
{
    /** The bin ID for this orderline */
    int binId;

    /** The ID of the user who changed this orderline */
    int idUserChange;

    /** The number of product items for this orderline */
    int numberOfItems;

    /** The order ID for this orderline */
    long orderId;

    /** The orderline ID for this orderline */
    int orderlineId;

    /** The product ID for this orderline */
    long productId;

    /** The rack ID for this orderline */
    int rackId;

    /**
     * Constructor.
     *
     * @param binId The bin ID for this orderline
     * @param idUserChange The ID of the user who changed this orderline
     * @param numberOfItems The number of product items for this orderline
     * @param orderId The order ID for this orderline
     * @param orderlineId The orderline ID for this orderline
     * @param productId The product ID for this orderline
     * @param rackId The rack ID for this orderline
     */
    public InternalOrderline(final int binId, final int idUserChange, final int numberOfItems,
        final long orderId, final int orderlineId, final long productId, final int rackId)
    {
        // All fields are set only here; the class provides no setters.
        this.binId = binId;
        this.idUserChange = idUserChange;
        this.numberOfItems = numberOfItems;
        this.orderId = orderId;
        this.orderlineId = orderlineId;
        this.productId = productId;
        this.rackId = rackId;
    }

    /**
     * Returns the bin ID for this orderline.
     *
     * @return The bin ID for this orderline
     */
    public int getBinId()
    {
        return binId;
    }

    /**
     * Returns the ID of the user who changed this orderline.
     *
     * @return The ID of the user who changed this orderline
     */
    public int getIdUserChange()
    {
        return idUserChange;
    }

    /**
     * Returns the number of product items for this orderline.
     *
     * @return The number of product items for this orderline
     */
    public int getNumberOfItems()
    {
        return numberOfItems;
    }

    /**
     * Returns the order ID for this orderline.
     *
     * @return The order ID for this orderline
     */
    public long getOrderId()
    {
        return orderId;
    }

    /**
     * Returns the orderline ID for this orderline.
     *
     * @return The orderline ID for this orderline
     */
    public int getOrderlineId() {
        return orderlineId;
    }

    /**
     * Returns the product ID for this orderline.
     *
     * @return The product ID for this orderline
     */
    public long getProductId()
    {
        return productId;
    }

    /**
     * Returns the rack ID for this orderline.
     *
     * @return The rack ID for this orderline
     */
    public int getRackId()
    {
        return rackId;
    }

    /**
     * Returns the current time in the default time zone and does not read or change any orderline
     * state.
     */
    public static DateTime updateRecorded()
    {
        return DateTime.now();
    }
}
