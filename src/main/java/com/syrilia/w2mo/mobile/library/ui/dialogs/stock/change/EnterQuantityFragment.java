/*
 * Lets the user enter a stock change as pallets, full cases and pieces for the product, rack and
 * bin already held in the shared ManuallyChangeStockData, then sends it to the stock service. Each
 * picker change writes into the shared data and re-runs validation through StatusMessage. For
 * picking, StatusMessage checks the entry against current stock; for putting, it checks it against
 * the bin capacity, which is fetched asynchronously into maxCountOfItems. Pressing next calls
 * createStock, which either creates a stock level (with or without an assignment) or adjusts the
 * existing one, and every successful path ends in updateStockLevel. Only after that update
 * succeeds does the step mark the data successful and force the next fragment, optionally removing
 * the assignment first when a pick empties the bin.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.core.shared.dtos.parameters.AddStockLevelAndAssignmentParameters;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.Methods;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.util.collections.Sequences;
import com.syrilia.w2mo.util.functions.IPredicate;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads and writes the same ManuallyChangeStockData instance that is handed to the constructor and
 * passed to the superclass, through the inherited data field.
 */
public class EnterQuantityFragment extends NavigationBaseFragment<ManuallyChangeStockData> {
    /**
     * Pickers hold counts per unit, not a total; calculateQuantity converts them into single items
     * using the product's pack sizes.
     */
    private NumberPicker pieces;
    private NumberPicker fullCases;
    private NumberPicker pallets;

    private TextView errorField;
    private Button processButton;
    private Button takeAllButton;

    /**
     * -1 means the bin capacity has not been fetched yet; doNotifyDataSetChanged sets it back to -1
     * and fetches it again each time, since the bin or product may have changed.
     */
    private int maxCountOfItems = -1;

    private StatusMessage statusMessage;
    private IViewFinder viewFinder;

    public EnterQuantityFragment(ManuallyChangeStockData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rp_enter_quantity;
    }

    /**
     * Views are looked up here because the view finder is built from the activity.
     * initNumberPickers and doNotifyDataSetChanged must come after the pickers and statusMessage
     * exist, since both dereference them.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewFinder = ViewFinders.getViewFinder(getActivity());
        statusMessage = new StatusMessage();

        // The forward navigation button is relabelled as the process action for this step.
        listener.updateNavigationForwardButtonTitle(R.string.process);
        listener.setSpecialNavigationStatusForward(true);

        errorField = viewFinder.findTextView(R.id.error_field);

        FontUtils.setRobotoFont(getActivity().getApplicationContext(), viewFinder.findView(R.id.rp_quantity));

        processButton = viewFinder.findButton(R.id.processTabletButton);

        takeAllButton = viewFinder.findButton(R.id.mcs_take_all_button);
        // Take all only applies when removing stock, so it is shown only for picking.
        if (data.getMethod() == Methods.PICKING) {
            takeAllButton.setVisibility(View.VISIBLE);
        } else {
            takeAllButton.setVisibility(View.GONE);
        }

        // The separate process button stays hidden; processing is started from
        // onNextNavigationButtonPressed instead.
        processButton.setVisibility(View.GONE);
        pallets = viewFinder.findNumberPicker(R.id.rp_pallets);
        fullCases = viewFinder.findNumberPicker(R.id.rp_full_cases);
        pieces = viewFinder.findNumberPicker(R.id.rp_pieces);
        initNumberPicker(pallets);
        initNumberPicker(fullCases);
        initNumberPicker(pieces);
        takeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the button is pressed while putting, a message is shown and the button is
                // hidden again.
                if (data.getMethod() == Methods.PUTTING) {
                    Toast.makeText(getActivity(), getString(R.string.you_can_take_all_only_when_picking), Toast.LENGTH_SHORT).show();
                    takeAllButton.setVisibility(View.GONE);
                } else {
                    // Copies the counts of the matching stock level into both the pickers and the
                    // shared data, so the entry equals what is in the bin unit by unit;
                    // areAllItemsWereTaken later relies on this per-unit match.
                    StockLevel stockLevel = statusMessage.getProductStockLevel();
                    if (stockLevel == null) {
                        Toast.makeText(getActivity(), R.string.there_are_no_stock_levels, Toast.LENGTH_SHORT).show();
                    } else {
                        pieces.setValue(stockLevel.currentStockPieces);
                        pallets.setValue(stockLevel.currentStockPallets);
                        fullCases.setValue(stockLevel.currentStockCases);
                        data.setPieces(stockLevel.currentStockPieces);
                        data.setPallets(stockLevel.currentStockPallets);
                        data.setFullCases(stockLevel.currentStockCases);
                        // The full total is passed as the value to check, since all three counts
                        // changed at once.
                        handleProcessButtonVisibility(statusMessage, calculateQuantity());
                    }
                }
            }
        });

        // Listeners are attached after initNumberPicker has zeroed the pickers;
        // doNotifyDataSetChanged then resets them again for the current product.
        initNumberPickers();
        doNotifyDataSetChanged();
    }

    /**
     * Each listener stores its picker's new value in the shared data and re-validates. A disabled
     * picker (cases or pallets for a product without that pack size) is forced back to 0 instead.
     * Only that picker's own value is passed for the negative check; totals are recomputed from
     * the data.
     */
    void initNumberPickers() {
        pieces.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (!pieces.isEnabled()) {
                    pieces.setValue(0);
                } else {
                    data.setPieces(newVal);
                    handleProcessButtonVisibility(statusMessage, newVal);
                }
            }
        });
        fullCases.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (!fullCases.isEnabled()) {
                    fullCases.setValue(0);
                } else {
                    data.setFullCases(newVal);
                    handleProcessButtonVisibility(statusMessage, newVal);
                }
            }
        });
        pallets.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (!pallets.isEnabled()) {
                    pallets.setValue(0);
                } else {
                    data.setPallets(newVal);
                    handleProcessButtonVisibility(statusMessage, newVal);
                }
            }
        });
    }

    private static void initNumberPicker(NumberPicker numberPicker) {
        numberPicker.setValue(0);
        Utils.initializeNumberPickers(numberPicker);
    }

    /**
     * Asks the stock service how many items of the product fit into the chosen bin. Only a
     * successful response stores the capacity and applies the product's picker rules; otherwise
     * maxCountOfItems stays -1 and processProduct does not run.
     */
    void getProductItemsFitIntoBin(final NumberPicker fullCases, final NumberPicker pallets) {
        Call<Integer> integerCall = W2MOBase.getStockService().getProductItemsFitIntoBin(warehouseId, data.getProduct().productId, data.getRack().rackId, data.getBin().id);
        integerCall.enqueue(new RetrofitCallBack<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    maxCountOfItems = response.body();
                    processProduct(fullCases, pallets);
                }
            }
        });
    }

    /**
     * Shows or hides the error text from checkErrors. The next button is enabled only when the
     * entered total is above zero and validation passed, so an all-zero entry never enables it
     * even when it raises no error.
     */
    private void handleProcessButtonVisibility(StatusMessage statusMessage, int newVal) {
        final Pair<Boolean, String> status = checkErrors(statusMessage, newVal);
        boolean enableNext = false;
        if (status.first) {
            errorField.setVisibility(View.INVISIBLE);
        } else {
            errorField.setText(status.second);
            errorField.setVisibility(View.VISIBLE);
        }

        if (calculateQuantity() > 0) {
            enableNext = status.first;
        }
        listener.setEnableNextButton(enableNext);
    }

    private Pair<Boolean, String> checkErrors(StatusMessage statusMessage, int enteredValue) {
        final int pallets = data.getPallets();
        final int fullCases = data.getFullCases();
        final int pieces = data.getPieces();
        Product product = data.getProduct();
        // Total in single items: pallets × packersPallet × fullCaseItems + cases × fullCaseItems +
        // pieces. For example, with fullCaseItems 12 and packersPallet 10, an entry of 1 pallet, 2
        // cases and 5 pieces gives 120 + 24 + 5 = 149.
        final int quantity = product.packersPallet * product.fullCaseItems * pallets + product.fullCaseItems * fullCases + pieces;
        return statusMessage.getStatus(enteredValue, quantity, getResources(), maxCountOfItems);
    }

    /**
     * Resets the entry to zero each time this step is shown. It also refreshes which pickers apply
     * to the current product, fetching bin capacity for the current bin and product first.
     */
    public void doNotifyDataSetChanged() {
        pieces.setValue(0);
        fullCases.setValue(0);
        pallets.setValue(0);
        errorField.setText("");
        errorField.setVisibility(View.GONE);
        processButton.setEnabled(false);
        // Without a product there is nothing to fetch or validate, so only the take-all button is
        // hidden.
        if (data.getProduct() == null) {
            takeAllButton.setVisibility(View.GONE);
        } else {
            if (statusMessage == null) {
                statusMessage = new StatusMessage();
            }
            // processProduct then runs from the capacity response once it arrives.
            maxCountOfItems = -1;
            if (maxCountOfItems == -1) {
                getProductItemsFitIntoBin(fullCases, pallets);
            } else {
                processProduct(fullCases, pallets);
            }
        }
    }

    /**
     * The cases picker is enabled only when fullCaseItems is above 1, and the pallets picker only
     * when packersPallet is above 1; a disabled picker is zeroed. For example, fullCaseItems 1
     * means every item counts as a piece, so cases stay at 0.
     */
    private void processProduct(NumberPicker fullCases, NumberPicker pallets) {
        Product product = data.getProduct();
        if (product != null && fullCases != null && pallets != null) {
            if (product.fullCaseItems <= 1) {
                fullCases.setEnabled(false);
                fullCases.setValue(0);
            } else {
                fullCases.setEnabled(true);
            }
            if (product.packersPallet <= 1) {
                pallets.setEnabled(false);
                pallets.setValue(0);
            } else {
                pallets.setEnabled(true);
            }
        }
        // Re-applies take-all visibility, since the method in the shared data may differ from when
        // the view was created.
        if (data.getMethod() != null && data.getMethod() == Methods.PICKING) {
            takeAllButton.setVisibility(View.VISIBLE);
        } else {
            takeAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the request according to whether a stock level for this bin, rack and product already
     * exists in data.stockLevels. Bin, rack and product must be set, because all three are
     * dereferenced.
     */
    public void createStock() {
        List<StockLevel> stockLevels = Sequences.where(data.stockLevels, new IPredicate<StockLevel>() {
            public boolean test(StockLevel stockLevel) {
                return data.getBin().id == stockLevel.binId
                        && data.getRack().rackId == stockLevel.rackId
                        && data.getProduct().productId == stockLevel.productId;
            }
        });

        if (stockLevels.isEmpty()) {
            final StockLevel stockLevel = generateStockLevel();
            // A bin with specialBinType 1 gets only a stock level; any other bin also gets an
            // assignment. Either way, the new level goes on to updateStockLevel once the create
            // call succeeds.
            if (data.getBin().specialBinType == 1) {
                createNewStock(stockLevel);
            } else {
                createNewStockAndAssignment(stockLevel);
            }
        } else {
            // Existing stock is changed by signed amounts: picking subtracts and putting adds. For
            // example, picking 2 cases stores changeFullCases = -2. Only the first matching level
            // is changed.
            int sign = 1;
            if (data.getMethod() == Methods.PICKING) {
                sign = -1;
            }
            StockLevel stockLevel = stockLevels.get(0);
            stockLevel.changePieces = data.getPieces() * sign;
            stockLevel.changeFullCases = data.getFullCases() * sign;
            stockLevel.changePallets = data.getPallets() * sign;
            updateStockLevel(stockLevel);
        }
    }

    /**
     * Both create calls send the total from calculateQuantity at send time, while the stock level
     * carries the per-unit change amounts for the update that follows.
     */
    private void createNewStockAndAssignment(StockLevel stockLevel) {
        Call<Void> voidCall = W2MOBase
                .getStockService()
                .addStockLevelAndAssignment(warehouseId, new AddStockLevelAndAssignmentParameters(campaignId, stockLevel.productId,
                        stockLevel.rackId, stockLevel.binId, calculateQuantity()));

        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    updateStockLevel(stockLevel);
                }
            }
        });
    }

    private void createNewStock(StockLevel stockLevel) {
        Call<Void> voidCall = W2MOBase
                .getStockService()
                .addStockLevel(warehouseId, stockLevel.productId,
                        stockLevel.rackId, stockLevel.binId, calculateQuantity());

        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    updateStockLevel(stockLevel);
                }
            }
        });
    }

    /**
     * On tablets, re-validates with an entered value of 0 so that the error text and next button
     * match the current data when this step gets focus.
     */
    public void focus() {
        if (appState != null && appState.isTablet()) {
            handleProcessButtonVisibility(statusMessage, 0);
        }
    }

    @Override
    public void onNextNavigationButtonPressed() {
        // createStock only queues asynchronous requests, so the inherited handling runs before any
        // response arrives; the actual advance happens in finishAfterUpdateStockLevel.
        createStock();
        super.onNextNavigationButtonPressed();
    }

    /**
     * Uses the same total as checkErrors. For example, 0 pallets, 3 cases of 6 and 4 pieces gives
     * 18 + 4 = 22.
     */
    private int
    calculateQuantity() {
        final Product product = data.getProduct();
        final int productFullCases = product.fullCaseItems;
        int casesQuantity = productFullCases * product.packersPallet * data.getPallets() + data.getFullCases() * productFullCases;
        return data.getPieces() + casesQuantity;
    }

    /**
     * Sends the stock level as a one-element list to be updated and processed. On success, a pick
     * that matches the whole current stock asks whether to remove the assignment. The dialog
     * cannot be cancelled, and both answers end in finishAfterUpdateStockLevel, the positive one
     * only after the removal succeeds. An unsuccessful response does nothing beyond the base
     * callback.
     */
    private void updateStockLevel(final StockLevel stockLevel) {
        Call<Void> voidCall = W2MOBase.getStockService().updateAndProcessManuallyChangeStock(warehouseId, campaignId, Collections.singletonList(stockLevel));
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (data.getMethod() == Methods.PICKING && areAllItemsWereTaken(stockLevel)) {
                        new AlertDialog.Builder(getActivity()).setTitle(R.string.remove_assignment).setCancelable(false)
                                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        removeAssignmentAndStock();
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        finishAfterUpdateStockLevel();
                                    }
                                })
                                .show();
                    } else {
                        finishAfterUpdateStockLevel();
                    }
                }
            }
        });
    }

    /**
     * Marks the shared data as successful and forces the next step; this is how the step moves on,
     * since forward navigation reports unavailable.
     */
    private void finishAfterUpdateStockLevel() {
        data.wasProcessSuccessful = true;
        listener.forceShowNextFragment();
    }

    /**
     * On success, records in the shared data that the assignment was removed before moving on.
     */
    private void removeAssignmentAndStock() {
        final Call<Void> call = W2MOBase.getStockService().removeAssignmentAndStock(warehouseId, data.getRack().rackId, data.getBin().id, data.getProduct().productId);
        call.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    data.setAssignmentWasRemoved(true);
                    finishAfterUpdateStockLevel();
                }
            }
        });
    }

    /**
     * Compares each unit separately, not the totals, so 1 case of 12 is not treated as equal to 12
     * pieces. Stored counts are compared by absolute value.
     */
    private boolean areAllItemsWereTaken(StockLevel stockLevel) {
        return Math.abs(stockLevel.currentStockPieces) == data.getPieces()
                && Math.abs(stockLevel.currentStockCases) == data.getFullCases()
                && Math.abs(stockLevel.currentStockPallets) == data.getPallets();
    }

    /**
     * Change amounts are stored unsigned here whatever the method, and the stage is copied from
     * the bin.
     */
    private StockLevel generateStockLevel() {
        StockLevel stockLevel = new StockLevel();
        stockLevel.productId = data.getProduct().productId;
        stockLevel.binId = data.getBin().id;
        stockLevel.rackId = data.getRack().rackId;
        stockLevel.changePieces = data.getPieces();
        stockLevel.changeFullCases = data.getFullCases();
        stockLevel.changePallets = data.getPallets();
        stockLevel.stage = data.getBin().stage;
        return stockLevel;
    }

    /**
     * Reports forward navigation as unavailable; the step advances through forceShowNextFragment
     * after a successful update.
     */
    @Override
    protected boolean isAvailableNavigationForward() {
        return false;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }

    /**
     * Inner class that validates entries against the shared data and keeps no state of its own.
     */
    private final class StatusMessage {

        /**
         * Checks run in order and the first failure wins. Picking needs existing stock and a total
         * within it; putting needs a total within the bin capacity; then the entered value must
         * not be negative. For example, stock of 1 case of 12 plus 3 pieces allows 15, so entering
         * 16 pieces fails with the stock message. While maxCountOfItems is still -1, any putting
         * total of 0 or more exceeds it.
         */
        public Pair<Boolean, String> getStatus(int value, int numberOfItems, Resources resources, int maxCountOfItems) {
            if (data.getMethod() == Methods.PICKING) {
                int maxAllowedQuantity = getMaxAllowedQuantity();
                if (maxAllowedQuantity <= 0) {
                    return error(resources.getString(R.string.there_are_no_stock_levels));
                }
                // impossible to checkout quantity more than available
                if (numberOfItems > maxAllowedQuantity) {
                    return error(resources.getString(R.string.stock_less_than_input));
                }
            } else {
                if (numberOfItems > maxCountOfItems) {
                    return error(resources.getString(R.string.there_is_not_enough_free_space));
                }
            }
            // impossible to have items less than zero
            if (value < 0) {
                return error(resources.getString(R.string.value_range));
            } else {
                return ok();
            }
        }

        /**
         * Returns the first stock level matching the current rack, bin and product, or null when
         * none matches.
         */
        private StockLevel getProductStockLevel() {
            List<StockLevel> result = Sequences.where(data.stockLevels, new IPredicate<StockLevel>() {
                @Override
                public boolean test(StockLevel stockLevel) {
                    long rackId = data.getRack().rackId;
                    long binId = data.getBin().id;
                    long productId = data.getProduct().productId;
                    return stockLevel.rackId == rackId && stockLevel.binId == binId && stockLevel.productId == productId;
                }
            });
            return result.isEmpty() ? null : result.get(0);
        }

        /**
         * Converts current stock to single items with the same formula as calculateQuantity. It
         * returns 0 when no level matches, which getStatus reports as no stock levels.
         */
        private int getMaxAllowedQuantity() {
            StockLevel stockLevel = getProductStockLevel();
            int quantity = 0;
            if (stockLevel == null) {
                quantity = 0;
            } else {
                Product product = data.getProduct();
                int productFullCases = product.fullCaseItems;
                int productPallets = product.packersPallet;
                quantity = stockLevel.currentStockPallets * productPallets * productFullCases + stockLevel.currentStockCases
                        * productFullCases + stockLevel.currentStockPieces;
            }
            return quantity;
        }

        /**
         * In the Pair, the first element is true when the entry is valid, and the second holds the
         * error text, which is null when valid.
         */
        private Pair<Boolean, String> error(String message) {
            return Pair.create(false, message);
        }

        private Pair<Boolean, String> ok() {
            return Pair.create(true, null);
        }

    }

}
