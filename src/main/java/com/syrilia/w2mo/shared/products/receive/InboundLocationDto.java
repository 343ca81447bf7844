/*
 * Pairs one put location for received goods with its list of buffer locations. Both are set once
 * in the constructor, and the list is kept as the same reference that was passed in, without a
 * copy.
 */
package com.syrilia.w2mo.shared.products.receive;

import com.syrilia.w2mo.shared.products.datatypes.ProductLocation;

import java.io.Serializable;
import java.util.List;

public final class InboundLocationDto  implements Serializable {
    private final PutProductLocation putProductLocation;
    private final List<ProductLocation> bufferLocations;

    public InboundLocationDto(PutProductLocation putProductLocation, List<ProductLocation> bufferLocations){
        this.putProductLocation = putProductLocation;
        this.bufferLocations = bufferLocations;
    }

    public PutProductLocation getPutProductLocation() {
        return putProductLocation;
    }

    public List<ProductLocation> getBufferLocations() {
        return bufferLocations;
    }
}
