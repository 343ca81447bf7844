/*
 * Changes only the case of the first character, using the default locale, and returns null or
 * empty input unchanged.
 */
package com.syrilia.w2mo.util.text;

public final class Capitalization {
    private Capitalization() {
        //unused
    }

    public static String capitalizeFirstCharacter(String input) {
        // The empty check also keeps skipFirstCharacter from failing on "".
        return (input == null) || input.isEmpty() ? input : Substrings.takeFirstCharacter(input).toUpperCase() + Substrings.skipFirstCharacter(input);
    }

    public static String unCapitalizeFirstCharacter(String input) {
        return (input == null) || input.isEmpty() ? input : Substrings.takeFirstCharacter(input).toLowerCase() + Substrings.skipFirstCharacter(input);
    }
}
