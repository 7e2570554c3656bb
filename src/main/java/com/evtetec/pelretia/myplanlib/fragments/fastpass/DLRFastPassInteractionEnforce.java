/*
 * A type-level annotation with a single required string value, kept at runtime so that it can be
 * read through reflection.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DLRFastPassInteractionEnforce {
    String value();
}
