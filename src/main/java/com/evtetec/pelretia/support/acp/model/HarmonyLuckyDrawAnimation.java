/*
 * Describes the loading and result animations of a lucky draw: remote animation references, their
 * durations, local copies as raw-resource ids or disk paths, messages, and three fixed integer
 * values. Durations and local-copy fields have setters so they can be filled in after
 * construction, while the remote references and messages are read-only.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public final class HarmonyLuckyDrawAnimation implements Serializable {
    /**
     * These three ints are final with constant initializers and have no setters, so
     * getMaxRequestTime, getShowRefreshTime and getGetResultFrequency return 60, 10 and 3.
     */
    private final int maxRequestTime = 60;

    private final int showRefreshTime = 10;

    private final int getResultFrequency = 3;

    private String loadingAnimation;

    private String resultAnimation;

    private long loadingAnimationDuration;

    private long resultAnimationDuration;

    private String errorMessage;

    private String waitingMessage;

    /**
     * Boxed Integer, so it is null until setLoadingAnimationLocalInRaw runs, unlike the primitive
     * durations, which start at 0.
     */
    private Integer loadingAnimationLocalInRaw;

    /**
     * Disk path for the loading animation, null until its setter runs; each animation has both a
     * raw-resource field and a disk field, and nothing here chooses between them.
     */
    private String loadingAnimationLocalInDisk;

    private Integer resultAnimationLocalInRaw;

    private String resultAnimationLocalInDisk;

    public final String getLoadingAnimation() {
        return this.loadingAnimation;
    }

    public final String getResultAnimation() {
        return this.resultAnimation;
    }

    public final long getLoadingAnimationDuration() {
        return this.loadingAnimationDuration;
    }

    public final void setLoadingAnimationDuration(long loadingAnimationDuration) {
        this.loadingAnimationDuration = loadingAnimationDuration;
    }

    public final long getResultAnimationDuration() {
        return this.resultAnimationDuration;
    }

    public final void setResultAnimationDuration(long resultAnimationDuration) {
        this.resultAnimationDuration = resultAnimationDuration;
    }

    public final int getMaxRequestTime() {
        return this.maxRequestTime;
    }

    public final int getShowRefreshTime() {
        return this.showRefreshTime;
    }

    public final int getGetResultFrequency() {
        return this.getResultFrequency;
    }

    public final String getLoadingAnimationLocalInDisk() {
        return this.loadingAnimationLocalInDisk;
    }

    public final void setLoadingAnimationLocalInDisk(String loadingAnimationLocalInDisk) {
        this.loadingAnimationLocalInDisk = loadingAnimationLocalInDisk;
    }

    public final String getResultAnimationLocalInDisk() {
        return this.resultAnimationLocalInDisk;
    }

    public final void setResultAnimationLocalInDisk(String resultAnimationLocalInDisk) {
        this.resultAnimationLocalInDisk = resultAnimationLocalInDisk;
    }

    public final Integer getLoadingAnimationLocalInRaw() {
        return this.loadingAnimationLocalInRaw;
    }

    public final void setLoadingAnimationLocalInRaw(Integer loadingAnimationLocalInRaw) {
        this.loadingAnimationLocalInRaw = loadingAnimationLocalInRaw;
    }

    public final Integer getResultAnimationLocalInRaw() {
        return this.resultAnimationLocalInRaw;
    }

    public final void setResultAnimationLocalInRaw(Integer resultAnimationLocalInRaw) {
        this.resultAnimationLocalInRaw = resultAnimationLocalInRaw;
    }

    public final String getWaitingMessage() {
        return this.waitingMessage;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

}
