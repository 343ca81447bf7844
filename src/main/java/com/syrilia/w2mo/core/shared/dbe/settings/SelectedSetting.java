/*
 * Pairs an owner user id with an object id. Both are ints that have no setters, and the no-arg
 * constructor leaves both at 0.
 */
package com.syrilia.w2mo.core.shared.dbe.settings;

import java.io.Serializable;

public class SelectedSetting implements Serializable {
    private int ownerUserId;
    private int objectId;  //table id OR report id

    public SelectedSetting() {
    }

    public SelectedSetting(int ownerUserId, int objectId) {
        this.ownerUserId = ownerUserId;
        this.objectId = objectId;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public int getObjectId() {
        return objectId;
    }
}
