/*
 * Immutable description of how one entity field maps to a database column: the field name, the
 * Java type, the column name, a value converter and an optional generation strategy.
 * FieldConfigurationUtils reads these objects to list column names, pick id-generation candidates
 * and match primary keys.
 */
package com.syrilia.w2mo.core.shared.entities.configuration;

import javax.annotation.Nullable;

public class FieldConfiguration
{
    private final String name;

    private final Class<?> type;

    private final String dbName;

    private final FieldConverter converter;

    /**
     * Null means the field is not an id-generation candidate, because getIdGenerationCandidates
     * keeps only fields where this value is non-null.
     */
    @Nullable
    private final GenerationStrategy generationStrategy;

    public FieldConfiguration( String name, Class<?> type, String dbName, FieldConverter converter,
                               @Nullable GenerationStrategy generationStrategy )
    {
        this.name = name;
        this.type = type;
        this.dbName = dbName;
        this.converter = converter;
        this.generationStrategy = generationStrategy;
    }

    public String getName()
    {
        return name;
    }

    public Class<?> getType()
    {
        return type;
    }

    public String getDbName()
    {
        return dbName;
    }

    public FieldConverter getConverter()
    {
        return converter;
    }

    @Nullable
    public GenerationStrategy getGenerationStrategy()
    {
        return generationStrategy;
    }
}
