package com.evtetec.pelretia.midichlorian.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Called through a proxy on the UI thread, the method runs on a worker thread and the call returns
 * at once with null (or the primitive default). A non-null result is posted on the bus from the
 * main thread; the sticky listeners that subscribed to the return type when the call was made and
 * are away when it arrives get it when they register again. If the method throws, an instance of
 * the return type carrying the exception through its setException method is posted instead, when
 * the type allows it. Called off the UI thread, the method runs in place, posts the same way and
 * returns the result.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UIEvent {
}
