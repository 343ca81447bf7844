/*
 * Runtime-visible class annotation whose one required value holds a name string for the annotated
 * type.
 */
package com.syrilia.w2mo.core.shared.entities.configuration.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {
	String value();
}
