/*
 * Runtime-visible field annotation holding a GenerationStrategy; there is no default, so every use
 * must name a strategy.
 */
package com.syrilia.w2mo.core.shared.entities.configuration.annotation;

import com.syrilia.w2mo.core.shared.entities.configuration.GenerationStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GeneratedValue {
	GenerationStrategy value();
}
