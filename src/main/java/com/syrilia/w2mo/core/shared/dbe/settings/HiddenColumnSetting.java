/*
 * A BaseSetting whose payload is an ordered list of hidden column names. Its constructor takes no
 * shared flag. The nested converter maps the Gson JSON keys "name" and "hiddenColumns".
 */
package com.syrilia.w2mo.core.shared.dbe.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;

public final class HiddenColumnSetting extends BaseSetting<LinkedList<String>> {
    public HiddenColumnSetting() {
    }

    public HiddenColumnSetting(String settingName, LinkedList<String> setting, int objectId,
                               Integer ownerUserId, boolean isPublic, boolean isEditable) {
        // isShared is always false at construction, though setShared can change it later.
        super(settingName, setting, objectId, ownerUserId, false, isPublic, isEditable);
    }

    public final static class HiddenColumnSettingJsonConverter implements Serializable {

        /**
         * The JSON key is "name" even though the field is called filterName.
         */
        @SerializedName("name")
        private String filterName;

        @SerializedName("hiddenColumns")
        private LinkedList<String> hiddenColumns;

        public HiddenColumnSettingJsonConverter() {
        }

        public HiddenColumnSettingJsonConverter(final String filterName,
                                                final LinkedList<String> hiddenColumns) {
            this.filterName = filterName;
            this.hiddenColumns = hiddenColumns;
        }

        public String getFilterName() {
            return filterName;
        }

        public LinkedList<String> getHiddenColumns() {
            return hiddenColumns;
        }
    }

}
