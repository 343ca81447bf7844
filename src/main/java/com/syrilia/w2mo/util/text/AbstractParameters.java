/*
 * An insertion-ordered parameter map whose subclasses decide which keys are allowed. put and
 * putAll ask getKeyCheckStatus and reject bad keys. extractParameters returns the values of the
 * keys that appear in a template string, in the order they appear there.
 */
package com.syrilia.w2mo.util.text;

import com.syrilia.w2mo.util.collections.Selectors;
import com.syrilia.w2mo.util.collections.indices.Indexers;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IOut;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractParameters extends LinkedHashMap<String, Object> {
    @Override
    public final void putAll(Map<? extends String, ?> map) {
        // Every key is checked before any entry is inserted, so one bad key leaves the map
        // unchanged.
        map.keySet().forEach(key -> checkKey(key));

        super.putAll(map);
    }

    @Override
    public final Object put(String key, Object value) {
        checkKey(key);

        return super.put(key, value);
    }

    public final List<Object> extractParameters(String template, final IOut<? extends Template> templateFactory) {
        final Set<String> allKeys = this.keySet();
        final IFunction<String, String> keyToPattern = new IFunction<String, String>() {
            // This runs once, when the function is built, so one template expands every key.
            final Template t = templateFactory.out();

            @Override
            public String apply(String key) {
                // The template's pattern with backslashes stripped: for "\\$\\{%s\\}", key "name"
                // becomes "${name}".
                return t.expandPattern(key);
            }

        };
        final String[] strings = Selectors.selectToArray(String.class, allKeys, keyToPattern);
        final Map<String, String> patternToKeyMap = Indexers.firstBestIndexer().index(allKeys, keyToPattern);

        // Matches come back sorted by position. Each matched pattern is mapped back to its key and
        // that key's value is taken, so a key used twice yields its value twice.
        return Selectors.selectToList(Substrings.findSubstringPositions(template, strings).entrySet(), entry -> get(patternToKeyMap.get(entry.getValue())));
    }

    final void checkKey(String key) {
        final ParameterStatus keyCheckStatus = getKeyCheckStatus(key);
        if (!keyCheckStatus.isValid) {
            throw new IllegalArgumentException("Key " + key + " contains invalid character: " + keyCheckStatus.invalidString);
        }
    }

    protected abstract ParameterStatus getKeyCheckStatus(String key);

    public final static class ParameterStatus {
        public static final ParameterStatus validStatus = new ParameterStatus(true, null);

        private final boolean isValid;

        private final String invalidString;

        private ParameterStatus(boolean valid, String invalidString) {
            this.isValid = valid;
            this.invalidString = invalidString;
        }

        public static ParameterStatus invalidStatus(String key) {
            return new ParameterStatus(false, key);
        }
    }
}
