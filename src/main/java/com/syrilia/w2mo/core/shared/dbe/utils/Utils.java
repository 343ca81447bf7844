/*
 * Static helpers for table configuration: parsing system parameter lists, checking SRS column
 * references, building a restricted copy of a table for comparison, Java-serializing objects and
 * reading URL filter JSON into a FilterGroup. getUrlFilter first maps the JSON straight onto
 * FilterGroup, checked by checkFilterGroup. When that throws, it falls back to building the group
 * from a generic map.
 */
package com.syrilia.w2mo.core.shared.dbe.utils;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.syrilia.w2mo.core.shared.dbe.entities.DbeTable;
import com.syrilia.w2mo.core.shared.dbe.entities.SrsConfiguration;
import com.syrilia.w2mo.core.shared.dbe.entities.SrsElement;
import com.syrilia.w2mo.core.shared.dbe.filters.FilterGroup;
import com.syrilia.w2mo.core.shared.dbe.filters.SqlCondition;
import com.syrilia.w2mo.core.shared.dbe.models.ColumnModel;
import com.syrilia.w2mo.core.shared.dbe.models.SystemParameter;
import com.syrilia.w2mo.util.converters.GsonBase;
import com.syrilia.w2mo.util.enums.EnumLookup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;

public final class Utils {
    private static final Function<String, String> STRING_TRIMMER = new Function<String, String>() {
        @Override
        public String apply(final String s) {
            return s.trim();
        }
    };

    /**
     * Maps each name to a SystemParameter through EnumLookup, so how unknown names are handled is
     * up to EnumLookup.
     */
    public static final transient Function<String, SystemParameter> STRING_TO_SYSTEM_PARAMETER = new Function<String, SystemParameter>() {
        @Override
        public SystemParameter apply(final String s) {
            return EnumLookup.lookupEnum(SystemParameter.class, s);
        }
    };

    private Utils() {
    }

    public static List<SystemParameter> parseSystemParameters(final String s) {
        final List<SystemParameter> systemParameters;
        if (s == null) {
            systemParameters = Collections.emptyList();
        }
        else {
            final String trimmed = s.trim();
            final List<String> rawParameters = Splitter.on(",").splitToList(trimmed);
            // Empty pieces from doubled or trailing commas are dropped before trimming, so "A,,B
            // ," yields A and B. A piece of only spaces passes the filter and becomes an empty
            // name after trimming.
            final Iterable<String> parameters = Iterables.transform(Iterables.filter(rawParameters, new Predicate<String>() {
                @Override
                public boolean apply(final String s) {
                    return !com.google.common.base.Strings.isNullOrEmpty(s);
                }
            }), STRING_TRIMMER);
            // The Iterables views are lazy, so the lookups run only when this stream is collected.
            // This branch returns a mutable ArrayList, while the null and blank cases return an
            // immutable empty list.
            if (!trimmed.isEmpty()) {
                final Stream<String> stream = StreamSupport.stream(parameters.spliterator(), false);
                systemParameters = Lists.newArrayList(stream.map(STRING_TO_SYSTEM_PARAMETER::apply).collect(Collectors.toList()));
            }
            else {
                systemParameters = Collections.emptyList();
            }
        }
        return systemParameters;
    }

    /**
     * Fails with IllegalArgumentException on the first SRS element whose column name matches no
     * visible column model by exact, case-sensitive name. An empty collection passes.
     */
    public static void validateSrsElements(final SrsConfiguration configuration, final Iterable<ColumnModel> visibleColumnModels, final Collection<SrsElement> srsElements) {
        if (!srsElements.isEmpty()) {
            for (final SrsElement srsElement : srsElements) {
                final Optional<ColumnModel> columnModelOptional = Iterables.tryFind(visibleColumnModels, new Predicate<ColumnModel>() {
                    @Override
                    public boolean apply(final ColumnModel input) {
                        return input.getName().equals(srsElement.getColumnName());
                    }
                });
                Preconditions.checkArgument(columnModelOptional.isPresent(), "Invalid column '%s' defined in SRS configuration '%s'", srsElement.getColumnName(), configuration.getConfigurationName());
            }
        }
    }

    /**
     * Copies bean properties through BeanUtils, turning reflection failures into RuntimeException.
     * It then turns off editing, deleting, adding and concurrency, and clears sorting, stored
     * procedure name, id strategy, system parameters, unique fields, selection column and link.
     */
    public static DbeTable getTableCompareTable(final DbeTable originalTable) {
        final DbeTable newTable = new DbeTable();
        try {
            BeanUtils.copyProperties(newTable, originalTable);
        }
        catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        newTable.setEditable(false);
        newTable.setDeletable(false);
        newTable.setAddable(false);
        newTable.setSortingData(Collections.emptyList());
        newTable.setSpName(null);
        newTable.setIdStrategy(null);
        newTable.setSystemParameters(null);
        newTable.setParsedUniqueFields(Collections.emptyList());
        newTable.setSelectionColumn(null);
        newTable.setLink(null);
        newTable.setConcurrent(false);
        return newTable;
    }

    /**
     * Uses standard Java serialization; every object in the graph must be Serializable. Any
     * IOException, including NotSerializableException, is rethrown unchecked.
     */
    public static byte[] objectToByteArray(final Object obj) {
        try {
            final ByteArrayOutputStream b = new ByteArrayOutputStream();
            final ObjectOutput o = new ObjectOutputStream(b);
            o.writeObject(obj);
            return b.toByteArray();
        }
        catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public static <T> T firstNotNullNullable(@Nullable final T first, @Nullable final T second) {
        return first == null ? second : first;
    }

    public static FilterGroup getUrlFilter(String json) {
        return getUrlFilter(json, null);
    }

    /**
     * Null or empty JSON gives null. Otherwise the JSON is mapped straight onto FilterGroup. If
     * Gson fails or checkFilterGroup finds the group empty, the JSON is reparsed as a plain map
     * and built by FilterGroup.createFilterGroupFromJson with the optional condition, whose
     * exceptions propagate.
     */
    public static FilterGroup getUrlFilter(String json, SqlCondition condition) {
        FilterGroup group;
        if (com.google.common.base.Strings.isNullOrEmpty(json)) {
            group = null;
        } else {
            try {
                group = checkFilterGroup(GsonBase.getGlobalGson().fromJson(json, FilterGroup.class));
            } catch (final RuntimeException e) {
                group = FilterGroup.createFilterGroupFromJson(GsonBase.getGlobalGson().fromJson(json, Map.class), condition);
            }
        }

        return group;
    }

    /**
     * Treats a group with no operator, no criteria and no subgroups as a failed mapping by
     * throwing, which sends getUrlFilter to its map-based fallback.
     */
    private static FilterGroup checkFilterGroup(FilterGroup filterGroup) {
        if (filterGroup == null || (filterGroup.getOperatorNullable() == null
                && CollectionUtils.isEmpty(filterGroup.getFilterCriteria())
                && CollectionUtils.isEmpty(filterGroup.getFilterGroups()))) {
            throw new RuntimeException("");
        } else {
            return filterGroup;
        }
    }
}
