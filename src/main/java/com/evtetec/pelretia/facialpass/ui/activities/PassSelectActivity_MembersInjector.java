/*
 * Sets a PassSelectActivity's facialPassConfiguration field to the given instance, writing the
 * protected field directly through same-package access.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;

public final class PassSelectActivity_MembersInjector {

    public static void injectFacialPassConfiguration(PassSelectActivity instance, FacialPassConfiguration facialPassConfiguration) {
        instance.facialPassConfiguration = facialPassConfiguration;
    }
}
