/*
 * Holds the mutable state shared by every step of the manual stock change: the selected rack, bin,
 * product and method, the entered pallets, cases and pieces, the known stock levels, and the
 * outcome flags. The accessors apply no validation.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import com.syrilia.w2mo.mobile.library.entities.Methods;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ManuallyChangeStockData {
    /**
     * The list instance is final and shared; consumers filter it by rack, bin and product.
     */
    public final List<StockLevel> stockLevels = new ArrayList<>();

    /**
     * Counts per unit as entered, not a total in single items; all start at 0.
     */
    private int pallets, fullCases, pieces;

    /**
     * Rack and bin may be null until chosen, but readers that dereference them expect them to be
     * set by then.
     */
    @Nullable
    private Rack rack;
    @Nullable
    private Bin bin;
    private Product product;
    private Methods method;
    /**
     * Set after the assignment and stock were removed following a full pick.
     */
    private boolean assignmentWasRemoved;

    public @Nullable
    Rack getRack() {
        return rack;
    }

    public void setRack(@Nullable Rack rack) {
        this.rack = rack;
    }

    public @Nullable
    Bin getBin() {
        return bin;
    }

    public void setBin(@Nullable Bin bin) {
        this.bin = bin;
    }

    public Methods getMethod() {
        return method;
    }

    public void setMethod(Methods method) {
        this.method = method;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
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

    /**
     * Set to true once the stock update has succeeded.
     */
    public boolean wasProcessSuccessful;

    public boolean isAssignmentWasRemoved() {
        return assignmentWasRemoved;
    }

    public void setAssignmentWasRemoved(boolean assignmentWasRemoved) {
        this.assignmentWasRemoved = assignmentWasRemoved;
    }

}
