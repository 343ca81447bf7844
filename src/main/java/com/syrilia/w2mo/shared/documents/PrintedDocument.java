/*
 * Immutable description of one printed document: its id, tenant, type, name, page width and
 * height, default font size, the id of a next document, the print client and its printer, and a
 * selector. All eleven fields are final and are set only by the single constructor, and the class
 * exposes nothing but getters, so an instance never changes after it is built.
 */
package com.syrilia.w2mo.shared.documents;

public final class PrintedDocument {
    private final int documentId;
    private final int tenantId;
    private final int documentType;
    private final String name;
    private final float width;
    private final float height;
    private final int defaultFontSize;
    private final int nextDocumentId;
    private final String printClient;
    private final String printClientPrinter;
    private final String selector;

    /**
     * Arguments follow the field order; width and height are both floats, and so are several int
     * pairs, so swapped arguments still compile and must be checked by eye.
     */
    public PrintedDocument(int documentId, int tenantId, int documentType, String name, float width, float height, int defaultFontSize, int nextDocumentId, String printClient, String printClientPrinter, String selector) {
        this.documentId = documentId;
        this.tenantId = tenantId;
        this.documentType = documentType;
        this.name = name;
        this.width = width;
        this.height = height;
        this.defaultFontSize = defaultFontSize;
        this.nextDocumentId = nextDocumentId;
        this.printClient = printClient;
        this.printClientPrinter = printClientPrinter;
        this.selector = selector;
    }

    public int getDocumentId() {
        return documentId;
    }

    public int getTenantId() {
        return tenantId;
    }

    public int getDocumentType() {
        return documentType;
    }

    public String getName() {
        return name;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getDefaultFontSize() {
        return defaultFontSize;
    }

    public int getNextDocumentId() {
        return nextDocumentId;
    }

    public String getPrintClient() {
        return printClient;
    }

    public String getPrintClientPrinter() {
        return printClientPrinter;
    }

    public String getSelector() {
        return selector;
    }
}
