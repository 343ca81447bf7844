/*
 * Second parsing stage that Configuration applies to values its converter left as a String. The
 * text is either split on commas into a read-only list, parsed into a map of trimmed properties,
 * or kept unchanged.
 */
package com.syrilia.w2mo.util.configuration;

import com.syrilia.w2mo.util.collections.UnmodifiableCollectionDecorators;
import com.syrilia.w2mo.util.text.Separator;

import java.util.Arrays;

public enum ParameterFormat
{
    COMMA_SEPARATED_VALUES {
        @Override
        public Object parse(String value) {
            return UnmodifiableCollectionDecorators.unmodifiableList(Arrays.asList(Separator.COMMA_SEPARATOR.split(value)));
        }
    },
    PROPERTIES_VALUES {
        @Override
        public Object parse(String value) {
            return PropertiesHelper.parseProperties(value);
        }
    },
    RAW_VALUE {
        @Override
        public Object parse(String value) {
            return value;
        }
    };

    public abstract Object parse(String value);
}
