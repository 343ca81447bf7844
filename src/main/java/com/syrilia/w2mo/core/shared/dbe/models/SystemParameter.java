/*
 * Lists the placeholders that stand for system-supplied values: constant booleans, null, and the
 * current user, campaign, warehouse and table ids. Each constant carries an index key, which
 * matches a string in SystemParameterColumns, and a parameter name. Each one overrides
 * retrieveParameter to produce its value, either as a fixed result or as a lookup on the given
 * SystemParameterModel.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.util.functions.IIndexable;

import javax.annotation.Nullable;

public enum SystemParameter implements IIndexable<String> {

    /**
     * FALSE, NULL and TRUE ignore the argument, so any model, even null, works for them; the id
     * constants read from it.
     */
    FALSE("FALSE", "false") {
        @Override
        public Object retrieveParameter(final SystemParameterModel parameters) {
            return false;
        }
    },
    ID_USER("ID_user", "userID") {
        @Override
        public Object retrieveParameter(final SystemParameterModel parameters) {
            return parameters.getUserId();
        }
    },
    ID_CAMPAIGN("ID_campaign", "campaignId") {
        @Override
        public Object retrieveParameter(final SystemParameterModel parameters) {
            return parameters.getCampaignId();
        }
    },
    ID_WAREHOUSE("ID_wh", "warehouseId") {
        @Override
        public Object retrieveParameter(final SystemParameterModel parameters) {
            return parameters.getWarehouseId();
        }
    },
    ID_TABLE("ID_table", "tableId") {
        @Override
        public Object retrieveParameter(final SystemParameterModel parameters) {
            return parameters.getTableId();
        }
    },
    NULL("NULL", "null") {
        @Override
        public Object retrieveParameter(final SystemParameterModel parameters) {
            return null;
        }
    },
    TRUE("TRUE", "true") {
        @Override
        public Object retrieveParameter(final SystemParameterModel parameters) {
            return true;
        }
    };

    /**
     * For example, ID_WAREHOUSE has the index key "ID_wh" and the parameter "warehouseId".
     */
    private final String indexKey;
    private final String parameter;

    SystemParameter(final String indexKey, final String parameter) {
        this.indexKey = indexKey;
        this.parameter = parameter;
    }

    /**
     * Declared final so that no constant body can replace the key.
     */
    @Override
    public final String getIndexKey() {
        return indexKey;
    }

    public String getParameter() {
        return parameter;
    }

    /**
     * Nullable because the NULL constant returns null.
     */
    @Nullable
    public abstract Object retrieveParameter(final SystemParameterModel parameters);

}
