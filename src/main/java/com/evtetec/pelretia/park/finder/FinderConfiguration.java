/*
 * Holds finder settings (support email address, content authority, account type, tutorial skip
 * flag, upgrade tutorial version and lifecycle observers for the finder activity), built only
 * through the nested Builder. Callers chain the with methods, may add observers, then call build.
 * build fails with a NullPointerException that names the first missing required value, and only
 * after all checks pass does it copy the builder's values into the final fields.
 */
package com.evtetec.pelretia.park.finder;

import androidx.lifecycle.LifecycleObserver;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class FinderConfiguration {

    private final String appSupportEmailAddress;

    private final String contentAuthority;

    private final String accountType;

    private final boolean skipTutorial;

    private final int upgradeTutorialVersion;

    /**
     * Holds the builder's own list object, not a copy, so adding to the builder after build or to
     * the list the getter returns changes what this configuration reports.
     */
    private final List<LifecycleObserver> finderActivityLifecycleObservers;

    /**
     * Private, so instances come only from Builder.build after its null checks.
     */
    private FinderConfiguration(FinderConfiguration.Builder builder) {
        this.appSupportEmailAddress = builder.appSupportEmailAddress;
        this.contentAuthority = builder.contentAuthority;
        this.accountType = builder.accountType;
        // Unboxes the builder's Boolean; build has already rejected null, so this cannot throw.
        this.skipTutorial = builder.skipTutorial;
        // Same unboxing for the Integer, also checked for null in build.
        this.upgradeTutorialVersion = builder.upgradeTutorialVersion;
        this.finderActivityLifecycleObservers = builder.finderActivityLifecycleObservers;
    }

    public String getAppSupportEmailAddress() {
        return appSupportEmailAddress;
    }

    public String getContentAuthority() {
        return contentAuthority;
    }

    public String getAccountType() {
        return accountType;
    }

    public boolean shouldSkipTutorial() {
        return skipTutorial;
    }

    public int getUpgradeTutorialVersion() {
        return upgradeTutorialVersion;
    }

    public List<LifecycleObserver> getFinderActivityLifecycleObservers() {
        return finderActivityLifecycleObservers;
    }

    public static class Builder {

        private String appSupportEmailAddress;

        private String contentAuthority;

        private String accountType;

        /**
         * Boxed type so an unset value stays null and build can detect it.
         */
        private Boolean skipTutorial;

        private Integer upgradeTutorialVersion;

        /**
         * Starts empty, so observers are optional and build never checks them.
         */
        private List<LifecycleObserver> finderActivityLifecycleObservers = Lists.newArrayList();

        public FinderConfiguration.Builder withUpgradeTutorialVersion(Integer upgradeTutorialVersion) {
            this.upgradeTutorialVersion = upgradeTutorialVersion;
            return this;
        }

        public FinderConfiguration.Builder withSkipTutorial(Boolean skipTutorial) {
            this.skipTutorial = skipTutorial;
            return this;
        }

        public FinderConfiguration.Builder withAppSupportEmailAddress(String appSupportEmailAddress) {
            this.appSupportEmailAddress = appSupportEmailAddress;
            return this;
        }

        public FinderConfiguration.Builder withContentAuthority(String contentAuthority) {
            this.contentAuthority = contentAuthority;
            return this;
        }

        public FinderConfiguration.Builder withAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        /**
         * Appends in call order; a repeated or null observer is added as given.
         */
        public Builder addFinderActivityLifeCycleObserver(LifecycleObserver observer) {
            finderActivityLifecycleObservers.add(observer);
            return this;
        }

        public FinderConfiguration build() {
            // Checks run in this order, so when several values are missing the message names the
            // earliest one; a builder with only the email address set fails on
            // UpgradeTutorialVersion.
            Preconditions.checkNotNull(upgradeTutorialVersion, "UpgradeTutorialVersion should not be null");
            Preconditions.checkNotNull(skipTutorial, "SkipTutorial should not be null");
            Preconditions.checkNotNull(appSupportEmailAddress, "AppSupportEmailAddress should not be null");
            Preconditions.checkNotNull(contentAuthority, "ContentAuthority should not be null");
            Preconditions.checkNotNull(accountType, "AccountType should not be null");

            return new FinderConfiguration(this);
        }
    }
}
