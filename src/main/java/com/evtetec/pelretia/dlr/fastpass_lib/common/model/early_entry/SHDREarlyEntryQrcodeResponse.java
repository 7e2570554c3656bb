/*
 * Redemption flag and an optional QR code string, read from the QR code response.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import com.google.common.base.Optional;

import java.io.Serializable;

public class SHDREarlyEntryQrcodeResponse implements Serializable{

  private static final long serialVersionUID = 1L;

  private boolean redeemed;
  private Optional<String> qrCode;

  public boolean isRedeemed() {
    return redeemed;
  }

  public String getQrcode() {
    // Gives null both when the Optional field was never set and when it is absent, so callers only
    // need a null check.
    return qrCode != null && qrCode.isPresent() ? qrCode.get() : null;
  }
}
