/*
 * Packs the possible inbound locations found for a product together with an optional warning. The
 * static factory turns a map from put location to buffer locations into one InboundLocationDto per
 * entry. The constructor is package-private, so code outside this package must go through the
 * factory.
 */
package com.syrilia.w2mo.shared.products.receive;

import com.syrilia.w2mo.shared.products.datatypes.ProductLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public final class InboundPossibleLocationsResult {

    @Nullable
    private final String warningMessage;
    private final Collection<InboundLocationDto> possibleLocations;

    InboundPossibleLocationsResult(Collection<InboundLocationDto> possibleLocations, @Nullable String warningMessage) {
        this.warningMessage = warningMessage;
        this.possibleLocations = possibleLocations;
    }

    public Collection<InboundLocationDto> getPossibleLocations() {
        return possibleLocations;
    }

    @Nullable
    public String getWarningMessage() {
        return warningMessage;
    }

    public static InboundPossibleLocationsResult createInboundPossibleResult(Map<PutProductLocation, List<ProductLocation>> inboundProcessPossibleLocations, @Nullable String warningMessage) {
        final Collection<InboundLocationDto> possibleInboundLocations = new ArrayList<>();

        // The result follows the map's iteration order. An empty map gives an empty collection
        // rather than null, and each entry's list is passed on uncopied.
        for (final Map.Entry<PutProductLocation, List<ProductLocation>> resultEntry : inboundProcessPossibleLocations.entrySet()) {
            final InboundLocationDto inboundLocationDto = new InboundLocationDto(resultEntry.getKey(), resultEntry.getValue());
            possibleInboundLocations.add(inboundLocationDto);
        }
        return new InboundPossibleLocationsResult(possibleInboundLocations, warningMessage);
    }
}
