/*
 * Shows a whole case pack with no step handling. Once both the renderer and the case load items
 * are registered, every item is passed to the renderer as the full load and again as the
 * highlighted set. Either registration can come last, since both call start, and the scan fragment
 * registration is ignored.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import android.util.Log;

import com.syrilia.w2mo.mobile.library.entities.CaseLoadItem;
import com.syrilia.w2mo.mobile.library.entities.MOSSStep;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.interfaces.IBaseProductChooser;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.InternalOrderFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleProductChooser implements IBaseProductChooser {

    CasePackRenderer casePackRenderer;
    Product[] products;
    CaseLoadItem[] caseLoadItems;
    private final List<CaseLoadItem> itemsToDraw = new ArrayList<>();

    @Override
    public void registerRenderer(CasePackRenderer casePackRenderer) {
        Log.d(SimpleProductChooser.class.getName(), " registered renderer ");
        this.casePackRenderer = casePackRenderer;
        start();
    }

    @Override
    public void registerCasePackDrawer(CasePackViewerFragment casePackViewerFragment, Product[] items, CaseLoadItem[] caseLoadItems) {
        this.products = items;
        this.caseLoadItems = caseLoadItems;
        start();
    }

    /**
     * Steps are not used here, so the scan fragment is not kept.
     */
    @Override
    public void registerScanFragment(InternalOrderFragment scanActivity, MOSSStep[] steps) {
    }

    void start() {
        if (this.casePackRenderer != null && this.caseLoadItems != null) {
            Log.d(SimpleProductChooser.class.getName(), "Starting: " + this.caseLoadItems.length + " ");

            // Clearing first keeps a repeated start from adding the items twice.
            itemsToDraw.clear();
            Collections.addAll(this.itemsToDraw, caseLoadItems);
            this.casePackRenderer.drawAll(itemsToDraw);
            this.casePackRenderer.drawItems(itemsToDraw);
        }
    }
}
