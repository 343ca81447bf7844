/*
 * Contract for named saved settings with owner, sharing, public and editable state. It is
 * serializable and offered as a list box candidate keyed by a Boolean.
 */
package com.syrilia.w2mo.core.shared.dbe.settings;

import com.syrilia.w2mo.core.shared.dbe.utils.IListBoxCandidate;

import java.io.Serializable;

import javax.annotation.Nullable;

public interface IBaseSetting<T> extends Serializable, IListBoxCandidate<Boolean> {

    String getSettingName();

    T getSetting();

    int getObjectId();

    @Nullable Integer getOwnerUserId();

    /**
     * Takes an int, so the owner can be assigned but not cleared through this interface.
     */
    void setOwnerUserId(int userId);

    boolean isShared();

    void setShared(boolean shared);

    boolean isPublic();

    void setPublic(boolean aPublic);

    boolean isEditable();
}
