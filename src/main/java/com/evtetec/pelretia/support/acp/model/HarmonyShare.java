/*
 * Share settings: an overall switch and three per-channel switches, all Boolean.FALSE with no
 * setters, plus image, title, message and date font colour strings that start empty.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public final class HarmonyShare implements Serializable {
    private final Boolean enableWeibo = Boolean.FALSE;

    private final Boolean enableWechatMoment = Boolean.FALSE;

    private final Boolean enableWechat = Boolean.FALSE;

    private String shareImage = "";

    private String shareTitle = "";

    private String dateFontColor = "";

    private String shareMessage = "";

    /**
     * enableShare is a separate flag; no getter here combines it with the per-channel flags.
     */
    private final Boolean enableShare = Boolean.FALSE;

    public final Boolean getEnableWeibo() {
        return this.enableWeibo;
    }

    public final Boolean getEnableWechatMoment() {
        return this.enableWechatMoment;
    }

    public final Boolean getEnableWechat() {
        return this.enableWechat;
    }

    public final String getShareImage() {
        return this.shareImage;
    }

    public final String getShareTitle() {
        return this.shareTitle;
    }

    public final String getDateFontColor() {
        return this.dateFontColor;
    }

    public final String getShareMessage() {
        return this.shareMessage;
    }

    public final Boolean getEnableShare() {
        return this.enableShare;
    }

    public HarmonyShare() {
    }

}
