/*
 * Static helpers that query a collection of field configurations. They return the column names,
 * the fields that have a generation strategy, and the fields behind a table's primary-key columns.
 * Each helper scans the given iterable and returns a new collection without changing its inputs.
 */
package com.syrilia.w2mo.core.shared.entities.configuration;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public final class FieldConfigurationUtils
{
    private FieldConfigurationUtils()
    {
    }

    /**
     * Keeps the input order and any duplicates; an empty iterable gives an empty list.
     */
    public static List<String> getDbColumnNames( Iterable<FieldConfiguration> configurations )
    {
        return StreamSupport.stream( configurations.spliterator(), false )
                            .map( FieldConfiguration::getDbName )
                            .collect( Collectors.toList() );
    }

    public static List<FieldConfiguration> getIdGenerationCandidates( Iterable<FieldConfiguration> configurations )
    {
        return StreamSupport.stream( configurations.spliterator(), false )
                            .filter( configuration -> configuration.getGenerationStrategy() != null )
                            .collect( Collectors.toList() );
    }

    /**
     * Returns the fields in primary-key column order. Column names match dbName ignoring case, so
     * 'ID' finds a field whose dbName is 'id'. If a key column has no matching field, it throws
     * IllegalArgumentException naming the column and the table.
     */
    public static Set<FieldConfiguration> getPrimaryKeysConfiguration( String tableName,
                                                                       Iterable<FieldConfiguration> configurations, Iterable<String> primaryKeyColumns )
    {
        final Set<FieldConfiguration> keys = Sets.newLinkedHashSet();
        for ( String primaryKeyColumn : primaryKeyColumns )
        {
            final Optional<FieldConfiguration> optional =
                    Iterables.tryFind( configurations, configuration -> configuration.getDbName().equalsIgnoreCase( primaryKeyColumn ) );
            Preconditions.checkArgument( optional.isPresent(), String.format( "Primary key column '%s' missed in entity declaration for %s",
                                                                primaryKeyColumn, tableName ) );
            // The linked set silently drops a key column that appears twice and keeps the order in
            // which columns were first seen.
            keys.add( optional.get() );
        }

        return keys;
    }
}
