/*
 * Describes one setting: its key, its string default, a string converter, and the format used to
 * parse the converted values further.
 */
package com.syrilia.w2mo.util.configuration;

import com.google.common.base.Converter;

public interface IParameter
{
    Converter<?, String> getParameterConverter();
    String getKey();
    String getDefaultValue();

    ParameterFormat getFormat();
}
