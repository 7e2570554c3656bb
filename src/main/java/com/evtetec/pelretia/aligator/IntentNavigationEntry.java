package com.evtetec.pelretia.aligator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

/**
 * Represents a target to be launched as an activity. The entry keeps the Intent it was built
 * with, so changes made to getTarget() before navigating are part of the launch.
 */
public class IntentNavigationEntry extends NavigationEntry<Intent> {

    /**
     * Builds an entry for an Intent. The flag methods change the builder's Intent directly.
     */
    public static class Builder extends NavigationEntry.Builder<Builder, Intent> {

        private Integer requestCode;
        private Bundle activityOptions;
        private Fragment sourceFragment;

        public Builder(Intent target) {
            // A builder created this way has no navigator.
            this(null, target);
        }

        public Builder(Navigator navigator, Intent target) {
            super(navigator, target);
        }

        /**
         * Starts from the attributes of an existing entry, same Intent included.
         */
        public Builder(IntentNavigationEntry entry) {
            this(null, entry.getTarget());
            withAnimations(entry.getAnimations());
            if (entry.isLoginRequired()) {
                withLoginCheck();
            }
            requestCode = entry.requestCode;
            activityOptions = entry.activityOptions;
            sourceFragment = entry.sourceFragment;
        }

        @Override
        protected Builder self() {
            return this;
        }

        /**
         * Starts the activity for result with this request code.
         */
        public Builder withRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder withActivityOptions(ActivityOptionsCompat options) {
            this.activityOptions = options != null ? options.toBundle() : null;
            return this;
        }

        /**
         * Replaces the Intent's flags.
         */
        public Builder withFlags(int flags) {
            getTarget().setFlags(flags);
            return this;
        }

        public Builder addFlags(int flags) {
            getTarget().addFlags(flags);
            return this;
        }

        public Builder clearTop() {
            return addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        public Builder singleTop() {
            return addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        /**
         * Starts the activity through the given fragment, so a result comes back to that
         * fragment's onActivityResult. Not kept when the entry is parcelled.
         */
        public Builder startFromFragment(Fragment fragment) {
            this.sourceFragment = fragment;
            return this;
        }

        @Override
        public IntentNavigationEntry build() {
            return new IntentNavigationEntry(this);
        }
    }

    private final Integer requestCode;
    private final Bundle activityOptions;
    private final Fragment sourceFragment;

    IntentNavigationEntry(Builder builder) {
        super(builder);
        this.requestCode = builder.requestCode;
        this.activityOptions = builder.activityOptions;
        this.sourceFragment = builder.sourceFragment;
    }

    @Override
    public Class<?> getInternalTargetClass() throws ClassNotFoundException {
        if (getTarget().getComponent() == null) {
            throw new ClassNotFoundException("Intent has no explicit component: " + getTarget());
        }
        return Class.forName(getTarget().getComponent().getClassName());
    }

    Integer getRequestCode() {
        return requestCode;
    }

    Bundle getActivityOptions() {
        return activityOptions;
    }

    Fragment getSourceFragment() {
        return sourceFragment;
    }

    public static final Parcelable.Creator<IntentNavigationEntry> CREATOR = new Parcelable.Creator<IntentNavigationEntry>() {
        @Override
        public IntentNavigationEntry createFromParcel(Parcel in) {
            return new IntentNavigationEntry(in);
        }

        @Override
        public IntentNavigationEntry[] newArray(int size) {
            return new IntentNavigationEntry[size];
        }
    };

    /**
     * The parcel order is intent, base attributes, request code, then activity options. The
     * Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getTarget(), flags);
        super.writeToParcel(dest, flags);
        dest.writeValue(requestCode);
        dest.writeBundle(activityOptions);
    }

    IntentNavigationEntry(Parcel in) {
        super(in, (Intent) in.readParcelable(Intent.class.getClassLoader()));
        requestCode = (Integer) in.readValue(Integer.class.getClassLoader());
        activityOptions = in.readBundle(IntentNavigationEntry.class.getClassLoader());
        sourceFragment = null;
    }
}
