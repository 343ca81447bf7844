/*
 * Box that adds a rounded position, a colour value and a product id to the sizes held by
 * SimpleBoxDto.
 */
package com.syrilia.w2mo.core.shared.dtos.products;

import com.syrilia.w2mo.core.shared.dtos.assignments.SimpleBoxDto;
import lombok.Getter;

import static com.syrilia.w2mo.util.Math.round;
import static com.syrilia.w2mo.util.PrecisionScale.PRECISION_SCALE_SCALE_4;

@Getter
public class ProductBoxDto extends SimpleBoxDto {

    private final float positionZ;
    private final float positionX;
    private final float positionY;
    private final int color;
    private final long productId;

    /**
     * Sizes go to the superclass as given, while each position coordinate passes through round
     * with PRECISION_SCALE_SCALE_4 before it is stored, so every position shares that fixed scale.
     */
    public ProductBoxDto(float sizeX, float sizeY, float sizeZ, float positionX, float positionY, float positionZ, int color, long productId) {
        super(sizeX, sizeY, sizeZ);
        this.positionX = round(positionX, PRECISION_SCALE_SCALE_4);
        this.positionY = round(positionY, PRECISION_SCALE_SCALE_4);
        this.positionZ = round(positionZ, PRECISION_SCALE_SCALE_4);
        this.color = color;
        this.productId = productId;
    }
}
