/*
 * Shows a grid of avatars and lets the user pick one, leaving how the choice is saved to
 * subclasses. Each resume shows a loading list and asks the profile manager for all avatars.
 * onFetchAllAvatars then either sorts, filters and shows them in a three-column grid, or shows an
 * empty screen with a retry banner. A click sets the shared updating flag and currentAvatarId,
 * moves the check mark and hands the avatar to the abstract updateAvatar. onUpdateAvatar then
 * finishes the activity on success, or clears the flag and the check mark on failure.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.adapters.AvatarMainAdapter;
import com.evtetec.pelretia.profile_ui.adapters.SelectableAvatarDelegateAdapter;
import com.evtetec.pelretia.profile_ui.model.AvatarSorter;
import com.evtetec.pelretia.profile_ui.model.SimplifiedChineseAvatarSorter;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseAvatarSelectorFragment extends ProfileBaseFragment {

    /**
     * Id of the avatar treated as selected. A subclass sets it in setCurrentAvatarInformation, and
     * each accepted click replaces it. While it is null nothing is pre-checked and no scroll
     * happens.
     */
    protected String currentAvatarId;
    /**
     * Result of sorting a copy of the fetched list, with default avatars removed. This is what the
     * adapter displays.
     */
    protected List<UiAvatar> sortedAvatars;
    /**
     * Set by an accepted click and cleared only in onFailedUpdateAvatar. While it is true, further
     * clicks are ignored, so only one update is in flight.
     */
    protected boolean updating;

    protected AvatarMainAdapter avatarMainAdapter;

    private RecyclerView gridRecyclerView;

    /**
     * Filled in through BaseAvatarSelectorFragment_MembersInjector. Besides sorting, its concrete
     * type chooses which default-avatar rule the predicate applies.
     */
    @Inject
    protected AvatarSorter avatarSorter;

    /**
     * Matches the default avatars that displayAvatarData strips out. With a
     * SimplifiedChineseAvatarSorter it matches any avatar whose id contains "Default". Otherwise
     * it matches a name that lower-cases to exactly "default avatar", so "Default Avatar" is
     * removed but "Default Avatar 2" is kept.
     */
    protected Predicate defaultAvatarPredicate = new Predicate<UiAvatar>() {

        @Override
        public boolean apply(UiAvatar input) {
            if (avatarSorter instanceof SimplifiedChineseAvatarSorter) {
                return input.getId().contains("Default");
            } else {
                return input.getName().toLowerCase().equals("default avatar");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so subclass injection (including avatarSorter) and argument
        // parsing are done before the adapter and list exist.
        injectAndExtractArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_avatar_selector, container, false);

        // A new adapter is built for every view. Its click listener writes back into this
        // fragment's updating and currentAvatarId fields.
        avatarMainAdapter = new AvatarMainAdapter(getActivity(), createOnAvatarClick());
        gridRecyclerView = (RecyclerView) rootView.findViewById(R.id.grid_avatars);
        gridRecyclerView.setHasFixedSize(true);
        gridRecyclerView.setAdapter(avatarMainAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_change_character_screen_name));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means returning to the screen always shows the loader again and
        // reloads the grid.
        fetchAvatarData();
    }

    @Override
    public void onStop() {
        // Only the spinner is cleared on stop; the updating flag keeps its value.
        avatarMainAdapter.enableAvatarSpinner(false);
        super.onStop();
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.select_avatar;
    }

    private SelectableAvatarDelegateAdapter.OnAvatarClickListener createOnAvatarClick() {
        return new SelectableAvatarDelegateAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(View v, int position) {
                // Drops clicks while a previous update is still pending.
                if (!updating) {
                    updating = true;
                    avatarMainAdapter.enableAvatarSpinner(true);
                    // Unchecks the previously selected avatar before checking the new one, so at
                    // most one cell shows as checked.
                    if (currentAvatarId != null) {
                        avatarMainAdapter.setAvatarChecked(avatarMainAdapter.getAvatarPosition(currentAvatarId), false);
                    }
                    avatarMainAdapter.setAvatarChecked(position, true);
                    UiAvatar avatar = avatarMainAdapter.getAvatar(position);
                    // Stored before updateAvatar runs, so that onFailedUpdateAvatar can find this
                    // position and uncheck it.
                    currentAvatarId = avatar.getId();
                    updateAvatar(avatar);
                    trackUpdateAvatarAnalytics(avatar);
                }
            }
        };
    }

    protected void fetchAvatarData() {
        displayLoaderAvatars();
        profileManager.fetchAllAvatars();
    }

    protected void displayLoaderAvatars() {
        // The loading state uses a linear layout. The three-column grid is only set once data
        // arrives, which is why the scroll runnable checks for a GridLayoutManager.
        gridRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        avatarMainAdapter.showLoadingScreen();
        gridRecyclerView.setEnabled(false);
    }

    protected void displayAvatarData(List<UiAvatar> avatars) {
        gridRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridRecyclerView.setEnabled(true);
        gridRecyclerView.setFocusable(false);

        // Sorts a fresh copy, so removing defaults does not alter the list passed in by the
        // caller.
        sortedAvatars = avatarSorter.sort(new ArrayList<>(avatars));
        Iterables.removeIf(sortedAvatars, defaultAvatarPredicate);

        // Called after filtering and just before currentAvatarId is read, so the id chosen here
        // decides which avatar gets checked and scrolled to.
        setCurrentAvatarInformation();

        if (currentAvatarId != null) {
            // Marks the first avatar whose id equals currentAvatarId as checked before the adapter
            // receives the list. If no id matches, nothing is checked.
            Optional<UiAvatar> first = FluentIterable.from(sortedAvatars).firstMatch(new Predicate<UiAvatar>() {

                @Override
                public boolean apply(UiAvatar input) {
                    return input.getId().equals(currentAvatarId);
                }
            });

            if (first.isPresent()) {
                first.get().setChecked(true);
            }
        }

        avatarMainAdapter.showAvatars(sortedAvatars);

        if (currentAvatarId != null) {
            smoothScrollToSelectedAvatar(avatarMainAdapter.getAvatarPosition(currentAvatarId));
        }
    }

    protected void smoothScrollToSelectedAvatar(final int selectedAvatarPosition) {
        // Waits 1000 ms so the grid has laid out its children before their height is measured. The
        // runnable does nothing if the fragment has lost its activity, the grid has no child yet,
        // or the layout is not yet a grid.
        gridRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View v = gridRecyclerView.getChildAt(0);
                if (getActivity() != null && v != null && gridRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // Rows to scroll past, using integer division that truncates toward zero.
                    // Position 10 with 3 columns gives (10-2)/3 = 2 rows, and 2 × the first
                    // child's height is scrolled. Positions 0 to 4 give 0, so no scroll happens.
                    int upGridRows = (selectedAvatarPosition - 2) / (((GridLayoutManager) gridRecyclerView.getLayoutManager()).getSpanCount());
                    int measuredHeight = upGridRows * (v.getHeight());
                    gridRecyclerView.smoothScrollBy(0, measuredHeight);
                    // Restores the focusability that displayAvatarData turned off while the scroll
                    // was pending.
                    gridRecyclerView.setFocusable(true);
                }
            }
        }, 1000);
    }

    public void onFetchAllAvatars(boolean success, List<UiAvatar> avatars) {
        // An empty list counts as failure. The empty screen and banner are shown only while an
        // activity is attached.
        if (success && !avatars.isEmpty()) {
            displayAvatarData(avatars);
        } else if (getActivity() != null) {
            avatarMainAdapter.showEmptyScreen();
            Banner.from(getString(R.string.banner_change_avatar_network_error), "FETCHING_AVATARS_FAILED", getActivity())
                    .cancelable()
                    .withRetry()
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String tag) {
                            // Retry restarts the whole fetch, including the loading layout.
                            fetchAvatarData();
                        }

                        @Override
                        public void onErrorBannerDismiss(String tag) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }).show();
        }
    }

    public void onUpdateAvatar(boolean success) {
        if (success) {
            // A successful update closes the hosting activity right away.
            getActivity().finish();
        } else {
            onFailedUpdateAvatar();
        }
    }

    protected void onFailedUpdateAvatar() {
        updating = false;
        avatarMainAdapter.enableAvatarSpinner(false);
        if (getActivity() != null) {
            // The adapter returns -1 when currentAvatarId is not among its avatars; in that case
            // no check mark is touched.
            int avatarPosition = avatarMainAdapter.getAvatarPosition(currentAvatarId);
            if (avatarPosition != -1) {
                avatarMainAdapter.setAvatarChecked(avatarPosition, false);
            }

            Banner.from(getString(R.string.update_avatar_error), "UPDATING_AVATAR_FAILED", getActivity())
                    .withNetworkError()
                    .show();
        }
    }

    protected abstract void injectAndExtractArgs();

    /**
     * Called from displayAvatarData after sorting and filtering; whatever currentAvatarId it
     * leaves behind is checked and scrolled to.
     */
    protected abstract void setCurrentAvatarInformation();

    /**
     * Receives the clicked avatar after the check mark and currentAvatarId have moved. The
     * updating flag stays true until onFailedUpdateAvatar runs.
     */
    protected abstract void updateAvatar(UiAvatar selectedAvatar);

    protected abstract void trackUpdateAvatarAnalytics(UiAvatar selectedAvatar);

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/changeCharacter";
    }
}
