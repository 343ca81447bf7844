/*
 * Feeds a DateTime from IIn into
 * InternalOrderFragment._lambda$retrieveNewChangedTimeAndUpdateHandling$5, preceded by three
 * booleans captured when lambdaFactory$ was called. The adapter keeps no other state.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import com.syrilia.w2mo.util.functions.IIn;

import java.lang.invoke.LambdaForm$Hidden;

import org.joda.time.DateTime;

final class InternalOrderFragment$$Lambda$6 implements IIn {
    private final InternalOrderFragment fragment;
    /**
     * firstFlag, secondFlag and thirdFlag reach the target in that order, so the factory arguments
     * must follow the target's parameter order.
     */
    private final boolean               firstFlag;
    private final boolean               secondFlag;
    private final boolean               thirdFlag;

    private InternalOrderFragment$$Lambda$6(InternalOrderFragment fragment, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.fragment = fragment;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    public static IIn lambdaFactory$(InternalOrderFragment fragment, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        return new InternalOrderFragment$$Lambda$6(fragment, firstFlag, secondFlag, thirdFlag);
    }

    @Override
    @LambdaForm$Hidden
    public void in(Object value) {
        // A value that is not a DateTime fails the cast with ClassCastException; null passes
        // through the cast.
        this.fragment._lambda$retrieveNewChangedTimeAndUpdateHandling$5(this.firstFlag, this.secondFlag, this.thirdFlag, (DateTime) value);
    }
}
