/*
 * Print parameters for bin labels, where each item is a list of integers built from one row of
 * rack and bin ids; bin-labels is the file name part before the warehouse id.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BinLabelsPrinterParameters extends PrintedDocumentParameters<List<Integer>> {
    public BinLabelsPrinterParameters(Collection<List<Integer>> rackBinIds) {
        super(rackBinIds);
    }

    /**
     * Converts the array form to lists first, because the base class keeps items of type
     * List<Integer>.
     */
    public BinLabelsPrinterParameters(int[][] rackBinIds) {
        this(createRackBinIdList(rackBinIds));
    }

    /**
     * Each inner array becomes its own list in the same order, e.g. {{1,7},{2,9}} gives
     * [[1,7],[2,9]]; an empty outer array gives an empty list, and a null row throws
     * NullPointerException.
     */
    private static List<List<Integer>> createRackBinIdList(int[][] rackBinIds) {
        List<List<Integer>> rackBinIdList = new ArrayList<>(rackBinIds.length);
        for (int[] rackIdBinId : rackBinIds) {
            List<Integer> list = new ArrayList<>(rackIdBinId.length);
            for (int element : rackIdBinId) {
                list.add(element);
            }
            rackBinIdList.add(list);
        }
        return rackBinIdList;
    }

    @Override
    protected String getFilenameStart() {
        return "bin-labels";
    }
}
