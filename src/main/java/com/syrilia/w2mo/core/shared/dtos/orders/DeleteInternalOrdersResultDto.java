/*
 * Extends the deleted orders and order lines counts with two extra counts, notDeletedDueToStatus
 * and notDeletedByWave.
 */
package com.syrilia.w2mo.core.shared.dtos.orders;

public class DeleteInternalOrdersResultDto extends DeleteOrdersResultDto {

    private final long notDeletedDueToStatus;
    private final long notDeletedByWave;

    private DeleteInternalOrdersResultDto(long ordersDeleted, long orderlinesDeleted, long notDeletedDueToStatus, long notDeletedByWave) {
        super(ordersDeleted, orderlinesDeleted);
        this.notDeletedDueToStatus = notDeletedDueToStatus;
        this.notDeletedByWave = notDeletedByWave;
    }

    /**
     * The four-argument factory returns the base type. Calling this class's name with two
     * arguments resolves to the inherited factory and yields a plain DeleteOrdersResultDto.
     */
    public static DeleteOrdersResultDto createDeleteOrderResult(long ordersDeleted, long orderlinesDeleted, long notDeletedDueToStatus, long notDeletedByWave) {
        return new DeleteInternalOrdersResultDto(ordersDeleted, orderlinesDeleted, notDeletedDueToStatus, notDeletedByWave);
    }
}
