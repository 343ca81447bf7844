/*
 * A BaseSetting whose payload is a FilterGroup, plus a selectedInteractive flag. The nested
 * converter pairs a filter name with its group under the Gson JSON keys "filterName" and
 * "filterGroup".
 */
package com.syrilia.w2mo.core.shared.dbe.settings;

import com.google.gson.annotations.SerializedName;
import com.syrilia.w2mo.core.shared.dbe.filters.FilterGroup;

import java.io.Serializable;

public final class FilterSetting extends BaseSetting<FilterGroup> {
    /**
     * Not set by either constructor and not part of the inherited equals or hashCode; it starts as
     * false.
     */
    private boolean selectedInteractive;

    public FilterSetting() {
    }

    /**
     * Unlike the hidden-column and sort settings, this passes the caller's shared flag through.
     */
    public FilterSetting(String settingName, FilterGroup setting, int objectId,
                         Integer ownerUserId, boolean isShared, boolean isPublic, boolean isEditable) {
        super(settingName, setting, objectId, ownerUserId, isShared, isPublic, isEditable);
    }

    public boolean isSelectedInteractive() {
        return selectedInteractive;
    }

    public void setSelectedInteractive(boolean selectedInteractive) {
        this.selectedInteractive = selectedInteractive;
    }

    public final static class FilterSettingsJsonConverter implements Serializable {

        @SerializedName("filterName")
        private String filterName;

        @SerializedName("filterGroup")
        private FilterGroup filterGroup;

        public FilterSettingsJsonConverter() {
        }

        public FilterSettingsJsonConverter(final String filterName,
                                           final FilterGroup filterGroup) {
            this.filterName = filterName;
            this.filterGroup = filterGroup;
        }

        public FilterGroup getFilterGroup() {
            return filterGroup;
        }

        public String getFilterName() {
            return filterName;
        }
    }

}
