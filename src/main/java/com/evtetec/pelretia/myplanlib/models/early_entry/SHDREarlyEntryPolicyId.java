/*
 * Names the policy description kinds; each constant's SerializedName value is a policy id, which
 * the policy deserializer compares with a policy's id while ignoring case. The nested
 * DescriptionsKey enum carries its own serialized names for two description keys.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import com.google.gson.annotations.SerializedName;

public enum SHDREarlyEntryPolicyId {
    @SerializedName("mobile-early-entry-my-plan-exchangeable-desc") EARLY_ENTRY_EXCHANGEABLE_DESC,
    @SerializedName("mobile-early-entry-my-plan-non-exchangeable-desc") EARLY_ENTRY_NON_EXCHANGEABLE_DESC,
    @SerializedName("mobile-early-entry-qr-code-how-to-use-simple") EARLY_ENTRY_QRCODE_SIMPLE,
    @SerializedName("mobile-early-entry-qr-code-how-to-use-title") EARLY_ENTRY_QRCODE_TITLE,
    @SerializedName("mobile-early-entry-qr-code-how-to-use-desc") EARLY_ENTRY_QRCODE_DISCLAIMER;

    public enum DescriptionsKey {
        @SerializedName("howToUseShortDescription") HOW_TO_USE,
        @SerializedName("description") DISCLAIMERS;
    }

}
