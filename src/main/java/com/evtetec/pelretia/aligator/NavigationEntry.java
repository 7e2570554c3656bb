package com.evtetec.pelretia.aligator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A navigation target (an Intent, a Fragment or a DialogFragment) together with how to get there.
 * Entries are Parcelable so they can travel in intents and saved state; the navigator that built
 * one is not written to the parcel.
 *
 * @param <T> type of the target
 */
public abstract class NavigationEntry<T> implements Parcelable {

    /**
     * Transition animations as animation resource ids. enter and exit run when navigating
     * forward; popEnter and popExit when a fragment entry is popped from the back stack. 0 means
     * no animation.
     */
    public static class CustomAnimations {

        public final int enter;
        public final int exit;
        public final int popEnter;
        public final int popExit;

        public CustomAnimations(int enter, int exit) {
            this(enter, exit, 0, 0);
        }

        public CustomAnimations(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            this.popEnter = popEnter;
            this.popExit = popExit;
        }
    }

    /**
     * Base builder holding the attributes every entry has.
     *
     * @param <B> the concrete builder, returned by each chained call
     * @param <T> type of the target
     */
    public abstract static class Builder<B extends Builder<B, T>, T> {

        private final Navigator navigator;
        private final T target;
        private CustomAnimations animations;
        private boolean loginRequired;

        protected Builder(Navigator navigator, T target) {
            this.navigator = navigator;
            this.target = target;
        }

        protected abstract B self();

        public abstract NavigationEntry<T> build();

        public B withAnimations(CustomAnimations animations) {
            this.animations = animations;
            return self();
        }

        /**
         * Marks the entry as one that needs a signed-in user. The navigator's listener decides
         * what happens when nobody is signed in.
         */
        public B withLoginCheck() {
            this.loginRequired = true;
            return self();
        }

        /**
         * Builds the entry and hands it to the navigator this builder came from.
         *
         * @throws IllegalStateException if the builder was created without a navigator
         */
        public void navigate() {
            if (navigator == null) {
                throw new IllegalStateException("This builder has no navigator; use build() and Navigator.navigateTo()");
            }
            navigator.navigateTo(build());
        }

        protected T getTarget() {
            return target;
        }

        protected Navigator getNavigator() {
            return navigator;
        }

        protected CustomAnimations getAnimations() {
            return animations;
        }

        protected boolean isLoginRequired() {
            return loginRequired;
        }
    }

    private final T target;
    private final CustomAnimations animations;
    private final boolean loginRequired;

    protected NavigationEntry(Builder<?, T> builder) {
        this.target = builder.getTarget();
        this.animations = builder.getAnimations();
        this.loginRequired = builder.isLoginRequired();
    }

    /**
     * Reads the base attributes written by {@link #writeToParcel(Parcel, int)}. Subclasses read
     * their target first and pass it here.
     */
    protected NavigationEntry(Parcel in, T target) {
        this.target = target;
        if (in.readInt() == 1) {
            animations = new CustomAnimations(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        } else {
            animations = null;
        }
        loginRequired = in.readInt() == 1;
    }

    public T getTarget() {
        return target;
    }

    public CustomAnimations getAnimations() {
        return animations;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    /**
     * The class of the screen this entry leads to.
     */
    public abstract Class<?> getInternalTargetClass() throws ClassNotFoundException;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base attributes: animations, then the login flag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (animations != null) {
            dest.writeInt(1);
            dest.writeInt(animations.enter);
            dest.writeInt(animations.exit);
            dest.writeInt(animations.popEnter);
            dest.writeInt(animations.popExit);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(loginRequired ? 1 : 0);
    }
}
