/*
 * One id to print, plus an optional list of string properties; Java serialization of an item fails
 * at runtime if the id object itself is not serializable.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

public class PrintedDocumentParameterItem<T> implements Serializable {
    private final T id;
    @Nullable
    private final List<String> properties;

    public PrintedDocumentParameterItem(T id, @Nullable List<String> properties) {
        this.id = id;
        this.properties = properties;
    }

    /**
     * Leaves properties null rather than empty, so readers of getProperties must check for null.
     */
    public PrintedDocumentParameterItem(T id) {
        this(id, null);
    }

    public T getId() {
        return id;
    }

    @Nullable
    public List<String> getProperties() {
        return properties;
    }

    /**
     * Wraps each id in iteration order into an item without properties; e.g. [4, 9] gives two
     * items with ids 4 and 9, and an empty collection gives an empty list.
     */
    public static <T> List<PrintedDocumentParameterItem<T>> createPrintedDocumentParameters(Collection<T> ids) {
        List<PrintedDocumentParameterItem<T>> items = new ArrayList<>(ids.size());
        for (T objectId : ids) {
            items.add(new PrintedDocumentParameterItem<>(objectId));
        }
        return items;
    }
}
