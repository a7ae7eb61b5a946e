/*
 * Marker annotation for classes that carries one int value and is kept at runtime, so reflection
 * can read it.
 */
package com.app.baseframework.base.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityFinder {
    /**通用普通标示*/
    int value();
}
