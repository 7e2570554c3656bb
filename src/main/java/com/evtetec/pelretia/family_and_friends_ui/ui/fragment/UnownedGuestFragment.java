/*
 * Shows the detail screen for a guest managed by someone else and lets the user disconnect that
 * guest. The base class inflates the layout and builds the shared views, then calls back here for
 * the layout id, extra view setup, button text and click listener. A click hides the button, shows
 * a loader and a hover view, hides the header and asks the friend manager to disconnect. The
 * manager's DisconnectUnmanagedFriendEvent reaches an Otto subscriber, which restores the views
 * and then either reports the removed guest to the activity or shows an error banner whose retry
 * repeats the request.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.pelretia.family_and_friends_ui.util.AnalyticsConstants;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.squareup.otto.Subscribe;

/**
 * Fragment that displays a GuestDetail layout in a confirm to return.
 *
 */
public class UnownedGuestFragment extends BaseGuestDetailFragment implements ErrorBannerFragment.ErrorBannerListener {

    private Loader loader;
    private View hoverView;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given guest and
     * passes the arguments to that fragment.
     */
    public static UnownedGuestFragment newInstance(UIManagedFriend guest) {
        UnownedGuestFragment fragment = new UnownedGuestFragment();
        Bundle args = new Bundle();
        // The key must match the one BaseGuestDetailFragment.onCreate reads, and the guest must be
        // a UIManagedFriend because initializeOnCreateViewComponents casts it to one.
        args.putParcelable("SELECT_USER_KEY", guest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen tracks the state again.
        analyticsHelper.trackStateWithSTEM("tools/account/profile/familyandfriends/detail/managedguest",
                this.getClass().getSimpleName(), AnalyticsConstants.FAMILY_AND_FRIENDS_UNOWNED_MANAGED_GUEST);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_unowned_guest_detail;
    }

    @Override
    protected void initializeOnCreateViewComponents() {
        loader = (Loader) rootView.findViewById(R.id.loader);

        hoverView = rootView.findViewById(R.id.hover_view);
        // The base class finds changeCharacter and managedByText before this runs, so both are set
        // here; the managed-by text written here is later read into the container's accessibility
        // description.
        changeCharacter.setVisibility(View.GONE);
        managedByText.setVisibility(View.VISIBLE);
        managedByText.setText(getString(R.string.friend_item_managed_by, ((UIManagedFriend) uiFriend).getManagedBy()));
    }

    @Override
    protected int getRemoveGuestButtonText() {
        return R.string.disconnect_guest_btn_text;
    }

    @Override
    protected void disconnectUnmanagedGuest() {
        // Overrides the base version without calling super, so the alpha loader is not used; the
        // button, loader, hover view and header stay this way until onDisconnectUnmanagedFriend
        // reverses them.
        FriendUIViewUtils.hideViewWithFade(disconnectButton);
        FriendUIViewUtils.showViewWithFade(loader);

        hoverView.setVisibility(View.VISIBLE);
        snowballHeaderActionsListener.hideHeader();

        friendManager.disconnectUnmanagedFriend(uiFriend);
    }

    @Override
    protected View.OnClickListener getRemoveButtonOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectUnmanagedGuest();
                // Analytics is sent only from the click, so a retry from the error banner is not
                // tracked again.
                trackDisconnectGuestUnmanagedFriendAnalytics();
            }
        };
    }

    @Subscribe
    public void onDisconnectUnmanagedFriend(FriendManager.DisconnectUnmanagedFriendEvent friendEvent) {
        // The views are restored before the result is checked, so both outcomes leave the screen
        // ready for another attempt.
        FriendUIViewUtils.hideViewWithFade(loader);
        FriendUIViewUtils.showViewWithFade(disconnectButton);
        hoverView.setVisibility(View.GONE);
        snowballHeaderActionsListener.showHeader();

        if (friendEvent.isSuccess()) {
            // The activity was cast to OnGuestRemovedListener in the base class and receives the
            // guest carried by the event.
            onGuestRemovedListener.onGuestRemoved(friendEvent.getPayload());
        } else {
            // With this fragment as listener, Retry on the banner comes back to
            // onErrorBannerRetry.
            Banner.from(getString(R.string.banner_error_removing_guest), "REMOVING_GUEST", getActivity())
                    .addListener(this)
                    .withRetry()
                    .show();
        }
    }

    private void trackDisconnectGuestUnmanagedFriendAnalytics() {
        analyticsHelper.trackAction("Disconnect",
                com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
                AnalyticsConstants.FAMILY_AND_FRIEND_UNMANAGED_TYPE_ENTRY);
    }

    @Override
    public void onErrorBannerDismiss(String tag) {
    }

    @Override
    public void onErrorBannerRetry(String tag) {
        disconnectUnmanagedGuest();
    }

    @Override
    public String getAnalyticsPageName(){
        return "ignore";
    }
}
