package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.syrilia.w2mo.core.shared.dbe.entities.Enum;

import java.util.List;

/**
 * List parameters whose single raw string is split on ':' into a list name and trailing parameter
 * values. Enum options are attached separately through setOptions.
 */
public final class ListParameters extends AbstractParameters<ListParameters> implements IEnumParameters {
    private static final ParameterType[] types = { ParameterType.NULLABLE_STRING };

    private String name;
    /**
     * Starts as an empty list, and getParameters returns this same list, not a copy.
     */
    private List<String> parameters = Lists.newArrayList();
    private List<Enum> options;

    public String getName() {
        return name;
    }

    public List<String> getParameters() {
        return parameters;
    }

    @Override
    public List<Enum> getOptions() {
        return options;
    }

    @Override
    public void setOptions(List<Enum> options) {
        this.options = options;
    }

    @Override
    protected ParameterType[] getTypes() {
        final ParameterType[] destinationTypes = new ParameterType[types.length];
        System.arraycopy(types, 0, destinationTypes, 0, types.length);
        return destinationTypes;
    }

    @Override
    protected void initializeArguments(Object[] arguments) {
        // Null arguments, or a null first argument, throw IllegalArgumentException with the
        // message "No List name found".
        Preconditions.checkArgument(arguments != null && arguments[0] != null, "No List name found");
        // For example, "colors:red:blue" gives name "colors" and parameters [red, blue]. Because
        // split drops trailing empty strings, "a:" gives name "a" with no parameters, while ":x"
        // gives an empty name and [x].
        List<String> inputs = Lists.newArrayList(arguments[0].toString().split(":"));
        name = inputs.get(0);
        if (inputs.size() > 1) {
            // Values are appended, so a second parse adds to the existing parameters while name is
            // replaced.
            parameters.addAll(Lists.newArrayList(Iterables.skip(inputs, 1)));
        }
    }
}
