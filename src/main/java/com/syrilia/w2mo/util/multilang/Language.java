/*
 * Enumerates languages, each carrying a lowercase two-letter code and its name written in that
 * language. The code is returned both by getCode and, as the index key, by getIndexKey, so the two
 * always give the same string; LanguageSupport builds locale codes from it.
 */
package com.syrilia.w2mo.util.multilang;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.IIndexable;

import javax.annotation.Nonnull;

/**
 * Languages known to the products, with their codes and native names
 *
 */
@DisableSerializationWithIndexKey
public enum Language implements IIndexable<String> {

    BULGARIAN("bg", "Български"),
    CHINESE("zh", "中文（简体）"),
    CZECH("cs", "Čeština"),
    DANISH("da", "Dansk"),
    DUTCH("nl", "Nederlandse"),
    ENGLISH("en", "English"),
    ESTONIAN("et", "Eesti"),
    FINNISH("fi", "Suomi"),
    FRENCH("fr", "Français"),
    GERMAN("de", "Deutsch"),
    GREEK("el", "Ελληνικά"),
    HUNGARIAN("hu", "Magyar"),
    IRISH("ga", "Gaeilge"),
    ITALIAN("it", "Italiano"),
    LATVIAN("lv", "Latviešu"),
    LITHUANIAN("lt", "Lietùvių"),
    MALTESE("mt", "Malti"),
    POLISH("pl", "Polska"),
    PORTUGUESE("pt", "Português"),
    ROMANIAN("ro", "Română"),
    RUSSIAN("ru", "Русский"),
    SLOVAK("sk", "Slovenčina"),
    SLOVENE("sl", "Slovenščina"),
    SPANISH("es", "Español"),
    SWEDISH("sv", "Svenska"),
    TURKISH("tr", "Türkçe"),
    UKRAINIAN("uk", "Українська");

    /**
     * Lowercase two-letter code, distinct for every constant, so a lookup by code matches at most
     * one language.
     */
    @Nonnull
    private final String code;
    @Nonnull
    private final String nativeName;

    private Language(@Nonnull final String code, @Nonnull final String nativeName) {
        this.code = code;
        this.nativeName = nativeName;
    }

    public
    @Nonnull
    final String getCode() {
        return code;
    }

    public
    @Nonnull
    final String getNativeName() {
        return nativeName;
    }

    /**
     * Returns the code rather than the constant name, so indexing by key uses values such as "de"
     * and not "GERMAN".
     */
    @Override
    public final String getIndexKey() {
        return code;
    }
}
