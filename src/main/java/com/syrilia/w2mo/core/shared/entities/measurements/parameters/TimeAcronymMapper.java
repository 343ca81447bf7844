/*
 * Enumerates time acronyms, pairing each index key with a message string and a TimeUnit. The three
 * getters return these constructor values unchanged, so each constant is a fixed lookup record
 * with no shared state. The enum is package-private and carries DisableSerializationWithIndexKey.
 */
package com.syrilia.w2mo.core.shared.entities.measurements.parameters;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.IIndexable;
import com.syrilia.w2mo.util.units.IConvertibleUnit;
import com.syrilia.w2mo.util.units.TimeUnit;

/**
 * Mapper enum for {@link IAcronym} object.
 * 
 */
@DisableSerializationWithIndexKey
enum TimeAcronymMapper implements IIndexable<String>, IAcronym {
    /**
     * Each index key repeats the constant name, while the message differs from it, as in MS with
     * _MS.
     */
    MS("MS", "_MS", TimeUnit.MILLISECOND),
    SS("SS", "_S", TimeUnit.SECOND),
    MM("MM", "_M", TimeUnit.MINUTE),
    HH("HH", "_H", TimeUnit.HOUR),
    DD("DD", "DAY", TimeUnit.DAY),
    WW("WW", "WEEK", TimeUnit.WEEK);

	private final String indexKey;
    private final String message;
    private final IConvertibleUnit<?> unit;

    TimeAcronymMapper(final String indexKey, final String message, final IConvertibleUnit<?> unit) {
        this.indexKey = indexKey;
        this.message = message;
        this.unit = unit;
    }
        
	@Override
    public final String getIndexKey() {
        return indexKey;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public IConvertibleUnit<?> getUnit() {
        return unit;
    }
}
