/*
 * Holds policy, fine-print and calendar texts plus pass upgrade, facial opt-in and renewal texts,
 * all as strings. Values are gathered on the mutable Builder through chained setters, and build()
 * copies every builder field into the final fields of a new InstancePolicy, so a built instance
 * never changes afterwards. Builder.hasNoPolicy lets a caller check before building whether none
 * of the texts it looks at was set. No value is validated, so any getter may return null.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data;

public class InstancePolicy {

    /**
     * Two title-and-body pairs are kept side by side, the plain one and the NonGovID one; this
     * class does not choose between them and returns whichever a caller asks for.
     */
    private final String policyTitle;
    private final String policy;
    private final String policyTitleNonGovID;
    private final String policyNonGovID;
    private final String ticketFinePrint;
    /**
     * The four annual-pass calendar texts are copied by the constructor like the rest but are left
     * out of Builder.hasNoPolicy.
     */
    private final String annualPassOrderCalendarTitle;
    private final String annualPassOrderCalendarContent;
    private final String annualPassCalendarTitle;
    private final String annualPassCalendarContent;

    /**
     * Unlike the annual-pass calendar texts above, these two are counted by Builder.hasNoPolicy.
     */
    private final String normalCalendarTitle;
    private final String normalCalendarContent;

    /**
     * Texts for pass upgrade, facial opt-in and renewal; each is null unless its Builder setter
     * was called, and all ten are counted by Builder.hasNoPolicy.
     */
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
     * Reads every builder field once; since String is immutable and these fields are final, later
     * setter calls on the same builder do not reach an instance already built. A null builder
     * throws NullPointerException on the first read.
     */
    public InstancePolicy(Builder builder) {
        this.policyTitle = builder.policyTitle;
        this.policy = builder.policy;
        this.policyTitleNonGovID = builder.policyTitleNonGovID;
        this.policyNonGovID = builder.policyNonGovID;
        this.ticketFinePrint = builder.ticketFinePrint;
        this.annualPassOrderCalendarTitle = builder.annualPassOrderCalendarTitle;
        this.annualPassOrderCalendarContent = builder.annualPassOrderCalendarContent;
        this.annualPassCalendarTitle = builder.annualPassCalendarTitle;
        this.annualPassCalendarContent = builder.annualPassCalendarContent;
        this.normalCalendarTitle = builder.normalCalendarTitle;
        this.normalCalendarContent = builder.normalCalendarContent;
        this.passUpgradeTitle = builder.passUpgradeTitle;
        this.passUpgradeSubTitle = builder.passUpgradeSubTitle;
        this.passUpgradeButton = builder.passUpgradeButton;
        this.passFacialOptInTitle = builder.passFacialOptInTitle;
        this.passFacialOptInSubTitle = builder.passFacialOptInSubTitle;
        this.passRenewTitle = builder.passRenewTitle;
        this.passRenewSubTitle = builder.passRenewSubTitle;
        this.passRenewButton = builder.passRenewButton;
        this.passRenewInstallmentInfo = builder.passRenewInstallmentInfo;
        this.passRenewInstallmentInfoSeeMore = builder.passRenewInstallmentInfoSeeMore;
    }

    /**
     * Like every getter here, returns the value as set on the builder: null when that setter was
     * never called, and an empty string when one was passed.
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
     * Mutable staging object whose fields start null; the same builder can be built more than
     * once, and each build gives an independent snapshot of the values at that moment.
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

        public Builder() {
        }

        /**
         * Each setter overwrites one field and returns this so calls chain; setting a field twice
         * keeps the last value, and passing null makes the field look unset to hasNoPolicy and the
         * getters.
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
         * True only when all 17 checked fields are null. Empty strings count as set, so
         * setPolicy("") makes this false. The four annual-pass calendar fields are not checked, so
         * a builder on which only setAnnualPassCalendarTitle was called still returns true.
         */
        public boolean hasNoPolicy() {
           return policyTitle == null &&
            policy == null &&
            policyTitleNonGovID == null &&
            policyNonGovID == null &&
            ticketFinePrint == null &&
            normalCalendarContent == null &&
            normalCalendarTitle == null &&
            passUpgradeTitle == null &&
            passUpgradeSubTitle == null &&
            passUpgradeButton == null &&
            passFacialOptInTitle == null &&
            passFacialOptInSubTitle == null &&
            passRenewTitle == null &&
            passRenewSubTitle == null &&
            passRenewButton == null &&
            passRenewInstallmentInfo == null &&
            passRenewInstallmentInfoSeeMore == null;
        }



        /**
         * Can be called at any time, even while hasNoPolicy is true, in which case the result
         * simply holds nulls.
         */
        public InstancePolicy build() {
            return new InstancePolicy(this);
        }

    }

}
