/*
 * Describes a navigation target that is shown as a DialogFragment, optionally with a tag, and
 * built through the nested Builder. The entry can be written to a Parcel and read back.
 * writeToParcel writes the fragment's class and arguments first, then the base attributes, then
 * the tag. The Parcel constructor reads these back in the same order, so both sides must stay in
 * step.
 */
package com.evtetec.pelretia.aligator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.dlog.DLog;

/**
 * Represents a target to be launched as a DialogFragment
 */
public class DialogFragmentNavigationEntry extends NavigationEntry<DialogFragment> {

    /**
     * Adds an optional tag to the base builder; the public constructor passes a null navigator.
     */
    public static class Builder extends NavigationEntry.Builder<Builder, DialogFragment> {

        private String tag;

        public Builder(DialogFragment target) {
            this(null, target);
        }

        protected Builder(Navigator navigator, DialogFragment target) {
            super(navigator, target);
        }

        @Override
        protected Builder self() {
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getTag() {
            return tag;
        }

        @Override
        public DialogFragmentNavigationEntry build() {
            return new DialogFragmentNavigationEntry(this);
        }
    }
    private String tag;


    /**
     * The base fields come from super(builder); only the tag is copied here.
     */
    DialogFragmentNavigationEntry(Builder builder) {
        super(builder);
        this.tag = builder.getTag();
    }

    @Override
    public Class<?> getInternalTargetClass() throws ClassNotFoundException {
        // Returns the runtime class of the held instance, so no class lookup happens here.
        return getTarget().getClass();
    }


    public static final Parcelable.Creator<DialogFragmentNavigationEntry> CREATOR = new Parcelable.Creator<DialogFragmentNavigationEntry>() {
        @Override
        public DialogFragmentNavigationEntry createFromParcel(Parcel in) {
            return new DialogFragmentNavigationEntry(in);
        }

        @Override
        public DialogFragmentNavigationEntry[] newArray(int size) {
            return new DialogFragmentNavigationEntry[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fragment is written first so it can be restored before the base attributes
        storeFragment(getTarget(), dest);


        // Write base attributes
        super.writeToParcel(dest, flags);

        // Write fragment specific attributes
        dest.writeValue(tag);
    }

    /**
     * Only the class and the argument bundle are stored, not the fragment's state; restoreFragment
     * rebuilds a fresh instance from just these two values.
     */
    private void storeFragment(Fragment fragment, Parcel dest) {
        dest.writeValue(fragment.getClass());
        dest.writeValue(fragment.getArguments());
    }


    DialogFragmentNavigationEntry(Parcel in) {
        // restoreFragment runs inside the super call so that it reads the first two values before
        // the base constructor reads its attributes; the tag is read last.
        super(in, restoreFragment(in));

        // Restore Fragment specific attributes
        tag = (String) in.readValue(null);
    }

    protected String getTag() {
        return tag;
    }

    /**
     * Uses the class's accessible no-argument constructor; on InstantiationException or
     * IllegalAccessException it logs and returns null, leaving the entry without a target.
     */
    private static DialogFragment restoreFragment(Parcel in) {
        DialogFragment f = null;
        Class<?> fragmentClass = (Class<?>) in.readValue(null);
        Bundle arguments = (Bundle) in.readValue(null);
        try {
            f = (DialogFragment) fragmentClass.newInstance();
            f.setArguments(arguments);
        } catch (InstantiationException e) {
            DLog.e(e, "Error restoring DialogFragment");
        } catch (IllegalAccessException e) {
            DLog.e(e, "Error restoring DialogFragment");
        }
        return f;
    }
}
