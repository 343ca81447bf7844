/*
 * Serializable, read-only summary of one internal order: ids, process ids, name, timing figures,
 * status, bin names, volume, weight and pick count. It is built only through
 * createMultiInternalOrderDto, which forwards its seventeen arguments unchanged to the private
 * constructor. Each field is read back through its own getter.
 */
package com.syrilia.w2mo.core.shared.dtos.orders;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;

public final class MultiInternalOrderSummaryDto implements Serializable {
    /**
     * The fields have package access, so code in this package can read them directly without the
     * getters; being final, they cannot be reassigned after construction.
     */
    final long internalOrderId;
    final int processId;
    final int putProcessId;
    final String orderName;
    /**
     * earliestStartDate is a mutable java.util.Date kept by reference, and its getter returns that
     * same object, so a caller that changes it changes this summary; changed is a Joda DateTime,
     * which is immutable.
     */
    final Date earliestStartDate;
    final int availability;
    final long originalInternalOrderId;
    final float handlingTime;
    final float processingTime;
    final int status;
    final DateTime changed;
    final String orderBinName;
    final long pickItemsCount;
    final String firstPickingBinName;
    final String firstPuttingBinName;
    final double orderVolume;
    final double orderWeight;

    /**
     * Parameter order differs from field order: availability follows changed, orderBinName follows
     * the two first-bin names, and pickItemsCount comes last. The compiler cannot tell apart
     * neighbouring parameters of one type, such as handlingTime and processingTime, the three bin
     * names, or orderVolume and orderWeight, so swapped arguments compile without error.
     */
    private MultiInternalOrderSummaryDto(long internalOrderId, int processId, int putProcessId, String orderName, Date earliestStartDate, long originalInternalOrderId,
                                         float handlingTime, float processingTime, int status, DateTime changed, int availability, String firstPickingBinName, String firstPuttingBinName,
                                         String orderBinName, double orderVolume, double orderWeight, long pickItemsCount) {
        this.internalOrderId = internalOrderId;
        this.processId = processId;
        this.putProcessId = putProcessId;
        this.orderName = orderName;
        this.earliestStartDate = earliestStartDate;
        this.availability = availability;
        this.originalInternalOrderId = originalInternalOrderId;
        this.handlingTime = handlingTime;
        this.processingTime = processingTime;
        this.status = status;
        this.changed = changed;
        this.orderBinName = orderBinName;
        this.pickItemsCount = pickItemsCount;
        this.firstPickingBinName = firstPickingBinName;
        this.firstPuttingBinName = firstPuttingBinName;
        this.orderVolume = orderVolume;
        this.orderWeight = orderWeight;
    }

    /**
     * The first parameter is named orderId but fills internalOrderId; the other arguments pass
     * through in the constructor's order.
     */
    public static MultiInternalOrderSummaryDto createMultiInternalOrderDto(long orderId, int processId, int putProcessId, String orderName, Date earliestStartDate,
                                                                                       long originalInternalOrderId, float handlingTime, float processingTime, int status,
                                                                                       DateTime changed, int availability, String firstPickingBinName, String firstPuttingBinName,
                                                                                       String orderBinName, double orderVolume, double orderWeight, long pickItemsCount) {
        return new MultiInternalOrderSummaryDto(orderId, processId, putProcessId, orderName, earliestStartDate, originalInternalOrderId, handlingTime, processingTime, status,
                changed, availability, firstPickingBinName, firstPuttingBinName, orderBinName, orderVolume, orderWeight, pickItemsCount);
    }

    public long getInternalOrderId() {
        return internalOrderId;
    }

    public int getProcessId() {
        return processId;
    }

    public int getPutProcessId() {
        return putProcessId;
    }

    public String getOrderName() {
        return orderName;
    }

    public Date getEarliestStartDate() {
        return earliestStartDate;
    }

    public long getOriginalInternalOrderId() {
        return originalInternalOrderId;
    }

    public float getHandlingTime() {
        return handlingTime;
    }

    public float getProcessingTime() {
        return processingTime;
    }

    public int getStatus() {
        return status;
    }

    public DateTime getChanged() {
        return changed;
    }

    public int getAvailability() {
        return availability;
    }

    public String getFirstPickingBinName() {
        return firstPickingBinName;
    }

    public String getFirstPuttingBinName() {
        return firstPuttingBinName;
    }

    public String getOrderBinName() {
        return orderBinName;
    }

    public double getOrderVolume() {
        return orderVolume;
    }

    public double getOrderWeight() {
        return orderWeight;
    }

    public long getPickItemsCount() {
        return pickItemsCount;
    }
}
