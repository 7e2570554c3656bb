/*
 * Declares the one call that syncs this device's push registration details.
 */
package com.evtetec.pelretia.shdr.push_lib.manager;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

public interface PushManager {

    @UIEvent
    void syncDeviceInfo();

}
