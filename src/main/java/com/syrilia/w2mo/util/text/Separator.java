/*
 * Named, fixed regular expressions, each compiled once when the enum loads. The split, remove,
 * replace and join operations all run through that compiled pattern.
 */
package com.syrilia.w2mo.util.text;

import com.syrilia.w2mo.util.Strings;

import java.util.Arrays;
import java.util.regex.Pattern;

public enum Separator {
    APOSTROPHE_SEPARATOR(Pattern.compile("'")),
    COLON_SEPARATOR(Pattern.compile(":")),
    COMMA_SEPARATOR(Pattern.compile(",")),
    DOT_SEPARATOR(Pattern.compile("\\.")),
    EQUALS_SEPARATOR(Pattern.compile("=")),
    HYPHEN_SEPARATOR(Pattern.compile("-")),
    NEW_LINE_SEPARATOR(Pattern.compile("\n")),
    PLUS_SEPARATOR(Pattern.compile("\\+")),
    RIGHT_ARROW_SEPARATOR(Pattern.compile("->")),
    SEMICOLON_SEPARATOR(Pattern.compile(";")),
    SEQUENCED_WHITESPACE_SEPARATOR(Pattern.compile("\\s+")),
    SLASH_ENDING_SEPARATOR(Pattern.compile("/$")),
    SPACE_CODE_SEPARATOR(Pattern.compile("%20")),
    SPACE_SEPARATOR(Pattern.compile(" ")),
    UNDERSCORE_SEPARATOR(Pattern.compile("_")),
    WHITESPACE_OR_NEW_LINE_SEPARATOR(Pattern.compile("[\\s\\n]")),
    WHITESPACE_SEPARATOR(Pattern.compile("\\s"));

    private final Pattern pattern;

    Separator(Pattern pattern) {
        this.pattern = pattern;
    }

    public final String getPattern() {
        return pattern.pattern();
    }

    public final String[] split(CharSequence text) {
        // Without a limit, trailing empty strings are dropped, so splitting "a,b,," on a comma
        // gives ["a", "b"].
        return pattern.split(text);
    }

    /**
     * @see Pattern#split(CharSequence, int)
     */
    public final String[] split(CharSequence text, int limit) {
        return pattern.split(text, limit);
    }

    public final String removeFrom(CharSequence text) {
        return pattern.matcher(text).replaceAll("");
    }

    public final String replaceWith(CharSequence text, String with) {
        // The with argument is a regex replacement, so "$" and "\\" in it act as group references
        // and escapes.
        return pattern.matcher(text).replaceAll(with);
    }

    public final String join(String... strings) {
        // The regex source text, not a literal, is the delimiter given to Strings.join. For
        // patterns without metacharacters, such as ",", the two are the same.
        return Strings.join(Arrays.asList(strings), getPattern());
    }
}
