/*
 * Shared base for guest detail screens: it reads the guest from the fragment arguments, inflates
 * the layout a subclass names and fills in avatar, name and age, then lets the subclass add its
 * own views and remove button. onCreate must run before onCreateView because every view step reads
 * uiFriend. onActivityCreated, which comes later, injects dependencies, creates the alpha loader
 * and casts the activity to OnGuestRemovedListener. The remove button reaches
 * disconnectUnmanagedGuest through the subclass's click listener, and a removed guest is passed to
 * the activity through onGuestRemovedListener.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.AlphaLoader;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

import javax.inject.Inject;

/**
 * Fragment that displays a GuestDetail layout in a confirm to return.
 *
 */
public abstract class BaseGuestDetailFragment extends FriendBaseSecondLevelFragment {

    protected ImageView imageAvatar;
    protected TextView guestName;
    protected TextView changeCharacter;
    protected TextView guestAge;
    protected TextView managedByText;
    protected TextView disconnectButton;
    protected LinearLayout guestDetailContainer;
    protected View rootView;
    /**
     * Taken from the hosting activity in onActivityCreated, so it is null until then.
     */
    protected OnGuestRemovedListener onGuestRemovedListener;

    //not injected
    protected UIFriend uiFriend;

    @Inject
    protected FriendManager friendManager;
    protected AlphaLoader alphaLoader;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getArguments() != null) {
            // The bundle gets this fragment's class loader before getParcelable so the guest's
            // class can be resolved when the bundle is unparcelled.
            getArguments().setClassLoader(getClass().getClassLoader());
            uiFriend = (UIFriend) getArguments().getParcelable("SELECT_USER_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);

        // Order matters: the shared views are found first so initializeOnCreateViewComponents can
        // use managedByText and changeCharacter, the button is set up next, and the description
        // comes last because it reads the age and managed-by text already set.
        initializeGuestDetailInfo();
        initializeOnCreateViewComponents();
        initializeRemoveButton();
        setGuestDetailDescription();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the header setup in the super classes; subclasses can override getScreenName
        // to change the announced name.
        accessibilityListener.announceScreenName(getString(getScreenName()));
        ((FriendsUIComponentProvider) getActivity().getApplication())
                .getFriendsComponent()
                .inject(this);

        alphaLoader = new AlphaLoader(getActivity(), R.string.guest_removing_loader_msg);
        try {
            // A failed cast is rethrown with the activity's name in the message, so the host
            // activity must implement the interface.
            onGuestRemovedListener = (OnGuestRemovedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnGuestRemovedListener");
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.guest_detail_fragment_title;
    }

    @Override
    protected int getHeaderContentDescription() {
        return R.string.guest_detail_fragment_heading;
    }

    protected int getScreenName() {
        return R.string.guest_detail_fragment_screen;
    }

    protected abstract int getLayoutResId();

    protected abstract void initializeOnCreateViewComponents();

    private void initializeGuestDetailInfo() {
        String age = FriendUtils.getAgeText(getContext(), uiFriend.getAge());
        // A guest with a pending invitation gets the pending-invite icon as the default image
        // passed to loadAvatar, any other guest the default avatar.
        int resourceDefaultId = uiFriend.isInvitationPending() ?
                R.drawable.ic_guest_pending_invite : R.drawable.default_avatar;

        imageAvatar = (ImageView) rootView.findViewById(R.id.detail_guest_avatar);
        guestName = (TextView) rootView.findViewById(R.id.detail_guest_name);
        guestAge = (TextView) rootView.findViewById(R.id.detail_guest_age);
        changeCharacter = (TextView) rootView.findViewById(R.id.detail_guest_character_link);
        managedByText = (TextView) rootView.findViewById(R.id.detail_guest_description);
        guestDetailContainer = (LinearLayout) rootView.findViewById(R.id.detail_guest_avatar_information);

        guestName.setText(uiFriend.getFullName());
        guestAge.setText(age);
        FriendUtils.loadAvatar(imageAvatar, uiFriend.getAvatarURL(), resourceDefaultId);
    }

    protected void initializeRemoveButton() {
        // The content description is the button text followed by the button suffix, so screen
        // readers announce it as a button.
        int removeButtonText = getRemoveGuestButtonText();
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.append(removeButtonText);
        contentDescriptionBuilder.append(R.string.accessibility_button_suffix);

        disconnectButton = (TextView) rootView.findViewById(R.id.btn_detail_remove);
        disconnectButton.setOnClickListener(getRemoveButtonOnclickListener());
        disconnectButton.setText(removeButtonText);
        disconnectButton.setContentDescription(contentDescriptionBuilder.build());
    }

    protected abstract int getRemoveGuestButtonText();

    protected abstract View.OnClickListener getRemoveButtonOnclickListener();

    /**
     * The default disconnect shows the alpha loader created in onActivityCreated, so it must not
     * run before that; UnownedGuestFragment replaces it with its own progress views.
     */
    protected void disconnectUnmanagedGuest() {
        alphaLoader.show();
        friendManager.disconnectUnmanagedFriend(uiFriend);
    }

    /**
     * Joins the spelled-out name, the age text and the managed-by text into one description on the
     * container, so a screen reader reads them as one item.
     */
    protected void setGuestDetailDescription() {
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
        builder.append(getGuestNameForAccessibility());
        builder.append(guestAge.getText().toString());
        builder.append(managedByText.getText().toString());

        guestDetailContainer.setContentDescription(builder.build());
    }

    /**
     * Get the spelled-out guest name for accessibility labeling (documentation for
     * {@link com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils#getGuestFullNameForAccessibility(android.content.Context, UIFriend)})
     */
    public String getGuestNameForAccessibility() {
        return FriendUtils.getGuestFullNameForAccessibility(getContext(), uiFriend);
    }

    /**
     * Implemented by the hosting activity and called with the guest once the removal has
     * succeeded.
     */
    public interface OnGuestRemovedListener {
        void onGuestRemoved(UIFriend guest);
    }

}
