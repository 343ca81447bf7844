/*
 * Built either empty and filled through its setters, or in one call through the five-argument
 * constructor. It is Serializable, so serializing it also serializes the pick line and the
 * put-line list it references. InternalOrderline is Serializable, but the list must also be a
 * serializable implementation, such as ArrayList, or serialization fails.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Groups the parameters sent to the server during the Receive Product process: campaignId,
 * transportProcessId, the picking internal orderline and the putting internal orderlines.
 */
public class ProcessReceiveProductParameters implements Serializable {

    private int campaignId;
    private int transportProcessId;
    /**
     * A single line, whereas the put side is a list; nothing here ties their products or item
     * counts together.
     */
    private InternalOrderline pickInternalOrderline;
    /**
     * Stored by reference in both the constructor and the setter, so changes the caller makes to
     * the list afterwards show up here.
     */
    private List<InternalOrderline> putInternalOrderlines;
    private boolean saveNewProductAssignment;

    /**
     * Leaves both ids at 0, the flag false, and the pick line and put list null until their
     * setters run.
     */
    public ProcessReceiveProductParameters() {
    }

    public ProcessReceiveProductParameters(int campaignId, int transportProcessId, InternalOrderline pickInternalOrderline, List<InternalOrderline> putInternalOrderlines, boolean saveNewProductAssignment) {
        this.campaignId = campaignId;
        this.transportProcessId = transportProcessId;
        this.pickInternalOrderline = pickInternalOrderline;
        this.saveNewProductAssignment = saveNewProductAssignment;
        this.putInternalOrderlines = putInternalOrderlines;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public int getTransportProcessId() {
        return transportProcessId;
    }

    public void setTransportProcessId(int transportProcessId) {
        this.transportProcessId = transportProcessId;
    }

    public InternalOrderline getPickInternalOrderline() {
        return pickInternalOrderline;
    }

    public void setPickInternalOrderline(InternalOrderline pickInternalOrderline) {
        this.pickInternalOrderline = pickInternalOrderline;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's contents.
     */
    public List<InternalOrderline> getPutInternalOrderlines() {
        return putInternalOrderlines;
    }

    public void setPutInternalOrderlines(List<InternalOrderline> putInternalOrderlines) {
        this.putInternalOrderlines = putInternalOrderlines;
    }

    public boolean isSaveNewProductAssignment() {
        return saveNewProductAssignment;
    }

    public void setSaveNewProductAssignment(boolean saveNewProductAssignment) {
        this.saveNewProductAssignment = saveNewProductAssignment;
    }
}
