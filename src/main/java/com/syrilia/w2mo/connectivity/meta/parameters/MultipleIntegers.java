/*
 * Lists keys for parameters that carry several Integer values, exposed through
 * IMultipleParameter<Integer>; the constructor stores each key, and getName returns it as written.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.IMultipleParameter;

public enum MultipleIntegers implements IMultipleParameter<Integer> {
    CAMPAIGN_IDS("campaignIds"),
    CAPACITY_GROUP_IDS("capacityGroupIds"),
    CASE_TYPE_IDS("caseTypeIds"),
    /**
     * The constant's name says forecast group IDs, but its key is forecastIds, and that key is
     * what getName returns.
     */
    FORECAST_GROUP_IDS("forecastIds"),
    END_STATUS_RANGE("endStatusRange"),
    HANDLING_UNIT_IDS("handlingUnitIds"),
    IDS("ids"),
    LOCATION_CANDIDATE_IDS("locationCandidateIds"),
    PATHS("paths"),
    PROCESS_POINTS("processPoints"),
    PRODUCT_TYPE_IDS("productTypeIds"),
    RACK_BIN_IDS("rackBinIds"),
    RACK_IDS("rackIds"),
    STATION_IDS("stationIds"),
    STAGES("stages"),
    START_STATUS_RANGE("startStatusRange"),
    TRANSPORT_PROCESS_IDS("transportProcessIds"),
    USER_IDS("userIds"),
    WAREHOUSE_IDS("warehouseIds"),
    WAVE_GROUPS("waveGroups"),
    WAVE_NUMBERS("waveNumbers"),
    WORKER_IDS("workerIds"),
    ;
    private final String name;

    MultipleIntegers(final String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }
}
