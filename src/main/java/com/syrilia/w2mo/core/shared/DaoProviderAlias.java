/*
 * Gathers string constants that name data-access components, so that code registering a component
 * and code asking for it can share one literal instead of retyping it. The class holds no state
 * and no methods besides its constructor. Every field is a static final String set from a literal,
 * which makes it a compile-time constant. Java inlines such a value into each class that reads it,
 * so a changed value reaches a dependent class only once that class is recompiled. Because they
 * are constants, the fields can also appear in annotation attributes.
 */
package com.syrilia.w2mo.core.shared;

/**
 * This class contains the names of the beans and aliases to the dependencies of the services.
 *
 */
public final class DaoProviderAlias {
	/**
	 * Most constants follow one pattern. The name is upper-case words joined by underscores,
	 * ending in DAO_ALIAS, and the value is the same words in lower camel case, ending in Dao. For
	 * example, ACCOUNT_OVERVIEW_DAO_ALIAS gives "accountOverviewDao". Several entries further down
	 * break this pattern in the name, the value or both, so a value cannot be reliably derived
	 * from its name. Read the literal, or better, refer to the constant.
	 */
	public final static String ACCOUNT_CRM_DAO_ALIAS = "accountCRMDao";
	public final static String ACCOUNT_OVERVIEW_DAO_ALIAS = "accountOverviewDao";
	/**
	 * String matching is case-sensitive, and the CRM part of this value is upper case.
	 * ACCOUNT_CRM_DAO_ALIAS, RECENT_LIST_CRM_DAO_ALIAS and WORKLIST_CRM_DAO_ALIAS spell it the
	 * same way. CONTACT_CRM_DAO_ALIAS, CONTACT_EVENT_CRM_DAO_ALIAS and NOTE_CRM_DAO_ALIAS write it
	 * as "Crm". Retyping any of these values with the other casing yields a different string.
	 */
	public final static String ACTIVITY_TYPE_CRM_DAO_ALIAS = "activityTypeCRMDao";
	public final static String APPLICATION_PARAMETER_DAO_ALIAS = "applicationParameterDao";
	public final static String ASSIGNMENT_DAO_ALIAS = "assignmentDao";
	public final static String ASSIGNMENT_DEFAULT_DAO_ALIAS = "assignmentDefaultDao";
	public final static String BEST_LOCATION_CANDIDATE_REPORT_DAO_ALIAS = "bestLocationCandidateReportDao";
	public final static String BILL_OF_MATERIALS_DAO_ALIAS = "billOfMaterialsDao";
	public final static String BILL_OF_MATERIALS_TO_BILL_OF_MATERIALS_DAO_ALIAS = "billOfMaterialsToBillOfMaterialsDao";
	public final static String BIN_DAO_ALIAS = "binDao";
	public final static String BIN_TYPE_DAO_ALIAS = "binTypeDao";
	public final static String BRAND_LOGO_STORAGE_DAO_ALIAS = "brandLogoStorageDao";
	public final static String CAMERA_DAO_ALIAS = "cameraDao";
	public final static String CAMERA_MATCHING_POINT_DAO_ALIAS = "cameraMatchingPointDao";
	public final static String CAMPAIGN_DAO_ALIAS = "campaignDao";
	public final static String CAPACITY_GROUP_BREAK_DAO_ALIAS = "capacityGroupBreakDao";
	public final static String CAPACITY_GROUP_DAO_ALIAS = "capacityGroupDao";
	public final static String CAPACITY_GROUP_UNIT_DAO_ALIAS = "capacityGroupUnitDao";
	public final static String CARRIER_DAO_ALIAS = "carrierDao";
	public final static String CARRIER_FREIGHT_MATRIX_DAO_ALIAS = "carrierFreightMatrixDao";
	public final static String CASE_LOAD_DAO_ALIAS = "caseLoadDao";
	public final static String CASE_TYPE_DAO_ALIAS = "caseTypeDao";
	public final static String CASE_TYPE_SET_DAO_ALIAS = "caseTypeSetDao";
	public final static String CASE_TYPE_TO_CASE_TYPE_SET_DAO_ALIAS = "caseTypeToCaseTypeSetDao";
	public final static String CHANGEOVER_CYCLE_DAO_ALIAS = "changeoverCycleDao";
	public final static String CHANGEOVER_DAO_ALIAS = "changeoverDao";
	public final static String CHANGEOVER_GROUPS_COMPATIBILITY_DAO_ALIAS = "changeoverGroupsCompatibilityDao";
	public final static String CHANGEOVER_GROUP_DAO_ALIAS = "changeoverGroupDao";
	public final static String CHART_DAO_ALIAS = "chartDao";
	public final static String COMPARE_LAYOUTS_DATA_DAO_ALIAS = "compareLayoutsDataDao";
	public final static String CONNECTOR_CONNECTION_DAO_ALIAS = "connectorConnectionDao";
	public final static String CONNECTOR_LOAD_SCHEDULE_DAO_ALIAS = "connectorLoadScheduleDao";
	public final static String CONNECTOR_TASK_DAO_ALIAS = "connectorTaskDao";
	/**
	 * The value uses "Crm" with only the C capitalised, unlike "activityTypeCRMDao" above. A
	 * hand-written lookup with "contactCRMDao" would therefore not equal this value.
	 */
	public final static String CONTACT_CRM_DAO_ALIAS = "contactCrmDao";
	public final static String CONTACT_EVENT_CRM_DAO_ALIAS = "contactEventCrmDao";
	public final static String COST_RATES_DAO_ALIAS = "costRatesDao";
	public final static String COUNTRY_DAO_ALIAS = "countryDao";
	public final static String DEFAULT_BREAK_DAO_ALIAS = "defaultBreakDao";
	public final static String DEMAND_FORECAST_DAO_ALIAS = "demandForecastDao";
	public final static String DYNAMIC_OBJECT_POSITION_DAO_ALIAS = "dynamicObjectPositionDao";
	/**
	 * "public static final" and "public final static" are the same modifiers in a different order,
	 * so fields written either way behave alike. The missing space before the equals sign has no
	 * effect either.
	 */
	public static final String EVALUATION_HISTORY_ENTRY_DAO_ALIAS= "evaluationHistoryEntryDao";
	public final static String EXPORT_LAYOUT_REPORT_DAO_ALIAS = "exportLayoutReportDao";
	/**
	 * The underscore in E_MAIL splits one word in the name. The value renders it as "eMail": a
	 * lower-case e followed by an upper-case M, as in "eMailConfigurationDao".
	 */
	public final static String E_MAIL_CONFIGURATION_DAO_ALIAS = "eMailConfigurationDao";
	public final static String E_MAIL_QUEUE_ITEM_DAO_ALIAS = "eMailQueueItemDao";
	public final static String E_MAIL_REJECTED_QUEUE_ITEM_DAO_ALIAS = "eMailRejectedQueueItemDao";
	public final static String E_MAIL_SENT_DAO_ALIAS = "eMailSentDao";
	public final static String E_MAIL_TEMPLATE_DAO_ALIAS = "eMailTemplateDao";
	public final static String FLOW_DAO_ALIAS = "flowDao";
	public final static String FLOW_NODE_DAO_ALIAS = "flowNodeDao";
	public final static String FLOW_NODE_LINK_DAO_ALIAS = "flowNodeLinkDao";
	public final static String FLOW_ORDER_DAO_ALIAS = "flowOrderDao";
	public final static String FORBIDDEN_PRODUCTION_DAO_ALIAS = "forbiddenProductionDao";
	public final static String FORECAST_GROUP_DAO_ALIAS = "forecastGroupDao";
	public final static String GENERAL_BREAK_DAO_ALIAS = "generalBreakDao";
	public static final String GEOCODED_ORDERLINE_DAO_ALIAS = "geocodedOrderlineDao";
	public static final String GEOCODED_ORDER_DAO_ALIAS = "geocodedOrderDao";
	public static final String GEOCODED_PRODUCT_ALLOCATION_DAO_ALIAS = "geocodedProductAllocationDao";
	public static final String GEOCODED_PRODUCT_DAO_ALIAS = "geocodedProductDao";
	public final static String HANDLING_UNIT_DAO_ALIAS = "handlingUnitDao";
	public final static String IMAGE_DAO_ALIAS = "imageDao";
	public final static String INBOUND_LOCATION_SEARCH_DAO_ALIAS = "inboundLocationSearchDao";
	public final static String INFORMATION_SCHEMA_DAO_ALIAS = "informationSchemaDao";
	public final static String INTERNAL_ORDERLINE_COMMON_DAO_ALIAS = "internalOrderlineCommonDao";
	public final static String INTERNAL_ORDERLINE_DAO_ALIAS = "internalOrderlineDao";
	public final static String INTERNAL_ORDERLINE_IN_PROCESS_DAO_ALIAS = "internalOrderlineInProcessDao";
	public final static String INTERNAL_ORDERS_CREATION_DEFAULT_DAO_ALIAS = "internalOrdersCreationDefaultDao";
	public final static String INTERNAL_ORDER_DAO_ALIAS = "internalOrderDao";
	public final static String INTERNAL_ORDER_EXTRA_INFO_DAO_ALIAS = "internalOrderExtraInfoDao";
	public final static String INTERNAL_ORDER_PROCESSING_DAO_ALIAS = "internalOrderProcessingDao";
	public final static String INTERNAL_ORDER_REFERENCE_DAO_ALIAS = "internalOrderReferenceDao";
	public final static String INTERNAL_ORDER_STATUS_DEFINITION_DAO_ALIAS = "internalOrderStatusDefinitionDao";
	public static final String INTERNAL_ORDER_TOUR_DAO_ALIAS = "internalOrderTourDao";
	/**
	 * The value keeps the leading jdbc word of the name. It therefore does not start with
	 * "threeDModelUploadUnit" like the three THREE_D_MODEL_UPLOAD_UNIT constants below, and a
	 * search over values by that prefix will miss it.
	 */
	public static final String JDBC_THREE_D_MODEL_UPLOAD_UNIT_BLOBS_DAO_ALIAS = "jdbcThreeDModelUploadUnitBlobsDao";
	public final static String JOINT_PRODUCT_DAO_ALIAS = "jointProductDao";
	public final static String LABOR_COST_DETAILED_INFO_DAO_ALIAS = "laborCostDetailedInfoDao";
	public final static String LAYOUT_DESIGN_OPTIMIZATION_BIN_CALCULATION_DAO_ALIAS = "layoutDesignOptimizationBinCalculationDao";
	public static final String LAYOUT_DESIGN_OPTIMIZATION_DAO_ALIAS = "layoutDesignOptimizationDao";
	/**
	 * The value does not mirror the constant name. The name starts with LAYOUT_DESIGN_SUMMARY,
	 * while the value starts with "summaryLayoutDesignOptimization". Code that looks this
	 * component up by string must use "summaryLayoutDesignOptimizationCalculationDao"; a value
	 * built from the name's words would not match.
	 */
	public static final String LAYOUT_DESIGN_SUMMARY_CALCULATION_DAO_ALIAS = "summaryLayoutDesignOptimizationCalculationDao";
	public final static String LEVEL_OF_EFFICIENCY_DAO_ALIAS = "levelOfEfficiencyDao";
	public final static String LOAD_BALANCING_INPUT_PARAMETERS_DAO_ALIAS = "loadBalancingInputParametersDao";
	public final static String LOAD_BALANCING_TIME_SLICE_LOAD_DAO_ALIAS = "loadBalancingTimeSliceLoadDao";
	public final static String LOAD_BALANCING_TIME_SLICE_ORDER_INFO_DAO_ALIAS = "loadBalancingTimeSliceOrderInfoDao";
	public final static String LOCATION_CANDIDATE_CAPACITY_DAO_ALIAS = "locationCandidateCapacityDao";
	public final static String LOCATION_CANDIDATE_DAO_ALIAS = "locationCandidateDao";
	public final static String LOCATION_CANDIDATE_IMAGE_STORAGE_DAO_ALIAS = "locationCandidateImageStorageDao";
	public final static String LOCATION_CANDIDATE_TO_CARRIER_DAO_ALIAS = "locationCandidateToCarrierDao";
	/**
	 * Here too the name and value differ. The name speaks of a cost overview report, but the value
	 * is "locationFlowCostReportDao". Searching the values for "locationCostOverview" finds
	 * nothing, so go through this constant.
	 */
	public final static String LOCATION_COST_OVERVIEW_REPORT_DAO_ALIAS = "locationFlowCostReportDao";
	public final static String LOCATION_CURRENT_STOCK_LEVEL_DAO_ALIAS = "locationCurrentStockLevelDao";
	public final static String LOCATION_FLOW_DAO_ALIAS = "locationFlowDao";
	/**
	 * This name lacks the DAO_ALIAS suffix and its value lacks the Dao ending. A search for either
	 * pattern misses this entry, even though it sits among the other location constants.
	 */
	public final static String LOCATION_PRODUCT_TYPE_CAPACITY = "locationProductTypeCapacity";
	public final static String LOCATION_STOCK_DYNAMIC_DAO_ALIAS = "locationStockDynamicDao";
	public final static String LOCATION_STORAGE_CAPACITY_CHANGES_DAO_ALIAS = "locationStorageCapacityChangesDao";
	public final static String MANUAL_CHANGE_STOCK_DAO_ALIAS = "manualChangeStockDao";
	public static final String METADATA_DAO_ALIAS = "metadataDao";
	public final static String MIXED_BIN_RELOCATION_DAO_ALIAS = "mixedBinRelocationDao";
	public final static String MTM_DEFAULT_DAO_ALIAS = "mtmDefaultDao";
	public final static String NOTE_CRM_DAO_ALIAS = "noteCrmDao";
	/**
	 * The value adds the word "By", which the name leaves out: NUMBER_OF_BINS_STOCK_COVERAGE maps
	 * to "numberOfBinsByStockCoverage".
	 */
	public static final String NUMBER_OF_BINS_STOCK_COVERAGE_CALCULATION_DAO_ALIAS = "numberOfBinsByStockCoverageCalculationDao";
	public final static String OBSERVATION_RESULT_DAO_ALIAS = "observationResultDao";
	public final static String OPEN_HANDLING_UNIT_DAO_ALIAS = "openHandlingUnitDao";
	public final static String ORDERLINE_DAO_ALIAS = "orderlineDao";
	public final static String ORDER_DAO_ALIAS = "orderDao";
	public final static String ORDER_PROCESS_DAO_ALIAS = "orderProcessDao";
	public final static String PATH_DAO_ALIAS = "pathDao";
	public final static String PERSONAL_ALLOWANCE_DAO_ALIAS = "personalAllowanceDao";
	public final static String PERSON_RELOCATION_DAO_ALIAS = "personRelocationDao";
	public final static String POLYGON_ACCOUNT_COMPATIBILITY_DAO_ALIAS = "polygonAccountCompatibilityDao";
	public final static String POLYGON_ASSIGNMENT_DAO_ALIAS = "polygonAssignmentDao";
	public final static String POLYGON_CANDIDATE_COMPATIBILITY_DAO_ALIAS = "polygonCandidateCompatibilityDao";
	public final static String POLYGON_VERTEX_DAO_ALIAS = "polygonVertexDao";
	public static final String POSTAL_CODE_LOCATION_DAO_ALIAS = "postalCodeLocationDao";
	public final static String PRICE_DAO_ALIAS = "priceDao";
	public final static String PRINTED_DOCUMENT_ARCHIVE_ITEM_DAO_ALIAS = "printedDocumentArchiveItemDao";
	public final static String PRINTED_DOCUMENT_DAO_ALIAS = "printedDocumentDao";
	public final static String PRINTED_DOCUMENT_ELEMENT_DAO_ALIAS = "printedDocumentElementDao";
	public final static String PRINTED_DOCUMENT_PREDEFINED_VIEW_DAO_ALIAS = "printedDocumentPredefinedViewDao";
	public final static String PRINTED_DOCUMENT_QUEUE_ITEM_DAO_ALIAS = "printedDocumentQueueItemDao";
	public final static String PROCESS_POINT_DAO_ALIAS = "processPointDao";
	public static final String PROCESS_STUDY_VIDEO_DAO_ALIAS = "processStudyVideoDao";
	public static final String PRODUCTION_COST_REPORT_DAO_ALIAS = "productionCostReportDao";
	public final static String PRODUCTION_WISH_DAO_ALIAS = "productionWishDao";
	public final static String PRODUCTS_TO_ADD_TO_INTERNAL_ORDERS_DAO_ALIAS = "productsToAddToInternalOrdersDao";
	public final static String PRODUCT_ALLOCATION_DAO_ALIAS = "productAllocationDao";
	public final static String PRODUCT_ASSIGNMENT_CONSTRAINT_DAO_ALIAS = "productAssignmentConstraintDao";
	public final static String PRODUCT_DAO_ALIAS = "productDao";
	public final static String PRODUCT_IMAGE_STORAGE_DAO_ALIAS = "productImageStorageDao";
	public final static String PRODUCT_SUBSTITUTE_DAO_ALIAS = "productSubstituteDao";
	public final static String PRODUCT_TYPE_DAO_ALIAS = "productTypeDao";
	public static final String PRODUCT_TYPE_TO_BIN_TYPE_DAO_ALIAS="productTypeToBinTypeDao";
	public final static String PUBLIC_HOLIDAY_DAO_ALIAS = "publicHolidayDao";
	public final static String PUSH_REPLENISHMENT_DAO_ALIAS = "pushReplenishmentDao";
	public final static String RACK_DAO_ALIAS = "rackDao";
	public final static String RACK_IMAGE_STORAGE_DAO_ALIAS = "rackImageStorageDao";
	public final static String RECENT_LIST_CRM_DAO_ALIAS = "recentListCRMDao";
	public final static String REDO_DAO_ALIAS = "redoDao";
	public final static String RELEASE_WAVE_DAO_ALIAS = "releaseWaveDao";
	public final static String RUNNING_PROCESS_DAO_ALIAS = "runningProcessDao";
	public final static String SAP_CONNECTOR_DAO_ALIAS = "sapConnectorDao";
	public final static String SCHEDULED_SERVER_PROCESS_DAO_ALIAS = "scheduledServerProcessDao";
	public static final String SCHEDULED_STORED_PROCEDURE_DAO_ALIAS = "scheduledStoredProcedureDao";
	public final static String SCRIPT_DAO_ALIAS = "scriptDao";
	public final static String SCRIPT_PREDEFINED_VIEW_DAO_ALIAS = "scriptPredefinedViewDao";
	public final static String SHIFT_DAO_ALIAS = "shiftDao";
	/**
	 * This name and the next end in ALIAS without DAO, yet both values still end in "Dao" as the
	 * rest do.
	 */
	public static final String SIMULATED_STOCK_PER_BIN_ALIAS = "simulatedStockPerBinDao";
	public static final String SIMULATED_STOCK_PER_PRODUCT_PER_BIN_ALIAS = "simulatedStockPerProductPerBinDao";
	public static final String STACKED_RACK_REPORT_DAO_ALIAS = "stackedRackReportDao";
	public final static String STAFF_DAO_ALIAS = "staffDao";
	public final static String STAFF_IMAGE_STORAGE_DAO_ALIAS = "staffImageStorageDao";
	public final static String STATION_BUFFER_LOCATION_DAO_ALIAS = "stationBufferLocationDao";
	public final static String STATION_DAO_ALIAS = "stationDao";
	public final static String STOCKTAKING_TASK_DAO_ALIAS = "stocktakingTaskDao";
	public static final String STOCK_COVERAGE_REPLENISHMENT_DAO_ALIAS = "stockCoverageReplenishmentDao";
	public final static String STOCK_DYNAMIC_DAO_ALIAS = "stockDynamicDao";
	public final static String STOCK_LEVEL_DAO_ALIAS = "stockLevelDao";
	/**
	 * This value and the next are lower case with underscores rather than camel case, and neither
	 * repeats the words of its constant name. Treat them as exact literals and refer to them only
	 * through the constants.
	 */
	public static final String SUBSTITUTE_COST_PER_LOCATION_DAO_ALIAS = "lv_lno_cost_substitute_per_location";
	public static final String SUPPLIER_PRODUCT_ALLOCATION_DAO_ALIAS = "lv_lno_supplier_product_allocation";
	public final static String TABLE_DAO_ALIAS = "tableDao";
	public final static String TENANT_DAO_ALIAS = "tenantDao";
	/**
	 * THREE_D in the name becomes "threeD" in the value. This constant and the two after it share
	 * the "threeDModelUploadUnit" prefix and differ only in what follows it.
	 */
	public final static String THREE_D_MODEL_UPLOAD_UNIT_DAO_ALIAS = "threeDModelUploadUnitDao";
	public final static String THREE_D_MODEL_UPLOAD_UNIT_ENTRY_DAO_ALIAS = "threeDModelUploadUnitEntryDao";
	public final static String THREE_D_MODEL_UPLOAD_UNIT_META_DATA_DAO_ALIAS = "threeDModelUploadUnitMetaDataDao";
	public static final String TIME_OBSERVATION_DAO_ALIAS = "timeObservationDao";
	/**
	 * Where a field sits in this class has no effect on its value or use. Each one is a
	 * literal-initialised static final constant that no other field reads during initialisation,
	 * so field order cannot change any value here.
	 */
	public static final String ADDITIONAL_TIME_OBSERVATION_DAO_ALIAS = "additionalTimeObservationDao";
	public static final String TIME_STUDY_VIDEO_DAO_ALIAS = "timeStudyVideoDao";
	public final static String TOLERANCE_DAO_ALIAS = "toleranceDao";
	public final static String TRACKED_POSITIONS_DAO_ALIAS = "trackedPositionsDao";
	public final static String TRACKING_OBJECT_DAO_ALIAS = "trackingObjectDao";
	public final static String TRANSPORTER_APPEARANCE_DAO_ALIAS = "transporterAppearanceDao";
	public static final String TRANSPORTER_CASE_TYPES_DAO_ALIAS = "transporterCaseTypesDao";
	public final static String TRANSPORTER_DAO_ALIAS = "transporterDao";
	public final static String TRANSPORT_CONSTRAINT_DAO_ALIAS = "transportConstraintDao";
	public final static String TRANSPORT_PROCESS_DAO_ALIAS = "transportProcessDao";
	public static final String UNASSIGNED_STAFF_DAO_ALIAS = "unassignedStaffDao";
	public static final String UNASSIGNED_STAFF_REASON_DAO_ALIAS = "unassignedStaffReasonDao";
	public final static String UNDO_DAO_ALIAS = "undoDao";
	public final static String USER_ACTION_DAO_ALIAS = "userActionDao";
	public final static String USER_DAO_ALIAS = "userDao";
	public final static String USER_DEFINED_ROLE_DAO_ALIAS = "userDefinedRoleDao";
	public final static String USER_LOGIN_HISTORY_ENTRY_DAO_ALIAS = "userLoginHistoryEntryDao";
	public final static String USER_WAREHOUSE_OWNERSHIP_DAO_ALIAS = "userWarehouseOwnershipDao";
	public final static String VEHICLE_DAO_ALIAS = "vehicleDao";
	public final static String VEHICLE_POSITION_DAO_ALIAS = "vehiclePositionDao";
	public static final String VIRTUAL_CASE_TYPE_DISJOINT_DAO_ALIAS = "virtualCaseTypeDisjointDao";
	public final static String WAREHOUSE_DAO_ALIAS = "warehouseDao";
	public final static String WORKLIST_CRM_DAO_ALIAS = "worklistCRMDao";
	public final static String WORK_PROCESS_DAO_ALIAS = "workProcessDao";

	
	/**
	 * The private constructor, together with the final class, keeps this holder from being created
	 * with new or extended elsewhere. Its only use is static access to the constants, such as
	 * DaoProviderAlias.USER_DAO_ALIAS, or a static import of them.
	 */
	private DaoProviderAlias() {
	}
}
