/*
 * Annotation for fields whose int value is the view id to inject; it is kept at runtime so
 * reflection can read it.
 */
package com.app.baseframework.base.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewFinder {
    /**
     * view inject id
     */
    int value();
}
