/*
 * Immutable pair of counts, classified and unclassified, created only from a Pair by its static
 * factory.
 */
package com.syrilia.w2mo.core.shared.dtos.products;

import com.syrilia.w2mo.util.atoms.Pair;

import java.io.Serializable;

public final class ClassifyObjectsResultDto implements Serializable {

    private final int classifiedNumber;
    private final int unclassifiedNumber;

    private ClassifyObjectsResultDto(int classifiedNumber, int unclassifiedNumber) {
        this.classifiedNumber = classifiedNumber;
        this.unclassifiedNumber = unclassifiedNumber;
    }

    /**
     * Reads first as classified and second as unclassified; a Pair of 12 and 3 gives 12 classified
     * and 3 unclassified. A null part throws on unboxing.
     */
    public static ClassifyObjectsResultDto createClassifyResult(Pair<Integer, Integer> classifiedUnclassified) {
        return new ClassifyObjectsResultDto(classifiedUnclassified.first, classifiedUnclassified.second);
    }
}
