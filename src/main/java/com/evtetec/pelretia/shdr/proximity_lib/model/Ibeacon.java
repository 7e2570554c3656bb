/*
 * Holds two read-only settings, the int androidMiniVersion and the enable flag, and is
 * Serializable with a fixed version id.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import java.io.Serializable;

public class Ibeacon implements Serializable{
    private static final long serialVersionUID = 1L;
//minVersion
    private int androidMiniVersion;
//enabled
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public int getAndroidMiniVersion() {
        return androidMiniVersion;
    }





}
