/*
 * Lists the long-valued single parameter keys, typed through ISingleParameter<Long>; each constant
 * stores its key string, which getName returns unchanged.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

public enum Longs implements ISingleParameter<Long> {
    ACCOUNT_ID("accountId"),
    ACTIVE_ORDER_ID("activeOrderId"),
    BIN_ID("binId"),
    CONTACT_ID("contactId"),
    /**
     * Uses the same key, delay, as Floats.DELAY, but is typed as Long here.
     */
    DELAY("delay"),
    EAN_CODE("eanCode"),
    FROM("from"),
    ID("id"),
    INTERNAL_ORDER_ID("internalOrderId"),
    INTERNAL_ORDERLINE_ID("internalOrderlineId"),
    ITEM_ID("itemId"),
    LIMIT_INTERNAL_ORDERS("limitInternalOrders"),
    MAX_GENERATED_ORDER_COUNT("maxGeneratedOrderCount"),
    MAX_ITERATION_COUNT("maxIterationCount"),
    NEW_INTERNAL_ORDER_ID("newInternalOrderId"),
    ORDER_ID("orderId"),
    ORDERLINE_ID("orderlineId"),
    PRINTED_DOCUMENT_ID("printedDocumentId"),
    PRODUCT_ID("productId"),
    RACK_ID("rackId"),
    SOURCE_INTERNAL_ORDER_ID("sourceInternalOrderId"),
    TARGET_INTERNAL_ORDER_ID("targetInternalOrderId"),
    /**
     * The key spells the number as threeDModelId, and getName returns that text rather than the
     * constant's own name.
     */
    THREED_MODEL_ID("threeDModelId"),
    TO("to"),
    TRANSFER_ORDER_NUMBER("transferOrderNumber"),
    ;
    /**
     * Fixed per constant and the only state the enum holds.
     */
    private final String name;

    Longs(final String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }
}
