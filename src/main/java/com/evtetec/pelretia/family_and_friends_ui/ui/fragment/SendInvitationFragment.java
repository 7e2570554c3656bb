/*
 * Lets the user enter or correct a managed guest's email and send that guest an invitation.
 * onCreate reads the guest from the arguments and prefills the email field from it. The field is
 * checked against a regular expression after every edit, and the result enables or disables the
 * send button. Sending trims the text, writes it into the guest and asks the friend manager to
 * send. The SendInvitationEvent that comes back on the Otto bus either tells the host activity or
 * re-enables the button and shows a banner.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.FriendBaseSecondLevelFragment;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.squareup.otto.Subscribe;

/**
 * Asks for the email address of a guest the user manages and sends them an invitation to link
 * their own account.
 */
public class SendInvitationFragment extends FriendBaseSecondLevelFragment {

    /**
     * Key under which newInstance stores the friend and onCreate reads it back.
     */
    private static final String FRIEND_KEY = "SELECT_USER_KEY";

    private UIManagedFriend managedFriend;
    private FriendManager friendManager;
    private OnInvitationSentListener onInvitationSentListener;
    private FloatLabelTextField emailField;
    private Button sendButton;

    /**
     * Implemented by the host activity; told once the invitation went out.
     */
    public interface OnInvitationSentListener {
        void invitationSent();
    }

    /**
     * The friend must be a guest the user manages: only those can be invited.
     */
    public static SendInvitationFragment newInstance(UIFriend friend) {
        SendInvitationFragment fragment = new SendInvitationFragment();
        Bundle args = new Bundle();
        // Stored as a UIFriend, but onCreate reads it back into a UIManagedFriend field, so the
        // argument has to be one.
        args.putParcelable(FRIEND_KEY, friend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager comes from the application object, which must implement
        // FriendsUIComponentProvider for this cast to succeed.
        friendManager = ((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent()
                .getFriendManager();
        // The class loader is set so the bundle can rebuild this module's own Parcelable classes
        // when reading them.
        getArguments().setClassLoader(getClass().getClassLoader());
        managedFriend = getArguments().getParcelable(FRIEND_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_invitation, container, false);
        emailField = (FloatLabelTextField) rootView.findViewById(R.id.txt_invitation_email);
        emailField.addValidator(new RegExpValidator(getString(R.string.regex_china_email)));
        // Prefills the field with the stored email; the button below starts disabled if that value
        // does not pass the validator.
        emailField.setText(managedFriend.getEmail());

        sendButton = (Button) rootView.findViewById(R.id.btn_send_invitation);
        sendButton.setEnabled(emailField.isValid());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvitation();
            }
        });
        emailField.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit, so the button always follows the field's current
                // validity.
                sendButton.setEnabled(emailField.isValid());
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            onInvitationSentListener = (OnInvitationSentListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnInvitationSentListener");
        }
    }

    private void sendInvitation() {
        // Disabled so that a second tap does not send twice; it is enabled again only on failure.
        sendButton.setEnabled(false);
        // The trimmed value is written into the friend object itself, so it stays changed even if
        // sending fails.
        managedFriend.setEmail(emailField.getText().trim());
        friendManager.sendInvitation(managedFriend);
    }

    @Subscribe
    public void onInvitationSent(FriendManager.SendInvitationEvent event) {
        if (event.isSuccess()) {
            // The button stays disabled after a success.
            onInvitationSentListener.invitationSent();
        } else {
            sendButton.setEnabled(true);
            Banner.from(getString(R.string.banner_error_general_error), "SENDING_INVITATION", getActivity())
                    .cancelable()
                    .show();
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.send_invite_btn_txt;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/familyandfriends/sendinvite";
    }
}
