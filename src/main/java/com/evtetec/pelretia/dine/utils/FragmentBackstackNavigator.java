package com.evtetec.pelretia.dine.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.dine.ui.activities.DineBaseActivity;

import java.util.List;

/**
 * Moves a screen forward through its back stack of fragments. Moving forward can first drop the
 * back stack entries down to and including a tagged one, so back skips the screens left behind.
 *
 * A navigation asked for while the fragment manager's state is saved cannot change the back stack:
 * it is kept (in the saved state too, through saveInstanceState and restoreInstanceState) and run
 * as soon as a fragment of the screen resumes. Only the latest such navigation is kept.
 */
public class FragmentBackstackNavigator {

    private static final String KEY_PENDING_ENTRY = "FragmentBackstackNavigator.PendingEntry";
    private static final String KEY_PENDING_TAG_TO_POP = "FragmentBackstackNavigator.PendingTagToPop";

    private final FragmentManager mFragmentManager;
    private final Navigator mNavigator;

    private FragmentNavigationEntry mPendingEntry;
    private String mPendingTagToPopInclusive;

    public FragmentBackstackNavigator(FragmentManager fragmentManager, Navigator navigator) {
        mFragmentManager = fragmentManager;
        mNavigator = navigator;
        mFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                runPendingNavigation();
            }
        }, false);
    }

    public void navigate(FragmentNavigationEntry navigationEntry) {
        navigate(navigationEntry, null);
    }

    /**
     * @param tagToPopInclusive the back stack entry to drop, with every entry above it, before the
     *                          new one is shown; null drops nothing. A tag not in the back stack
     *                          drops nothing either.
     */
    public void navigate(FragmentNavigationEntry navigationEntry, String tagToPopInclusive) {
        if (mFragmentManager.isStateSaved()) {
            mPendingEntry = navigationEntry;
            mPendingTagToPopInclusive = tagToPopInclusive;
            return;
        }
        if (tagToPopInclusive != null) {
            mFragmentManager.popBackStack(tagToPopInclusive, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        mNavigator.navigateTo(navigationEntry);
    }

    /**
     * Offers the back key to the screen on top, when it listens for it.
     *
     * @return true when that screen used the back key; false leaves it to the activity, which pops
     * the back stack
     */
    public boolean handleBack() {
        List<Fragment> fragments = mFragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof DineBaseActivity.BackKeyListener && fragment.isResumed()) {
                return ((DineBaseActivity.BackKeyListener) fragment).onBackPressed();
            }
        }
        return false;
    }

    public void saveInstanceState(Bundle outState) {
        if (mPendingEntry != null) {
            outState.putParcelable(KEY_PENDING_ENTRY, mPendingEntry);
            outState.putString(KEY_PENDING_TAG_TO_POP, mPendingTagToPopInclusive);
        }
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        savedInstanceState.setClassLoader(FragmentNavigationEntry.class.getClassLoader());
        FragmentNavigationEntry entry = savedInstanceState.getParcelable(KEY_PENDING_ENTRY);
        if (entry != null) {
            mPendingEntry = entry;
            mPendingTagToPopInclusive = savedInstanceState.getString(KEY_PENDING_TAG_TO_POP);
        }
    }

    private void runPendingNavigation() {
        if (mPendingEntry == null || mFragmentManager.isStateSaved()) {
            return;
        }
        FragmentNavigationEntry entry = mPendingEntry;
        String tagToPopInclusive = mPendingTagToPopInclusive;
        mPendingEntry = null;
        mPendingTagToPopInclusive = null;
        navigate(entry, tagToPopInclusive);
    }
}
