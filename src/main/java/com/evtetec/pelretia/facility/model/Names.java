package com.evtetec.pelretia.facility.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The short and long names of a menu group or item; each starts absent.
 */
public class Names implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("MobileShort")
    private Optional<String> mobileShort = Optional.absent();

    @SerializedName("MobileLong")
    private Optional<String> mobileLong = Optional.absent();

    public Optional<String> getMobileShort() {
        return mobileShort;
    }

    public Optional<String> getMobileLong() {
        return mobileLong;
    }
}
