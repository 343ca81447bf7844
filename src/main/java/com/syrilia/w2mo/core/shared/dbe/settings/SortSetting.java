/*
 * A BaseSetting whose payload maps string keys to an OrderingType in a LinkedHashMap, which keeps
 * insertion order. The constructor fixes isShared to false. The class is not final, unlike the
 * filter and hidden-column settings.
 */
package com.syrilia.w2mo.core.shared.dbe.settings;

import com.google.gson.annotations.SerializedName;
import com.syrilia.w2mo.core.shared.sql.OrderingType;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class SortSetting extends BaseSetting<LinkedHashMap<String, OrderingType>> {
    public SortSetting() {
    }

    public SortSetting(String settingName, LinkedHashMap<String, OrderingType> setting,
                       int objectId, Integer ownerUserId, boolean isPublic, boolean isEditable) {
        super(settingName, setting, objectId, ownerUserId, false, isPublic, isEditable);
    }

    /**
     * Maps the Gson JSON keys "name" and "sortOrder" to settingName and setting.
     */
    public final static class SortOrderSettingJsonConverter implements Serializable {

        @SerializedName("name")
        private String settingName;

        @SerializedName("sortOrder")
        private LinkedHashMap<String, OrderingType> setting;

        public SortOrderSettingJsonConverter() {
        }

        public SortOrderSettingJsonConverter(final String settingName,
                                             final LinkedHashMap<String, OrderingType> setting) {
            this.settingName = settingName;
            this.setting = setting;
        }

        public String getSettingName() {
            return settingName;
        }

        /**
         * Returns the field named setting, which is stored under the JSON key "sortOrder".
         */
        public LinkedHashMap<String, OrderingType> getSortOrder() {
            return setting;
        }
    }
}
