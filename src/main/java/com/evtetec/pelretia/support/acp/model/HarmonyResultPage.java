/*
 * Text and image fields for a result page, each defaulting to an empty string, plus a list of
 * reason codes that defaults to an empty list.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HarmonyResultPage implements Serializable {
  /**
   * The "" initializers mean a new instance returns empty strings, not null.
   */
  private String listHeaderImage = "";

  private String estageTitle = "";

  private String voucherPageTitle = "";

  private String voucherQRcodeGuide = "";

  private String backgroundImage = "";

  private String listHeaderImageThumb = "";

  private String backgroundImageThumb = "";

  private String termConditionTitle = "";

  /**
   * Kotlin's emptyList is read-only, so adding to the list returned by getReasonCodesShowTimeSlot
   * on a new instance throws UnsupportedOperationException.
   */
  private final List<String> reasonCodesShowTimeSlot = CollectionsKt.emptyList();

  public final String getListHeaderImage() {
    return this.listHeaderImage;
  }

  public final String getEstageTitle() {
    return this.estageTitle;
  }

  public final String getVoucherPageTitle() {
    return this.voucherPageTitle;
  }

  public final String getVoucherQRcodeGuide() {
    return this.voucherQRcodeGuide;
  }

  public final String getBackgroundImage() {
    return this.backgroundImage;
  }

  public final String getListHeaderImageThumb() {
    return this.listHeaderImageThumb;
  }

  public final String getBackgroundImageThumb() {
    return this.backgroundImageThumb;
  }

  public final String getTermConditionTitle() {
    return this.termConditionTitle;
  }

  public final List<String> getReasonCodesShowTimeSlot() {
    return this.reasonCodesShowTimeSlot;
  }

  public HarmonyResultPage() {
  }
}
