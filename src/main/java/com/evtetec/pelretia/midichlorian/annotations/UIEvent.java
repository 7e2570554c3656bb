package com.evtetec.pelretia.midichlorian.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Called through a proxy on the UI thread, the method runs on a worker thread and the call returns
 * at once with null (or the primitive default). A non-null result is posted on the bus, on the main
 * thread, to the sticky listeners that subscribed to the return type when the call was made. Called
 * off the UI thread, it runs in place, posts the same way and returns the result.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UIEvent {
}
