/*
 * Describes column units. Each constant carries an index key, optional display acronyms, a numeric
 * flag and a format pattern, and its own parseParameters builds a fresh parameters object of the
 * matching kind from a string array. Acronyms come as none, as one shared by every system of
 * units, or as a pair where index 0 serves the metric system and index 1 the imperial system;
 * getAcronym picks among them. fixDefault turns a column model's default value into a value of
 * this unit. The base version returns the value's string form, while BOOL converts it to a Boolean
 * and ENUM to an Enum option.
 */
package com.syrilia.w2mo.core.shared.dbe.entities.enums;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.syrilia.w2mo.core.shared.dbe.IncorrectDbeMetadataException;
import com.syrilia.w2mo.core.shared.dbe.entities.Enum;
import com.syrilia.w2mo.core.shared.dbe.models.IAbstractColumnModel;
import com.syrilia.w2mo.core.shared.entities.measurements.SystemOfUnits;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.AbstractParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.BooleanParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.ColorParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.CurrencyParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.CustomNonConversionParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.DurationParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.EmailParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.EnumParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.HoursPerHourParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.IEnumParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.LengthParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.ListParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.PercentageParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.QuantityParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.SpeedParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.SquareParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.UrlParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.VolumeParameters;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.WeightParameters;
import com.syrilia.w2mo.util.functions.IIndexable;
import com.syrilia.w2mo.util.functions.Indexables;

import java.io.Serializable;

public enum Unit implements IIndexable<String> {
    BOOL("BOOL", false, null) {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new BooleanParameters().parse(parameters);
        }

        @Override
        public Serializable fixDefault(IAbstractColumnModel columnModel) {
            Object defaultValue = columnModel.getDefaultValue();
            // A missing default becomes FALSE; otherwise Boolean.valueOf makes "true" in any
            // letter case TRUE and any other text, such as "1" or "yes", FALSE.
            return defaultValue == null ? Boolean.FALSE : Boolean.valueOf(defaultValue.toString());
        }
    },
    COLOR("CLR", false, null) {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new ColorParameters().parse(parameters);
        }
    },
    /**
     * Built with the single-acronym constructor, so getAcronym returns the same acronym whatever
     * system of units is passed, null included.
     */
    CURRENCY("CUR", "\u00a4", true, "###,##0.00") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new CurrencyParameters().parse(parameters);
        }
    },
    /**
     * Units built with the three-argument constructor store null acronyms, so getAcronym returns
     * null for them.
     */
    CUSTOM_NON_CONVERSION("CNC", false, null) {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new CustomNonConversionParameters().parse(parameters);
        }
    },
    DURATION("DUR", "_S", true, "###,##0.00") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new DurationParameters().parse(parameters);
        }
    },
    EMAIL("EMAIL", false, null) {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new EmailParameters().parse(parameters);
        }
    },
    ENUM("ENUM", false, null) {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new EnumParameters().parse(parameters);
        }

        @Override
        public Enum fixDefault(IAbstractColumnModel columnModel) {
            final Object defaultValue = columnModel.getDefaultValue();
            // The column's parameters are cast to IEnumParameters, so a non-null result of another
            // type raises ClassCastException here.
            IEnumParameters enumParameters = (IEnumParameters) columnModel.getAbstractParametersSafe();
            Enum enumValue;
            if (defaultValue != null && enumParameters != null) {
                Optional<Enum> enumOptional = Iterables.tryFind(enumParameters.getOptions(), new Predicate<Enum>() {
                    @Override
                    public boolean apply(Enum e) {
                        // The default is parsed with Integer.valueOf for each option compared. For
                        // example, default "2" selects the option whose index key is 2, and a
                        // non-numeric default raises NumberFormatException from inside the search.
                        return Objects.equal(e.getIndexKey(), Integer.valueOf(defaultValue.toString()));
                    }
                });
                if (enumOptional.isPresent()) {
                    enumValue = enumOptional.get();
                } else {
                    // A numeric default that matches no option is reported as broken column
                    // metadata, with the column named in the message.
                    throw new IncorrectDbeMetadataException(IncorrectDbeMetadataException.MetadataSource.COLUMN, "Incorrect default value '" + defaultValue.toString() + "' for '" + columnModel.getName() + "' column");
                }
            } else {
                // Without a default or without enum parameters, the method returns an Enum built
                // with null fields and false rather than null.
                enumValue = new Enum(null, null, null, false);
            }
            return enumValue;
        }
    },
    HOURS_PER_HOUR("HPH", "_HPH", true, "###,##0.0000") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new HoursPerHourParameters().parse(parameters);
        }
    },
    LIST("LIST", false, null) {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new ListParameters().parse(parameters);
        }
    },
    /**
     * In the array form, getAcronym returns index 0 for METRIC_SYSTEM_OF_UNITS and index 1 for
     * IMPERIAL_SYSTEM_OF_UNITS.
     */
    LENGTH("LG", new String[] {"_M", "_FT"}, true, "###,##0.0000") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(String[] parameters) {
            return new LengthParameters().parse(parameters);
        }
    },
    PERCENTAGE("PCT", "_PERCENT_SIGN", true, "###,##0.00") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new PercentageParameters().parse(parameters);
        }
    },
    QUANTITY("QTY", "_PCS", true, "###,##0") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(String[] parameters) {
            return new QuantityParameters().parse(parameters);
        }
    },
    SPEED("SP", new String[] {"_M_PER_S", "_FT_PER_S"}, true, "###,##0.00") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(String[] parameters) {
            return new SpeedParameters().parse(parameters);
        }
    },
    SQUARE("SQ", new String[] {"_M2", "_SQ_FT"}, true, "###,##0.0000") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(String[] parameters) {
            return new SquareParameters().parse(parameters);
        }
    },
    URI("URI", false, null) {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new UrlParameters().parse(parameters);
        }
    },
    /**
     * URL parses with UrlParameters, the same class URI uses.
     */
    URL("URL", false, null) {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters) {
            return new UrlParameters().parse(parameters);
        }
    },
    VOLUME("VOL", new String[] {"_M3", "_CU_FT"}, true, "###,##0.0000") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(String[] parameters) {
            return new VolumeParameters().parse(parameters);
        }
    },
    WEIGHT("WT", new String[] {"_KG", "_LB"}, true, "###,##0.0000") {
        @Override
        public AbstractParameters<? extends AbstractParameters<?>> parseParameters(String[] parameters) {
            return new WeightParameters().parse(parameters);
        }
    };

    private final String indexKey;

    /**
     * Null, one element or two elements, depending on which constructor built the constant;
     * getAcronym handles exactly these three shapes.
     */
    private final String[] acronyms;

    private final boolean isNumeric;

    private final String formatPattern;

    Unit(final String indexKey, final boolean isNumeric, final String formatPattern) {
        // The cast to String[] picks the array constructor; a bare null would match both the
        // String and String[] overloads and fail to compile.
        this(indexKey, (String[]) null, isNumeric, formatPattern);
    }

    Unit(final String indexKey, final String acronym, final boolean isNumeric, final String formatPattern) {
        this(indexKey, new String[] { acronym }, isNumeric, formatPattern);
    }

    Unit(final String indexKey, final String[] acronyms, final boolean isNumeric, final String formatPattern) {
        this.indexKey = indexKey;
        this.acronyms = acronyms;
        this.isNumeric = isNumeric;
        this.formatPattern = formatPattern;
    }

    @Override
    public final String getIndexKey() {
        return this.indexKey;
    }

    public String getAcronym(final SystemOfUnits systemOfUnits) {
        String acronym = null;
        // Null or empty acronyms give null without reading systemOfUnits.
        if (this.acronyms != null && this.acronyms.length != 0) {
            // A single acronym is used for every system of units.
            if (this.acronyms.length == 1) {
                acronym = this.acronyms[0];
            } else {
                // Only the two-acronym case reads systemOfUnits. For example, WEIGHT with
                // IMPERIAL_SYSTEM_OF_UNITS returns acronyms[1]. A null systemOfUnits throws
                // NullPointerException at the switch, and any constant other than the two handled
                // throws IllegalArgumentException.
                switch (systemOfUnits) {
                    case METRIC_SYSTEM_OF_UNITS:
                        acronym = this.acronyms[0];
                        break;
                    case IMPERIAL_SYSTEM_OF_UNITS:
                        acronym = this.acronyms[1];
                        break;
                    default:
                        throw new IllegalArgumentException("Cannot resolve acronym for " + systemOfUnits);
                }
            }
        }
        return acronym;
    }

    /**
     * @return comma-separated index keys of all units
     */
    public static String getAllowedUnits() {
        final Function<Unit, String> indexableToKey = Indexables.getIndexableToKey();
        // Keys are joined in declaration order, so the result starts "BOOL, CLR, CUR, CNC" and
        // ends "VOL, WT".
        return Joiner.on(", ").join(Iterables.transform(Lists.newArrayList(Unit.values()), indexableToKey));
    }

    public boolean isNumeric() {
        return this.isNumeric;
    }

    public String getFormatPattern() {
        return this.formatPattern;
    }

    /**
     * Each constant implements this by creating a new parameters object and returning the result
     * of its parse for the array.
     */
    public abstract AbstractParameters<? extends AbstractParameters<?>> parseParameters(final String[] parameters);

    /**
     * Converts default value of the column to the type of this unit.
     */
    public Serializable fixDefault(IAbstractColumnModel columnModel) {
        // Base conversion used by all units except BOOL and ENUM: a missing default stays null,
        // and any other value becomes its toString.
        Object defaultValue = columnModel.getDefaultValue();
        return defaultValue == null ? null : defaultValue.toString();
    }
}
