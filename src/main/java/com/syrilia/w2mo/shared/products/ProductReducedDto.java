/*
 * Carries a reduced set of product data: id, name, three size values, image id and warehouse id.
 * It can be filled either through the all-arguments constructor or by chaining setters after the
 * empty constructor, since each setter returns the same instance.
 */
package com.syrilia.w2mo.shared.products;

public class ProductReducedDto {

    /**
     * A boxed Long, so null can stand for a product with no id yet. The primitive warehouseId, by
     * contrast, defaults to 0.
     */
    private Long productId;
    private String name;
    private float sizeX;
    private float sizeY;
    private float sizeZ;
    /**
     * Also a boxed Long; it is null when no image id has been set.
     */
    private Long productImageId;
    private int warehouseId;

    /**
     * Leaves every field at its default: null for productId, name and productImageId, and zero for
     * the three sizes and warehouseId.
     */
    public ProductReducedDto() {
    }

    public ProductReducedDto(final Long productId,
                             final String name,
                             final float sizeX,
                             final float sizeY,
                             final float sizeZ,
                             final Long productImageId,
                             final int warehouseId) {
        this.productId = productId;
        this.name = name;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.productImageId = productImageId;
        this.warehouseId = warehouseId;
    }

    public Long getProductId() {
        return productId;
    }

    public ProductReducedDto setProductId(Long productId) {
        this.productId = productId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ProductReducedDto setName(String name) {
        this.name = name;
        return this;
    }

    public float getSizeX() {
        return sizeX;
    }

    public ProductReducedDto setSizeX(float sizeX) {
        this.sizeX = sizeX;
        return this;
    }

    public float getSizeY() {
        return sizeY;
    }

    public ProductReducedDto setSizeY(float sizeY) {
        this.sizeY = sizeY;
        return this;
    }

    public float getSizeZ() {
        return sizeZ;
    }

    public ProductReducedDto setSizeZ(float sizeZ) {
        this.sizeZ = sizeZ;
        return this;
    }

    public Long getProductImageId() {
        return productImageId;
    }

    public ProductReducedDto setProductImageId(Long productImageId) {
        this.productImageId = productImageId;
        return this;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public ProductReducedDto setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
        return this;
    }
}
