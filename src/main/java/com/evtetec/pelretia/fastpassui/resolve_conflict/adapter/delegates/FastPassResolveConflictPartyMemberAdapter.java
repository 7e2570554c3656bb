/*
 * Binds one party member's conflict row in a delegate-driven list: it shows the name, an avatar (a
 * guest view or an image loaded with Picasso) and only the resolution buttons the member's
 * conflict type allows. Tapping remove fades the buttons out, inflates a yes/no confirmation from
 * a ViewStub on first use, and fades that in once the remove button has faded. Fading the
 * confirmation out restores the buttons. Keeping a member, or binding a model already marked
 * solved, shrinks the card, shows a check mark and then tells the listener after a delay. Every
 * click handler acts on the model most recently passed to setValues, and the model's
 * requested-to-be-removed flag lets a rebound row restore the confirmation state.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils.DefaultAnimationListener;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils.DefaultAnimatorListener;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.MemberConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Keeps no per-item state; each row's state lives in its view holder and model, and every user
 * action is forwarded to the single listener.
 */
public class FastPassResolveConflictPartyMemberAdapter implements
		DelegateAdapter<FastPassResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberViewHolder, FastPassConflictPartyMemberModel> {

	/**
	 * Callbacks fired from the view holder's clicks and animation ends, always on the model bound
	 * to the row at that moment.
	 */
	public interface FastPassResolveConflictPartyMemberListener {
		void linkTicket(FastPassConflictPartyMemberModel member);

		void removeMember(FastPassConflictPartyMemberModel member);

		/**
		 * Receives the member's conflict value from getConflictType, not the model itself.
		 */
		void removeGuestCancel(MemberConflict member);

		void showConfirmMemberRemoved(FastPassConflictPartyMemberModel member);

		void keepInParty(FastPassConflictPartyMemberModel member);

		void conflictSolvedAnimationFinished();
	}

	private FastPassResolveConflictPartyMemberListener actionListener;
	private Context context;

	public FastPassResolveConflictPartyMemberAdapter(Context context, FastPassResolveConflictPartyMemberListener actionListener) {
		this.context = context;
		this.actionListener = actionListener;
	}

	@Override
	public FastPassResolveConflictPartyMemberViewHolder onCreateViewHolder(ViewGroup parent) {
		return new FastPassResolveConflictPartyMemberViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final FastPassResolveConflictPartyMemberViewHolder viewHolder,
			FastPassConflictPartyMemberModel model) {

		// Binding comes first so that the button visibilities checked below for accessibility
		// focus are already up to date for this model.
		viewHolder.setValues(model);

		// A model already marked solved plays the collapse animation as soon as it is bound,
		// rather than waiting for a click.
		if (model.isConflictSolved()) {
			viewHolder.setAnimate(true);
			viewHolder.animateResolvedConflict(new DefaultAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					Runnable animationFinishedRunnable = new Runnable() {
						@Override
						public void run() {
							actionListener.conflictSolvedAnimationFinished();
						}
					};
					// The no-argument Handler uses the current thread's looper, so the callback
					// runs on the same thread that ended the animation, after the extra delay from
					// the resource.
					Handler handler = new Handler();
					handler.postDelayed(animationFinishedRunnable,
							context.getResources().getInteger(R.integer.fp_anim_speed_xfast));

				}
			});
		}

		if (model.isRequestAccessibilityFocus()) {
			// The flag is cleared straight away so focus is requested once per request, not again
			// on every later rebind.
			model.setRequestAccessibilityFocus(false);
			final View keepInParty = viewHolder.itemView.findViewById(R.id.fp_resolve_conflicts_member_keep_in_party);
			final View link = viewHolder.itemView.findViewById(R.id.fp_resolve_conflicts_member_link);
			final View remove = viewHolder.itemView.findViewById(R.id.fp_resolve_conflicts_member_remove);

			boolean displayKeepInParty = keepInParty.getVisibility() == View.VISIBLE;
			boolean displayLink = link.getVisibility() == View.VISIBLE;

			// Focus goes to the first visible choice in the order keep in party, link, remove;
			// remove is the fallback even if it is hidden.
			if (displayKeepInParty) {
				requestAccessibilityFocus(keepInParty);
			} else if (displayLink) {
				requestAccessibilityFocus(link);
			} else {
				requestAccessibilityFocus(remove);
			}
		}
	}

	private void requestAccessibilityFocus(final View view) {
		// Posting delays the event until after the current bind has returned and the view's state
		// is settled.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		});
	}

	public class FastPassResolveConflictPartyMemberViewHolder extends AnimateRecyclerViewHolder {

		private TextView fullName;
		private ImageView avatar;
		private TextView guestAvatar;
		private Button link;
		private Button keepInParty;
		private Button remove;
		private View bottomLine;

		private View yesBtnContainer;
		private View noBtnContainer;
		/**
		 * Both stay null until initConfirmContainer first inflates the confirmation views.
		 */
		private ValueAnimator confirmFadeIn;
		private ValueAnimator confirmFadeOut;

		private final View whiteCircleShape;
		private final View conflictSolvedCheck;
		private final View cardContainer;
		private final View membersContainer;

		/**
		 * Read once from the inflated layout so it can be restored after the collapse animation
		 * has driven the margin to zero.
		 */
		private final int bottomMargin;

		private ValueAnimator linkFadeIn;
		private ValueAnimator linkFadeOut;

		private ValueAnimator removeFadeIn;
		private ValueAnimator removeFadeOut;

		private ValueAnimator keepInPartyFadeIn;
		private ValueAnimator keepInPartyFadeOut;

		private View confirmContainer;
		private View confirmViewStub;
		private View removeTitleView;

		/**
		 * Created once per holder; each reads memberModel when clicked, so they follow whatever
		 * model is currently bound.
		 */
		final OnClickListener yesListener;
		final OnClickListener noListener;
		final OnClickListener linkListener;
		final OnClickListener keepInPartyLisener;

		private FastPassConflictPartyMemberModel memberModel;

		public FastPassResolveConflictPartyMemberViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_resolve_conflicts_member, parent,
					false));

			fullName = (TextView) itemView.findViewById(R.id.fp_resolve_conflicts_non_ok_member_fullname);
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

			bottomMargin = ((MarginLayoutParams) membersContainer.getLayoutParams()).bottomMargin;

			// Chains the confirmation fade-in after the remove fade-out. It reads confirmFadeIn
			// only when the animation ends, and the remove click creates that animator by calling
			// initConfirmContainer before it starts any fade.
			final DefaultAnimatorListener confirmFadeInStarter = new DefaultAnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					confirmFadeIn.start();
				}
			};

			int mediumDuration = context.getResources().getInteger(R.integer.fp_anim_speed_medium);

			linkFadeIn = AnimUtils.fadeInAndVisibleAnimator(link);
			linkFadeIn.setDuration(mediumDuration);

			linkFadeOut = AnimUtils.fadeOutAndGoneAnimator(link);
			linkFadeOut.setDuration(mediumDuration);

			removeFadeIn = AnimUtils.fadeInAndVisibleAnimator(remove);
			removeFadeIn.setDuration(mediumDuration);

			removeFadeOut = AnimUtils.fadeOutAndGoneAnimator(remove);
			removeFadeOut.setDuration(mediumDuration);
			// Only this fade-out triggers the confirmation, and the remove click starts it only
			// when the conflict type includes REMOVE_MEMBER.
			removeFadeOut.addListener(confirmFadeInStarter);

			keepInPartyFadeIn = AnimUtils.fadeInAndVisibleAnimator(keepInParty);
			keepInPartyFadeIn.setDuration(mediumDuration);

			keepInPartyFadeOut = AnimUtils.fadeOutAndGoneAnimator(keepInParty);
			keepInPartyFadeOut.setDuration(mediumDuration);

			yesListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Yes fades the confirmation out, which also brings the buttons back through
					// the fade-out's end listener, and reports the removal.
					FastPassResolveConflictPartyMemberViewHolder.this.setAnimate(true);
					confirmFadeOut.start();

					actionListener.removeMember(memberModel);
				}
			};

			noListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// No runs the same fade-out and restore but reports a cancel instead of a
					// removal.
					confirmFadeOut.start();

					actionListener.removeGuestCancel(memberModel.getConflictType());
				}
			};

			linkListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					actionListener.linkTicket(memberModel);
				}
			};

			keepInPartyLisener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Keep in party first collapses the card, then waits 300 ms after the collapse
					// before marking the holder animated and notifying the listener.
					animateResolvedConflict(new DefaultAnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							Runnable keepInPartyRunnable = new Runnable() {
								@Override
								public void run() {
									FastPassResolveConflictPartyMemberViewHolder.this.setAnimate(true);
									actionListener.keepInParty(memberModel);
								}
							};

							Handler handler = new Handler();
							handler.postDelayed(keepInPartyRunnable, 300);
						}
					});
				}
			};

			link.setOnClickListener(linkListener);
			keepInParty.setOnClickListener(keepInPartyLisener);
			remove.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The confirmation must exist before the fades start, because removeFadeOut's
					// end listener starts confirmFadeIn.
					initConfirmContainer();
					// Setting this on the model means a rebind of this row shows the confirmation
					// straight away instead of the buttons.
					memberModel.setRequestedToBeRemoved(true);

					// Fades out only the buttons this conflict type can show, using the same rules
					// as setValues.
					if (memberModel.getConflictType().contains(MemberConflictResolution.LINK_TICKET)) {
						linkFadeOut.start();
					}
					if (memberModel.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY) &&
							!CollectionsUtils.isNullOrEmpty(memberModel.getConflictEntitlements())) {
						keepInPartyFadeOut.start();
					}
					if (memberModel.getConflictType().contains(MemberConflictResolution.REMOVE_MEMBER)) {
						removeFadeOut.start();
					}

					yesBtnContainer.setOnClickListener(yesListener);
					noBtnContainer.setOnClickListener(noListener);
				}
			});

		}

		public void setValues(final FastPassConflictPartyMemberModel model) {
			// Every click handler in this holder acts on this model from now on.
			this.memberModel = model;

			// ===FULL NAME
			if (model.getFullName() == null) {
				// Fills in the model's name when it has none, before it is displayed and used in
				// the content descriptions.
				FastPassStringUtils.setMemberFullName(context, model);
			}

			if (model.isGuestPass()) {
				guestAvatar.setVisibility(View.VISIBLE);
				avatar.setVisibility(View.GONE);
			} else {
				guestAvatar.setVisibility(View.GONE);
				avatar.setVisibility(View.VISIBLE);

				// The default square avatar is decoded on every non-guest bind and wrapped as a
				// rounded placeholder shown while Picasso loads.
				Bitmap dummyBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(),
						R.drawable.ic_avatar_default_square);
				RoundedAvatarDrawable avatarDrawableDefault = new RoundedAvatarDrawable(dummyBitmap);

				final RequestCreator requestCreator;

				// A null or empty URL loads the default avatar resource instead, with the same
				// circular crop.
				if (!TextUtils.isEmpty(model.getAvatarImageUrl())) {
					requestCreator = Picasso.get().load(model.getAvatarImageUrl())
							.transform(ViewUtils.getCropCenterCircleTransform())
							.placeholder(avatarDrawableDefault);
				} else {
					requestCreator = Picasso.get().load(R.drawable.ic_avatar_default_square)
							.transform(ViewUtils.getCropCenterCircleTransform())
							.placeholder(avatarDrawableDefault);
				}
				requestCreator.into(avatar);
			}

			fullName.setText(model.getFullName());
			// A row waiting for confirmation shows the confirmation without animation. Otherwise
			// any inflated confirmation is hidden and the buttons are set back to the opaque alpha
			// from resources, since a recycled holder may still carry faded buttons.
			if (model.isRequestedToBeRemoved()) {
				initConfirmContainer();
				confirmContainer.setVisibility(View.VISIBLE);
			} else if (confirmContainer != null) {
				confirmContainer.setVisibility(View.GONE);
				float alpha = ResourcesUtils.getFloat(
						context.getResources(), R.dimen.fp_alpha_opaque);
				link.setAlpha(alpha);
				keepInParty.setAlpha(alpha);
				remove.setAlpha(alpha);
			}

			// A button is shown only when the conflict type includes its resolution and no removal
			// is pending.
			boolean shouldShowLink = model.getConflictType().contains(MemberConflictResolution.LINK_TICKET);
			link.setVisibility(!model.isRequestedToBeRemoved() && shouldShowLink ? View.VISIBLE : View.GONE);

			boolean shouldShowRemove = model.getConflictType().contains(MemberConflictResolution.REMOVE_MEMBER);
			remove.setVisibility(!model.isRequestedToBeRemoved() && shouldShowRemove ? View.VISIBLE : View.GONE);

			// Keep in party also needs at least one conflict entitlement; a null or empty list
			// hides it.
			boolean shouldShowKeepInParty = model.getConflictType().contains(MemberConflictResolution.KEEP_IN_PARTY) &&
					!CollectionsUtils.isNullOrEmpty(model.getConflictEntitlements());
			keepInParty.setVisibility(!model.isRequestedToBeRemoved() && shouldShowKeepInParty ? View.VISIBLE : View.GONE);

			bottomLine.setVisibility(model.isLastConflict() ? View.VISIBLE : View.GONE);

			// Hidden on each bind; animateResolvedConflict fades them back in.
			whiteCircleShape.setVisibility(View.INVISIBLE);
			conflictSolvedCheck.setVisibility(View.INVISIBLE);

			// A recycled holder may still carry the collapsed height and zero margin, so unsolved
			// rows get wrap-content height and the original margin back. Solved rows skip this so
			// the collapse animation controls the size.
			if (!model.isConflictSolved()) {
				cardContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				((MarginLayoutParams) membersContainer.getLayoutParams()).bottomMargin = bottomMargin;
				cardContainer.requestLayout();
				membersContainer.requestLayout();
			}

			keepInParty.setContentDescription(
					context.getString(R.string.fp_accessibility_not_so_fast_keep_in_party, model.getFullName()));
			remove.setContentDescription(
					context.getString(R.string.fp_accessibility_not_so_fast_remove_from_party, model.getFullName()));
			link.setContentDescription(
					context.getString(R.string.fp_accessibility_not_so_fast_link_ticket_package, model.getFullName()));
		}

		private void initConfirmContainer() {
			// Inflates the stub at most once; a non-null confirmContainer marks that this is done,
			// because confirmViewStub keeps pointing at the stub after it inflates.
			if (confirmViewStub != null && confirmContainer == null) {
				((ViewStub) confirmViewStub).inflate();
				confirmContainer = itemView.findViewById(R.id.fp_confirm_container);
				removeTitleView = itemView.findViewById(R.id.fp_confirm_view_title_text);
				yesBtnContainer = itemView.findViewById(R.id.fp_confirm_view_cta_yes_btn);
				noBtnContainer = itemView.findViewById(R.id.fp_confirm_view_cta_no_btn);

				// These fade animators are created once here with their end listeners, so starting
				// them later always runs the same listeners.
				confirmFadeIn = AnimUtils.fadeInAndVisibleAnimator(confirmContainer);
				confirmFadeOut = AnimUtils.fadeOutAndGoneAnimator(confirmContainer);

				confirmFadeIn.addListener(new DefaultAnimatorListener() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// When the confirmation is fully shown, the listener is told and
						// accessibility focus moves to its title.
						actionListener.showConfirmMemberRemoved(memberModel);
						removeTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					}
				});

				confirmFadeOut.addListener(new DefaultAnimatorListener() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Clearing the flag here means a row that is rebound after a yes or a no
						// shows its buttons again. The buttons then fade back in under the same
						// rules as setValues.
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

			// Set again on each call so the title reads the currently bound member's name.
			removeTitleView.setContentDescription(context.getString(R.string.fp_accessibility_not_so_fast_remove,
					memberModel.getFullName()));
		}

		public void animateResolvedConflict(AnimationListener listener) {
			// The card is fixed at its current measured height so the animation can shrink it from
			// a concrete value instead of from wrap-content.
			int keepInPartyMargin = ((MarginLayoutParams) keepInParty.getLayoutParams()).bottomMargin;
			int cardHeight = cardContainer.getHeight();
			cardContainer.getLayoutParams().height = cardHeight;

			// It removes two remove-button heights and both margins. For example, a 300 px card
			// with a 48 px button, bottomMargin 16 and keep-in-party margin 8 ends at 300 - 96 -
			// 16 - 8 = 180, a decrease of 120.
			int finalHeight = cardHeight - remove.getHeight() * 2 -  bottomMargin  - keepInPartyMargin;
			int heightDecrease = cardHeight - finalHeight;

			Animation heightDecreaseAnimation = createHeightDecreaseAnimation(cardHeight, heightDecrease);
			heightDecreaseAnimation.setDuration(context.getResources().getInteger(R.integer.fp_anim_speed_medium));
			heightDecreaseAnimation.setAnimationListener(listener);

			ValueAnimator circleFadeAnimator = AnimUtils.fadeInAndVisibleAnimator(whiteCircleShape);
			ValueAnimator checkFadeAnimator = AnimUtils.fadeInAndVisibleAnimator(conflictSolvedCheck);

			// The height animation and both fades start together; only the height animation calls
			// the listener when it ends.
			cardContainer.startAnimation(heightDecreaseAnimation);
			checkFadeAnimator.start();
			circleFadeAnimator.start();
		}

		private Animation createHeightDecreaseAnimation(final int initialHeight, final int heightDifference) {

			// Each frame sets the height to initialHeight minus heightDifference times the
			// interpolated time, and scales the saved bottom margin by one minus that time. With
			// 300 and 120, time 0.5 gives a height of 240 and a margin of 8 from 16, and time 1
			// gives 180 and 0.
			return new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					cardContainer.getLayoutParams().height = initialHeight
							- (int) (heightDifference - heightDifference * (1 - interpolatedTime));
					((MarginLayoutParams) membersContainer.getLayoutParams()).bottomMargin =
                            (int) (bottomMargin *  (1 - interpolatedTime));
                    membersContainer.requestLayout();
					cardContainer.requestLayout();
				}

				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};
		}
	}
}
