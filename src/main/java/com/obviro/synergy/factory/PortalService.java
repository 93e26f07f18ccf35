/*
 * Marks a class as the implementation of the service interface given in value. SezPoz indexes it
 * at compile time, and singleton asks for one shared instance.
 */
package com.obviro.synergy.factory;

import net.java.sezpoz.Indexable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
@Indexable
@Documented
public @interface PortalService {
	
	Class<?> value();
	
	boolean singleton() default false;

}
