package com.evtetec.pelretia.aligator;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.savedstate.SavedStateRegistry;

import com.evtetec.pelretia.dlog.DLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Performs navigation for one screen: an activity, or a fragment hosting its own child fragments.
 * Activities are started from the host, fragments go into the host's container through its
 * fragment manager (the child fragment manager for a fragment host), and dialog fragments are
 * shown on that same fragment manager.
 *
 * Entries waiting for something (for example a sign-in) can be parked under a key as pending
 * navigations. They are kept in the host's saved state, so they survive its recreation.
 */
public class Navigator {

    /**
     * Sees every entry before it is performed.
     */
    public interface NavigationListener {
        /**
         * @return true when the listener took care of the entry, so the navigator does nothing
         * more with it; false to let the navigation go on.
         */
        boolean onNavigate(Navigator navigator, NavigationEntry<?> navigationEntry);
    }

    private static final String PENDING_NAVIGATIONS_KEY = "com.evtetec.pelretia.aligator.Navigator.PendingNavigations";

    private final FragmentActivity activity;
    private final Fragment fragment;
    private final int containerId;
    private final NavigationListener navigationListener;
    private final Map<String, NavigationEntry<?>> pendingNavigations = new LinkedHashMap<>();

    /**
     * @param activity           the screen navigating
     * @param savedInstanceState the activity's saved state, null on a fresh start
     * @param containerId        default container for fragment entries
     * @param navigationListener may be null
     */
    public Navigator(FragmentActivity activity, Bundle savedInstanceState, int containerId,
                     NavigationListener navigationListener) {
        this(activity, null, savedInstanceState, containerId, navigationListener);
    }

    /**
     * A navigator for a fragment that hosts child fragments in its own container and starts
     * activities through itself, so results come back to it.
     */
    public Navigator(Fragment fragment, Bundle savedInstanceState, int containerId,
                     NavigationListener navigationListener) {
        this(null, fragment, savedInstanceState, containerId, navigationListener);
    }

    private Navigator(FragmentActivity activity, Fragment fragment, Bundle savedInstanceState, int containerId,
                      NavigationListener navigationListener) {
        this.activity = activity;
        this.fragment = fragment;
        this.containerId = containerId;
        this.navigationListener = navigationListener;

        final SavedStateRegistry registry = activity != null ? activity.getSavedStateRegistry()
                : fragment.getSavedStateRegistry();
        if (savedInstanceState != null && registry.isRestored()) {
            restorePendingNavigations(registry.consumeRestoredStateForKey(PENDING_NAVIGATIONS_KEY));
        }
        // A screen that builds a second navigator keeps only the newest one's pending navigations.
        registry.unregisterSavedStateProvider(PENDING_NAVIGATIONS_KEY);
        registry.registerSavedStateProvider(PENDING_NAVIGATIONS_KEY, new SavedStateRegistry.SavedStateProvider() {
            @Override
            public Bundle saveState() {
                return savePendingNavigations();
            }
        });
    }

    public IntentNavigationEntry.Builder to(Intent intent) {
        return new IntentNavigationEntry.Builder(this, intent);
    }

    public FragmentNavigationEntry.Builder to(Fragment fragment) {
        return new FragmentNavigationEntry.Builder(this, fragment);
    }

    public DialogFragmentNavigationEntry.Builder to(DialogFragment dialogFragment) {
        return new DialogFragmentNavigationEntry.Builder(this, dialogFragment);
    }

    /**
     * Performs the entry, unless the navigation listener handles it first. A null entry (an intent
     * extra of another type read as an entry) does nothing.
     *
     * @throws IllegalArgumentException for an entry type the navigator cannot perform
     */
    public void navigateTo(NavigationEntry<?> navigationEntry) {
        if (navigationEntry == null) {
            return;
        }
        if (navigationListener != null && navigationListener.onNavigate(this, navigationEntry)) {
            return;
        }

        if (navigationEntry instanceof IntentNavigationEntry) {
            startActivity((IntentNavigationEntry) navigationEntry);
        } else if (navigationEntry instanceof FragmentNavigationEntry) {
            showFragment((FragmentNavigationEntry) navigationEntry);
        } else if (navigationEntry instanceof DialogFragmentNavigationEntry) {
            showDialog((DialogFragmentNavigationEntry) navigationEntry);
        } else {
            throw new IllegalArgumentException("Unsupported navigation entry: " + navigationEntry);
        }
    }

    /**
     * Pops the top fragment of the back stack, or closes the activity when the back stack is
     * empty.
     */
    public void navigateOneStepBack() {
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Pops every entry of the back stack.
     */
    public void clearFragmentNavigationHistory() {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Parks an entry under a key, replacing any entry already parked there.
     */
    public void addPendingNavigation(String key, NavigationEntry<?> navigationEntry) {
        pendingNavigations.put(key, navigationEntry);
    }

    /**
     * Removes the entry parked under the key and navigates to it. Nothing happens when no entry is
     * parked there.
     */
    public void executePendingNavigation(String key) {
        final NavigationEntry<?> navigationEntry = pendingNavigations.remove(key);
        if (navigationEntry != null) {
            navigateTo(navigationEntry);
        } else {
            DLog.w("No pending navigation for %s", key);
        }
    }

    public void removePendingNavigation(String key) {
        pendingNavigations.remove(key);
    }

    private void startActivity(IntentNavigationEntry entry) {
        final Intent intent = entry.getTarget();
        final Integer requestCode = entry.getRequestCode();
        final Bundle options = entry.getActivityOptions();
        final Fragment source = entry.getSourceFragment() != null ? entry.getSourceFragment() : fragment;

        if (source != null) {
            if (requestCode != null) {
                source.startActivityForResult(intent, requestCode, options);
            } else {
                source.startActivity(intent, options);
            }
        } else {
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode, options);
            } else {
                activity.startActivity(intent, options);
            }
        }

        final NavigationEntry.CustomAnimations animations = entry.getAnimations();
        if (animations != null) {
            // Takes effect only right after startActivity.
            getActivity().overridePendingTransition(animations.enter, animations.exit);
        }
    }

    private void showFragment(FragmentNavigationEntry entry) {
        if (entry.isClearHistory()) {
            clearFragmentNavigationHistory();
        }

        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final NavigationEntry.CustomAnimations animations = entry.getAnimations();
        if (animations != null) {
            transaction.setCustomAnimations(animations.enter, animations.exit, animations.popEnter,
                    animations.popExit);
        }
        final String tag = entry.getTag();
        transaction.replace(entry.getContainerId() != 0 ? entry.getContainerId() : containerId,
                entry.getTarget(), tag);
        if (!entry.isNoPush()) {
            // The back stack entry is named after the tag, so it can be matched to its fragment.
            transaction.addToBackStack(tag);
        }
        // Navigation may follow a result delivered after the state was saved.
        transaction.commitAllowingStateLoss();
    }

    private void showDialog(DialogFragmentNavigationEntry entry) {
        entry.getTarget().show(getFragmentManager(), entry.getTag());
    }

    private FragmentActivity getActivity() {
        return activity != null ? activity : fragment.requireActivity();
    }

    private FragmentManager getFragmentManager() {
        return activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
    }

    private Bundle savePendingNavigations() {
        final Bundle state = new Bundle();
        for (Map.Entry<String, NavigationEntry<?>> pending : pendingNavigations.entrySet()) {
            state.putParcelable(pending.getKey(), pending.getValue());
        }
        return state;
    }

    private void restorePendingNavigations(Bundle state) {
        if (state == null) {
            return;
        }
        state.setClassLoader(Navigator.class.getClassLoader());
        for (String key : state.keySet()) {
            final NavigationEntry<?> navigationEntry = state.getParcelable(key);
            if (navigationEntry != null) {
                pendingNavigations.put(key, navigationEntry);
            }
        }
    }
}
