/*
 * Mutable bean with the arguments for a multi internal order request that also updates status:
 * transport process ids, a start record and record count, a flag for references, start and end
 * status ranges, an optional on hold update flag and an optional wave group. It offers a full
 * constructor and a no-argument one, with plain getters and setters.
 */
package com.syrilia.w2mo.mobile.library.dto;

import java.util.Collection;
import java.util.List;

public class SimpleMultiInternalOrdersAndUpdateStatusParameters {
    private List<Integer> transportProcessIds;
    /**
     * startRecord and recordsCount are plain ints and default to 0; nothing here checks them for
     * negative values.
     */
    private int startRecord;
    private int recordsCount;
    private boolean considerReferences;
    /**
     * Both status ranges are stored as the Collection references passed in and can be null.
     */
    private Collection<Integer> startStatusRange;
    private Collection<Integer> endStatusRange;
    /**
     * Boxed Boolean, so besides true and false it can be null when no value is given.
     */
    private Boolean updateOnHoldStatus;
    /**
     * Boxed Integer, so it can be null, unlike the int fields that always hold a number.
     */
    private Integer waveGroup;

    /**
     * The two status ranges share the type Collection<Integer> and sit next to each other, so
     * passing them in the wrong order still compiles.
     */
    public SimpleMultiInternalOrdersAndUpdateStatusParameters(List<Integer> transportProcessIds, int startRecord, int recordsCount, boolean considerReferences, Collection<Integer> startStatusRange, Collection<Integer> endStatusRange, Boolean updateOnHoldStatus, Integer waveGroup) {
        this.transportProcessIds = transportProcessIds;
        this.startRecord = startRecord;
        this.recordsCount = recordsCount;
        this.considerReferences = considerReferences;
        this.startStatusRange = startStatusRange;
        this.endStatusRange = endStatusRange;
        this.updateOnHoldStatus = updateOnHoldStatus;
        this.waveGroup = waveGroup;
    }

    /**
     * Leaves the list, both collections and the two boxed fields null, the ints at 0 and
     * considerReferences false.
     */
    public SimpleMultiInternalOrdersAndUpdateStatusParameters() {
    }

    public List<Integer> getTransportProcessIds() {
        return transportProcessIds;
    }

    public void setTransportProcessIds(List<Integer> transportProcessIds) {
        this.transportProcessIds = transportProcessIds;
    }

    public int getStartRecord() {
        return startRecord;
    }

    public void setStartRecord(int startRecord) {
        this.startRecord = startRecord;
    }

    public int getRecordsCount() {
        return recordsCount;
    }

    public void setRecordsCount(int recordsCount) {
        this.recordsCount = recordsCount;
    }

    public boolean isConsiderReferences() {
        return considerReferences;
    }

    public void setConsiderReferences(boolean considerReferences) {
        this.considerReferences = considerReferences;
    }

    public Collection<Integer> getStartStatusRange() {
        return startStatusRange;
    }

    public void setStartStatusRange(Collection<Integer> startStatusRange) {
        this.startStatusRange = startStatusRange;
    }

    public Collection<Integer> getEndStatusRange() {
        return endStatusRange;
    }

    public void setEndStatusRange(Collection<Integer> endStatusRange) {
        this.endStatusRange = endStatusRange;
    }

    public Boolean getUpdateOnHoldStatus() {
        return updateOnHoldStatus;
    }

    public void setUpdateOnHoldStatus(Boolean updateOnHoldStatus) {
        this.updateOnHoldStatus = updateOnHoldStatus;
    }

    public Integer getWaveGroup() {
        return waveGroup;
    }

    public void setWaveGroup(Integer waveGroup) {
        this.waveGroup = waveGroup;
    }
}
