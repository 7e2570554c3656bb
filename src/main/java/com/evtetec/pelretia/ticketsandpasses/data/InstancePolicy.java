/*
 * Holds a fixed set of display strings (policy text, ticket fine print, calendar titles and
 * contents, and pass upgrade, facial opt-in and renewal labels) assembled through the nested
 * Builder. Callers set any subset of values on a Builder with chained setters. They may ask
 * hasNoPolicy whether anything relevant was set, then call build, whose constructor copies every
 * builder field into a final field. After build the instance never changes, and any value whose
 * setter was never called reads back as null.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

/**
 * No method changes an instance after construction, because every field is final and assigned once
 * from the builder.
 */
public class InstancePolicy {

  /**
   * Stored separately from the NonGovID pair below; this class never chooses between the two
   * pairs, so that choice stays with the caller.
   */
  private final String policyTitle;
  private final String policy;

  private final String policyTitleNonGovID;
  private final String policyNonGovID;

  private final String ticketFinePrint;

  /**
   * Calendar, upgrade, facial opt-in and renewal strings are independent of one another, and any
   * of them may be null.
   */
  private final String annualPassOrderCalendarTitle;
  private final String annualPassOrderCalendarContent;
  private final String annualPassCalendarTitle;
  private final String annualPassCalendarContent;
  private final String normalCalendarTitle;
  private final String normalCalendarContent;
  private final String passUpgradeTitle;
  private final String passUpgradeSubTitle;
  private final String passUpgradeButton;
  private final String passFacialOptInTitle;
  private final String passFacialOptInSubTitle;
  private final String passRenewTitle;
  private final String passRenewSubTitle;
  private final String passRenewButton;
  private final String passRenewInstallmentInfo;
  private final String passRenewInstallmentInfoSeeMore;

  /**
   * Reads its input only from a Builder, so callers normally go through Builder.build; a null
   * builder throws NullPointerException on the first field read. Values are taken by reference at
   * this moment, so setter calls made later on the same builder do not reach this instance.
   */
  public InstancePolicy(Builder builder) {
    policyTitle = builder.policyTitle;
    policy = builder.policy;

    policyTitleNonGovID = builder.policyTitleNonGovID;
    policyNonGovID = builder.policyNonGovID;

    ticketFinePrint = builder.ticketFinePrint;

    annualPassOrderCalendarTitle = builder.annualPassOrderCalendarTitle;
    annualPassOrderCalendarContent = builder.annualPassOrderCalendarContent;
    annualPassCalendarTitle = builder.annualPassCalendarTitle;
    annualPassCalendarContent = builder.annualPassCalendarContent;
    normalCalendarTitle = builder.normalCalendarTitle;
    normalCalendarContent = builder.normalCalendarContent;
    passUpgradeTitle = builder.passUpgradeTitle;
    passUpgradeSubTitle = builder.passUpgradeSubTitle;
    passUpgradeButton = builder.passUpgradeButton;
    passFacialOptInTitle = builder.passFacialOptInTitle;
    passFacialOptInSubTitle = builder.passFacialOptInSubTitle;
    passRenewTitle = builder.passRenewTitle;
    passRenewSubTitle = builder.passRenewSubTitle;
    passRenewButton = builder.passRenewButton;
    passRenewInstallmentInfo = builder.passRenewInstallmentInfo;
    passRenewInstallmentInfoSeeMore = builder.passRenewInstallmentInfoSeeMore;
  }

  /**
   * Each getter returns the stored value unchanged, which is null when the matching setter was
   * never called.
   */
  public String getPolicyTitle() {
    return policyTitle;
  }

  public String getPolicy() {
    return policy;
  }

  public String getPolicyTitleNonGovID() {
    return policyTitleNonGovID;
  }

  public String getPolicyNonGovID() {
    return policyNonGovID;
  }

  public String getTicketFinePrint() {
    return ticketFinePrint;
  }

  public String getAnnualPassOrderCalendarTitle() {
    return annualPassOrderCalendarTitle;
  }

  public String getAnnualPassOrderCalendarContent() {
    return annualPassOrderCalendarContent;
  }

  public String getAnnualPassCalendarTitle() {
    return annualPassCalendarTitle;
  }

  public String getAnnualPassCalendarContent() {
    return annualPassCalendarContent;
  }

  public String getNormalCalendarTitle() {
    return normalCalendarTitle;
  }

  public String getNormalCalendarContent() {
    return normalCalendarContent;
  }

  public String getPassUpgradeTitle() {
    return passUpgradeTitle;
  }

  public String getPassUpgradeSubTitle() {
    return passUpgradeSubTitle;
  }

  public String getPassUpgradeButton() {
    return passUpgradeButton;
  }

  public String getPassFacialOptInTitle() {
    return passFacialOptInTitle;
  }

  public String getPassFacialOptInSubTitle() {
    return passFacialOptInSubTitle;
  }

  public String getPassRenewTitle() {
    return passRenewTitle;
  }

  public String getPassRenewSubTitle() {
    return passRenewSubTitle;
  }

  public String getPassRenewButton() {
    return passRenewButton;
  }

  public String getPassRenewInstallmentInfo() {
    return passRenewInstallmentInfo;
  }

  public String getPassRenewInstallmentInfoSeeMore() {
    return passRenewInstallmentInfoSeeMore;
  }

  /**
   * A mutable collector of the same twenty-one strings with no synchronization. One builder can
   * produce several instances, each a snapshot of its values at the time build was called.
   */
  public static class Builder {

    private String policyTitle;
    private String policy;

    private String policyTitleNonGovID;
    private String policyNonGovID;

    private String ticketFinePrint;

    private String annualPassOrderCalendarTitle;
    private String annualPassOrderCalendarContent;
    private String annualPassCalendarTitle;
    private String annualPassCalendarContent;
    private String normalCalendarTitle;
    private String normalCalendarContent;
    private String passUpgradeTitle;
    private String passUpgradeSubTitle;
    private String passUpgradeButton;
    private String passFacialOptInTitle;
    private String passFacialOptInSubTitle;
    private String passRenewTitle;
    private String passRenewSubTitle;
    private String passRenewButton;
    private String passRenewInstallmentInfo;
    private String passRenewInstallmentInfoSeeMore;

    /**
     * Each setter stores its argument as given (null or empty included), overwrites any earlier
     * value and returns this builder for chaining, e.g. new
     * Builder().setPolicyTitle(t).setPolicy(p).build().
     */
    public Builder setPolicyTitle(String policyTitle) {
      this.policyTitle = policyTitle;
      return this;
    }

    public Builder setPolicy(String policy) {
      this.policy = policy;
      return this;
    }

    public Builder setPolicyTitleNonGovID(String policyTitleNonGovID) {
      this.policyTitleNonGovID = policyTitleNonGovID;
      return this;
    }

    public Builder setPolicyNonGovID(String policyNonGovID) {
      this.policyNonGovID = policyNonGovID;
      return this;
    }

    public Builder setTicketFinePrint(String ticketFinePrint) {
      this.ticketFinePrint = ticketFinePrint;
      return this;
    }

    public Builder setAnnualPassOrderCalendarTitle(String annualPassOrderCalendarTitle) {
      this.annualPassOrderCalendarTitle = annualPassOrderCalendarTitle;
      return this;
    }

    public Builder setAnnualPassOrderCalendarContent(String annualPassOrderCalendarContent) {
      this.annualPassOrderCalendarContent = annualPassOrderCalendarContent;
      return this;
    }

    public Builder setAnnualPassCalendarTitle(String annualPassCalendarTitle) {
      this.annualPassCalendarTitle = annualPassCalendarTitle;
      return this;
    }

    public Builder setAnnualPassCalendarContent(String annualPassCalendarContent) {
      this.annualPassCalendarContent = annualPassCalendarContent;
      return this;
    }

    public Builder setNormalCalendarTitle(String normalCalendarTitle) {
      this.normalCalendarTitle = normalCalendarTitle;
      return this;
    }

    public Builder setNormalCalendarContent(String normalCalendarContent) {
      this.normalCalendarContent = normalCalendarContent;
      return this;
    }

    public Builder setPassUpgradeTitle(String passUpgradeTitle) {
      this.passUpgradeTitle = passUpgradeTitle;
      return this;
    }

    public Builder setPassUpgradeSubTitle(String passUpgradeSubTitle) {
      this.passUpgradeSubTitle = passUpgradeSubTitle;
      return this;
    }

    public Builder setPassUpgradeButton(String passUpgradeButton) {
      this.passUpgradeButton = passUpgradeButton;
      return this;
    }

    public Builder setPassFacialOptInTitle(String passFacialOptInTitle) {
      this.passFacialOptInTitle = passFacialOptInTitle;
      return this;
    }

    public Builder setPassFacialOptInSubTitle(String passFacialOptInSubTitle) {
      this.passFacialOptInSubTitle = passFacialOptInSubTitle;
      return this;
    }

    public Builder setPassRenewTitle(String passRenewTitle) {
      this.passRenewTitle = passRenewTitle;
      return this;
    }

    public Builder setPassRenewSubTitle(String passRenewSubTitle) {
      this.passRenewSubTitle = passRenewSubTitle;
      return this;
    }

    public Builder setPassRenewButton(String passRenewButton) {
      this.passRenewButton = passRenewButton;
      return this;
    }

    public Builder setPassRenewInstallmentInfo(String passRenewInstallmentInfo) {
      this.passRenewInstallmentInfo = passRenewInstallmentInfo;
      return this;
    }

    public Builder setPassRenewInstallmentInfoSeeMore(String passRenewInstallmentInfoSeeMore) {
      this.passRenewInstallmentInfoSeeMore = passRenewInstallmentInfoSeeMore;
      return this;
    }

    /**
     * True only when every checked field is still null; an empty string counts as set. The four
     * annual-pass calendar fields (order title, order content, title and content) are not part of
     * the check. So a builder holding only those values still returns true, while setting just
     * ticketFinePrint makes it return false.
     */
    public boolean hasNoPolicy() {
      return policyTitle == null && policy == null && policyTitleNonGovID == null && policyNonGovID == null
          && ticketFinePrint == null
          && normalCalendarContent == null && normalCalendarTitle == null
          && passUpgradeTitle == null && passUpgradeSubTitle == null && passUpgradeButton == null
          && passFacialOptInTitle == null && passFacialOptInSubTitle == null
          && passRenewTitle == null && passRenewSubTitle == null && passRenewButton == null
          && passRenewInstallmentInfo == null && passRenewInstallmentInfoSeeMore == null;
    }

    /**
     * Creates a fresh instance on every call and leaves the builder's values in place, so the
     * builder can be changed and built again without affecting earlier results.
     */
    public InstancePolicy build() {
      return new InstancePolicy(this);
    }
  }
}
