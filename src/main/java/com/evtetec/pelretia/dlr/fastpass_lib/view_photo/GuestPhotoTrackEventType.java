/*
 * Holds one fixed analytics state path for each guest photo flow, plus a link category and a
 * product that callers set at runtime. Enum constants are single shared instances, so those
 * setters change what every user of that constant sees. The getters return null until the values
 * are set.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

/**
 * Type used to track state and action details for view guest photo flows.
 */
public enum GuestPhotoTrackEventType {
  TICKETS_AND_PASSES("tools/ticketsandpasses/viewphoto"),
  FASTPASS("tools/fastpass/viewphoto"),
  MY_PLANS("tools/fastpass/viewphoto"),
  FP_PREMIUM("tools/fastpass/viewpremiumphoto");

  private String linkCategory;
  private String product;
  private String state;

  GuestPhotoTrackEventType(String state) {
    this.state = state;
  }

  public void setLinkCategory(String linkCategory) {
    this.linkCategory = linkCategory;
  }

  public String getLinkCategory() {
    return linkCategory;
  }

  public String getState() {
    return state;
  }

  public String getProduct() {
    return product;
  }

  public void setProduct(String product) {
    this.product = product;
  }
}
