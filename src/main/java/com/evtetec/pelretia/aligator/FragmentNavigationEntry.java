package com.evtetec.pelretia.aligator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.dlog.DLog;

/**
 * Represents a target to be shown as a Fragment, replacing what the container holds. The
 * transaction goes on the back stack unless noPush is set; the fragment tag, which also names the
 * back stack entry, is the fragment's simple class name unless withTag gives another.
 */
public class FragmentNavigationEntry extends NavigationEntry<Fragment> {

    /**
     * Builds an entry for a Fragment, adding container, tag and back stack attributes to the base
     * builder attributes.
     */
    public static class Builder extends NavigationEntry.Builder<Builder, Fragment> {

        private int containerId;
        private String tag;
        private boolean noPush;
        private boolean clearHistory;

        public Builder(Fragment target) {
            // A builder created this way has no navigator.
            this(null, target);
        }

        protected Builder(Navigator navigator, Fragment target) {
            super(navigator, target);
        }

        @Override
        protected Builder self() {
            return this;
        }

        /**
         * Container view to put the fragment in. Without one, the navigator's container is used.
         */
        public Builder withContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Keeps the transaction off the back stack, so back does not return to the previous
         * fragment.
         */
        public Builder noPush() {
            this.noPush = true;
            return this;
        }

        /**
         * Empties the back stack before the fragment is shown.
         */
        public Builder clearHistory() {
            this.clearHistory = true;
            return this;
        }

        @Override
        public FragmentNavigationEntry build() {
            return new FragmentNavigationEntry(this);
        }
    }

    private int containerId;
    private String tag;
    private boolean noPush;
    private boolean clearHistory;

    FragmentNavigationEntry(Builder builder) {
        super(builder);
        this.containerId = builder.containerId;
        this.tag = builder.tag;
        this.noPush = builder.noPush;
        this.clearHistory = builder.clearHistory;
    }

    @Override
    public Class<?> getInternalTargetClass() throws ClassNotFoundException {
        return getTarget().getClass();
    }

    /**
     * 0 when the entry names no container of its own.
     */
    int getContainerId() {
        return containerId;
    }

    String getTag() {
        return tag != null ? tag : getTarget().getClass().getSimpleName();
    }

    boolean isNoPush() {
        return noPush;
    }

    boolean isClearHistory() {
        return clearHistory;
    }

    public static final Parcelable.Creator<FragmentNavigationEntry> CREATOR = new Parcelable.Creator<FragmentNavigationEntry>() {
        @Override
        public FragmentNavigationEntry createFromParcel(Parcel in) {
            return new FragmentNavigationEntry(in);
        }

        @Override
        public FragmentNavigationEntry[] newArray(int size) {
            return new FragmentNavigationEntry[size];
        }
    };

    /**
     * The parcel order is fragment class, fragment arguments, base attributes, then the fragment
     * attributes. The Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(getTarget().getClass());
        dest.writeValue(getTarget().getArguments());

        super.writeToParcel(dest, flags);

        dest.writeInt(containerId);
        dest.writeValue(tag);
        dest.writeInt(noPush ? 1 : 0);
        dest.writeInt(clearHistory ? 1 : 0);
    }

    FragmentNavigationEntry(Parcel in) {
        super(in, restoreFragment(in));

        containerId = in.readInt();
        tag = (String) in.readValue(null);
        noPush = in.readInt() == 1;
        clearHistory = in.readInt() == 1;
    }

    /**
     * Recreates the fragment from its class through a public no-argument constructor, then
     * reapplies its arguments. Returns null if instantiation fails.
     */
    private static Fragment restoreFragment(Parcel in) {
        // Both values are read first, so a failure leaves the rest of the parcel readable.
        final ClassLoader loader = FragmentNavigationEntry.class.getClassLoader();
        final Class<?> fragmentClass = (Class<?>) in.readValue(loader);
        final Bundle arguments = (Bundle) in.readValue(loader);
        Fragment f = null;
        try {
            f = (Fragment) fragmentClass.newInstance();
            f.setArguments(arguments);
        } catch (InstantiationException e) {
            DLog.e(e, "Error restoring Fragment");
        } catch (IllegalAccessException e) {
            DLog.e(e, "Error restoring Fragment");
        }
        return f;
    }
}
