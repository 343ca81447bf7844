/*
 * Mutable bean with the inputs for a pick cart calculation on one internal order: the order id, a
 * changed timestamp, the case pack algorithm and the cart assignment algorithm.
 */
package com.syrilia.w2mo.mobile.library.dto;

import com.syrilia.w2mo.core.shared.dtos.cases.CasePackAlgorithm;
import com.syrilia.w2mo.core.shared.dtos.cases.CasesCartAssignAlgorithm;

import org.joda.time.DateTime;

public class PickCartCalculationParameters {

    private long internalOrderId;
    /**
     * A Joda DateTime; stays null when the no-argument constructor is used.
     */
    private DateTime changed;
    private CasePackAlgorithm packAlgorithm;
    private CasesCartAssignAlgorithm cartAssignAlgorithm;

    /**
     * Leaves the id at 0 and the timestamp and both algorithms null until set.
     */
    public PickCartCalculationParameters() {
    }

    /**
     * packAlgorithm comes before cartAssignAlgorithm here, while the getters list the cart
     * assignment algorithm first.
     */
    public PickCartCalculationParameters(long internalOrderId, DateTime changed, CasePackAlgorithm packAlgorithm, CasesCartAssignAlgorithm cartAssignAlgorithm) {
        this.internalOrderId = internalOrderId;
        this.changed = changed;
        this.packAlgorithm = packAlgorithm;
        this.cartAssignAlgorithm = cartAssignAlgorithm;
    }

    public long getInternalOrderId() {
        return internalOrderId;
    }

    public void setInternalOrderId(long internalOrderId) {
        this.internalOrderId = internalOrderId;
    }

    public DateTime getChanged() {
        return changed;
    }

    public void setChanged(DateTime changed) {
        this.changed = changed;
    }

    public CasesCartAssignAlgorithm getCartAssignAlgorithm() {
        return cartAssignAlgorithm;
    }

    public void setCartAssignAlgorithm(CasesCartAssignAlgorithm cartAssignAlgorithm) {
        this.cartAssignAlgorithm = cartAssignAlgorithm;
    }

    public CasePackAlgorithm getPackAlgorithm() {
        return packAlgorithm;
    }

    public void setPackAlgorithm(CasePackAlgorithm packAlgorithm) {
        this.packAlgorithm = packAlgorithm;
    }
}
