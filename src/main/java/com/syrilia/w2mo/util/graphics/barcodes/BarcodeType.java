/*
 * Lists barcode symbologies, each tagged with a dimension count (1 for linear, 2 for stacked or
 * matrix) and a display label.
 */
package com.syrilia.w2mo.util.graphics.barcodes;

public enum BarcodeType {

    EAN_5(1, ""),
    EAN_8(1, ""),
    EAN_13(1, ""),
    UPC_A(1, ""),
    UPC_E(1, ""),
    CODE_39(1, "Code 39"),
    CODE_128(1, "Code 128"),
    CODABAR(1, "Codabar"),
    INTERLEAVED_2_OF_5(1, "Interleaved 2 of 5"),
    POSTNET(1, "POSTNET"),
    PDF417(2, "PDF417"),
    DATAMATRIX(2, "Data Matrix"),
    QR_CODE(2, "QR-code");

    public final int dimensions;
    /**
     * Separate from Enum.name(), which still returns the constant's identifier such as QR_CODE.
     */
    public final String name;

    BarcodeType(final int dimensions, final String name) {
        this.dimensions = dimensions;
        this.name = name;
    }
}
