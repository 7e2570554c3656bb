/*
 * Runtime-retained annotation holding one int, so reflection can read it while the app runs.
 */
package com.evtetec.pelretia.park.morescreen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MoreItemKey{


        int value();
    }
