/*
 * Keys for multi-valued parameters whose elements are typed only as Object through
 * IMultipleParameter<Object>, so the type parameter gives no narrower element type; each constant
 * keeps its key string for getName.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.IMultipleParameter;

public enum MultipleObjects implements IMultipleParameter<Object> {
    ACCOUNTS("accounts"),
    ADDITIONAL_OBSERVATIONS("additionalObservations"),
    CASE_TYPE_OBJECTS("caseTypeObjects"),
    POLYGONS_DATA("polygonsData"),
    FILTERS("filters"),
    FORECAST_WEIGHTS("forecastWeights"),
    LOCATIONS("locations"),
    MANUALLY_CHANGE_STOCKS("manuallyChangeStocks"),
    ORDERLINES("orderlines"),
    ORDERLINES_DAMAGED("orderlinesDamaged"),
    PERSON_RELOCATION_INFO("personRelocationInfo"),
    PERSON_STATUS_INFO("personStatusInfo"),
    PRODUCT_LIST("productList"),
    PUT_INTERNAL_ORDERLINES("putInternalOrderlines"),
    REFERENCED_QUANTITIES("referencedQuantities"),
    RELOCATIONS("relocations"),
    RELOCATIONS_TO_DELETE("relocationsToDelete"),
    TIME_OBSERVATIONS("timeObservations"),
    UNIQUE_KEYS("uniqueKeys"),
    /**
     * A semicolon follows the last constant directly, so the constructor and field that come next
     * form the enum body.
     */
    VERTICES("vertices");

    
    private final String name;
    
    MultipleObjects(final String name) {
        this.name = name;
    }
    
    @Override
    public final String getName() {
        return name;
    }
}
