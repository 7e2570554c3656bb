/*
 * Runs a bottom sliding panel whose drag bar dismisses the screen, either at once or through a
 * half-open confirmation step. With confirmation off, collapsing the panel or clicking the bar
 * finishes the activity. With confirmation turned on through setConfirmationAvailable, collapsing
 * instead anchors the panel at 0.60, shows confirm and cancel buttons and rotates the pull-down
 * icon. The slide listener, the bar click, the two buttons and back presses share the
 * isConfirmationAvaliable and dismissPressed flags to choose between expanding, anchoring and
 * finishing.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.views.SlidingUpPanelLayout;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.pelretia.ticketsandpasses.linking.EntitlementLinkingConstants;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;

/**
 * Activity for wrap the animation for post pull down dismiss:
 * <ul>
 * <li>Rotation of the pull down button icon</li>
 * <li>Half open panel that shows a confirmation before dismissing</li>
 * </ul>
 */
public class PullDownDismissActivity extends BaseActivity {
	private TextView titleTextView;
	private LinearLayout titleHeaderLayout;
	private ViewGroup topArrowBar;
	private ImageView pullDownButtonImage;
	private RelativeLayout confirmToReturnLinear;
	private View cancelButton;
	private View confirmButton;
	/**
	 * Off by default; only setConfirmationAvailable turns it on, and onBackPressed turns it off
	 * after popping a page.
	 */
	private boolean isConfirmationAvaliable;
	private float degree180;
	/**
	 * Icon angle at slide offset 0, chosen so the angle reaches degree180 exactly at the anchor.
	 */
	private float maxRotatePosition;
	protected SlidingUpPanelLayout slidingUpPanelLayout;
	protected SlidingUpPanelLayout.PanelSlideListener panelSlideListener;
	/**
	 * Max position of the sliding up panel where the confirmation view should appear
	 */
	protected static double SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN = 0.60;
	/**
	 * Max position of the sliding up panel where the confirmation view should start blending
	 */
	protected static double SLIDING_UP_OFFSET = 0.8;

	/**
	 * True while the half-open confirmation is showing, which makes back expand the panel instead
	 * of popping.
	 */
	private boolean dismissPressed;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout from getContentViewId must contain every view id looked up below.
		setContentView(getContentViewId());
		degree180 = getResources().getInteger(R.integer.half_rotation);
		// With the anchor at 0.60 the factor is 1 / 0.4 = 2.5, so maxRotatePosition is 2.5 ×
		// degree180.
		maxRotatePosition = (float) (1 / (1 - SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN)) * degree180;

		titleTextView = (TextView) findViewById(R.id.txt_screen_name);

		titleHeaderLayout = (LinearLayout) findViewById(R.id.titleHeaderLayout);

		topArrowBar = (ViewGroup) findViewById(R.id.layout_top_arrow_bar);
		pullDownButtonImage = (ImageView) findViewById(R.id.img_pulldown_button_drawable);
		slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.tickets_and_passes_link_layout);
		// Only the top arrow bar can start a drag of the panel.
		slidingUpPanelLayout.setDragView(topArrowBar);
		confirmToReturnLinear = (RelativeLayout) findViewById(R.id.confirmation_button_drawer);
		cancelButton = findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel keeps the screen: the panel opens fully and, when accessibility is on,
				// focus is announced on the bar.
				setEntireOpenSlidingUp();
				if (EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled(PullDownDismissActivity.this)) {
					topArrowBar.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
				}
			}
		});
		confirmButton = findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm expands the panel and then finishes, dismissing the screen.
				setEntireOpenSlidingUp();
				finish();
			}
		});

		panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				// Without confirmation, slides do nothing here. With it, each slide forces the
				// anchored state, and the confirm view shows below offset 0.8 with a transparent
				// fade and closes above it.
				if (isConfirmationAvaliable) {
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
					if (slideOffset < SLIDING_UP_OFFSET) {
						confirmToReturnLinear.setVisibility(View.VISIBLE);
						slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
					} else {
						closeContainerConfirmToReturn();
					}
					progressiveRotateTo180(slideOffset);
				}
			}

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
											SlidingUpPanelLayout.PanelState newState) {
				// The keyboard is hidden on every panel state change.
				KeyboardUtil.hideKeyboard(PullDownDismissActivity.this);
				// Collapse means a full pull down: with confirmation the panel springs back to
				// half open, otherwise the activity finishes.
				if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
					if (isConfirmationAvaliable) {
						setHalfOpenSlidingUP();
					} else {
						finish();
					}
				} else if (isConfirmationAvaliable && SlidingUpPanelLayout.PanelState.ANCHORED == newState) {
					openContainerConfirmToReturn();
				} else if (isConfirmationAvaliable && SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
					closeContainerConfirmToReturn();
				}
			}
		};
		slidingUpPanelLayout.addPanelSlideListener(panelSlideListener);
		topArrowBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// In confirmation mode, clicks during a drag are ignored; otherwise a visible
				// confirm view means expand and a hidden one means go half open.
				if (isConfirmationAvaliable) {
					if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING
							&& confirmToReturnLinear.getVisibility() == View.VISIBLE) {
						setEntireOpenSlidingUp();
					} else if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING) {
						setHalfOpenSlidingUP();
					}
				} else {
					// Without confirmation, a bar click dismisses the screen at once.
					trackDismiss();
					KeyboardUtil.hideKeyboard(PullDownDismissActivity.this);
					finish();
				}

			}
		});

	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		titleTextView.setText(titleId);
	}

	@Override
	protected void setScreenOrientation() {
		// From Android O the requested orientation follows the activity behind; older versions are
		// fixed to portrait.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Hides the confirm view and restores the gray fade; this and the open method both paint the
	 * second container gray and drop the shadow.
	 */
	protected void closeContainerConfirmToReturn() {
		dismissPressed = false;
		confirmToReturnLinear.setVisibility(View.GONE);
		slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.panel_gray));
		findViewById(R.id.second_content_fragment).setBackgroundColor(getResources().getColor(R.color.panel_gray));
		slidingUpPanelLayout.setShadowHeight(0);
	}

	protected void openContainerConfirmToReturn() {
		dismissPressed = true;
		confirmToReturnLinear.setVisibility(View.VISIBLE);
		findViewById(R.id.second_content_fragment).setBackgroundColor(getResources().getColor(R.color.panel_gray));
		slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
		slidingUpPanelLayout.setShadowHeight(0);
	}

	/**
	 * Sets the 0.60 anchor before requesting ANCHORED and shows the icon half rotated; the
	 * listener then opens the confirm view on the ANCHORED change.
	 */
	private void setHalfOpenSlidingUP() {
		dismissPressed = true;
		slidingUpPanelLayout.setAnchorPoint((float) SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN);
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
		pullDownButtonImage.setRotation(getResources().getInteger(R.integer.half_rotation));
	}

	/**
	 * Opens the panel fully and resets the icon; the listener then closes the confirm view on the
	 * EXPANDED change.
	 */
	private void setEntireOpenSlidingUp() {
		dismissPressed = false;
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		pullDownButtonImage.setRotation(getResources().getInteger(R.integer.no_rotation));
	}

	/**
	 * @return the res id of the desired layout
	 */
	protected int getContentViewId() {
		return R.layout.activity_tickets_and_passes_link_pass;

	}

	@Override
	public void onBackPressed() {
		// Example: with confirmation on and the panel half open, back only expands the panel. A
		// second back switches confirmation off and pops the top back-stack entry, so the next
		// back goes to the superclass.
		if (isConfirmationAvaliable) {
			if (dismissPressed) {
				setEntireOpenSlidingUp();
			} else {
				isConfirmationAvaliable = false;
				getSupportFragmentManager().popBackStack();
			}
		} else {
			super.onBackPressed();
		}
	}

	public void setConfirmationAvailable(boolean isConfirmationAvaliable) {
		this.isConfirmationAvaliable = isConfirmationAvaliable;
	}

	private void progressiveRotateTo180(float slideOffset) {
		// Example with D = degree180: offset 0.8 gives 0.2 × 2.5D = 0.5D, and offset 0.6 gives
		// exactly D; offsets below 0.6 exceed D and are clamped to 180.
		float actualRotate = (1 - slideOffset) * maxRotatePosition;
		if (actualRotate <= degree180) {
			pullDownButtonImage.setRotation(actualRotate);
		} else
			pullDownButtonImage.setRotation(180);
	}
	
	public void trackDismiss() {
		analyticsHelper.trackAction("Dismiss", EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS) ;
	}

	public void hideTopBar() {
		// Hides the title header and the drag bar, which also serves as the panel's drag view and
		// dismiss button.
		topArrowBar.setVisibility(View.GONE);
		titleHeaderLayout.setVisibility(View.GONE);
	}

}
