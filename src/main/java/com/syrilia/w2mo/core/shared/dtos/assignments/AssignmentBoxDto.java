/*
 * Serializable snapshot of one rack bin: its size and position along X, Y and Z, and the product
 * boxes placed in it. Instances come only from createAssignmentDto, and only the rack id has a
 * getter.
 */
package com.syrilia.w2mo.core.shared.dtos.assignments;

import com.syrilia.w2mo.core.shared.dtos.products.ProductBoxDto;

import java.io.Serializable;
import java.util.List;

public final class AssignmentBoxDto implements Serializable {

    private final int rackId;
    private final int binId;
    private final List<ProductBoxDto> productBoxes;
    private final float binSizeX;
    private final float binSizeY;
    private final float binSizeZ;
    private final float binPosX;
    private final float binPosY;
    private final float binPosZ;

    /**
     * The six size and position floats come before the box list here, unlike the field order; the
     * factory passes them in the same order, and the list is stored by reference without a copy.
     */
    private AssignmentBoxDto(int rackId, int binId, float binSizeX, float binSizeY, float binSizeZ, float binPosX, float binPosY, float binPosZ, List<ProductBoxDto> productBoxes) {
        this.rackId = rackId;
        this.binId = binId;
        this.productBoxes = productBoxes;
        this.binSizeX = binSizeX;
        this.binSizeY = binSizeY;
        this.binSizeZ = binSizeZ;
        this.binPosX = binPosX;
        this.binPosY = binPosY;
        this.binPosZ = binPosZ;
    }

    public static AssignmentBoxDto createAssignmentDto(int rackId, int binId, float binSizeX, float binSizeY, float binSizeZ, float binPosX,
                                                       float binPosY, float binPosZ, List<ProductBoxDto> productBoxes){
        return new AssignmentBoxDto(rackId, binId, binSizeX, binSizeY, binSizeZ, binPosX, binPosY, binPosZ, productBoxes);
    }

    public int getRackId() {
        return rackId;
    }
}
