/*
 * Each constant pairs a forward function, which turns a raw stored configuration value into a
 * typed form, with a backward function that turns that typed form back into a storable value.
 * Callers choose a constant, apply doForward() when reading and doBackward() when writing, and
 * must pass the backward function the type its own forward function produced. None of the
 * functions keep state between calls.
 */
package com.syrilia.w2mo.core.shared.entities.configuration;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.syrilia.w2mo.core.shared.dbe.entities.enums.DynamicParameters;
import com.syrilia.w2mo.core.shared.dbe.models.TableSuffix;
import com.syrilia.w2mo.core.shared.dbe.models.ViewMode;
import com.syrilia.w2mo.core.shared.sql.OrderingType;
import com.syrilia.w2mo.core.shared.sql.SortingData;
import com.syrilia.w2mo.util.enums.EnumLookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public enum FieldConverter {

    DEFAULT(
            value -> value,
            value -> value
    ), 
    
    
    /**
     * Forward parses an ORDER BY text such as "name DESC, `id`" into [SortingData(name, DESC
     * looked up in OrderingType), SortingData(`id`, ASCENDING)]; backticks stay in the column
     * name, and null yields an empty list.
     */
    DBE_TABLE_SORT_ORDER(
            sortBy -> {
                final List<SortingData> sortingData;
                if (sortBy == null) {
                    sortingData = Collections.emptyList();
                } else {
                    // a column name (backticked or plain), optionally followed by ASC or DESC
                    final Pattern commaSeparatedOrderedColumnGroups = Pattern.compile("((?:`.+?`|[_a-z0-9]+))(?:\\s+(ASC|DESC))?", Pattern.CASE_INSENSITIVE);
                    final Matcher matcher = commaSeparatedOrderedColumnGroups.matcher(sortBy.toString());
                    final Collection<String> groups = new ArrayList<String>();
                    // find() skips commas and spaces between matches, so each group holds one
                    // column with its optional direction.
                    while (matcher.find()) {
                        groups.add(matcher.group(0));
                    }

                    sortingData = Lists.newArrayList(groups.stream()
                            .map(argument -> {
                                // Each group is matched again in full so that group 1 (the column)
                                // and group 2 (the direction) can be read separately.
                                final Matcher groupMatcher = commaSeparatedOrderedColumnGroups.matcher(argument);
                                if (!groupMatcher.matches()) {
                                    throw new IllegalArgumentException("Cannot parse ORDER BY: " + argument);
                                } else {
                                    final String column = groupMatcher.group(1);
                                    final String orderBy = groupMatcher.group(2);
                                    // The direction is upper-cased before lookup, so "desc" and
                                    // "DESC" resolve alike; without a direction the column sorts
                                    // ascending.
                                    final OrderingType type = orderBy != null ? EnumLookup.lookupEnum(OrderingType.class, orderBy.toUpperCase()) : OrderingType.ASCENDING;
                                    return new SortingData(column, type);
                                }
                            })
                            .collect(Collectors.toList()));
                }
                return sortingData;
            },
            sortingData -> Joiner.on(",").join(Lists.transform((List<SortingData>) sortingData, SortingData::toString))
    ),

    DBE_TABLE_ID_STRATEGY(
            idStrategy -> {
                final String s = Objects.toString(idStrategy, null);
                // Null or empty input gives an empty mutable list; otherwise " a, b" becomes
                // ["a","b"], and "a,,b" keeps an empty entry because the Splitter does not omit
                // empty strings.
                return Strings.isNullOrEmpty(s) ? Lists.newArrayList() : StreamSupport.stream(Splitter.on(",").split(s).spliterator(), false).map(String::trim).collect(Collectors.toList());
            },
            strings -> Joiner.on(",").join((List<String>) strings)
    ),

    DBE_TABLE_UNIQUE_FIELDS(
            uniqueFields -> {
                final String s = Objects.toString(uniqueFields, null);
                return Strings.isNullOrEmpty(s) ? Lists.newArrayList() : StreamSupport.stream(Splitter.on(",").split(s).spliterator(), false).map(String::trim).collect(Collectors.toList());
            },
            strings -> Joiner.on(",").join((List<String>) strings)
    ),

    DBE_TABLE_VIEW_MODE(
            mode -> EnumLookup.lookupEnum(ViewMode.class, (Integer) mode),
            viewMode -> ((ViewMode) viewMode).getIndexKey()
    ),

    DBE_TABLE_SUFFIX(
            mode -> EnumLookup.lookupEnum(TableSuffix.class, (Integer) mode),
            tableSuffix -> ((TableSuffix) tableSuffix).getIndexKey()
    ),

    DBE_DYNAMIC_PARAMETER(
            mode -> EnumLookup.lookupEnum(DynamicParameters.class, mode.toString()),
            dynamicParameter -> ((DynamicParameters) dynamicParameter).getIndexKey()
    );

    private final Function<Object, ?> forward;
    private final Function<?, Object> backward;

    FieldConverter(final Function<Object, ?> forward, final Function<?, Object> backward) {
        this.forward = forward;
        this.backward = backward;
    }

    public Function<Object, ?> doForward() {
        return this.forward;
    }

    public Function<Object, Object> doBackward() {
        // Unchecked cast: the argument's type is checked only inside the lambda, so passing the
        // wrong type fails there with ClassCastException.
        return (Function<Object, Object>) this.backward;
    }
}
