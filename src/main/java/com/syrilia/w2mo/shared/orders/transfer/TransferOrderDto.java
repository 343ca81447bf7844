/*
 * Carries a transfer order reference through Gson JSON: internal order id, order name and order
 * line id. It is built only through the static factory, because the constructor is private.
 */
package com.syrilia.w2mo.shared.orders.transfer;

import com.google.gson.annotations.SerializedName;

public final class TransferOrderDto {
    /**
     * Gson maps this field to the JSON key "id".
     */
    @SerializedName("id")
    private final long internalOrderId;

    @SerializedName("orderName")
    private final String orderName;

    @SerializedName("internalOrderlineId")
    private final int internalOrderlineId;

    private TransferOrderDto(long internalOrderId, String orderName, int internalOrderlineId) {
        this.internalOrderId = internalOrderId;
        this.orderName = orderName;
        this.internalOrderlineId = internalOrderlineId;
    }

    public static TransferOrderDto createTransferOrderDto(long internalOrderId, String name, int internalOrderlineId) {
        return new TransferOrderDto(internalOrderId, name, internalOrderlineId);
    }

    public long getInternalOrderId() {
        return internalOrderId;
    }

    public int getInternalOrderlineId() {
        return internalOrderlineId;
    }

    /**
     * Parses the name as a long and returns null when that fails. For example, "00123" gives 123,
     * while "A12", " 12" or a null name throw NumberFormatException inside and yield null.
     */
    public Long getLongTransferOrderNumber() {
        Long order = null;
        try {
            order = Long.parseLong(orderName);
        } catch (NumberFormatException e) {
            // ignore
        }
        return order;
    }
}
