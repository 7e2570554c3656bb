/*
 * Binds one party member with a conflict into a list row and animates the ways that conflict can
 * be resolved. The adapter creates the row holder and fills it from the model through setValues.
 * If the model says the conflict is solved, it shrinks the card and tells the listener once the
 * shrink and a short delay have passed; on request it also moves accessibility focus to the first
 * visible action. The holder shows link, keep-in-party and remove buttons according to the model's
 * conflict types, swaps them for an inflated yes/no confirmation when removal is requested, and
 * reports each choice to the shared listener. Animators created once per holder chain together:
 * fading out the confirmation fades the allowed buttons back in, and fading out remove fades the
 * confirmation in.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyTicketTypes;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.model.SHDRHarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.utils.AnimUtils;
import com.evtetec.pelretia.harmony_ui.create_party.utils.HarmonyStringUtils;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;

public class SHDRHarmonyResolveConflictPartyMemberAdapter implements
        DelegateAdapter<SHDRHarmonyResolveConflictPartyMemberAdapter.DLRFastPassResolveConflictPartyMemberViewHolder,
                HarmonyConflictPartyMemberModel> {

    /**
     * Used for resources such as animation durations and alpha in both the adapter and the holder;
     * the holder, as an inner class, reads it from the adapter.
     */
    private Context context;
    private Time time;
    /**
     * Receives every user choice and every animation-finished event from all rows this adapter
     * binds.
     */
    private HarmonyResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener actionListener;

    SHDRHarmonyResolveConflictPartyMemberAdapter(Context context, Time time,
            HarmonyResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener actionListener) {
        this.context = context;
        this.time = time;
        this.actionListener = actionListener;
    }

    /**
     * Each call inflates a fresh row; the holder looks up its views and builds its button
     * animators once here, not on each bind.
     */
    @Override
    public DLRFastPassResolveConflictPartyMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DLRFastPassResolveConflictPartyMemberViewHolder(parent);
    }

    /**
     * Assumes the model is an SHDRHarmonyConflictPartyMemberModel; any other
     * HarmonyConflictPartyMemberModel makes the cast throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(final DLRFastPassResolveConflictPartyMemberViewHolder holder,
            HarmonyConflictPartyMemberModel model) {
        holder.setValues((SHDRHarmonyConflictPartyMemberModel) model);

        // A solved conflict plays the collapse on every bind while the flag is set; when the card
        // animation ends, the listener is notified after a further fp_anim_speed_xfast
        // milliseconds.
        if (model.isConflictSolved()) {
            holder.setAnimate(true);
            holder.animateResolvedConflict(new AnimUtils.DefaultAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    Runnable afterConflictSolvedAnimation = new Runnable() {
                        @Override
                        public void run() {
                            actionListener.conflictSolvedAnimationFinished();
                        }
                    };
                    // If itemView is null, the listener is never told that the animation finished.
                    if (holder.itemView != null) {
                        holder.itemView.postDelayed(afterConflictSolvedAnimation,
                                context.getResources().getInteger(R.integer.fp_anim_speed_xfast));
                    }
                }
            });
        }

        // The flag is cleared at once so later rebinds of the same model do not move focus again.
        if (model.isRequestAccessibilityFocus()) {
            model.setRequestAccessibilityFocus(false);

            View cancelTicketView = holder.itemView.findViewById(R.id.fp_resolve_conflicts_member_keep_in_party);
            View linkTicketView = holder.itemView.findViewById(R.id.fp_resolve_conflicts_member_link);
            View removeMemberView = holder.itemView.findViewById(R.id.fp_resolve_conflicts_member_remove);

            boolean isCancelTicketVisible = cancelTicketView.getVisibility() == View.VISIBLE;
            boolean isLinkTicketVisible = linkTicketView.getVisibility() == View.VISIBLE;

            // Focus goes to the first visible action in the order keep-in-party, link, remove;
            // remove is chosen even when it is not visible itself.
            if (isCancelTicketVisible) {
                requestAccessibilityFocus(cancelTicketView);
            } else if (isLinkTicketVisible) {
                requestAccessibilityFocus(linkTicketView);
            } else {
                requestAccessibilityFocus(removeMemberView);
            }
        }
    }

    /**
     * Posting defers the focus event to the view's message queue, so it is sent after the current
     * bind has set visibilities and returned.
     */
    private void requestAccessibilityFocus(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });
    }

    /**
     * Holds one row's views and its fade animators; setValues must run before any click handler,
     * since the handlers read memberModel.
     */
    class DLRFastPassResolveConflictPartyMemberViewHolder extends AnimateRecyclerViewHolder {
        /**
         * These stay null until initConfirmContainer inflates the confirmation ViewStub, on the
         * first bind that requests removal.
         */
        private View confirmContainer, removeTitleView, yesBtnContainer, noBtnContainer;

        /**
         * When true, the last conflict row hides its bottom rule; only setNoRuleOnLastItem changes
         * it, and only to true.
         */
        boolean noRuleOnLastItem = false;

        private HarmonyConflictPartyMemberModel memberModel;
        private TextView fullName;
        private TextView memberStatus;
        private ImageView avatar;
        private TextView guestAvatar;
        private Button link;
        private Button keepInParty;
        private Button remove;
        private View conflictSolvedCheck;
        private View whiteCircleShape;
        private View bottomLine;

        private View cardContainer;
        private View membersContainer;
        private View confirmViewStub;
        /**
         * Bottom margin of the members container as laid out, kept so setValues can restore it
         * after the collapse animation has driven it to zero.
         */
        private int bottomMargin;

        private ValueAnimator confirmFadeIn;
        private ValueAnimator confirmFadeOut;
        private ValueAnimator linkFadeIn;
        private ValueAnimator linkFadeOut;
        private ValueAnimator removeFadeIn;
        private ValueAnimator removeFadeOut;
        private ValueAnimator keepInPartyFadeIn;
        private ValueAnimator keepInPartyFadeOut;


        DLRFastPassResolveConflictPartyMemberViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.resolve_conflicts_member, parent, false));
            fullName = (TextView) itemView.findViewById(R.id.fp_resolve_conflicts_non_ok_member_fullname);
            memberStatus = (TextView) itemView.findViewById(R.id.fp_resolve_conflicts_non_ok_at_park);
            avatar = (ImageView) itemView.findViewById(R.id.fp_resolve_conflicts_member_ok_avatar);
            guestAvatar = (TextView) itemView.findViewById(R.id.fp_resolve_conflicts_member_guest_avatar);
            link = (Button) itemView.findViewById(R.id.fp_resolve_conflicts_member_link);
            keepInParty = (Button) itemView.findViewById(R.id.fp_resolve_conflicts_member_keep_in_party);
            remove = (Button) itemView.findViewById(R.id.fp_resolve_conflicts_member_remove);
            bottomLine = itemView.findViewById(R.id.fp_conflict_bottom_line);
            whiteCircleShape = itemView.findViewById(R.id.fp_white_circle_shape);
            conflictSolvedCheck = itemView.findViewById(R.id.fp_conflict_solved_check);
            cardContainer = itemView.findViewById(R.id.fp_resolve_conflicts_card_view);
            membersContainer = itemView.findViewById(R.id.fp_resolve_conflicts_container);
            confirmViewStub = itemView.findViewById(R.id.fp_resolve_conflict_confirm_btns);
            // Assumes the container's layout params are margin params; otherwise this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams();
            bottomMargin = params.bottomMargin;

            // Chains remove fading out into the confirmation fading in; confirmFadeIn is only
            // created once the stub is inflated.
            AnimUtils.DefaultAnimatorListener fadeInAnimListener = new AnimUtils.DefaultAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    confirmFadeIn.start();
                }
            };

            // Every button fade shares the medium duration, while the confirmation animators keep
            // AnimUtils' default duration.
            int loadingAnimSpeed = context.getResources().getInteger(R.integer.fp_anim_speed_medium);
            linkFadeIn = AnimUtils.fadeInAndVisibleAnimator(link);
            linkFadeIn.setDuration(loadingAnimSpeed);
            linkFadeOut = AnimUtils.fadeOutAndGoneAnimator(link);
            linkFadeOut.setDuration(loadingAnimSpeed);
            removeFadeIn = AnimUtils.fadeInAndVisibleAnimator(remove);
            removeFadeIn.setDuration(loadingAnimSpeed);
            removeFadeOut = AnimUtils.fadeOutAndGoneAnimator(remove);
            removeFadeOut.setDuration(loadingAnimSpeed);
            removeFadeOut.addListener(fadeInAnimListener);
            keepInPartyFadeIn = AnimUtils.fadeInAndVisibleAnimator(keepInParty);
            keepInPartyFadeIn.setDuration(loadingAnimSpeed);
            keepInPartyFadeOut = AnimUtils.fadeOutAndGoneAnimator(keepInParty);
            keepInPartyFadeOut.setDuration(loadingAnimSpeed);


            keepInParty.setOnClickListener(keepInPartyLisener);
            // Removing straight from this button, unlike the confirmation's yes, does not go
            // through the confirmation view.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAnimate(true);
                    actionListener.removeMember(memberModel);
                }
            });
        }

        /**
         * Called by the list adapter before binding when its section of members without conflicts
         * is empty.
         */
        void setNoRuleOnLastItem() {
            noRuleOnLastItem = true;
        }

        public void setValues(SHDRHarmonyConflictPartyMemberModel memberModel) {
            this.memberModel = memberModel;

            // HarmonyStringUtils is given the model to fill in the name; the lines below assume
            // getFullName is non-null afterwards.
            if (memberModel.getFullName() == null) {
                HarmonyStringUtils.setMemberFullName(context, memberModel);
            }
            // The image avatar is always hidden. The text avatar shows a pass icon when the avatar
            // URL contains "pass" and a ticket icon otherwise, including when the URL is null.
            guestAvatar.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.GONE);
            boolean isPass = memberModel.getAvatarImageUrl() != null &&
                    memberModel.getAvatarImageUrl().contains(HarmonyTicketTypes.PASS.name().toLowerCase());
            guestAvatar.setText(isPass ? R.string.icon_shdr_seasonal_pass : R.string.icon_tickets);

            // Requires an id of at least four characters; a shorter one throws
            // StringIndexOutOfBoundsException and a null one NullPointerException. For id
            // "A1B2C345" the suffix is "C345".
            String memberId = memberModel.getId();
            String endFourNumbers = memberId.substring(memberId.length() - 4, memberId.length());

            String memberName = memberModel.getFullName().concat(endFourNumbers.replace("", " "));
            memberName = memberModel.getFullName();
            // A name of exactly two spaces is replaced by the default name. Otherwise one leading
            // and one trailing space are stripped and the last four id characters appended, so
            // "Ana " with suffix "C345" becomes "Ana C345".
            if ("  ".equals(memberName)) {
                memberName = itemView.getContext().getString(R.string.harmony_default_name);
            }
            memberName = memberName.replaceAll("^ ", "").replaceAll(" $", "");
            fullName.setText(memberName.concat(" ").concat(endFourNumbers));
            memberStatus.setVisibility(View.GONE);

            memberName = memberName.replaceAll("^ ", "").replaceAll(" $", "");
            fullName.setText(memberName.concat(" ").concat(endFourNumbers));

            boolean isRequestedToBeRemoved = memberModel.isRequestedToBeRemoved();
            // While removal is requested, the three action buttons are hidden below and the
            // confirmation is shown. Otherwise an existing confirmation is hidden and the buttons'
            // alpha reset to opaque, since fades may have left them partly transparent on this
            // reused row.
            if (isRequestedToBeRemoved) {
                initConfirmContainer();
                confirmContainer.setVisibility(View.VISIBLE);
            } else if (confirmContainer != null) {
                confirmContainer.setVisibility(View.GONE);
                float memberTextFullAlpha = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_alpha_opaque);
                link.setAlpha(memberTextFullAlpha);
                keepInParty.setAlpha(memberTextFullAlpha);
                remove.setAlpha(memberTextFullAlpha);
            }

            // Each button shows only when its resolution type is in the model's conflict types;
            // keep-in-party also needs at least one conflict entitlement.
            boolean enableLink = memberModel.getConflictType().contains(MemberConflictResolution.LINK_TICKET);
            link.setVisibility(!isRequestedToBeRemoved && enableLink ? View.VISIBLE : View.GONE);
            boolean enableRemove = memberModel.getConflictType().contains(MemberConflictResolution.REMOVE_MEMBER);
            remove.setVisibility(!isRequestedToBeRemoved && enableRemove ? View.VISIBLE : View.GONE);
            boolean enableKeepInParty = memberModel.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY)
                    && !CollectionsUtils.isNullOrEmpty(memberModel.getConflictEntitlements());
            keepInParty.setVisibility(!isRequestedToBeRemoved && enableKeepInParty ? View.VISIBLE : View.GONE);

            // The bottom rule appears only on the last conflict row, and there only when
            // noRuleOnLastItem is false.
            if (memberModel.isLastConflict()) {
                if (noRuleOnLastItem) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                bottomLine.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the check mark's space in the layout, so fading it in later does not
            // shift the row.
            whiteCircleShape.setVisibility(View.INVISIBLE);
            conflictSolvedCheck.setVisibility(View.INVISIBLE);

            // A recycled holder may still carry the collapsed height and zero margin from
            // animateResolvedConflict, so unsolved rows get wrap_content and the saved margin
            // back.
            if (!memberModel.isConflictSolved()) {
                cardContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams();
                params.bottomMargin = bottomMargin;
                cardContainer.requestLayout();
                membersContainer.requestLayout();
            }
        }

        /**
         * Fading the confirmation out also clears the removal request and fades the allowed
         * buttons back in, through the listener added in initConfirmContainer.
         */
        final View.OnClickListener yesListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnimate(true);
                confirmFadeOut.start();
                actionListener.removeMember(memberModel);
            }
        };

        /**
         * Cancelling hides the confirmation and brings the buttons back the same way, then passes
         * the member's conflict types to the listener.
         */
        final View.OnClickListener noListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmFadeOut.start();
                actionListener.removeGuestCancel(memberModel.getConflictType());
            }
        };

        /**
         * The stub is inflated at most once per holder, because confirmContainer is set right
         * after; later calls only request layout of the two buttons.
         */
        private void initConfirmContainer() {
            if (confirmViewStub != null && confirmContainer == null) {
                ((ViewStub) confirmViewStub).inflate();
                confirmContainer = itemView.findViewById(R.id.fp_confirm_container);
                removeTitleView = itemView.findViewById(R.id.fp_confirm_view_title_text);
                yesBtnContainer = itemView.findViewById(R.id.fp_confirm_view_cta_yes_btn);
                noBtnContainer = itemView.findViewById(R.id.fp_confirm_view_cta_no_btn);

                confirmFadeIn = AnimUtils.fadeInAndVisibleAnimator(confirmContainer);
                confirmFadeOut = AnimUtils.fadeOutAndGoneAnimator(confirmContainer);

                // Once the confirmation has faded in, the listener is told and accessibility focus
                // moves to its title.
                confirmFadeIn.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        actionListener.showConfirmMemberRemoved(memberModel);
                        removeTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                });

                // Checks the same conditions as setValues, so only buttons allowed for this member
                // fade back in.
                confirmFadeOut.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        memberModel.setRequestedToBeRemoved(false);
                        if (memberModel.getConflictType().contains(MemberConflictResolution.LINK_TICKET)) {
                            linkFadeIn.start();
                        }
                        if (memberModel.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY)
                                && !CollectionsUtils.isNullOrEmpty(memberModel.getConflictEntitlements())) {
                            keepInPartyFadeIn.start();
                        }
                        if (memberModel.getConflictType().contains(MemberConflictResolution.REMOVE_MEMBER)) {
                            removeFadeIn.start();
                        }
                    }
                });

                yesBtnContainer.setOnClickListener(yesListener);
                noBtnContainer.setOnClickListener(noListener);
            }
            yesBtnContainer.requestLayout();
            noBtnContainer.requestLayout();
        }

        /**
         * Shrinks the card by twice the remove button height plus both bottom margins, while the
         * check mark and white circle fade in.
         */
        void animateResolvedConflict(Animation.AnimationListener animationListener) {
            // Clear the missing views from the item height
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) keepInParty.getLayoutParams();
            int marginBottom = param.bottomMargin;

            // Pinning the current height replaces wrap_content so the animation can change it
            // frame by frame.
            final int initialHeight = cardContainer.getHeight();
            cardContainer.getLayoutParams().height = initialHeight;
            // The expression reduces to 2 × remove height + bottomMargin + marginBottom; with a 48
            // px button and margins of 16 and 8, it is 120, the amount the card loses.
            int cardHeight = initialHeight - (initialHeight -
                    (remove.getHeight() * 2) - bottomMargin - marginBottom);
            Animation aAni = createHeightDecreaseAnimation(initialHeight, cardHeight);
            aAni.setDuration(context.getResources().getInteger(R.integer.fp_anim_speed_medium));
            aAni.setAnimationListener(animationListener);

            ValueAnimator whiteCircleFadeIn = AnimUtils.fadeInAndVisibleAnimator(whiteCircleShape);
            ValueAnimator checkFadeIn = AnimUtils.fadeInAndVisibleAnimator(conflictSolvedCheck);

            cardContainer.startAnimation(aAni);
            checkFadeIn.start();
            whiteCircleFadeIn.start();
        }

        /**
         * The second argument is the amount to remove, not the final height. Each frame sets
         * height to initialHeight − targetHeight × t and scales the container margin by 1 − t.
         * With 300 and 120, t = 0.5 gives 240, and t = 1 gives 180 with a margin of 0.
         */
        private Animation createHeightDecreaseAnimation(final int initialHeight, final int targetHeight) {
            return new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime,
                                                   Transformation t) {
                    cardContainer.getLayoutParams().height = initialHeight - (int) (targetHeight - (targetHeight * (1.0F - interpolatedTime)));
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams();
                    params.bottomMargin = (int) (bottomMargin * (1.0F - interpolatedTime));
                    membersContainer.requestLayout();
                    cardContainer.requestLayout();
                }

                // Tells the animation framework that bounds change, so the parent is laid out
                // again while it runs.
                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
        }

        /**
         * Plays the collapse first; 300 ms after it ends, the row is marked to animate and the
         * member is reported as kept in the party.
         */
        final View.OnClickListener keepInPartyLisener = new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                animateResolvedConflict(new AnimUtils.DefaultAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Runnable delayedRunnable = new Runnable() {
                            @Override
                            public void run() {
                                setAnimate(true);
                                actionListener.keepInParty(memberModel);
                            }
                        };
                        clickedView.postDelayed(delayedRunnable, 300L);
                    }
                });
            }
        };
    }
}
