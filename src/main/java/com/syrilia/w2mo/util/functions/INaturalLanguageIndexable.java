package com.syrilia.w2mo.util.functions;

/**
 * Indexable whose entries also carry a message key for translated display.
 */
public interface INaturalLanguageIndexable<T> extends IIndexable<T> {

    /**
     * Message key that can be used instead of a translated string value.
     *
     * @return message key to be translatable
     */
    String getMessageKey();
}
