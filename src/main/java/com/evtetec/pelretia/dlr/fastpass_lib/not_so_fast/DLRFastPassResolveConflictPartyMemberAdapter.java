/*
 * Binds one party member with a conflict to a card row in a delegate-based list, and animates how
 * that conflict gets resolved. The delegate creates a view holder per row, and on each bind it
 * fills the holder from the model. It then starts the resolved animation for solved members and,
 * when asked, moves accessibility focus to the first visible action button. The holder turns the
 * link, keep-in-party and remove buttons into listener callbacks. It inflates a yes/no removal
 * confirmation the first time it is needed, and chains fade animators so the confirmation and the
 * action buttons replace each other. Holders are recycled, so each bind first resets any
 * visibility, alpha, height and margin that an earlier animation changed.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import androidx.core.content.res.ResourcesCompat;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParks;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.MemberConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates.FastPassResolveConflictPartyMemberAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.support.font.DisneyFonts;

public class DLRFastPassResolveConflictPartyMemberAdapter implements DelegateAdapter<DLRFastPassResolveConflictPartyMemberAdapter.DLRFastPassResolveConflictPartyMemberViewHolder, FastPassConflictPartyMemberModel> {

    private Context context;
    private FastPassResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener actionListener;
    /**
     * Used only to format the member's next selection time in the 12- or 24-hour style.
     */
    private Time time;

    /**
     * Package-private, so the delegate is created next to this class; all three arguments are kept
     * for the life of the delegate and used from the view holder's listeners.
     */
    DLRFastPassResolveConflictPartyMemberAdapter(Context context, Time time, FastPassResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener actionListener) {
        this.context = context;
        this.time = time;
        this.actionListener = actionListener;
    }

    @Override
    public DLRFastPassResolveConflictPartyMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DLRFastPassResolveConflictPartyMemberViewHolder(parent);
    }

    /**
     * Values are set before any animation starts, because the resolved animation reads the heights
     * of the card and the buttons that setValues just laid out.
     */
    @Override
    public void onBindViewHolder(final DLRFastPassResolveConflictPartyMemberViewHolder holder, final FastPassConflictPartyMemberModel model) {
        // The model must be the park-specific subtype, or this cast throws ClassCastException.
        holder.setValues((DLRFastPassConflictPartyMemberModel) model);
        if(model.isConflictSolved()){
            holder.setAnimate(true);
            // For a solved member the card shrinks first; once the shrink ends, the listener waits
            // for the extra-fast animation duration before telling the listener that the conflict
            // animation finished.
            holder.animateResolvedConflict(new AnimUtils.DefaultAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    holder.itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            actionListener.conflictSolvedAnimationFinished();
                        }
                    }, context.getResources().getInteger(R.integer.fp_anim_speed_xfast));
                }
            });
        }

        if (model.isRequestAccessibilityFocus()) {
            // The flag is cleared before focusing, so later rebinds of the same model do not pull
            // focus back to this row.
            model.setRequestAccessibilityFocus(false);
            final View keepInParty = holder.itemView.findViewById(R.id.fp_resolve_conflicts_member_keep_in_party);
            final View link = holder.itemView.findViewById(R.id.fp_resolve_conflicts_member_link);
            final View remove = holder.itemView.findViewById(R.id.fp_resolve_conflicts_member_remove);
            boolean keepInPartyVisible = keepInParty.getVisibility() == View.VISIBLE;
            boolean linkVisible = link.getVisibility() == View.VISIBLE;
            // Focus goes to the first visible button in the order keep-in-party, link, remove;
            // remove gets it by default, even when it is hidden too.
            if (keepInPartyVisible) {
                requestAccessibilityFocus(keepInParty);
            } else if (linkVisible) {
                requestAccessibilityFocus(link);
            } else {
                requestAccessibilityFocus(remove);
            }
        }
    }

    /**
     * The event is posted instead of sent directly, so it runs after the current bind and layout
     * work in the view's message queue.
     */
    private void requestAccessibilityFocus(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });
    }

    class DLRFastPassResolveConflictPartyMemberViewHolder extends AnimateRecyclerViewHolder {
        /**
         * Set through setNoRuleOnLastItem; it only matters when the bound member is the last
         * conflict, where it hides the bottom rule.
         */
        boolean noRuleOnLastItem = false;
        private TextView fullName;
        private TextView memberStatus;
        private ImageView avatar;
        private TextView guestAvatar;
        private Button link, keepInParty, remove;
        private View bottomLine;
        /**
         * confirmViewStub holds the ViewStub reference from the layout; confirmContainer and
         * removeTitleView stay null until initConfirmContainer inflates the stub.
         */
        private View confirmContainer, confirmViewStub, removeTitleView;
        private View yesBtnContainer, noBtnContainer;
        final View.OnClickListener yesListener, noListener, linkListener, keepInPartyLisener;
        private final View whiteCircleShape, conflictSolvedCheck, cardContainer, membersContainer;
        private FastPassConflictPartyMemberModel memberModel;
        /**
         * The eight animators are built once per holder and reused across binds; the two confirm
         * animators exist only after the confirmation has been inflated.
         */
        private ValueAnimator confirmFadeIn, confirmFadeOut, linkFadeIn, linkFadeOut, removeFadeIn, removeFadeOut, keepInPartyFadeIn, keepInPartyFadeOut;
        /**
         * The members container's bottom margin from the layout, saved once so that binds can
         * restore it after the shrink animation has driven it to zero.
         */
        private int bottomMargin;

        DLRFastPassResolveConflictPartyMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_resolve_conflicts_member, parent, false));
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

            // Read before any animation runs, so it is always the margin from the layout and never
            // a shrunk one.
            bottomMargin = ((ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams()).bottomMargin;

            // Chains the confirmation fade-in onto the end of the remove fade-out; confirmFadeIn
            // is only built in initConfirmContainer, so that has to run before this listener
            // fires.
            AnimUtils.DefaultAnimatorListener confirmFadeInStarter = new AnimUtils.DefaultAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    confirmFadeIn.start();
                }
            };
            int animationSpeed = context.getResources().getInteger(R.integer.fp_anim_speed_medium);

            linkFadeIn = AnimUtils.fadeInAndVisibleAnimator(link);
            linkFadeIn.setDuration(animationSpeed);

            linkFadeOut = AnimUtils.fadeOutAndGoneAnimator(link);
            linkFadeOut.setDuration(animationSpeed);

            removeFadeIn = AnimUtils.fadeInAndVisibleAnimator(remove);
            removeFadeIn.setDuration(animationSpeed);

            removeFadeOut = AnimUtils.fadeOutAndGoneAnimator(remove);
            removeFadeOut.setDuration(animationSpeed);
            removeFadeOut.addListener(confirmFadeInStarter);

            keepInPartyFadeIn = AnimUtils.fadeInAndVisibleAnimator(keepInParty);
            keepInPartyFadeIn.setDuration(animationSpeed);

            keepInPartyFadeOut = AnimUtils.fadeOutAndGoneAnimator(keepInParty);
            keepInPartyFadeOut.setDuration(animationSpeed);

            // Confirming a removal fades the confirmation out and reports the member at once; the
            // fade-out end listener then restores the action buttons.
            yesListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAnimate(true);
                    confirmFadeOut.start();
                    actionListener.removeMember(memberModel);
                }
            };
            // Cancelling fades the confirmation out in the same way, but reports only the member's
            // conflict type instead of the member.
            noListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmFadeOut.start();
                    actionListener.removeGuestCancel(memberModel.getConflictType());
                }
            };
            linkListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.linkTicket(memberModel);
                }
            };

            // Keep-in-party first plays the shrink-and-check animation on this card, then waits a
            // fixed 300 ms after it ends before reporting the member.
            keepInPartyLisener = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    animateResolvedConflict(new AnimUtils.DefaultAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAnimate(true);
                                    actionListener.keepInParty(memberModel);
                                }
                            }, 300);
                        }
                    });
                }
            };
            link.setOnClickListener(linkListener);
            keepInParty.setOnClickListener(keepInPartyLisener);
            // A tap on remove reports the member right away; the confirmation then appears on a
            // later bind in which the model is flagged for removal.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAnimate(true);
                    actionListener.removeMember(memberModel);
                }
            });
        }

        void setNoRuleOnLastItem() {
            noRuleOnLastItem = true;
        }

        /**
         * Fills every view from the model and resets state left by a previous bind, because
         * recycled holders keep their last visibility, alpha, height and margin.
         */
        public void setValues(DLRFastPassConflictPartyMemberModel memberModel) {
            this.memberModel = memberModel;

            // A missing full name is filled into the model itself, so the lines below can call
            // string methods on it.
            if(memberModel.getFullName() == null) {
                FastPassStringUtils.setMemberFullName(context, memberModel);
            }

            guestAvatar.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.GONE);

            // The icon picks the pass glyph when the avatar URL contains the lowercased PASS
            // constant name, "pass"; otherwise, and for a null URL, it uses the ticket glyph.
            boolean isPass = memberModel.getAvatarImageUrl() != null && memberModel.getAvatarImageUrl().contains(DLRFastPassTicketTypes.PASS.name().toLowerCase());
            guestAvatar.setText(isPass ? R.string.icon_shdr_seasonal_pass : R.string.icon_tickets);
            String shortId = memberModel.getId();
            // Keeps the id's last four characters, so the id must be at least four characters long
            // or substring throws.
            final String idShown = shortId.substring(shortId.length() - 4, shortId.length());
            String name = memberModel.getFullName();
            // Replacing the empty string puts a space around every character, so an id ending
            // "1234" becomes " 1 2 3 4 "; screen readers then read the digits one at a time in the
            // content descriptions.
            final String nameWithSeparatedId = name.concat(idShown.replace("", " "));

            String noChevronFullName = memberModel.getFullName();
            // A full name that is exactly two spaces is shown as the default name string, and the
            // remove button gets the no-name description.
            if ("  ".equals(noChevronFullName)) {
                noChevronFullName = itemView.getContext().getString(R.string.dlr_fp_default_name);
                remove.setContentDescription(context.getString(R.string.fp_accessibility_not_so_fast_remove_no_name_from_party, nameWithSeparatedId));
            } else {
                remove.setContentDescription(context.getString(R.string.fp_accessibility_not_so_fast_remove_from_party, nameWithSeparatedId));
            }

            // Strips one leading and one trailing space only; for example, " Ana Lee " becomes
            // "Ana Lee", shown as "Ana Lee 1234".
            noChevronFullName = noChevronFullName.replaceAll("^ ", "").replaceAll(" $", "");
            fullName.setText(noChevronFullName.concat(" ").concat(idShown));

            // The status line is hidden and the card's accessibility is reset, so the two conflict
            // branches below only have to turn things on.
            memberStatus.setVisibility(View.GONE);
            cardContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            cardContainer.setContentDescription(null);

            // A wrong-park-entry conflict shows which park the member last entered, but only for
            // the two park values handled here; in either case the card becomes one accessibility
            // node described by the spaced name plus the status text.
            if (memberModel.getConflictType() == MemberConflict.WRONG_PARK_ENTRY && memberModel.getLastParkEntered() != null) {
                if (memberModel.getLastParkEntered() == DLRFastPassParks.DISNEYLAND_PARK) {
                    memberStatus.setText(context.getString(R.string.fp_conflicts_not_all_guests_in_same_park_at_park, context.getText(R.string.disneyland_park)));
                    memberStatus.setVisibility(View.VISIBLE);

                } else if (memberModel.getLastParkEntered() == DLRFastPassParks.DISNEYLAND_CALIFORNIA) {
                    memberStatus.setText(context.getString(R.string.fp_conflicts_not_all_guests_in_same_park_at_park,
                            context.getText(R.string.disneyland_california_park)));
                    memberStatus.setVisibility(View.VISIBLE);
                }
                cardContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                cardContainer.setContentDescription(nameWithSeparatedId + memberStatus.getText());
            }
            // A member who is still before their selection time gets a styled status line that
            // shows the next selection time.
            if(memberModel.getConflictType() == MemberConflict.BEFORE_SELECTION_TIME) {
                memberStatus.setVisibility(View.VISIBLE);
                SpannableStringBuilder styledText = getNextSelectionTimeContent(memberModel);
                memberStatus.setText(styledText);
                cardContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                cardContainer.setContentDescription(nameWithSeparatedId + memberStatus.getText());
            }

            noChevronFullName = noChevronFullName.replaceAll("^ ", "").replaceAll(" $", "");
            fullName.setText(noChevronFullName.concat(" ").concat(idShown));

            boolean requestedToBeRemoved = memberModel.isRequestedToBeRemoved();

            // The confirmation is inflated lazily, on the first bind that needs it; when it is not
            // needed and has already been inflated, it is hidden and the three buttons go back to
            // the opaque alpha from resources.
            if (requestedToBeRemoved) {
                initConfirmContainer();
                confirmContainer.setVisibility(View.VISIBLE);
            }
            else if (null != confirmContainer) {
                confirmContainer.setVisibility(View.GONE);
                float alpha = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_alpha_opaque);
                link.setAlpha(alpha);
                keepInParty.setAlpha(alpha);
                remove.setAlpha(alpha);
            }

            // Each action button shows only when the member is not waiting for removal
            // confirmation and the conflict type offers that resolution.
            boolean haveLink = memberModel.getConflictType().contains(MemberConflictResolution.LINK_TICKET);
            link.setVisibility(!requestedToBeRemoved && haveLink ? View.VISIBLE : View.GONE);

            boolean haveRemove = memberModel.getConflictType().contains(MemberConflictResolution.REMOVE_MEMBER);
            remove.setVisibility(!requestedToBeRemoved && haveRemove ? View.VISIBLE : View.GONE);

            // Keep-in-party also needs at least one conflict entitlement; a null or empty list
            // hides the button even when the conflict type allows it.
            boolean haveKeepInParty = memberModel.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY) && !CollectionsUtils.isNullOrEmpty(memberModel.getConflictEntitlements());
            keepInParty.setVisibility(!requestedToBeRemoved && haveKeepInParty ? View.VISIBLE : View.GONE);

            // The bottom rule shows only on the last conflict row, and not even there once
            // setNoRuleOnLastItem was called.
            if (memberModel.isLastConflict()) {
                if (noRuleOnLastItem) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                bottomLine.setVisibility(View.GONE);
            }

            // reset anim
            whiteCircleShape.setVisibility(View.INVISIBLE);
            // The check mark and white circle start invisible on every bind, and the resolved
            // animation fades them back in.
            conflictSolvedCheck.setVisibility(View.INVISIBLE);
            // Solved members skip the reset, so the resolved animation started in onBindViewHolder
            // can take the card from its current height.
            if (!memberModel.isConflictSolved()) {
                cardContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams()).bottomMargin = bottomMargin;
                cardContainer.requestLayout();
                membersContainer.requestLayout();
            }

            // Both descriptions use the spaced name and id, so each button announces which member
            // it acts on.
            keepInParty.setContentDescription(context.getString(R.string.fp_accessibility_not_so_fast_keep_in_party, nameWithSeparatedId));
            link.setContentDescription(context.getString(R.string.fp_accessibility_not_so_fast_link_ticket_package, nameWithSeparatedId));
        }

        /**
         * Inflates the confirmation stub once and wires its animators and buttons; later calls
         * skip the block because confirmContainer is no longer null. The layout must contain the
         * stub, because the lines after the block use the views it provides.
         */
        private void initConfirmContainer() {
            if(confirmViewStub != null && confirmContainer == null) {
                ((ViewStub) confirmViewStub).inflate();
                confirmContainer = itemView.findViewById(R.id.fp_confirm_container);
                removeTitleView = itemView.findViewById(R.id.fp_confirm_view_title_text);
                yesBtnContainer = itemView.findViewById(R.id.fp_confirm_view_cta_yes_btn);
                noBtnContainer = itemView.findViewById(R.id.fp_confirm_view_cta_no_btn);

                confirmFadeIn = AnimUtils.fadeInAndVisibleAnimator(confirmContainer);
                confirmFadeOut = AnimUtils.fadeOutAndGoneAnimator(confirmContainer);
                // When the confirmation has faded in, the listener is told that removal is being
                // confirmed, and focus moves to the confirmation title for screen readers.
                confirmFadeIn.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        actionListener.showConfirmMemberRemoved(memberModel);
                        removeTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                });

                // When the confirmation has faded out, the model's removal flag is cleared and
                // each button the conflict type allows fades back in, using the same rules as
                // setValues.
                confirmFadeOut.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        memberModel.setRequestedToBeRemoved(false);
                        if (memberModel.getConflictType().contains(MemberConflictResolution.LINK_TICKET)) {
                            linkFadeIn.start();
                        }
                        if (memberModel.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY) &&
                                !CollectionsUtils.isNullOrEmpty(memberModel.getConflictEntitlements())) {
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

            // The title's description adds the status text only when the status line is showing.
            if(memberStatus.getVisibility() == View.VISIBLE){
                removeTitleView.setContentDescription(context.getString(R.string.fp_accessibility_not_so_fast_remove, memberModel.getFullName().concat(memberStatus.getText().toString())));
            }else{
                removeTitleView.setContentDescription(context.getString(R.string.fp_accessibility_not_so_fast_remove, memberModel.getFullName()));
            }
        }


        /**
         * Shrinks the card and fades in the white circle and the check mark at the same time; the
         * listener gets the shrink animation's callbacks.
         */
        void animateResolvedConflict(Animation.AnimationListener listener) {
            int removeLayoutParam = ((ViewGroup.MarginLayoutParams) keepInParty.getLayoutParams()).bottomMargin;

            // hide card height
            int initCardHeight = cardContainer.getHeight();
            // The expression reduces to twice the remove button height plus both bottom margins;
            // for example, a 48 px button, a 16 px container margin and an 8 px keep-in-party
            // margin give 120.
            int finalCardHeight = initCardHeight - (initCardHeight - remove.getHeight() * 2 - bottomMargin - removeLayoutParam);
            // Pins the card to its measured pixel height, so the animation starts from a fixed
            // value and not from WRAP_CONTENT.
            cardContainer.getLayoutParams().height = initCardHeight;

            final Animation shrunkAnim = createHeightDecreaseAnimation(initCardHeight, finalCardHeight);
            shrunkAnim.setDuration(context.getResources().getInteger(R.integer.fp_anim_speed_medium));
            shrunkAnim.setAnimationListener(listener);

            final ValueAnimator fadeInWhiteCircle = AnimUtils.fadeInAndVisibleAnimator(whiteCircleShape);
            final ValueAnimator fadeInCheckCircle = AnimUtils.fadeInAndVisibleAnimator(conflictSolvedCheck);

            cardContainer.startAnimation(shrunkAnim);
            fadeInCheckCircle.start();
            fadeInWhiteCircle.start();
        }

        /**
         * The second argument is the amount to remove, not the end height: height goes from
         * initialHeight down to initialHeight minus finalHeight, while the container's bottom
         * margin falls linearly to zero.
         */
        private Animation createHeightDecreaseAnimation(final int initialHeight, final int finalHeight) {
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // This reduces to initialHeight - finalHeight * t; for example, with 400 and
                    // 120 the height is 340 at t = 0.5 and 280 at t = 1.
                    final int newHeight = initialHeight - (int) (finalHeight - finalHeight * (1 - interpolatedTime));
                    cardContainer.getLayoutParams().height = newHeight;
                    int newBottomMargin = (int) (bottomMargin * (1 - interpolatedTime));
                    ((ViewGroup.MarginLayoutParams) membersContainer.getLayoutParams()).bottomMargin = newBottomMargin;
                    membersContainer.requestLayout();
                    cardContainer.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            return anim;
        }

        /**
         * Builds the status text as a regular-weight label followed by the heavy-weight time,
         * formatted in the 12- or 24-hour style for the context.
         */
        private SpannableStringBuilder getNextSelectionTimeContent(DLRFastPassConflictPartyMemberModel memberModel) {
            String textValue = DateTimeUtil.formatDate12or24Hour(context, time, memberModel.getNextSelectionTime());

            SpannableStringBuilder styledText = new SpannableStringBuilder();

            Typeface typefaceRoman = ResourcesCompat.getFont(context, R.font.avenir_roman);
            SpannableString nextSelectionTimeLabel = DisneyFonts.getStyledSpannableString(context, context.getString(R.string.next_selection_time_label), R.style.Avenir_Roman_B3_D, typefaceRoman);

            Typeface typefaceHeavy = ResourcesCompat.getFont(context, R.font.avenir_heavy);
            SpannableString selectionTimeValue = DisneyFonts.getStyledSpannableString(context, textValue, R.style.DLR_Next_Selection_Time_Text, typefaceHeavy);

            styledText.append(nextSelectionTimeLabel).append(selectionTimeValue);
            return styledText;
        }

    }

}
