/*
 * Helpers for parameters: a key extractor used to index the expected parameters by key, resolution
 * of a value against its default, and adaptation of arrays into lists.
 */
package com.syrilia.w2mo.util.configuration;

import com.syrilia.w2mo.util.Objects;
import com.syrilia.w2mo.util.functions.IFunction;

import java.util.Arrays;
import java.util.List;

public final class Parameters
{
    public static final IFunction<String, IParameter> parameterToKey = new IFunction<String, IParameter>() {
        @Override
        public String apply(IParameter parameter) {
            return parameter.getKey();
        }
    };

    private Parameters() {}

    public static Object getRealOrDefaultParameter(IParameter parameter, String actualValue)
    {
        // Picks between the given text and the parameter's default through
        // Objects.getConcreteOrDefault, then parses the choice with the parameter's format.
        return parameter.getFormat().parse(Objects.getConcreteOrDefault(actualValue, parameter.getDefaultValue()));
    }

    public static <T extends IParameter> List<T> getParametersList(T [] parameters) {
        // Returns a fixed-size list backed by the array.
        return Arrays.asList(parameters);
    }
}
