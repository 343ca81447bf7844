/*
 * Holds the state of one stocktaking session, which the holder activity creates once and hands to
 * each of its five pages, so a value set by one page is read by the others. All fields start as
 * null, zero or false, and every reference field can be set back to null. The holder's initData
 * clears bins, selectedBin and selectedProduct but leaves the task, the counts and the flags.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking;

import com.syrilia.w2mo.mobile.library.entities.ActiveStocktakingTask;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;

import java.util.List;

import javax.annotation.Nullable;

public class StocktakingData {
    /**
     * Whenever this is null, the holder clears the selections and jumps back to the first page on
     * any data change.
     */
    @Nullable
    private ActiveStocktakingTask stocktakingTask;
    /**
     * Set from the not-scanned-bins query; it is null before the first query and again after the
     * completion dialog is confirmed.
     */
    @Nullable
    private List<Bin> bins;

    @Nullable
    private Bin selectedBin;
    @Nullable
    private Product selectedProduct;
    /**
     * The three counts are stored as given; no range check is made, so negative values are kept.
     */
    private int pieces;
    private int fullCases;
    private int pallets;
    /**
     * When true on a small screen, the holder's next data change restarts the flow and then clears
     * this flag again.
     */
    private boolean isAllScanned;
    private boolean isEmpty;

    @Nullable
    public ActiveStocktakingTask getStocktakingTask() {
        return stocktakingTask;
    }

    public void setStocktakingTask(@Nullable ActiveStocktakingTask stocktakingTask) {
        this.stocktakingTask = stocktakingTask;
    }

    @Nullable
    public List<Bin> getBins() {
        return bins;
    }

    public void setBins(@Nullable List<Bin> bins) {
        this.bins = bins;
    }

    @Nullable
    public Bin getSelectedBin() {
        return selectedBin;
    }

    public void setSelectedBin(@Nullable Bin selectedBin) {
        this.selectedBin = selectedBin;
    }

    @Nullable
    public Product getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(@Nullable Product selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public int getFullCases() {
        return fullCases;
    }

    public void setFullCases(int fullCases) {
        this.fullCases = fullCases;
    }

    public int getPallets() {
        return pallets;
    }

    public void setPallets(int pallets) {
        this.pallets = pallets;
    }

    public boolean isAllScanned() {
        return isAllScanned;
    }

    public void setAllScanned(boolean allScanned) {
        isAllScanned = allScanned;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
