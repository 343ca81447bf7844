/*
 * Holds the state that the scan-and-store screens share: the transport process, the chosen
 * product, the quantity selected for it as pieces, full cases and pallets, and lists of candidate
 * locations. It also compares the quantities entered per location against the selected quantity.
 * Every comparison converts to single items as pallets*packersPallet*fullCaseItems +
 * cases*fullCaseItems + pieces. Callers must set the product before using the quantity methods,
 * because those methods dereference it without a check.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store;

import com.syrilia.w2mo.mobile.library.entities.PossibleBinLocation;
import com.syrilia.w2mo.mobile.library.entities.ProductLocation;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;

import java.util.ArrayList;
import java.util.List;

public class ScanAndStoreData {

    private TransportProcess transportProcess;

    private Product product;

    private List<Product> products = new ArrayList<>();

    private long selectedProductId;

    private List<ProductLocation> productLocations = new ArrayList<>();

    /**
     * When non-empty, this list takes precedence over productLocations in returnLocations.
     */
    private List<ProductLocation> possibleLocations = new ArrayList<>();

    private ProductLocation productLocationToRun;

    private int selectedPieces;

    private int selectedFullCases;

    private int selectedPallets;

    private boolean locationReadOnly;

    private boolean isOnFocus;

    public TransportProcess getTransportProcess() {
        return transportProcess;
    }

    public void setTransportProcess(TransportProcess transportProcess) {
        this.transportProcess = transportProcess;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public long getSelectedProductId() {
        return selectedProductId;
    }

    public void setSelectedProductId(long selectedProductId) {
        this.selectedProductId = selectedProductId;
    }

    public List<ProductLocation> getProductLocations() {
        return productLocations;
    }

    public void setProductLocations(List<ProductLocation> productLocations) {
        this.productLocations = productLocations;
    }

    public List<ProductLocation> getPossibleLocations() {
        return possibleLocations;
    }

    public void setPossibleLocations(List<ProductLocation> possibleLocations) {
        this.possibleLocations = possibleLocations;
    }

    public ProductLocation getProductLocationToRun() {
        return productLocationToRun;
    }

    public void setProductLocationToRun(ProductLocation productLocationToRun) {
        this.productLocationToRun = productLocationToRun;
    }

    public int getSelectedPieces() {
        return selectedPieces;
    }

    public void setSelectedPieces(int selectedPieces) {
        this.selectedPieces = selectedPieces;
    }

    public int getSelectedFullCases() {
        return selectedFullCases;
    }

    public void setSelectedFullCases(int selectedFullCases) {
        this.selectedFullCases = selectedFullCases;
    }

    public int getSelectedPallets() {
        return selectedPallets;
    }

    public void setSelectedPallets(int selectedPallets) {
        this.selectedPallets = selectedPallets;
    }

    /**
     * Returns true only when the items entered across all locations equal the selected quantity.
     * Example: with fullCaseItems 12 and packersPallet 10, a selection of 1 pallet and 5 pieces is
     * 125 items; locations holding 10 cases and 5 pieces in total give 120 + 5 = 125, so the
     * result is true.
     */
    public boolean doesSumMatchSelectedQuantity(Iterable<PossibleBinLocation> locations) {
        int maxItems = this.selectedPallets * this.product.packersPallet * this.product.fullCaseItems + this.selectedFullCases * this.product.fullCaseItems + this.selectedPieces;
        int pieces = 0;
        int cases = 0;
        int pallets = 0;
        for (PossibleBinLocation location : locations) {
            // The running sums are cast back to int after each addition.
            pieces = (int) (pieces + location.quantitySinglePieces);
            cases = (int) (cases + location.quantityCases);
            pallets = (int) (pallets + location.quantityPallets);
        }

        // a non-positive pack size counts each entered unit as more than the whole selected quantity
        int palletItems = pallets * (product.packersPallet <= 0 ? maxItems + 1 : product.packersPallet * product.fullCaseItems);
        int selectedItems = (product.fullCaseItems <= 0 ? maxItems + 1 : product.fullCaseItems) * cases + palletItems + pieces;

        return (selectedItems == maxItems);
    }

    /**
     * Subtracts productLocationToRun's pallets, cases and pieces from the selected quantities. It
     * requires productLocationToRun to be set, and each further call subtracts the amounts again.
     */
    public void calculateDifference() {
        selectedPallets -= productLocationToRun.pallets;
        selectedFullCases -= productLocationToRun.fullCases;
        selectedPieces -= productLocationToRun.pieces;
    }

    public boolean isLocationReadOnly() {
        return locationReadOnly;
    }

    public void setLocationReadOnly(boolean locationReadOnly) {
        this.locationReadOnly = locationReadOnly;
    }

    /**
     * Returns the possible locations when there are any, otherwise the product locations.
     */
    public List<ProductLocation> returnLocations() {
        return possibleLocations.isEmpty() ? productLocations : possibleLocations;
    }

    /**
     * Gives a per-unit difference as "pieces/cases/pallets" with no conversion between units, so
     * any part can be negative. Example: selected 5/2/1 minus a location with 3 pieces, 2 cases
     * and 0 pallets gives "2/0/1".
     */
    public String showElementsDifference(ProductLocation productLocation) {
        return (selectedPieces - productLocation.pieces) + "/" +
                (selectedFullCases - productLocation.fullCases) + "/" +
                (selectedPallets - productLocation.pallets);
    }

    /**
     * Computes how many items remain to be placed and splits them greedily into pallets, then
     * cases, then pieces, returned as "pieces/cases/pallets". Example: with fullCaseItems 12 and
     * packersPallet 10, 149 remaining items give 1 pallet, then 29 % ... 29/12 = 2 cases, leaving
     * 5, so the result is "5/2/1".
     */
    public String getTotalElementsDifference(Iterable<PossibleBinLocation> locations) {
        int pieces = 0;
        int cases = 0;
        int pallets = 0;
        for (PossibleBinLocation productLocation : locations) {
            pieces = (int) (pieces + productLocation.quantitySinglePieces);
            cases = (int) (cases + productLocation.quantityCases);
            pallets = (int) (pallets + productLocation.quantityPallets);
        }
        // Computed in int arithmetic and only then widened to double.
        double totalItems = selectedPallets * this.product.packersPallet * this.product.fullCaseItems + selectedFullCases * this.product.fullCaseItems + selectedPieces;
        double enteredTotal = this.product.packersPallet * pallets * this.product.fullCaseItems + this.product.fullCaseItems * cases + pieces;
        totalItems = totalItems - enteredTotal;
        String resultPallets = "0";
        // A negative remainder divides to a value of zero or less, so this branch and the case
        // branch are both skipped and the full shortfall shows up as pieces, for example
        // "-30/0/0".
        if (this.product.packersPallet > 0 && this.product.fullCaseItems > 0 && ((int) (totalItems / (this.product.packersPallet * this.product.fullCaseItems)) > 0)) {
            double value = (totalItems / (this.product.packersPallet * this.product.fullCaseItems));
            resultPallets = String.valueOf((int) value);
            totalItems = totalItems % (this.product.packersPallet * this.product.fullCaseItems);
        }
        String resultCases = "0";
        // Checks fullCaseItems before dividing by it; the pallet check above tests both
        // packersPallet and fullCaseItems.
        if (this.product.fullCaseItems > 0 && (((int) (totalItems / this.product.fullCaseItems)) > 0)) {
            double value = (totalItems / this.product.fullCaseItems);
            resultCases = String.valueOf((int) value);
            totalItems = totalItems % this.product.fullCaseItems;
        }
        // Whatever is left after removing whole pallets and cases is reported as single pieces.
        String resultPieces = String.valueOf((int) totalItems);

        return resultPieces + "/" +
                resultCases + "/" +
                resultPallets;
    }

    public boolean isOnFocus() {
        return isOnFocus;
    }

    public void setOnFocus(boolean onFocus) {
        isOnFocus = onFocus;
    }
}
