/*
 * Serializable pair of counts, orders deleted and order lines deleted, built through
 * createDeleteOrderResult.
 */
package com.syrilia.w2mo.core.shared.dtos.orders;

import java.io.Serializable;

public class DeleteOrdersResultDto implements Serializable {

    private final long ordersDeleted;
    private final long orderlinesDeleted;

    /**
     * Protected, so the internal-orders subclass can add its own counts, while code in other
     * packages that is not a subclass must use the factory.
     */
    protected DeleteOrdersResultDto(long ordersDeleted, long orderlinesDeleted) {
        this.ordersDeleted = ordersDeleted;
        this.orderlinesDeleted = orderlinesDeleted;
    }

    public static DeleteOrdersResultDto createDeleteOrderResult(long ordersDeleted, long orderlinesDeleted) {
        return new DeleteOrdersResultDto(ordersDeleted, orderlinesDeleted);
    }
}
