/*
 * Carries one row of the table lv_dbe_dynamic_params as a plain mutable bean, with each field
 * tagged by the column it belongs to through the @Entity and @Column annotations. The one field
 * with a converter is parameter, which names FieldConverter.DBE_DYNAMIC_PARAMETER so that column
 * becomes a DynamicParameters value. Every other field has a matching getter and setter that store
 * and return the value unchanged.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import com.syrilia.w2mo.core.shared.dbe.entities.enums.DynamicParameters;
import com.syrilia.w2mo.core.shared.entities.configuration.FieldConverter;
import com.syrilia.w2mo.core.shared.entities.configuration.annotation.Entity;

@Entity("lv_dbe_dynamic_params")
public class DynamicParameter {
    /**
     * The three ids are primitive ints, so an instance that was never filled reads 0 for them
     * rather than null.
     */
    @com.syrilia.w2mo.core.shared.entities.configuration.annotation.Column("ID_table")
    private int tableId;
    @com.syrilia.w2mo.core.shared.entities.configuration.annotation.Column("ID_wh")
    private int warehouseId;
    @com.syrilia.w2mo.core.shared.entities.configuration.annotation.Column("ID_campaign")
    private int campaignId;
    @com.syrilia.w2mo.core.shared.entities.configuration.annotation.Column("column_name")
    private String columnName;
    /**
     * The converter is named in the annotation rather than applied in the setter, so setParameter
     * takes an already converted DynamicParameters and does no conversion itself.
     */
    @com.syrilia.w2mo.core.shared.entities.configuration.annotation.Column(value = "parameter", converter = FieldConverter.DBE_DYNAMIC_PARAMETER)
    private DynamicParameters parameter;

    /**
     * The value is held as a bare Object; this class fixes no runtime type for it, so readers must
     * check or cast what getValue returns.
     */
    @com.syrilia.w2mo.core.shared.entities.configuration.annotation.Column("value")
    private Object value;


    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public DynamicParameters getParameter() {
        return parameter;
    }

    public void setParameter(DynamicParameters parameter) {
        this.parameter = parameter;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }


}
