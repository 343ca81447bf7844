/*
 * Receives a DateTime through the generic IIn interface. It hands that value, together with an id,
 * an IInternalOrderStatus and two flags fixed at creation, to
 * InternalOrderFragment._lambda$retrieveInternalOrderAndProcess$4.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import com.syrilia.w2mo.core.shared.entities.orders.IInternalOrderStatus;
import com.syrilia.w2mo.util.functions.IIn;

import java.lang.invoke.LambdaForm$Hidden;

import org.joda.time.DateTime;

final class InternalOrderFragment$$Lambda$5 implements IIn {
    private final InternalOrderFragment   fragment;
    private final long                    id;
    private final IInternalOrderStatus    status;
    /**
     * The two flags are passed on in factory order, so swapping the arguments to lambdaFactory$
     * swaps them at the target.
     */
    private final boolean                 firstFlag;
    private final boolean                 secondFlag;

    private InternalOrderFragment$$Lambda$5(InternalOrderFragment fragment, long id, IInternalOrderStatus status, boolean firstFlag, boolean secondFlag) {
        this.fragment = fragment;
        this.id = id;
        this.status = status;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public static IIn lambdaFactory$(InternalOrderFragment fragment, long id, IInternalOrderStatus status, boolean firstFlag, boolean secondFlag) {
        return new InternalOrderFragment$$Lambda$5(fragment, id, status, firstFlag, secondFlag);
    }

    @Override
    @LambdaForm$Hidden
    public void in(Object value) {
        // Because of the cast, in() accepts only a DateTime or null; any other object throws
        // ClassCastException before the fragment is reached. The status is passed as stored, so it
        // may be null.
        this.fragment._lambda$retrieveInternalOrderAndProcess$4(this.id, this.status, this.firstFlag, this.secondFlag, (DateTime) value);
    }
}
