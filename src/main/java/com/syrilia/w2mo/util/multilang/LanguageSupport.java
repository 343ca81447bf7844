/*
 * Pairs each language with one country and a supported flag, and turns those pairs into locale
 * strings of the form language_DOMAIN. Lookups scan the constants in declaration order.
 * isLanguageSupported compares whole combined codes, while getDomainByLanguageCode compares only
 * the language part and returns that pair's country domain code. Every Language constant appears
 * in exactly one pair, so a language-only lookup finds at most one entry.
 */
package com.syrilia.w2mo.util.multilang;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Arrays;

import javax.annotation.Nullable;

/**
 * Language and country combinations known to the products, each marked as supported or not
 *
 */
public enum LanguageSupport implements Comparable<LanguageSupport> {

    BULGARIAN_IN_BULGARIA(false, Language.BULGARIAN, Country.BULGARIA),
    CHINESE_IN_CHINA(true, Language.CHINESE, Country.PEOPLES_REPUBLIC_OF_CHINA),
    CZECH_IN_CZECH_REPUBLIC(false, Language.CZECH, Country.CZECH_REPUBLIC),
    DANISH_IN_DENMARK(false, Language.DANISH, Country.DENMARK),
    DUTCH_IN_NETHERLANDS(true, Language.DUTCH, Country.NETHERLANDS),
    ENGLISH_IN_UNITED_KINGDOM(true, Language.ENGLISH, Country.UNITED_KINGDOM_GREAT_BRITAIN),
    ESTONIAN_IN_ESTONIA(false, Language.ESTONIAN, Country.ESTONIA),
    FINNISH_IN_FINLAND(false, Language.FINNISH, Country.FINLAND),
    FRENCH_IN_FRANCE(true, Language.FRENCH, Country.FRANCE),
    GERMAN_IN_GERMANY(true, Language.GERMAN, Country.GERMANY),
    GREEK_IN_GREECE(false, Language.GREEK, Country.GREECE),
    HUNGARIAN_IN_HUNGARY(false, Language.HUNGARIAN, Country.HUNGARY),
    IRISH_IN_IRELAND(false, Language.IRISH, Country.IRELAND_NORTHERN_IRELAND),
    ITALIAN_IN_ITALY(false, Language.ITALIAN, Country.ITALY),
    LATVIAN_IN_LATVIA(false, Language.LATVIAN, Country.LATVIA),
    LITHUANIAN_IN_LITHUANIA(false, Language.LITHUANIAN, Country.LITHUANIA),
    MALTESE_IN_MALTA(false, Language.MALTESE, Country.MALTA),
    POLISH_IN_POLAND(false, Language.POLISH, Country.POLAND),
    PORTUGUESE_IN_PORTUGAL(true, Language.PORTUGUESE, Country.PORTUGAL),
    ROMANIAN_IN_ROMANIA(false, Language.ROMANIAN, Country.ROMANIA),
    RUSSIAN_IN_RUSSIA(true, Language.RUSSIAN, Country.RUSSIA),
    SLOVAK_IN_SLOVAKIA(false, Language.SLOVAK, Country.SLOVAKIA),
    SLOVENE_IN_SLOVENIA(false, Language.SLOVENE, Country.SLOVENIA),
    SPANISH_IN_SPAIN(true, Language.SPANISH, Country.SPAIN),
    SWEDISH_IN_SWEDEN(false, Language.SWEDISH, Country.SWEDEN),
    TURKISH_IN_TURKEY(true, Language.TURKISH, Country.TURKEY),
    UKRAINIAN_IN_UKRAINE(true, Language.UKRAINIAN, Country.UKRAINE);

    public static LanguageSupport[] getSupportedLanguages() {
        return LanguageSupport.values();
    }

    private final Language language;
    private final Country country;
    /**
     * Set per constant and read by isLanguageSupported, so a pair that exists but is marked false
     * still reports as unsupported.
     */
    private final boolean isSupported;

    LanguageSupport(final boolean isSupported, final Language language, final Country country) {
        this.language = language;
        this.country = country;
        this.isSupported = isSupported;
    }

    public final Language getLanguage() {
        return language;
    }

    public final Country getCountry() {
        return country;
    }

    /**
     * Joins the language code with the country's domain code, so English with a domain code of
     * "gb" would give "en_GB"; a null domain code leaves just the language code.
     */
    public final String getAcceptLanguageCode() {
        return combineLanguageDomainCodes(language.getCode(), country.getDomainCode());
    }

    public final boolean isSupported() {
        return isSupported;
    }

    public static boolean isLanguageSupported(@Nullable final String code) {
        // Null or empty input is rejected before any scan.
        if (code == null || code.isEmpty()) {
            return false;
        }
        // With a null default, Iterables.find returns null instead of throwing when nothing
        // matches. Matching ignores case, so "DE_de" and "de_DE" reach the same entry.
        final LanguageSupport supportedLanguage = Iterables.find(Arrays.asList(LanguageSupport.values()), new Predicate<LanguageSupport>() {

            @Override
            public boolean apply(LanguageSupport languageSupport) {
                return code.equalsIgnoreCase(languageSupport.getAcceptLanguageCode());
            }
        }, null);
        // A matching code alone is not enough; the entry's flag must also be true.
        return supportedLanguage != null && supportedLanguage.isSupported;
    }

    public static String getDomainByLanguageCode(final String languageCode) {
        // Returns null for null input or for a code no constant uses; otherwise it returns the
        // domain of the single pair holding that language, so "FR" finds FRENCH_IN_FRANCE.
        if (languageCode != null) {
            for (final com.syrilia.w2mo.util.multilang.LanguageSupport languageSupport : com.syrilia.w2mo.util.multilang.LanguageSupport
                    .values()) {
                if (languageCode.equalsIgnoreCase(languageSupport.language.getCode())) {
                    return languageSupport.country.getDomainCode();
                }
            }
        }
        return null;
    }

    public static String combineLanguageDomainCodes(Language language) {
        // Uses the index key, which equals the code. Since every Language has a pair, the domain
        // comes back null only if that country's domain code is null; a null language throws
        // NullPointerException.
        return combineLanguageDomainCodes(language.getIndexKey(), getDomainByLanguageCode(language.getIndexKey()));
    }

    public static String combineLanguageDomainCodes(String languageCode, String domainCode) {
        // Lowercases the language part and uppercases the domain, so ("EN", "gb") gives "en_GB". A
        // null domain returns only the lowercased language code, and a null language code throws
        // NullPointerException.
        return domainCode != null ? languageCode.toLowerCase() + "_" + domainCode.toUpperCase() : languageCode.toLowerCase();
    }
}
