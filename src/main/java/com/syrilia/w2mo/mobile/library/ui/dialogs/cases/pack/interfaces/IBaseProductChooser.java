/*
 * Lets the case pack viewer, the order scan fragment and the 3D renderer each hand a chooser its
 * part. The choosers in this package start work once the parts they need have arrived, in whatever
 * order they come.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.interfaces;

import com.syrilia.w2mo.mobile.library.entities.CaseLoadItem;
import com.syrilia.w2mo.mobile.library.entities.MOSSStep;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.CasePackRenderer;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.CasePackViewerFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.InternalOrderFragment;

public interface IBaseProductChooser {
    void registerCasePackDrawer(CasePackViewerFragment cpvf, Product[] items, CaseLoadItem[] caseLoadItemsCopy);

    void registerScanFragment(InternalOrderFragment scanActivity, MOSSStep[] steps);

    void registerRenderer(CasePackRenderer casePackRenderer);
}
