/*
 * Declares the parameters whose values are typed as String, pairing each enum constant with the
 * exact camelCase key it goes by. The ISingleParameter<String> type argument fixes the value type
 * for every constant, while getName supplies the key text. The enum holds only keys, never values.
 * Constants are created once, when the class initializes, and are compared by identity, so a new
 * String parameter key is added as a new constant here.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

public enum Strings implements ISingleParameter<String> {
    ACTION("action"),
    ADD_LAYOUT("addLayout"),
    ADDED("added"),
    ALIAS("alias"),
    ALTERNATIVE_UNIT_OF_MEASURE("alternativeUnitOfMeasure"),
    ANNOUNCEMENT_MESSAGE("announcementMessage"),
    ANNOUNCEMENT_TYPE("announcementType"),
    ANSWER("answer"),
    ASSIGNMENT_DEFAULT("assignmentDefault"),
    BARCODE("barcode"),
    BATCH("batch"),
    BILLING_ADDRESS("billingAddress"),
    BIN_NAME("binName"),
    CAMPAIGN_NAME("campaignName"),
    CAPTCHA("captcha"),
    CASE_TYPE_SET_NAME("caseTypeSetName"),
    CASE_TYPES_SETTINGS("caseTypesSettings"),
    CITY("city"),
    COLUMN("column"),
    COLUMNS("columns"),
    COMPONENT_TYPE("componentType"),
    CONFIRM_NEW_PASSWORD("confirmNewPassword"),
    CONFIRM_TARGET_DESTINATION("confirmTargetDestination"),
    COUNTRY("country"),
    DATA("data"),
    DATE_FORMAT("dateFormat"),
    DESCRIPTION("description"),
    DESTINATION_STORAGE_BIN_NAME("destinationStorageBinName"),
    DIFFERENCE_INDICATOR("differenceIndicator"),
    DISTRICT("district"),
    EMAIL("email"),
    EMPTY_STRING_AS_NULL("emptyStringAsNull"),
    ENTRY_NAME("entryName"),
    EXCEPTION("exception"),
    EXPORT_TYPE("exportType"),
    FIELD("field"),
    FILTER("filter"),
    FIND_BEST_LOCATIONS_PARAMETERS("findBestLocationsParameters"),
    FLOWS_EVALUATION_PARAMETERS("flowsEvaluationParameters"),
    FORCE_INVALIDATE_OLD_SESSION("forceInvalidateOldSession"),
    FORMAT("format"),
    GEOCODE_TABLE("geocodeTable"),
    HINT("hint"),
    HOUSE_NUMBER("houseNumber"),
    ID("id"),
    INPUT_STORED_PROCEDURE("inputStoredProcedure"),
    INPUT_TABLE("inputTable"),
    INTERNAL_ORDERS_SETTINGS("internalOrdersSettings"),
    ITEM("item"),
    KEY("key"),
    KEYS("keys"),
    LABOR_COST_SETTINGS("laborCostSettings"),
    LDO_SETTINGS("ldoSettings"),
    LOGIN("login"),
    LONG_TERM_OPERATION_ID("longTermOperationId"),
    MANIPULATION_TYPE("manipulationType"),
    NAME("name"),
    NEW_PASSWORD("newPassword"),
    OBJECT_TYPE("objectType"),
    OLD_PASSWORD("oldPassword"),
    ON("on"),
    OPERATION("operation"),
    OPTIONS("options"),
    OPTIMAL_FLOWS_ADDITIONAL_PARAMETERS("optimalFlowsAdditionalParameters"),
    ORDER("order"),
    ORDER_DESCRIPTION("orderDescription"),
    ORDER_DISTRIBUTION_STEP("orderDistributionStep"),
    ORDER_SELECTOR("orderSelector"),
    ORDER_STATUS("orderStatus"),
    OWNER_PASSWORD("ownerPassword"),
    PALLET_TYPE("palletType"),
    PARAMETERS("parameters"),
    PASSWORD("password"),
    PASSWORD_ANSWER("passwordAnswer"),
    PASSWORD_QUESTION("passwordQuestion"),
    PATH("path"),
    PAYER_ID("payerId"),
    PICK_INTERNAL_ORDERLINE("pickInternalOrderline"),
    POSTAL_CODE("postalCode"),
    PRIVILEGE("privilege"),
    PRODUCT("product"),
    PRODUCT_NAME("productName"),
    QUERY("query"),
    RACK_NAME("rackName"),
    RELATED_WAREHOUSE_NAME("relatedWarehouseName"),
    REMARK("remark"),
    REMOVED("removed"),
    REPLACE("replace"),
    HASH("hash"),
    SAMPLE_WORKER("sampleWorker"),
    SEARCH("search"),
    SELECTED_ROWS("selectedRows"),
    SETTINGS("settings"),
    STACKED_RACK_MAP("stackedRackMap"),
    STACKED_REPLACE("stackedReplace"),
    STATE("state"),
    STATION_NAME("stationName"),
    STATUS("status"),
    STRATEGY("strategy"),
    STREET("street"),
    SUBJECT("subject"),
    TABLE("table"),
    TEXT("text"),
    TITLE("title"),
    TOKEN("token"),
    TRANSFER_ORDER_ITEM_CONFIRMATION_INDICATOR("transferOrderItemConfirmationIndicator"),
    TYPE("type"),
    USER("user"),
    VALUE("value"),
    VERSION("version"),
    VIEW("view"),
    /**
     * The semicolon ends the constant list before the field and constructor, so any new constant
     * must be placed before it, separated by a comma.
     */
    WAREHOUSE_NUMBER("warehouseNumber");

    /**
     * Holds the key text passed to the constructor; it is final, so a constant's key cannot change
     * after the enum class initializes.
     */
    private final String name;

    /**
     * Enum constructors are implicitly private and run once per constant, in declaration order,
     * when the class initializes, so each constant's key is set before any use.
     */
    Strings(String name) {
        this.name = name;
    }

    /**
     * Returns the camelCase key, which differs from the built-in name(): ORDER_STATUS yields
     * "orderStatus" here but "ORDER_STATUS" from name(), so callers wanting the key must use this
     * method. It is final, so no constant-specific body can override it.
     */
    @Override
    public final String getName() {
        return name;
    }
}
