/*
 * Generic base for a named, saved setting with a payload of type T. It also holds the object id,
 * an optional owner, and shared, public and editable flags. In list boxes it is grouped by its
 * public flag into PUBLIC_FILTERS and PRIVATE_FILTERS labels. Equality and hashing use only the
 * name, the payload and the editable flag.
 */
package com.syrilia.w2mo.core.shared.dbe.settings;

import com.syrilia.w2mo.core.shared.dbe.utils.ISeparatorEvaluator;

import java.util.Objects;

import javax.annotation.Nullable;

public class BaseSetting<T> implements IBaseSetting<T> {
    private String settingName;
    /**
     * The payload; it takes part in equals and hashCode.
     */
    protected T setting;
    private int objectId; //table id OR report id
    @Nullable
    private Integer ownerUserId;
    private boolean isShared;
    private boolean isPublic; //makes the setting private/public
    private boolean isEditable;

    public BaseSetting() {
    }

    protected BaseSetting(String settingName, T setting, int objectId,
                          @Nullable Integer ownerUserId, boolean isShared, boolean isPublic, boolean isEditable) {
        this.settingName = settingName;
        this.setting = setting;
        this.objectId = objectId;
        this.ownerUserId = ownerUserId;
        this.isShared = isShared;
        this.isPublic = isPublic;
        this.isEditable = isEditable;
    }

    @Override
    public String getSettingName() {
        return settingName;
    }

    @Override
    public T getSetting() {
        return setting;
    }

    @Override
    public int getObjectId() {
        return objectId;
    }

    @Override
    @Nullable
    public Integer getOwnerUserId() {
        return ownerUserId;
    }

    /**
     * Takes an int, so the owner can be set here but not cleared back to null.
     */
    @Override
    public void setOwnerUserId(int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    @Override
    public boolean isShared() {
        return isShared;
    }

    @Override
    public void setShared(boolean shared) {
        isShared = shared;
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    @Override
    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Returns the autoboxed public flag, so it is never null.
     */
    @Override
    public Boolean compareBy() {
        return isPublic;
    }

    @Override
    public ISeparatorEvaluator<Boolean> getEvaluator() {
        return new ISeparatorEvaluator<Boolean>() {
            @Override
            public String evaluate(Boolean previousObject, Boolean currentObject) {
                // For the first item, false gives "PRIVATE_FILTERS" and true gives
                // "PUBLIC_FILTERS"; later items are labelled by their own flag.
                if (previousObject == null)
                    return Objects.equals(currentObject, Boolean.FALSE) ? "PRIVATE_FILTERS" : "PUBLIC_FILTERS";
                else
                    return currentObject ? "PUBLIC_FILTERS" : "PRIVATE_FILTERS";
            }
        };
    }

    @Override
    public String toString() {
        return settingName;
    }

    /**
     * Because of the getClass check, subclasses never equal each other even with the same name and
     * payload. objectId, owner, shared and public flags are ignored, so two settings for different
     * tables can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        BaseSetting<T> that = (BaseSetting<T>) o;
        return com.google.common.base.Objects.equal(settingName, that.settingName) &&
                com.google.common.base.Objects.equal(setting, that.setting) &&
                com.google.common.base.Objects.equal(isEditable, that.isEditable);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal settings hash alike.
        return com.google.common.base.Objects.hashCode(settingName, setting, isEditable);
    }
}
