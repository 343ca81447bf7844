/*
 * Mutable, serializable bundle of the five values needed to add a stock level and an assignment:
 * campaign, product, rack, bin and quantity.
 */
package com.syrilia.w2mo.core.shared.dtos.parameters;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class AddStockLevelAndAssignmentParameters implements Serializable {

    private int campaignId;
    private long productId;
    private int rackId;
    private int binId;
    private int quantity;

    /**
     * Every field is set here; Lombok setters allow later changes, and there is no no-argument
     * constructor.
     */
    public AddStockLevelAndAssignmentParameters(int campaignId, long productId, int rackId, int binId, int quantity) {
        this.campaignId = campaignId;
        this.productId = productId;
        this.rackId = rackId;
        this.binId = binId;
        this.quantity = quantity;
    }
}
