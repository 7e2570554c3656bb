/*
 * Binds one conflicting party member to a row with a name, an avatar and up to three actions
 * (link, keep in party, remove), each chosen from the member's conflict types. Pressing remove
 * fades the actions out and inflates a yes/no confirm panel, then reports the choice to the
 * listener; the confirm panel's fade-out brings the actions back. A solved conflict shrinks the
 * card, fades in a white circle and a check mark, and tells the listener after a short delay. The
 * state that must survive rebinding lives on the model (requested-to-be-removed, solved,
 * accessibility-focus flags), so each rebind rebuilds the same look from it.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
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

import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.utils.AnimUtils;
import com.evtetec.pelretia.harmony_ui.create_party.utils.HarmonyStringUtils;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;

/**
 * The holder is a non-static inner class, so every holder reads this adapter's context and
 * actionListener directly.
 */
public class HarmonyResolveConflictPartyMemberAdapter implements
        DelegateAdapter<HarmonyResolveConflictPartyMemberAdapter.HarmonyResolveConflictPartyMemberViewHolder, HarmonyConflictPartyMemberModel> {

    private FastPassResolveConflictPartyMemberListener actionListener;
    private Context context;

    /**
     * Both arguments are stored as given, and every callback below calls actionListener without a
     * null check, so it must be non-null.
     */
    public HarmonyResolveConflictPartyMemberAdapter(Context context, FastPassResolveConflictPartyMemberListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    @Override
    public HarmonyResolveConflictPartyMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HarmonyResolveConflictPartyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(HarmonyResolveConflictPartyMemberViewHolder vh, HarmonyConflictPartyMemberModel dataObject) {
        // setValues runs first so that the card's height and margins are reset before
        // animateResolvedConflict reads the current height.
        vh.setValues(dataObject);
        // A solved conflict starts collapsing on bind, and the listener hears of it only after the
        // animation ends plus the extra-fast anim-speed delay.
        if (dataObject.isConflictSolved()) {
            vh.setAnimate(true);
            vh.animateResolvedConflict(new AnimUtils.DefaultAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            actionListener.conflictSolvedAnimationFinished();
                        }
                    };
                    // A Handler built with no arguments uses the calling thread's looper; here
                    // that is the thread delivering the animation callback.
                    Handler h = new Handler();
                    h.postDelayed(runnable, context.getResources().getInteger(R.integer.fp_anim_speed_xfast));
                }
            });
        }

        // The flag is cleared before focusing so that later rebinds of the same model do not pull
        // focus again.
        if (dataObject.isRequestAccessibilityFocus()) {
            //for member admin accessibility focus
            dataObject.setRequestAccessibilityFocus(false);
            final View keepInPartyView = vh.itemView.findViewById(R.id.fp_resolve_conflicts_member_keep_in_party);
            final View linkView = vh.itemView.findViewById(R.id.fp_resolve_conflicts_member_link);
            final View removeView = vh.itemView.findViewById(R.id.fp_resolve_conflicts_member_remove);
            boolean keepInPartyNeedAccessibilityFocus = keepInPartyView.getVisibility() == View.VISIBLE;
            boolean linkNeedAccessibilityFocus = linkView.getVisibility() == View.VISIBLE;
            // Focus goes to the first visible action, in the order keep-in-party, then link, and
            // falls back to remove without checking whether remove is visible.
            if (keepInPartyNeedAccessibilityFocus) {
                requestAccessibilityFocus(keepInPartyView);
            } else if (linkNeedAccessibilityFocus) {
                requestAccessibilityFocus(linkView);
            } else {
                requestAccessibilityFocus(removeView);
            }
        }
    }

    /**
     * Posting delays the event until the view's queued work runs, after the current bind has
     * returned and the new visibilities are in place.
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
     * Callbacks fired by the row's buttons, the confirm panel and the finished collapse
     * animations; the adapter itself does not change the party.
     */
    public interface FastPassResolveConflictPartyMemberListener{
        void removeMember(HarmonyConflictPartyMemberModel member);
        void removeGuestCancel(MemberConflict conflictType);
        void keepInParty(HarmonyConflictPartyMemberModel member);
        void showConfirmMemberRemoved(HarmonyConflictPartyMemberModel member);
        void conflictSolvedAnimationFinished();
    }



    /**
     * memberModel holds the model from the latest setValues, and every click and animator listener
     * reads it at run time, so actions always apply to the member currently bound to this holder.
     */
    public class HarmonyResolveConflictPartyMemberViewHolder extends AnimateRecyclerViewHolder {
        private TextView fullName;
        private ImageView avatar;
        private TextView guestAvatar;
        private View whiteCircleShape;
        private Button link;
        private Button keepInParty;
        private Button remove;
        private View bottomLine;
        private final View conflictSolvedCheck;
        private final View cardContainer;
        private final View membersContainer;
        /**
         * Captured once from the inflated layout, before any animation changes it; the collapse
         * animation drives the margin to zero, and setValues restores it from here.
         */
        private final int bottomMargin;
        private HarmonyConflictPartyMemberModel memberModel;
        /**
         * Holds the ViewStub; confirmContainer stays null until initConfirmContainer inflates it,
         * and that null doubles as the not-yet-inflated flag.
         */
        private View confirmViewStub;
        private View confirmContainer;
        private View noBtnContainer;
        private View yesBtnContainer;
        private View removeTitleView;
        //private animators needed for removal transitions
        private ValueAnimator linkFadeIn;
        private ValueAnimator linkFadeOut;
        private ValueAnimator removeFadeIn;
        private ValueAnimator removeFadeOut;
        private ValueAnimator keepInPartyFadeIn;
        private ValueAnimator keepInPartyFadeOut;
        /**
         * The two confirm animators stay null until initConfirmContainer creates them, so nothing
         * may start them before that call.
         */
        private ValueAnimator confirmFadeIn;
        private ValueAnimator confirmFadeOut;

        public HarmonyResolveConflictPartyMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.resolve_conflicts_member, parent, false));
            fullName = itemView.findViewById(R.id.fp_resolve_conflicts_non_ok_member_fullname);
            avatar = itemView.findViewById(R.id.fp_resolve_conflicts_member_ok_avatar);
            guestAvatar = itemView.findViewById(R.id.fp_resolve_conflicts_member_guest_avatar);
            link = itemView.findViewById(R.id.fp_resolve_conflicts_member_link);
            keepInParty = itemView.findViewById(R.id.fp_resolve_conflicts_member_keep_in_party);
            remove = itemView.findViewById(R.id.fp_resolve_conflicts_member_remove);
            bottomLine = itemView.findViewById(R.id.fp_conflict_bottom_line);
            whiteCircleShape = itemView.findViewById(R.id.fp_white_circle_shape);
            conflictSolvedCheck = itemView.findViewById(R.id.fp_conflict_solved_check);
            cardContainer = itemView.findViewById(R.id.fp_resolve_conflicts_card_view);
            membersContainer = itemView.findViewById(R.id.fp_resolve_conflicts_container);
            confirmViewStub = itemView.findViewById(R.id.fp_resolve_conflict_confirm_btns);
            // The cast requires membersContainer's layout params to be MarginLayoutParams.
            bottomMargin = ((ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams()).bottomMargin;

            // This listener chains the confirm fade-in after remove's fade-out. confirmFadeIn is
            // still null here, but the remove click calls initConfirmContainer before starting
            // removeFadeOut, so it exists by then.
            AnimUtils.DefaultAnimatorListener startConfirmFadeIn = new AnimUtils.DefaultAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    confirmFadeIn.start();
                }
            };

            // Uses the outer adapter's context; all three button pairs share the medium duration
            // so they fade in step.
            int animMedium = context.getResources().getInteger(R.integer.fp_anim_speed_medium);
            linkFadeIn = AnimUtils.fadeInAndVisibleAnimator(link);
            linkFadeIn.setDuration(animMedium);
            linkFadeOut = AnimUtils.fadeOutAndGoneAnimator(link);
            linkFadeOut.setDuration(animMedium);

            removeFadeIn = AnimUtils.fadeInAndVisibleAnimator(remove);
            removeFadeIn.setDuration(animMedium);
            removeFadeOut = AnimUtils.fadeOutAndGoneAnimator(remove);
            removeFadeOut.setDuration(animMedium);
            // Remove is visible only when the conflict types include REMOVE_MEMBER, so its
            // fade-out, the only one that can start from a remove click, is what reveals the
            // confirm panel.
            removeFadeOut.addListener(startConfirmFadeIn);

            keepInPartyFadeIn = AnimUtils.fadeInAndVisibleAnimator(keepInParty);
            keepInPartyFadeIn.setDuration(animMedium);
            keepInPartyFadeOut = AnimUtils.fadeOutAndGoneAnimator(keepInParty);
            keepInPartyFadeOut.setDuration(animMedium);

            keepInParty.setOnClickListener(keepInPartyLisener);
            // The model flag is set first so that a rebind during the fades shows the confirm
            // state. Each fade-out uses the same condition that made its button visible in
            // setValues, so only visible buttons are animated.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initConfirmContainer();
                    memberModel.setRequestedToBeRemoved(true);
                    if(memberModel.getConflictType().contains(MemberConflictResolution.LINK_TICKET)) {
                        linkFadeOut.start();
                    }

                    if(memberModel.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY)
                            && !CollectionsUtils.isNullOrEmpty(memberModel.getConflictEntitlements())) {
                        keepInPartyFadeOut.start();
                    }

                    if(memberModel.getConflictType().contains(MemberConflictResolution.REMOVE_MEMBER)) {
                        removeFadeOut.start();
                    }

                    yesBtnContainer.setOnClickListener(yesListener);
                    noBtnContainer.setOnClickListener(noListener);
                }
            });
        }

        /**
         * Fades the panel out and reports the removal at once; confirmFadeOut's end handler then
         * clears the requested flag and fades the actions back in.
         */
        final View.OnClickListener yesListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HarmonyResolveConflictPartyMemberViewHolder.this.setAnimate(true);
                confirmFadeOut.start();
                actionListener.removeMember(memberModel);
            }
        };

        /**
         * Same fade-out as yes, but it reports a cancel with the member's conflict type instead of
         * a removal.
         */
        final View.OnClickListener noListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmFadeOut.start();
                actionListener.removeGuestCancel(memberModel.getConflictType());
            }
        };

        /**
         * Runs the collapse animation first, then reports keepInParty after a fixed 300 ms, unlike
         * the resource-based delay used on bind.
         */
        final View.OnClickListener keepInPartyLisener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                animateResolvedConflict(new AnimUtils.DefaultAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Runnable runnable = new Runnable() {
                            public void run() {
                                setAnimate(true);
                                actionListener.keepInParty(memberModel);
                            }
                        };
                        Handler h = new Handler();
                        h.postDelayed(runnable, 300);
                    }
                });
            }
        };

        /**
         * Inflates the confirm stub at most once per holder: after the first call confirmContainer
         * is non-null, so the stub, which can inflate only once, is never inflated again. Later
         * calls only request layout on the yes/no buttons.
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

                // When the panel is fully shown, the listener is told, and a focus event on the
                // title moves screen readers onto the confirm question.
                confirmFadeIn.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        actionListener.showConfirmMemberRemoved(memberModel);
                        removeTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                });

                // Reverses the remove click: it clears the flag, then fades in each action whose
                // condition from setValues holds, so the row returns to its earlier buttons.
                confirmFadeOut.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        memberModel.setRequestedToBeRemoved(false);
                        if(memberModel.getConflictType().contains(MemberConflictResolution.LINK_TICKET)) {
                            linkFadeIn.start();
                        }

                        if(memberModel.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY)
                                && !CollectionsUtils.isNullOrEmpty(memberModel.getConflictEntitlements())) {
                            keepInPartyFadeIn.start();
                        }

                        if(memberModel.getConflictType().contains(MemberConflictResolution.REMOVE_MEMBER)) {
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
         * Rebuilds the whole row from the model every time, because holders are reused across
         * members and earlier animations may have changed visibility, alpha, height and margins.
         */
        public void setValues(HarmonyConflictPartyMemberModel partyMember) {
            memberModel = partyMember;
            // Fills the name into the model when it is missing; the label set below reads it back
            // from the model.
            if (partyMember.getFullName() == null) {
                HarmonyStringUtils.setMemberFullName(context, memberModel);
            }

            boolean isGuestPass = partyMember.isGuestPass();
            if(isGuestPass) {
                guestAvatar.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.GONE);
            } else {
                guestAvatar.setVisibility(View.GONE);
                avatar.setVisibility(View.VISIBLE);

                // The default avatar is decoded on every bind and wrapped as the placeholder
                // Picasso shows while loading.
                Bitmap myTempBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_avatar_default_square);
                RoundedAvatarDrawable myAvatarsSquareImage = new RoundedAvatarDrawable(myTempBitmap);

                // A null or empty URL loads the same default drawable through the same circle
                // transform, so both cases end up circular.
                if (!TextUtils.isEmpty(partyMember.getAvatarImageUrl())) {
                    Picasso.get()
                            .load(partyMember.getAvatarImageUrl())
                            .transform(ViewUtils.getCropCenterCircleTransform())
                            .placeholder(myAvatarsSquareImage)
                            .into(avatar);
                } else {
                    Picasso.get()
                            .load(R.drawable.ic_avatar_default_square)
                            .transform(ViewUtils.getCropCenterCircleTransform())
                            .placeholder(myAvatarsSquareImage)
                            .into(avatar);
                }
            }

            fullName.setText(partyMember.getFullName());
            boolean isRemoveConflict = partyMember.isRequestedToBeRemoved();
            // A member mid-removal gets the confirm panel back, inflating it if this holder had
            // none yet. Otherwise alpha is reset to opaque, but only when the panel exists, since
            // only a remove flow on this holder can have faded the buttons.
            if(isRemoveConflict) {
                initConfirmContainer();
                confirmContainer.setVisibility(View.VISIBLE);
            }  else {
                if(confirmContainer != null) {
                    confirmContainer.setVisibility(View.GONE);

                    float fullAlpha = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_alpha_opaque);
                    link.setAlpha(fullAlpha);
                    keepInParty.setAlpha(fullAlpha);
                    remove.setAlpha(fullAlpha);
                }
            }

            // Each action is shown only outside the remove state and only when its type is
            // present. For example, types {LINK_TICKET, REMOVE_MEMBER} with no removal pending
            // show link and remove and hide keep-in-party; keep-in-party also needs non-empty
            // conflict entitlements.
            boolean showLink = partyMember.getConflictType().contains(MemberConflictResolution.LINK_TICKET);
            link.setVisibility(!isRemoveConflict && showLink ? View.VISIBLE : View.GONE);
            boolean showRemove = partyMember.getConflictType().contains(MemberConflictResolution.REMOVE_MEMBER);
            remove.setVisibility(!isRemoveConflict && showRemove ? View.VISIBLE : View.GONE);

            boolean showKeepInPartyText = partyMember.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY)
                    && !CollectionsUtils.isNullOrEmpty(partyMember.getConflictEntitlements());
            keepInParty.setVisibility(!isRemoveConflict && showKeepInPartyText ? View.VISIBLE : View.GONE);
            bottomLine.setVisibility(partyMember.isLastConflict() ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the circle and check taking up layout space while hidden;
            // animateResolvedConflict fades them in.
            whiteCircleShape.setVisibility(View.INVISIBLE);
            conflictSolvedCheck.setVisibility(View.INVISIBLE);

            // Undoes the fixed height and zero margin a recycled holder may keep from an earlier
            // collapse. Solved rows skip this because they collapse again right after binding.
            if(!partyMember.isConflictSolved()) {
                //restore margin and set wrap content height on the card
                cardContainer.getLayoutParams().height = (ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup.MarginLayoutParams)membersContainer.getLayoutParams()).bottomMargin = bottomMargin;

                cardContainer.requestLayout();
                membersContainer.requestLayout();
            }
        }

        /**************** animation used when a conflict is solved ****************/
        /**
         * It removes the buttons link, keep in party and remove and places the white circle and the
         * check mark which indicates that the conflict is solved.
         * It also start an animation to make the height of the card view smaller based on the button
         * bottom line + margins height
         */
        public void animateResolvedConflict(final Animation.AnimationListener listener) {
            // Holds keep-in-party's bottom margin in pixels, despite the variable's name.
            int keepInPartyLayoutParams = ((ViewGroup.MarginLayoutParams) keepInParty.getLayoutParams()).bottomMargin;

            // Turns WRAP_CONTENT into a fixed pixel height so the animation can shrink it step by
            // step.
            int currentHeight = cardContainer.getHeight();
            //fix the card height to its current height.
            cardContainer.getLayoutParams().height = currentHeight;

            //  Remove bottom padding from cardcontainer
            int px = (currentHeight - remove.getHeight() * 2) - bottomMargin - keepInPartyLayoutParams;
            // The second argument works out to 2 × remove height + bottomMargin + keep margin. For
            // example, height 400, remove 50, margins 16 and 8 give px = 276 and a shrink of 124,
            // ending at 276.
            final Animation a = createHeightDecreaseAnimation(currentHeight, currentHeight - px);
            a.setDuration(context.getResources().getInteger(R.integer.fp_anim_speed_medium));
            a.setAnimationListener(listener);

            // The circle and check fade in at the same time as the card shrinks; only the height
            // animation carries the caller's listener.
            final ValueAnimator whiteShapeFadeIn = AnimUtils.fadeInAndVisibleAnimator(whiteCircleShape);
            final ValueAnimator checkFadeIn = AnimUtils.fadeInAndVisibleAnimator(conflictSolvedCheck);

            cardContainer.startAnimation(a);
            checkFadeIn.start();
            whiteShapeFadeIn.start();
        }

        /**
         * Creates a animation that decrease the height of a view over time.
         */
        private Animation createHeightDecreaseAnimation(final int initialHeight, final int heightDiff) {
            // The height is initialHeight − heightDiff × t, since heightDiff − heightDiff × (1 −
            // t) equals heightDiff × t, and the margin is bottomMargin × (1 − t). At t = 0.5 with
            // 400, 124 and 16, the height is 338 and the margin 8.
            return new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    cardContainer.getLayoutParams().height = initialHeight - (int)(heightDiff - heightDiff * (1 - interpolatedTime));
                    ((ViewGroup.MarginLayoutParams)membersContainer.getLayoutParams()).bottomMargin = (int)(((1 - interpolatedTime)) * bottomMargin);

                    //have to request the layout on the members view container to make the margin bottom
                    //apply correctly
                    membersContainer.requestLayout();
                    cardContainer.requestLayout();
                }

                // Returning true tells the framework this animation changes the view's bounds, not
                // just how it is drawn.
                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
        }

    }
}
