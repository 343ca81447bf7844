/*
 * Walks a user through a list of MOSS steps, choosing which product and location to handle next
 * and highlighting that product's case load items in a 3D case pack view. Registering the scan
 * fragment and registering the case pack data both call start, which runs only when the fragment
 * is set and either products have arrived or the case load items are null. Without case pack data
 * the next group of steps is picked locally. With it, candidate locations go to a REST service and
 * its reply picks the steps. The chosen steps reach the fragment through nextStepsChosen, and the
 * focused items reach the renderer.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.CaseLoadItem;
import com.syrilia.w2mo.mobile.library.entities.InternalOrderline;
import com.syrilia.w2mo.mobile.library.entities.MOSSItem;
import com.syrilia.w2mo.mobile.library.entities.MOSSStep;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.entities.Warehouse;
import com.syrilia.w2mo.mobile.library.entities.domain.ItemLocation;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.interfaces.IBaseProductChooser;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.InternalOrderFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProductChooser implements IBaseProductChooser {


    /**
     * Tolerance in the same units as item positions and sizes, used by the overlap and floor
     * checks below.
     */
    private static final float delta = 0.01f;
    private CaseLoadItem[] caseLoadItems;
    private Product[] products;

    /**
     * Step whose rack and bin are sent as the starting point of the next pick location query; it
     * is set to the first step at start and to the first chosen step after each choice.
     */
    private MOSSStep lastStep;
    private final ArrayList<MOSSStep> mossSteps = new ArrayList<>();
    /**
     * Steps chosen for the current pick; it is cleared and refilled on each choice, and its first
     * element becomes lastStep.
     */
    private final ArrayList<MOSSStep> currentStepsToDo = new ArrayList<>();
    /**
     * Candidates for the pending server query, read again by the asynchronous callback to match
     * the reply.
     */
    private ArrayList<MOSSStep> currentPossibleSteps;
    private List<CaseLoadItem> currentItems;
    /**
     * Items of the current product, focused and sent to the renderer; previous entries are
     * unfocused before they are replaced.
     */
    private final List<CaseLoadItem> itemsToDraw = new ArrayList<>();
    private CasePackRenderer casePackRenderer;
    private InternalOrderFragment internalOrderFragment;
    /**
     * True when registerCasePackDrawer got null case load items; then no REST query, focusing or
     * drawing happens.
     */
    private boolean noCasePackData;
    private MOSSItem mossItem;
    private Warehouse warehouse;

    @Override
    public void registerScanFragment(InternalOrderFragment internalOrderFragment, MOSSStep[] mossSteps) {
        this.internalOrderFragment = internalOrderFragment;
        Collections.addAll(this.mossSteps, mossSteps);
        start();
    }

    void start() {
        // Both registrations call this, so it does its work when the later of the two arrives;
        // registerRenderer alone does not trigger it.
        if ((this.products != null || noCasePackData) && this.internalOrderFragment != null) {
            // The current MOSS item and warehouse come from the application object, reached
            // through the fragment's activity, so the fragment must be attached by now.
            W2MOBase baseApplication = (W2MOBase) this.internalOrderFragment.getActivity().getApplicationContext();
            mossItem = baseApplication.getCurrentMOSSItem();
            warehouse = new Warehouse(baseApplication.getCurrentWarehouseId(), baseApplication.getCurrentCampaignId());
            if (this.mossSteps != null && !this.mossSteps.isEmpty()) {
                // Seeds lastStep so the first server query has a rack and bin to start from.
                lastStep = this.mossSteps.get(0);
                chooseNextProduct();
                internalOrderFragment.calculateProcessingTimeAndStartTimer(mossItem.getProcessingTime(), mossItem.getInternalOrderHandlingTime(),
                        mossItem.getStatus(), this.mossSteps.size(), mossItem.getInternalOrderLinesCount());
                if (!noCasePackData && this.casePackRenderer != null) { //renderer may not be registered yet
                    // Draws every case load item of the pack; the current product's items are sent
                    // separately through drawItems in notifyFragments.
                    this.casePackRenderer.drawAll(Arrays.asList(this.caseLoadItems));
                }
            }
        }
    }

    public void chooseNextProduct() {
        if (noCasePackData) {
            if (mossSteps.isEmpty()) {
                internalOrderFragment.allItemsProcessed();
            } else {
                // Groups every step with the same product, bin, station and rack as the first
                // remaining step, so two lines for one product in one bin are handled as one pick.
                MOSSStep currentStep = mossSteps.get(0);
                currentStepsToDo.clear();
                for (MOSSStep step : mossSteps) {
                    if (step.getProductId() == currentStep.getProductId() &&
                            step.getBinName().equals(currentStep.getBinName()) &&
                            step.getStationName().equals(currentStep.getStationName()) &&
                            step.getRackName().equals(currentStep.getRackName())) {
                        currentStepsToDo.add(step);
                    }
                }
                notifyFragments();
            }
        } else {
            if (mossSteps.isEmpty()) {
                internalOrderFragment.allItemsProcessed();
            } else {
                // Takes the product of the last remaining step and offers the server every step of
                // that product that still has items left.
                Long currentProductsIds = mossSteps.get(mossSteps.size() - 1).getProductId();
                currentPossibleSteps = new ArrayList<>();
                List<ItemLocation> itemLocations = new ArrayList<>();
                for (MOSSStep step : mossSteps) {
                    if (currentProductsIds == step.getProductId() && step.getInternalOrderline().getNumberOfItems() > 0) {
                        currentPossibleSteps.add(step);
                        itemLocations.add(locationItemConverter(step));
                    }
                }
                // If no step of that product has items left, the first remaining step becomes the
                // only candidate, while itemLocations stays empty for the query.
                if (currentPossibleSteps.isEmpty()) {
                    currentPossibleSteps.add(mossSteps.get(0));
                }
                getNextPickLocation(itemLocations);
            }
        }
    }

    void getNextPickLocation(List<ItemLocation> itemLocations) {
        // The call is asynchronous, so the chosen steps are only known in the callback, and the
        // fragment is notified from there rather than from chooseNextProduct.
        Call<ItemLocation> call = W2MOBase.getCasePackService()
                .getNextPickLocation(warehouse.warehouseId,
                        warehouse.activeCampaignId,
                        mossItem.getPutProcessId(),
                        lastStep.getInternalOrderline().getRackId(),
                        lastStep.getInternalOrderline().getBinId(),
                        itemLocations);
        call.enqueue(new RetrofitCallBack<ItemLocation>() {
            @Override
            public void onResponse(Call<ItemLocation> call, Response<ItemLocation> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    currentStepsToDo.clear();
                    for (MOSSStep step : currentPossibleSteps) {
                        // Keeps the candidates whose product, bin and rack match the returned
                        // location, so several lines at the same place are handled together.
                        if (step.getProductId() == response.body().productId &&
                                step.getInternalOrderline().getBinId() == response.body().binId &&
                                step.getInternalOrderline().getRackId() == response.body().rackId) {
                            currentStepsToDo.add(step);
                        }
                    }
                    // If nothing matches the reply, or the call fails below, the first candidate
                    // is used so the user still gets a step.
                    if (currentStepsToDo.isEmpty()) {
                        currentStepsToDo.add(currentPossibleSteps.get(0));
                    }
                    stepChosen();
                } else {
                    currentStepsToDo.clear();
                    currentStepsToDo.add(currentPossibleSteps.get(0));
                    stepChosen();
                }
            }
        });
    }

    /**
     * Builds the location entry sent to the server: rack and bin from the step's order line, the
     * step's product, and the number of items still on the line.
     */
    private static ItemLocation locationItemConverter(MOSSStep step) {
        InternalOrderline internalOrderline = step.getInternalOrderline();

        return new ItemLocation(internalOrderline.getRackId(),
                internalOrderline.getBinId(),
                step.getProductId(),
                internalOrderline.getNumberOfItems());
    }

    void stepChosen() {
        // Only the first chosen step's product decides which case load items get focus.
        MOSSStep currentStep = currentStepsToDo.get(0);
        Long currentProductId = currentStep.getProductId();
        this.currentItems = new ArrayList<>();
        for (CaseLoadItem caseLoadItem : this.caseLoadItems) {
            if (caseLoadItem.getProductId() == currentProductId) {
                currentItems.add(caseLoadItem);
            }
        }
        // Unfocuses the previous product's items before the list is replaced, so only the current
        // product stays highlighted.
        for (CaseLoadItem lastItem : itemsToDraw) {
            lastItem.setFocused(false);
        }
        itemsToDraw.clear();
        for (CaseLoadItem newItem : currentItems) {
            itemsToDraw.add(newItem);
            newItem.setFocused(true);
        }
        notifyFragments();
    }

    /**
     * The fragment is told first, then lastStep is updated for the next query; currentStepsToDo
     * must not be empty here.
     */
    void notifyFragments() { //Notifies fragment to show new steps to user and in 3DFragment viewer
        internalOrderFragment.nextStepsChosen();
        lastStep = currentStepsToDo.get(0);

        if (!noCasePackData && this.casePackRenderer != null) { //renderer may not be registered yet
            this.casePackRenderer.drawItems(this.itemsToDraw); //requires CaseLoadItem to draw
        }
    }

    /**
     * Puts steps back at the front of the queue and recomputes the next pick. Each step is
     * inserted at index 0, so the order is reversed: undoing [a, b] leaves b, a, then the old
     * steps. Items of each undone product are taken out of itemsToDraw before the next choice.
     */
    public void undo(Collection<MOSSStep> stepsToInsert) {
        if (!stepsToInsert.isEmpty()) { //empty means that user has nothing to undo
            for (MOSSStep step : stepsToInsert) {
                mossSteps.add(0, step);
                if(!noCasePackData){
                long currentProductId = step.getProductId();
                currentItems = new ArrayList<>();
                for (CaseLoadItem caseLoadItem : caseLoadItems) {
                    if (caseLoadItem.getProductId() == currentProductId) {
                        currentItems.add(caseLoadItem);
                    }
                }
                itemsToDraw.removeAll(currentItems);}
            }
            chooseNextProduct();
        }
    }

    /**
     * True when pos lies strictly inside the other object's range with both ends shifted by delta
     * times orientation. With start 0, size 1 and orientation -1 the range is (-0.01, 0.99), so
     * 0.5 passes and 0.995 fails.
     */
    static boolean doesIntersect(double pos, double otherObjStart, double otherObjSize, double orientation) {
        return otherObjStart + (delta * orientation) < pos && pos < (otherObjStart + otherObjSize) + (delta * orientation);
    }

    /**
     * True when the two ranges overlap by more than delta from both sides, so touching edges do
     * not count: 0..1 against 0.995..2 fails because 1 is not above 0.995 + 0.01.
     */
    static boolean isBetween(double objStart, double objSize, double otherObjStart, double otherObjSize) {
        return otherObjStart + otherObjSize > objStart + delta && objStart + objSize > otherObjStart + delta;
    }

    /**
     * An item can be put if it is on the floor, or if it rests on an item that is drawn now or has
     * the same product. It must overlap that item in X and Z, its bottom must be within 0.03 of
     * that item's top, and its centre must sit over that item's footprint. For example, an item at
     * Y 0.5 rests on one at Y 0 with size 0.5.
     */
    boolean isItemPuttable(CaseLoadItem newCaseLoadItem) {
        if (newCaseLoadItem.getPositionY() < delta) { //Check if on the floor
            return true;
        }
        for (CaseLoadItem oldCaseLoadItem : this.caseLoadItems) {
            if ((this.itemsToDraw.contains(oldCaseLoadItem) || oldCaseLoadItem.getProductId() == newCaseLoadItem.getProductId()) &&
                    isBetween(newCaseLoadItem.getPositionX(), newCaseLoadItem.getSizeX(), oldCaseLoadItem.getPositionX(), oldCaseLoadItem.getSizeX()) &&
                    isBetween(newCaseLoadItem.getPositionZ(), newCaseLoadItem.getSizeZ(), oldCaseLoadItem.getPositionZ(), oldCaseLoadItem.getSizeZ()) &&
                    Math.abs(newCaseLoadItem.getPositionY() - (oldCaseLoadItem.getPositionY() + oldCaseLoadItem.getSizeY())) < 0.03f &&
                    doesIntersect(newCaseLoadItem.getPositionX() + newCaseLoadItem.getSizeX() / 2, oldCaseLoadItem.getPositionX(), oldCaseLoadItem.getSizeX(), -1) &&
                    doesIntersect(newCaseLoadItem.getPositionZ() + newCaseLoadItem.getSizeZ() / 2, oldCaseLoadItem.getPositionZ(), oldCaseLoadItem.getSizeZ(), -1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerRenderer(CasePackRenderer casePackRenderer) {
        this.casePackRenderer = casePackRenderer;
    }

    @Override
    public void registerCasePackDrawer(CasePackViewerFragment cpvf, Product[] items, CaseLoadItem[] caseLoadItemsCopy) {
        this.products = items;
        this.caseLoadItems = caseLoadItemsCopy;
        // A null case load array switches the chooser into the mode without case pack data.
        noCasePackData = caseLoadItemsCopy == null;
        start();
    }
}
