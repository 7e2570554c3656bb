/*
 * Extends the freeze request, which carries the store id and items, with payment channel, option,
 * region, device info, a contact, a freeze id and a set of legal strings. The Builder gathers
 * these through chained setters. build() copies them into a new request and groups the four
 * payment strings into a PaymentDetail.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model;

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreezeRequest;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumContact;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class SHDRPaymentCreateOrderRequest
    extends SHDRPremiumFreezeRequest {

  private PaymentDetail paymentDetail;
  private SHDRPremiumContact contact;
  private int freezeId;
  private Set<String> legal;

  /**
   * The superclass constructor receives the same builder for its own fields.
   */
  private SHDRPaymentCreateOrderRequest(Builder builder) {
    super(builder);
    paymentDetail = new PaymentDetail(builder.payChannel, builder.payOption, builder.region, builder.deviceInfo);
    this.contact = builder.contact;
    this.freezeId = builder.freezeId;
    // The set is copied so later addLegal calls on the same builder leave this request unchanged,
    // and it stays null when addLegal was never called.
    this.legal = builder.legal == null ? null : Sets.newHashSet(builder.legal);
  }

  public PaymentDetail getPaymentDetail() {
    return paymentDetail;
  }

  /**
   * Holds the four payment strings exactly as given, nulls included.
   */
  public static class PaymentDetail {
    private String payChannel;
    private String payOption;
    private String region;
    private String deviceInfo;

    public PaymentDetail(String payChannel, String payOption, String region, String deviceInfo) {
      this.payChannel = payChannel;
      this.payOption = payOption;
      this.region = region;
      this.deviceInfo = deviceInfo;
    }
  }

  public static class Builder
      extends SHDRPremiumFreezeRequest.Builder {

    private String payChannel;
    private String payOption;
    private String region;
    private String deviceInfo;
    private SHDRPremiumContact contact;
    /**
     * Stays 0 when setFreezeId is not called.
     */
    private int freezeId;

    private Set<String> legal;

    public Builder setPayChannel(String payChannel) {
      this.payChannel = payChannel;
      return this;
    }

    public Builder setPayOption(String payOption) {
      this.payOption = payOption;
      return this;
    }

    public Builder setRegion(String region) {
      this.region = region;
      return this;
    }

    public Builder setDeviceInfo(String deviceInfo) {
      this.deviceInfo = deviceInfo;
      return this;
    }

    public Builder setContact(SHDRPremiumContact contact) {
      this.contact = contact;
      return this;
    }

    /**
     * Overridden only to narrow the return type, so chains can continue with this Builder's
     * setters.
     */
    @Override
    public Builder setStoreId(String storeId) {
      super.setStoreId(storeId);
      return this;
    }

    public Builder setFreezeId(int freezeId) {
      this.freezeId = freezeId;
      return this;
    }

    @Override
    public Builder setItems(List<SHDRPremiumFreezeRequestItem> items) {
      super.setItems(items);
      return this;
    }

    /**
     * Creates the set on first use, and a duplicate string is kept only once.
     */
    public Builder addLegal(String legal) {
      if (this.legal == null) {
        this.legal = Sets.newHashSet();
      }
      this.legal.add(legal);
      return this;
    }

    public SHDRPaymentCreateOrderRequest build() {
      return new SHDRPaymentCreateOrderRequest(this);
    }
  }
}
