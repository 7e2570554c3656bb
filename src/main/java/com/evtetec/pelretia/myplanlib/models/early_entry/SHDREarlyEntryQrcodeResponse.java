/*
 * Holds a redeemed flag and an optional QR code string.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * POJO for QR code response body
 */
public class SHDREarlyEntryQrcodeResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // JSON
    private boolean redeemed;
    private Optional<String> qrCode;

    public boolean isRedeemed() {
        return redeemed;
    }

    public String getQrcode() {
        // A null field and an absent Optional both give null, so callers only need a null check.
        return qrCode != null && qrCode.isPresent() ? qrCode.get() : null;
    }
}
