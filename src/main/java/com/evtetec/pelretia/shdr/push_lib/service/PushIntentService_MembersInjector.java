/*
 * Assigns the PushManager straight into PushIntentService's package-private field, which works
 * only because both classes share a package.
 */
package com.evtetec.pelretia.shdr.push_lib.service;

import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;

public final class PushIntentService_MembersInjector {

    public static void injectPushManager(PushIntentService instance,
                                         PushManager pushManager) {
        instance.pushManager = pushManager;
    }
}
