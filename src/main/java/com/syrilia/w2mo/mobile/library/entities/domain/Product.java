/*
 * Holds one product's master data as public fields: identity, tenant, batch, validity window,
 * barcodes, dimensions and weight, picking and packing settings, stacking rules, generic spare
 * values and a 3D position. Instances come from the full constructor, from the protected copy
 * constructor, or from createEmptyProduct, which fills every field with zero, false or an empty
 * string and sets a fixed validity window. Identity rests on productId alone: equals, hashCode and
 * getId all read it, while toString and getName return name. Only validFrom and validTo are
 * non-final, so they are the only fields that can change after construction; two getters render
 * them as text.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import com.syrilia.w2mo.util.HashCodes;
import com.syrilia.w2mo.util.time.TimeFormat;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements IDomainObject, whose getName is satisfied below by returning name.
 */
public class Product implements IDomainObject {

  /**
   * Sole key for equality and hashing; two products with the same id are equal whatever their
   * other fields hold.
   */
  public final long productId;
  public final int productTypeId;
  public final boolean isProductTypeProtected;
  public final String name;
  public final String description;
  public final int tenantId;
  public final String batch;
  /**
   * validFrom and validTo are the only fields not declared final, so code holding a Product can
   * replace them; the text getters below read the current value on each call.
   */
  public DateTime validFrom;
  public DateTime validTo;
  public final long eanCode;
  public final String barcode1;
  public final String barcode2;
  public final String barcode3;
  public final double sizeX;
  public final double sizeY;
  public final double sizeZ;
  public final double weight;
  public final int lookalike;
  public final int requiredBinCount;
  public final int fullCaseItems;
  public final int packersPallet;
  public final int workProcessId;
  public final double addPickTime;
  public final boolean protectAddPickTime;
  public final long piecesPerPick;
  public final boolean protectPiecesPerPick;
  public final double stackingFactor;
  public final int softItem;
  public final int fixedOrientation;
  public final double packerX;
  public final double packerY;
  public final double packerZ;
  public final double palletX;
  public final double palletY;
  public final double palletZ;
  public final double value;
  public final boolean applyBom;
  public final int stocktakingPeriod;
  public final int stockCriticalLevel;
  public final int requiredCase;
  public final int virtualCaseTypeId;
  public final boolean productOnBottomOnly;
  public final boolean tabooOnTop;
  public final int maxCanStack;
  public final int integer1;
  public final int integer2;
  public final int integer3;
  public final double float1;
  public final double float2;
  public final double float3;
  public final int productImageId;
  public final int threeDModelId;
  public final float positionX;
  public final float positionY;
  public final float positionZ;
  public final String string1;
  public final String string2;
  public final String string3;

  /**
   * Copies every field one by one from fromProduct, so a subclass can be built from an existing
   * Product; strings and dates are shared by reference, not cloned. Because all fields but the two
   * dates are final, the compiler forces each new final field to be assigned here too, while a new
   * non-final field would silently stay at its default.
   */
  protected Product(Product fromProduct) {
    productId = fromProduct.productId;
    productTypeId = fromProduct.productTypeId;
    isProductTypeProtected = fromProduct.isProductTypeProtected;
    name = fromProduct.name;
    description = fromProduct.description;
    tenantId = fromProduct.tenantId;
    batch = fromProduct.batch;
    validFrom = fromProduct.validFrom;
    validTo = fromProduct.validTo;
    eanCode = fromProduct.eanCode;
    barcode1 = fromProduct.barcode1;
    barcode2 = fromProduct.barcode2;
    barcode3 = fromProduct.barcode3;
    sizeX = fromProduct.sizeX;
    sizeY = fromProduct.sizeY;
    sizeZ = fromProduct.sizeZ;
    weight = fromProduct.weight;
    lookalike = fromProduct.lookalike;
    requiredBinCount = fromProduct.requiredBinCount;
    fullCaseItems = fromProduct.fullCaseItems;
    packersPallet = fromProduct.packersPallet;
    workProcessId = fromProduct.workProcessId;
    addPickTime = fromProduct.addPickTime;
    protectAddPickTime = fromProduct.protectAddPickTime;
    piecesPerPick = fromProduct.piecesPerPick;
    protectPiecesPerPick = fromProduct.protectPiecesPerPick;
    stackingFactor = fromProduct.stackingFactor;
    softItem = fromProduct.softItem;
    fixedOrientation = fromProduct.fixedOrientation;
    packerX = fromProduct.packerX;
    packerY = fromProduct.packerY;
    packerZ = fromProduct.packerZ;
    palletX = fromProduct.palletX;
    palletY = fromProduct.palletY;
    palletZ = fromProduct.palletZ;
    value = fromProduct.value;
    applyBom = fromProduct.applyBom;
    stocktakingPeriod = fromProduct.stocktakingPeriod;
    stockCriticalLevel = fromProduct.stockCriticalLevel;
    requiredCase = fromProduct.requiredCase;
    virtualCaseTypeId = fromProduct.virtualCaseTypeId;
    productOnBottomOnly = fromProduct.productOnBottomOnly;
    tabooOnTop = fromProduct.tabooOnTop;
    maxCanStack = fromProduct.maxCanStack;
    integer1 = fromProduct.integer1;
    integer2 = fromProduct.integer2;
    integer3 = fromProduct.integer3;
    float1 = fromProduct.float1;
    float2 = fromProduct.float2;
    float3 = fromProduct.float3;
    productImageId = fromProduct.productImageId;
    threeDModelId = fromProduct.threeDModelId;
    positionX = fromProduct.positionX;
    positionY = fromProduct.positionY;
    positionZ = fromProduct.positionZ;
    string1 = fromProduct.string1;
    string2 = fromProduct.string2;
    string3 = fromProduct.string3;
  }

  /**
   * Takes one argument per field in declaration order and stores each without any check, so null
   * strings or dates and negative sizes pass through unchanged; callers must keep the long
   * positional list aligned, since many neighbouring parameters share a type and a swap would
   * still compile.
   */
  public Product(long productId, int productTypeId, boolean isProductTypeProtected, String name, String description, int tenantId,
                 String batch, DateTime validFrom, DateTime validTo, long eanCode, String barcode1, String barcode2, String barcode3, double sizeX,
                 double sizeY, double sizeZ, double weight, int lookalike, int requiredBinCount, int fullCaseItems, int packersPallet,
                 int workProcessId, double addPickTime, boolean protectAddPickTime, long piecesPerPick, boolean protectPiecesPerPick,
                 double stackingFactor, int softItem, int fixedOrientation, double packerX, double packerY, double packerZ, double palletX,
                 double palletY, double palletZ, double value, boolean applyBom, int stocktakingPeriod, int stockCriticalLevel,
                 int requiredCase, int virtualCaseTypeId, boolean productOnBottomOnly, boolean tabooOnTop, int maxCanStack, int integer1,
                 int integer2, int integer3, double float1, double float2, double float3, int productImageId, int threeDModelId, float positionX,
                 float positionY, float positionZ, String string1, String string2, String string3) {
    this.productId = productId;
    this.productTypeId = productTypeId;
    this.isProductTypeProtected = isProductTypeProtected;
    this.name = name;
    this.description = description;
    this.tenantId = tenantId;
    this.batch = batch;
    this.validFrom = validFrom;
    this.validTo = validTo;
    this.eanCode = eanCode;
    this.barcode1 = barcode1;
    this.barcode2 = barcode2;
    this.barcode3 = barcode3;
    this.sizeX = sizeX;
    this.sizeY = sizeY;
    this.sizeZ = sizeZ;
    this.weight = weight;
    this.lookalike = lookalike;
    this.requiredBinCount = requiredBinCount;
    this.fullCaseItems = fullCaseItems;
    this.packersPallet = packersPallet;
    this.workProcessId = workProcessId;
    this.addPickTime = addPickTime;
    this.protectAddPickTime = protectAddPickTime;
    this.piecesPerPick = piecesPerPick;
    this.protectPiecesPerPick = protectPiecesPerPick;
    this.stackingFactor = stackingFactor;
    this.softItem = softItem;
    this.fixedOrientation = fixedOrientation;
    this.packerX = packerX;
    this.packerY = packerY;
    this.packerZ = packerZ;
    this.palletX = palletX;
    this.palletY = palletY;
    this.palletZ = palletZ;
    this.value = value;
    this.applyBom = applyBom;
    this.stocktakingPeriod = stocktakingPeriod;
    this.stockCriticalLevel = stockCriticalLevel;
    this.requiredCase = requiredCase;
    this.virtualCaseTypeId = virtualCaseTypeId;
    this.productOnBottomOnly = productOnBottomOnly;
    this.tabooOnTop = tabooOnTop;
    this.maxCanStack = maxCanStack;
    this.integer1 = integer1;
    this.integer2 = integer2;
    this.integer3 = integer3;
    this.float1 = float1;
    this.float2 = float2;
    this.float3 = float3;
    this.productImageId = productImageId;
    this.threeDModelId = threeDModelId;
    this.positionX = positionX;
    this.positionY = positionY;
    this.positionZ = positionZ;
    this.string1 = string1;
    this.string2 = string2;
    this.string3 = string3;
  }

  /**
   * Builds a placeholder product with id 0, empty strings, zero numbers and false flags; since
   * equality uses only productId, every such placeholder equals every other one and any real
   * Product whose id is 0.
   */
  public static Product createEmptyProduct() {
    // The pattern must match the literal texts below exactly, or parseDateTime throws
    // IllegalArgumentException; the formatter has no zone set, so both results fall in the JVM's
    // default time zone.
    DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
    final DateTime defaultValidFromDate = dateFormat.parseDateTime("2000-01-01 00:00");
    final DateTime defaultValidToDate = dateFormat.parseDateTime("2040-01-01 00:00");
    return new Product(0, 0, false, "", "", 0, "", defaultValidFromDate, defaultValidToDate, 0, "", "", "", 0.0D, 0.0D, 0.0D, 0.0D, 0, 0, 0, 0, 0,
            0.0D, false, 0, false, 0.0D, 0, 0, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, false, 0, 0, 0, 0, false, false, 0, 0, 0, 0, 0.0D, 0.0D,
            0.0D, 0, 0, 0.0F, 0.0F, 0.0F, "", "", "");
  }

  /**
   * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
   * Product, even with the same productId.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final Product product = (Product)o;

    // Only productId is compared; name, batch and every other field are ignored.
    return productId == product.productId;
  }

  @Override
  public int hashCode() {
    // Derived from productId alone, the same field equals compares, so products that are equal get
    // equal hash codes.
    return HashCodes.getObjectHashCode(productId);
  }

  @Override
  public String toString() {
    // Returns name, which is null if the constructor was given null.
    return name;
  }

  public long getId() {
    return productId;
  }

  @Override
  public String getName() {
    return name;
  }

  public String getBatch() {
    return batch;
  }

  /**
   * The dates as text in the SQL timestamp format, as order lines keep them.
   */
  public String getValidFrom() {
    // Yields null instead of formatting when the date is unset, so callers must handle a null
    // text; otherwise the field's value at call time is formatted.
    return validFrom == null ? null : TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(validFrom);
  }

  /**
   * Same null handling and format as getValidFrom, applied to validTo.
   */
  public String getValidTo() {
    return validTo == null ? null : TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(validTo);
  }
}
