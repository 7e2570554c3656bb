/*
 * Shows a registered friend's detail screen with a plan-sharing switch and a disconnect button, on
 * top of the layout, views and loader that BaseGuestDetailFragment supplies. Toggling the switch
 * changes the friend's access classification in place, locks the switch, shows the loader and asks
 * the friend manager to save. The result comes back as an UpdateUnManagedFriendEvent on the Otto
 * bus. It either passes the saved friend to the host activity or restores the old access and
 * switch state. Disconnect results arrive the same way, as a DisconnectUnmanagedFriendEvent.
 * previousAccess ties each save to its failure handling, which is why the switch stays disabled
 * until the answer arrives.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.pelretia.friendsservices.model.AccessClassificationType;
import com.evtetec.pelretia.support.dialog.Banner;
import com.squareup.otto.Subscribe;

/**
 * Detail of a friend with an account of their own: whether the user's plans are shared with them,
 * and disconnecting from them.
 */
public class RegisteredGuestDetailFragment extends BaseGuestDetailFragment {

    private CompoundButton sharePlansSwitch;
    private OnSharingPermissionChangedListener onSharingPermissionChangedListener;
    /**
     * The access the friend had before the pending change, put back if the change fails.
     */
    private AccessClassificationType previousAccess;

    /**
     * Implemented by the host activity; told about the friend once a new sharing permission is
     * stored.
     */
    public interface OnSharingPermissionChangedListener {
        void onSharingPermissionChanged(UIRegisterFriend updateRegisterFriend);
    }

    /**
     * The friend goes into the arguments so that it is restored when the system recreates the
     * fragment.
     */
    public static RegisteredGuestDetailFragment newInstance(UIRegisterFriend registerFriend) {
        RegisteredGuestDetailFragment fragment = new RegisteredGuestDetailFragment();
        Bundle args = new Bundle();
        // The key has to match the one BaseGuestDetailFragment.onCreate reads back into uiFriend.
        args.putParcelable("SELECT_USER_KEY", registerFriend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // When the host does not implement the listener, the cast fails at start with a
            // message naming the activity, not later at the first successful save.
            onSharingPermissionChangedListener = (OnSharingPermissionChangedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnSharingPermissionChangedListener");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_registered_guest_detail;
    }

    @Override
    protected void initializeOnCreateViewComponents() {
        // These views come from the base class and stay hidden on this screen.
        changeCharacter.setVisibility(View.GONE);
        managedByText.setVisibility(View.GONE);

        sharePlansSwitch = (CompoundButton) rootView.findViewById(R.id.switch_share_plans);
        // The checked state is set before the listener is attached, so the initial value does not
        // send an update.
        sharePlansSwitch.setChecked(isSharingPlans(getRegisterFriend()));
        sharePlansSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSharingPermission(isChecked);
            }
        });
    }

    /**
     * Plans count as shared only with full plan view access.
     */
    static boolean isSharingPlans(UIRegisterFriend registerFriend) {
        // Any other value, null included, leaves the switch off.
        return AccessClassificationType.PLAN_VIEW_ALL == registerFriend.getAccessClassification();
    }

    private void updateSharingPermission(boolean share) {
        UIRegisterFriend registerFriend = getRegisterFriend();
        // Kept so that a failed save can restore it; the friend object itself is changed before
        // the request goes out.
        previousAccess = registerFriend.getAccessClassification();
        registerFriend.setAccessClassification(share ? AccessClassificationType.PLAN_VIEW_ALL
                : AccessClassificationType.PLAN_VIEW_SHARED);
        // The switch stays disabled until onUpdateUnManagedFriend runs, so a second toggle cannot
        // overwrite previousAccess while a save is pending.
        sharePlansSwitch.setEnabled(false);
        alphaLoader.show();
        friendManager.updateUnManagedFriend(registerFriend);
    }

    @Subscribe
    public void onUpdateUnManagedFriend(FriendManager.UpdateUnManagedFriendEvent event) {
        // The loader and the switch are released on both outcomes.
        alphaLoader.dismiss();
        sharePlansSwitch.setEnabled(true);
        if (event.isSuccess()) {
            // The payload is the friend the manager returned with the event, and it is handed to
            // the activity.
            onSharingPermissionChangedListener.onSharingPermissionChanged(event.getPayload());
        } else {
            UIRegisterFriend registerFriend = getRegisterFriend();
            // Restores the access from before the toggle. For example, if switching off failed,
            // PLAN_VIEW_ALL comes back, so the switch below is recomputed as on.
            registerFriend.setAccessClassification(previousAccess);
            // The listener is taken off while the switch goes back, so no new request is sent.
            sharePlansSwitch.setOnCheckedChangeListener(null);
            sharePlansSwitch.setChecked(isSharingPlans(registerFriend));
            // This is the same listener as in initializeOnCreateViewComponents, attached again
            // only once the switch shows the restored value.
            sharePlansSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateSharingPermission(isChecked);
                }
            });
            Banner.from(getString(R.string.banner_error_general_error), "SHARING_PERMISSION", getActivity())
                    .cancelable()
                    .show();
        }
    }

    @Override
    protected int getRemoveGuestButtonText() {
        return R.string.disconnect_guest_btn_text;
    }

    @Override
    protected View.OnClickListener getRemoveButtonOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // disconnectUnmanagedGuest is not defined in this class; its result comes back as
                // a DisconnectUnmanagedFriendEvent, handled below.
                disconnectUnmanagedGuest();
            }
        };
    }

    @Subscribe
    public void onDisconnectUnmanagedFriend(FriendManager.DisconnectUnmanagedFriendEvent event) {
        alphaLoader.dismiss();
        if (event.isSuccess()) {
            // onGuestRemovedListener is not declared here; it receives the payload of the
            // successful disconnect.
            onGuestRemovedListener.onGuestRemoved(event.getPayload());
        } else {
            Banner.from(getString(R.string.banner_error_removing_guest), "REMOVING_GUEST", getActivity())
                    .cancelable()
                    .show();
        }
    }

    private UIRegisterFriend getRegisterFriend() {
        // The cast holds for instances made by newInstance, which accepts only a UIRegisterFriend.
        return (UIRegisterFriend) uiFriend;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/familyandfriends/detail/registeredguest";
    }
}
