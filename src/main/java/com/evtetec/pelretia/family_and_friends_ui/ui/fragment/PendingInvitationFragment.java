/*
 * Shows a pending invitation sent to a friend, with its date, and lets the user resend it or
 * delete it after confirming. Both actions hide the header, show a loader and call friendManager
 * with the invitation id. The outcome comes back as an Otto event handled by onRevokeInviteEvent
 * or onResendInvite. Each handler restores the header and then either tells the hosting activity
 * through PendingInvitationListener or puts the actions back and shows a retry banner. A friend
 * with plans gets a disabled delete button and a disclaimer. The injected Time formats the
 * invitation date for screen readers, so injection happens before that text is built.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.CallToActionView;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.SuccessLoader;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.pelretia.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * Offers the possibility to resend invitation and/or cancel pending
 * invitation for a friend.
 */
public class PendingInvitationFragment extends BaseGuestDetailFragment implements CallToActionView.OnConfirmActionListener {

    private static final String WITH_PLANS_KEY = "WITH_PLANS_KEY";
    /**
     * In the accessibility text built in onActivityCreated, the delete button is item 1 and the
     * resend button is item 2 of a 2-item section.
     */
    private static final int FIRST_ITEM_POSITION = 1;
    private static final int SECOND_ITEM_POSITION = 2;
    private static final int TOTAL_ITEMS_IN_SECTION = 2;

    private PendingInvitationListener pendingInvitationListener;
    private TextView pendingInvitationDate;
    private View pendingActions;
    private CallToActionView confirmationView;
    private SuccessLoader successLoader;
    private View resendInvitation;
    /**
     * Set by injection in onActivityCreated and used by getInvitationDateContentDescription; it is
     * null before that.
     */
    @Inject
    Time time;
    /**
     * Read from the arguments in onCreate. When true, deletion is disabled and the not-cancelable
     * disclaimer is shown.
     */
    private boolean withPlans;

    public interface PendingInvitationListener {

        /**
         * Called with uiFriend after a successful revoke event.
         */
        void invitationCanceled(UIFriend friend);

        /**
         * Called after a successful resend, before the date on screen is updated.
         */
        void invitationResent();
    }

    /**
     * This method should be used to generate this fragment with the {@link UIFriend} and
     * whether or not he has plans
     * @param uiFriend - {@link UIFriend} object to show in this fragment
     * @param withPlans - condition if the {@link UIFriend} has plans
     */
    public static PendingInvitationFragment newInstance(final UIFriend uiFriend, final boolean withPlans) {
        // onCreate expects these arguments to be set, so create the fragment through this method.
        final PendingInvitationFragment fragment = new PendingInvitationFragment();

        final Bundle args = new Bundle();
        args.putParcelable("SELECT_USER_KEY", uiFriend);
        args.putBoolean(WITH_PLANS_KEY, withPlans);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        withPlans = args.getBoolean(WITH_PLANS_KEY);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().inject(this);
        final String invitationDate = uiFriend.getInvitationDate();
        // The visible date is the invitation string as received, while screen readers get the same
        // date in the full format.
        pendingInvitationDate.setContentDescription(getString(R.string.pending_invitation_date, getInvitationDateContentDescription(invitationDate)));
        disconnectButton.setContentDescription(AccessibilityUtils.getContentPositionInSection(getContext(), getString(R.string.delete_invite_btn_txt),
                FIRST_ITEM_POSITION, TOTAL_ITEMS_IN_SECTION, getString(R.string.accessibility_button_suffix)));
        resendInvitation.setContentDescription(AccessibilityUtils.getContentPositionInSection(getContext(), getString(R.string.resend_invite_btn_txt),
                SECOND_ITEM_POSITION, TOTAL_ITEMS_IN_SECTION, getString(R.string.accessibility_button_suffix)));
        // An activity that does not implement PendingInvitationListener fails here with a
        // ClassCastException.
        try {
            pendingInvitationListener = (PendingInvitationListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement PendingInvitationListener");
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.pending_invite_fragment_title;
    }

    @Override
    protected int getHeaderContentDescription() {
        return R.string.pending_invite_fragment_heading;
    }

    @Override
    protected int getScreenName() {
        return R.string.pending_invite_fragment_screen;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default analytics context gets link.category set to Profile before the state is
        // tracked, on every resume.
        final Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category",
                "Profile");
        analyticsHelper.trackStateWithSTEM("tools/account/profile/familyandfriends/pendinginvite", getClass()
                .getSimpleName(), context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pending_invitation_detail;
    }


    @Override
    protected void initializeOnCreateViewComponents() {
        // A pending invitation offers no character change here, so that control is hidden.
        changeCharacter.setVisibility(View.GONE);

        managedByText.setVisibility(View.VISIBLE);
        managedByText.setText(R.string.friend_item_managed_by_me);

        pendingInvitationDate = (TextView) rootView.findViewById(R.id.tv_pending_invitation_date);
        // Shows the invitation date string as received, inside the pending_invitation_date
        // template.
        pendingInvitationDate.setText(String.format(getString(R.string.pending_invitation_date),
                uiFriend.getInvitationDate()));

        resendInvitation = rootView.findViewById(R.id.btn_resend_invite);
        resendInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendInvite();
            }
        });

        pendingActions = rootView.findViewById(R.id.container_pending_invite_actions);
        final View actionsContainer = rootView.findViewById(R.id.container_cta_actions);
        // Runs once, after the first layout. The listener removes itself and fixes the container's
        // minimum height to its measured height, so the container keeps at least that height when
        // its contents later change.
        actionsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                actionsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                actionsContainer.setMinimumHeight(actionsContainer.getHeight());
            }
        });

        confirmationView = (CallToActionView) rootView.findViewById(R.id.confirmation_view);
        confirmationView.setOnConfirmActionListener(this);

        successLoader = (SuccessLoader) rootView.findViewById(R.id.success_loader);
        // The not-cancelable disclaimer is visible only for a friend with plans.
        rootView.findViewById(R.id.tv_not_cancelable_disclaimer).setVisibility(withPlans ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getRemoveGuestButtonText() {
        return R.string.delete_invite_btn_txt;
    }

    @Override
    protected View.OnClickListener getRemoveButtonOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("DeleteMyInvite", com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                // The tap only swaps the action buttons for the confirmation view; the revoke
                // itself starts in onPositiveButtonClicked.
                FriendUIViewUtils.hideViewWithFade(pendingActions);
                confirmationView.show();
            }
        };
    }

    /**
     * Used both by the confirmation and by the error banner's retry. Each call tracks a confirm
     * action and sends a new revoke for the same invitation id.
     */
    private void revokeInvite() {
        analyticsHelper.trackAction("DeleteMyInviteConfirm",
                com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        showLoading(getString(R.string.cancelling_invitation));
        friendManager.revokeInvite(uiFriend.getInvitationId());
    }

    /**
     * Used by the resend button and by the retry of the resend error banner.
     */
    private void resendInvite() {
        analyticsHelper.trackAction("ResendInvite", com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        showLoading(getString(R.string.resending_invite));
        friendManager.resendInvitation(uiFriend.getInvitationId());
    }

    /**
     * Expects invitationDate in MM/dd/yy form, the same pattern onResendInvite writes, and
     * reformats it with the full date formatter from the injected time.
     */
    protected String getInvitationDateContentDescription(final String invitationDate) {
        return Time.formatDate(invitationDate, new SimpleDateFormat("MM/dd/yy"),
                time.getFullDateFormatter());
    }

    private void showLoading(final String message) {
        snowballHeaderActionsListener.hideHeader();
        successLoader.showLoadingView(message);
        // pendingActions is already hidden when the confirmation view was shown, so it is faded
        // out only if it is still visible. The loader with its message is faded in after that.
        if (pendingActions.getVisibility() == View.VISIBLE) {
            FriendUIViewUtils.hideViewWithFade(pendingActions);
        }
        FriendUIViewUtils.showViewWithFade(successLoader);
    }

    @Override
    protected void initializeRemoveButton() {
        super.initializeRemoveButton();
        // With plans the button is disabled and given the Avenir_Heavy_C1_L text appearance;
        // without plans it keeps what the superclass set.
        disconnectButton.setEnabled(!withPlans);
        if (withPlans) {
            ProfileUIViewUtils.setTextAppearance(disconnectButton, R.style.Avenir_Heavy_C1_L);
        }
    }

    @Override
    public void onPositiveButtonClicked() {
        revokeInvite();
    }

    @Override
    public void onNegativeButtonClicked() {
        analyticsHelper.trackAction("DeleteMyInviteBack", com.evtetec.pelretia.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        // Cancelling the confirmation brings the action buttons back.
        FriendUIViewUtils.showViewWithFade(pendingActions);
    }

    @Subscribe
    public void onRevokeInviteEvent(final FriendManager.RevokeInviteEvent revokeInviteEvent) {
        // The header is restored in both outcomes. On success the loader is left showing and the
        // activity decides what follows.
        snowballHeaderActionsListener.showHeader();
        if (revokeInviteEvent.isSuccess()) {
            pendingInvitationListener.invitationCanceled(uiFriend);
        } else {
            FriendUIViewUtils.hideViewWithFade(successLoader);
            FriendUIViewUtils.showViewWithFade(pendingActions);

            // A conflict failure gets its own message; any other failure uses the general
            // remove-guest error.
            final String message =
                    revokeInviteEvent.isFailDueToConflict() ?
                            getString(R.string.banner_error_canceling_invite_conflict) :
                            getString(R.string.banner_error_removing_guest);

            Banner.from(message,
                    "INVITATION_REVOKE",
                    getActivity())
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String bannerTag) {
                            // Retry repeats the revoke, which shows the loader again.
                            revokeInvite();
                        }

                        @Override
                        public void onErrorBannerDismiss(String bannerTag) {
                            //do nothing
                        }
                    })
                    .withRetry()
                    .show();
        }
    }

    @Subscribe
    public void onResendInvite(final FriendManager.ResendInvitationEvent resendInvitationEvent) {
        snowballHeaderActionsListener.showHeader();
        if (resendInvitationEvent.isSuccess()) {
            pendingInvitationListener.invitationResent();
            // A new Time writes the current date in MM/dd/yy, so the shown text matches the
            // pattern that getInvitationDateContentDescription parses for the spoken description.
            final Time time = new Time();
            final String currentDate = time.formatDate(new Date(System.currentTimeMillis()), "MM/dd/yy");
            pendingInvitationDate.setText(String.format(getString(R.string.pending_invitation_date), currentDate));
            pendingInvitationDate.setContentDescription(getString(R.string.pending_invitation_date, getInvitationDateContentDescription(currentDate)));
            // When the success message animation ends, the loader starts fading out and the
            // actions fade back in at the same time; the success view is reset only after the
            // fade-out has ended.
            successLoader.showSuccessView(getString(R.string.invitation_resent), new SuccessLoader.onShowSuccessMessageFinished() {
                @Override
                public void onAnimationFinished() {
                    FriendUIViewUtils.hideViewWithFade(successLoader, new FriendUIViewUtils.DefaultAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            successLoader.hideSuccessView();
                        }
                    });
                    FriendUIViewUtils.showViewWithFade(pendingActions);
                }
            });
        } else {
            // On failure the actions come back at once, the loader fades out, and a general error
            // banner offers a retry of the resend.
            FriendUIViewUtils.showViewWithFade(pendingActions);
            FriendUIViewUtils.hideViewWithFade(successLoader);

            Banner.from(getString(R.string.banner_error_general_error),
                    "INVITATION_RESEND",
                    getActivity())
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String bannerTag) {
                            resendInvite();
                        }

                        @Override
                        public void onErrorBannerDismiss(String bannerTag) {
                            //do nothing
                        }
                    })
                    .withRetry()
                    .show();
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

}
