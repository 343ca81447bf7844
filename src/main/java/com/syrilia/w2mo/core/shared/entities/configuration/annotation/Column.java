/*
 * Runtime-visible field annotation naming a column; each field may choose a FieldConverter,
 * DEFAULT unless set, and may be flagged as the representative name, false by default.
 */
package com.syrilia.w2mo.core.shared.entities.configuration.annotation;

import com.syrilia.w2mo.core.shared.entities.configuration.FieldConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String value();
	FieldConverter converter() default FieldConverter.DEFAULT;
	boolean isRepresentativeName() default false;
}
