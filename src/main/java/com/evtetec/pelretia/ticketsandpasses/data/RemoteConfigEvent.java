/*
 * Carries a RemoteConfig result as a ResponseEvent, tagged with an id fixed at construction. The
 * config is supplied afterwards and reads null until setRemoteConfig is called.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.evtetec.pelretia.ticketsandpasses.linking.data.ResponseEvent;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

import java.io.Serializable;

/**
 * RemoteConfig Event Model Object
 */
public class RemoteConfigEvent extends ResponseEvent implements Serializable{

    private final long id;

    private RemoteConfig remoteConfig;

    public RemoteConfigEvent(long id){
        this.id = id;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public long getId(){
        return id;
    }
}
