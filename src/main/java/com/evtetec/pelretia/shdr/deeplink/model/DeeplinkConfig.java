/*
 * Holds the entry point activity class and an optional intent provider, both set once through
 * Builder. build throws a NullPointerException with a message when no entry point class was given.
 * A missing provider is allowed: getDeepLinkIntentProvider then returns null, and DeepLinkDelegate
 * skips handing links on.
 */
package com.evtetec.pelretia.shdr.deeplink.model;

import android.app.Activity;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class DeeplinkConfig<T extends Activity> {

    private Class<T> entryPointActivity;

    private DeepLinkIntentProvider deepLinkIntentProvider;

    private DeeplinkConfig(final Builder builder) {
        // The check runs on the builder before anything is copied, so no config instance can exist
        // without an entry point.
        Preconditions.checkNotNull(builder.entryPointActivity, "DeeplinkConfig: You must provide an entryPointActivity");

        this.deepLinkIntentProvider = builder.deepLinkIntentProvider;
        this.entryPointActivity = builder.entryPointActivity;
    }

    public DeepLinkIntentProvider getDeepLinkIntentProvider() {
        return deepLinkIntentProvider;
    }

    public Class<T> getEntryPointActivity() {
        return entryPointActivity;
    }

    public static class Builder<T extends Activity> {

        private Class<T> entryPointActivity;

        private DeepLinkIntentProvider deepLinkIntentProvider;

        private List<Object> deepLinkEntryList = Lists.newArrayList();

        /**
         * The setters return the raw Builder type, so chained calls lose the type parameter T.
         */
        public Builder deepLinkIntentProvider(final DeepLinkIntentProvider intentProvider) {
            deepLinkIntentProvider = intentProvider;

            return this;
        }

        public Builder entryPointActivity (final Class<T> entryPointActivity) {
            this.entryPointActivity = entryPointActivity;
            return this;
        }

        /**
         * build can be called more than once; each call makes a new config from the builder's
         * current values.
         */
        public DeeplinkConfig build() {
            return new DeeplinkConfig<>(this);
        }
    }
}
