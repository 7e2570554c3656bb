package com.evtetec.pelretia.midichlorian.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Results of the method are cached per target and arguments in a region. Without a region the
 * method's default region is used: the simple name of the interface declaring it, e.g.
 * "DiningApiClient". Failures are not cached.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cacheable {
    String region() default "";
}
