package com.evtetec.pelretia.harmony_ui.create_party.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This runtime annotation is meant to guard against double-taps within any logical flow.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HarmonyInteractionEnforce {
    /**
     * A string identifier unique to an Activity or UI entity.
     */
    String value();
}
