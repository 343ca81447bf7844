/*
 * Field kind attached to each MassUpdateOperation constant.
 */
package com.syrilia.w2mo.core.shared.dbe.entities.enums;

public enum FieldType {
    ANY, NUMBER_FIELD_TYPE, STRING_FIELD_TYPE, MASS_UPDATE_NOT_ALLOWED
}
