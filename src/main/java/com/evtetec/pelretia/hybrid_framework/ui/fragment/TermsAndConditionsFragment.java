/*
 * Shows terms and conditions in a bottom sheet, either as one HTML text or as a list of entries in
 * a RecyclerView, with an optional accept button. onCreate reads the settings from saved state or
 * the arguments, onCreateView looks up the views, onActivityCreated fills in the content, and
 * onStart forces the sheet open. When the button is shown it counts as enabled only after the user
 * has reached the bottom, the content fits without scrolling, or the terms were already accepted.
 * Acceptance is reported to the target fragment through TermsAndConditionsFragmentAction.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.hybrid_framework.ui.MultiTermsAndConditionsAdapter;
import com.evtetec.pelretia.hybrid_framework.ui.util.BannerUtil;
import com.evtetec.pelretia.support.dialog.Banner;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Map;

public class TermsAndConditionsFragment extends BottomSheetDialogFragment {

	/**
	 * These keys are used for both the arguments bundle and the saved-state bundle, so onCreate
	 * can read either one the same way.
	 */
	private static final String KEY_ARG_EXTRA_BUTTON = "key_arg_extra_button";
	private static final String KEY_ARG_EXTRA_TERMS_ACCEPTED = "key_arg_extra_terms_accepted";
	private static final String KEY_ARG_EXTRA_TERMS_TITLE = "key_arg_extra_terms_title";
	private static final String KEY_ARG_EXTRA_TERMS_CONTENTS = "key_arg_extra_terms_contents";
	private static final String KEY_ARG_EXTRA_MULTI_T_AND_C = "key_arg_extra_multi_t_and_c";

	private TextView titleText;
	private TextView termsAndConditionsText;

	private Button acceptTermsButton;
	private ScrollView termsAndConditionsView;
	private BottomSheetBehavior behavior;
	private RecyclerView multiTermsAndConditionsView;

	private TermsAndConditionsFragmentAction actions;

	/**
	 * A non-empty multiTandClst switches the fragment to list mode, and null or empty falls back
	 * to HTML text. Everything is put in the arguments so it survives recreation.
	 */
	public static TermsAndConditionsFragment newInstance(boolean extraButton, boolean isTermsAccepted,
			String termsTitle, String termsContents, ArrayList<Map<String, String>> multiTandClst) {
		final TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();
		final Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_ARG_EXTRA_BUTTON, extraButton);
		bundle.putBoolean(KEY_ARG_EXTRA_TERMS_ACCEPTED, isTermsAccepted);
		bundle.putString(KEY_ARG_EXTRA_TERMS_TITLE, termsTitle);
		bundle.putString(KEY_ARG_EXTRA_TERMS_CONTENTS, termsContents);
		bundle.putSerializable(KEY_ARG_EXTRA_MULTI_T_AND_C, multiTandClst);
		termsAndConditionsFragment.setArguments(bundle);
		return termsAndConditionsFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The target fragment receives the accepted state.
		if (getTargetFragment() != null) {
			// The cast throws if the target fragment does not implement the interface. With no
			// target, actions stays null and the accept button neither reports nor dismisses.
			actions = (TermsAndConditionsFragmentAction) getTargetFragment();
		}

		// The content is filled in only when there is something to show: non-empty HTML text or a
		// non-empty list.
		if (!TextUtils.isEmpty(termsContents)
				|| (multiTermsAndConditionsList != null && !multiTermsAndConditionsList.isEmpty())) {
			displayTermsContents();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_terms_and_conditions, null);
		termsAndConditionsView = rootView.findViewById(R.id.scroll_view_accept_terms_and_condition);
		// Bottom tracking is attached to the ScrollView only in HTML mode. In list mode
		// displayMultiTermsContents attaches it to the RecyclerView.
		if (shouldButtonBeVisible && !isShoppingCart) {
			termsAndConditionsView.setOnTouchListener(reachBottomListener);
		}

		titleText = rootView.findViewById(R.id.text_terms_and_condition_title);
		termsAndConditionsText = rootView.findViewById(R.id.text_terms_and_condition);
		acceptTermsButton = rootView.findViewById(R.id.btn_accept_terms_and_condition);


		final LinearLayout imgPulldownButton = rootView.findViewById(R.id.img_pulldown_button);
		imgPulldownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TermsAndConditionsFragment.this.dismiss();
			}
		});

		multiTermsAndConditionsView = rootView.findViewById(R.id.multiTermsAndConditions);

		if (shouldButtonBeVisible) {
			checkAcceptTermsButtonEnable(rootView);
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		// Saved state takes priority over the arguments, so the values written in
		// onSaveInstanceState are restored after recreation.
		if (savedInstanceState != null) {
			shouldButtonBeVisible = savedInstanceState.getBoolean(KEY_ARG_EXTRA_BUTTON, false);
			hasTermsAndConditionsBeenAccepted = savedInstanceState.getBoolean(KEY_ARG_EXTRA_TERMS_ACCEPTED, false);
			termsTitle = savedInstanceState.getString(KEY_ARG_EXTRA_TERMS_TITLE, "");
			termsContents = savedInstanceState.getString(KEY_ARG_EXTRA_TERMS_CONTENTS, "");
			multiTermsAndConditionsList = (ArrayList<Map<String, String>>) savedInstanceState
					.getSerializable(KEY_ARG_EXTRA_MULTI_T_AND_C);
		}
		else if (args != null) {
			shouldButtonBeVisible = args.getBoolean(KEY_ARG_EXTRA_BUTTON, false);
			hasTermsAndConditionsBeenAccepted = args.getBoolean(KEY_ARG_EXTRA_TERMS_ACCEPTED, false);
			termsTitle = args.getString(KEY_ARG_EXTRA_TERMS_TITLE, "");
			termsContents = args.getString(KEY_ARG_EXTRA_TERMS_CONTENTS, "");
			multiTermsAndConditionsList = (ArrayList<Map<String, String>>) args
					.getSerializable(KEY_ARG_EXTRA_MULTI_T_AND_C);
		}

		// True only for a non-null, non-empty list. This one flag chooses list mode over HTML mode
		// in onCreateView and displayTermsContents.
		isShoppingCart = multiTermsAndConditionsList != null && !multiTermsAndConditionsList.isEmpty();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			getDialog().getWindow().setWindowAnimations(R.style.banner_animation);
			((View) getView().getParent()).setBackgroundColor(0);

			// The behavior is looked up once from the dialog's design_bottom_sheet view and then
			// reused on later starts.
			if (behavior == null) {
				behavior = BottomSheetBehavior.from((View) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(
						com.google.android.material.R.id.design_bottom_sheet));
			}
			// Skipping the collapsed state and setting it expanded opens the sheet fully at once.
			behavior.setSkipCollapsed(true);
			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			behavior.setBottomSheetCallback(mBottomSheetCallback);
		}
	}

	// Keeps the sheet expanded whenever the user starts dragging it.
	private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState) {
			// Any drag puts the sheet back to expanded, so it cannot be dragged closed; the
			// pulldown button dismisses it instead.
			if (newState == BottomSheetBehavior.STATE_DRAGGING) {
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		}

		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset) {
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the same fields onCreate reads back, under the same keys.
		outState.putBoolean(KEY_ARG_EXTRA_BUTTON, shouldButtonBeVisible);
		outState.putBoolean(KEY_ARG_EXTRA_TERMS_ACCEPTED, hasTermsAndConditionsBeenAccepted);
		outState.putString(KEY_ARG_EXTRA_TERMS_TITLE, termsTitle);
		outState.putString(KEY_ARG_EXTRA_TERMS_CONTENTS, termsContents);
		outState.putSerializable(KEY_ARG_EXTRA_MULTI_T_AND_C, multiTermsAndConditionsList);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Returns without doing anything if the fragment is already added or visible, or if its
		// activity is finishing, so the fragment is not added twice.
		if (isAdded() || isVisible() || (getActivity() != null && getActivity().isFinishing())) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(this, tag);
		transaction.commit();
	}

	// region: Terms and Conditions

	private String termsTitle;
	private String termsContents;
	@Nullable
	private ArrayList<Map<String, String>> multiTermsAndConditionsList;
	private boolean shouldButtonBeVisible = false;
	private boolean hasTermsAndConditionsBeenAccepted = false;
	private boolean hasReachedBottom;
	private boolean isShoppingCart;

	private void displayTermsContents() {
		titleText.setText(termsTitle);

		// For the multi-entry layout, displayMultiTermsContents hides the HTML text view and shows
		// the list instead.
		if (isShoppingCart && !multiTermsAndConditionsList.isEmpty()) {
			displayMultiTermsContents();
		} else {
			termsAndConditionsText.setMovementMethod(LinkMovementMethod.getInstance());

			final Spanned html = getSpannedForTermsAndConditions();
			termsAndConditionsText.setText(new SpannableStringBuilder(html));
			termsAndConditionsText.setText(html);
			multiTermsAndConditionsView.setNestedScrollingEnabled(false);
		}

		if (shouldButtonBeVisible) {
			acceptTermsButton.setText(R.string.accept_terms_conditions);
			acceptTermsButton.setVisibility(View.VISIBLE);
			acceptTermsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With neither earlier acceptance nor the bottom reached, a validation banner
					// asks the user to read everything. Otherwise the handler reports true and
					// dismisses, but only when actions is set.
					if (!hasTermsAndConditionsBeenAccepted && !hasReachedBottom) {
						BannerUtil.showGenericErrorBanner(TermsAndConditionsFragment.this.getActivity(), null,
								TermsAndConditionsFragment.this.getString(R.string.ticket_sales_tc_read_full_message),
								Banner.Hierarchy.VALIDATION_ALERT);
					} else {
						if (actions != null) {
							actions.onTermsAndConditionsAccepted(true);
							dismiss();
						}
					}
				}
			});
		}
	}

	private Spanned getSpannedForTermsAndConditions() {
		// ListTagHandler is passed as the tag handler for list markup during the HTML conversion.
		return Html.fromHtml(termsContents, null, new ListTagHandler());
	}

	private final View.OnTouchListener reachBottomListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// While the ScrollView can still scroll up (direction -1), its parents are told not to
			// intercept the touch, so the gesture scrolls the text instead of the sheet.
			termsAndConditionsView.requestDisallowInterceptTouchEvent(
					termsAndConditionsView.canScrollVertically(-1));
			evaluateHasReachedBottomOfScreen();

			if (hasReachedBottom) {
				acceptTermsButton.setBackgroundResource(R.drawable.btn_green_enabled);
			}
			// Returning false leaves the touch unconsumed, so the view still scrolls normally.
			return false;
		}
	};

	private void evaluateHasReachedBottomOfScreen() {
		if (!hasReachedBottom) {
			// Bottom is reached when scrollY equals content height minus viewport height, e.g.
			// 1500 - 600 = 900. Once true it stays true, because it is only re-evaluated while
			// false. The ScrollView's measurements are used here even when the listener is on the
			// RecyclerView.
			hasReachedBottom = termsAndConditionsView.getChildAt(0).getHeight()
					- termsAndConditionsView.getHeight() == termsAndConditionsView.getScrollY();
		}
	}

	private void displayMultiTermsContents() {
		termsAndConditionsText.setVisibility(View.GONE);
		// The size is given in pixels because getDimension already returns a pixel value.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_20));

		multiTermsAndConditionsView.setVisibility(View.VISIBLE);
		final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
				false);
		multiTermsAndConditionsView.setLayoutManager(mLayoutManager);

		// The adapter is given the entries and the button flag; how it uses them lives in
		// MultiTermsAndConditionsAdapter.
		final MultiTermsAndConditionsAdapter homeAdapter = new MultiTermsAndConditionsAdapter(multiTermsAndConditionsList, shouldButtonBeVisible);
		multiTermsAndConditionsView.setAdapter(homeAdapter);

		if (shouldButtonBeVisible) {
			multiTermsAndConditionsView.setOnTouchListener(reachBottomListener);
		}
	}

	/**
	 * Makes the layout check below run only once. The listener stays registered but does nothing
	 * on later layouts.
	 */
	private boolean hasCheckedAcceptTermsButtonEnable;

	/**
	 * Once, after the first layout, enables the accept button if the terms fit without scrolling.
	 *
	 * @param rootView the inflated fragment view
	 */
	private void checkAcceptTermsButtonEnable(View rootView) {
		final LinearLayout termsAndConditionLayout = rootView.findViewById(R.id.termsAndConditionLayout);

		termsAndConditionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!hasCheckedAcceptTermsButtonEnable) {

					// If the ScrollView is taller than its content (e.g. 800 vs 500), nothing
					// needs scrolling, so the button is shown enabled and hasReachedBottom is set
					// at once.
					if (termsAndConditionsView.getMeasuredHeight() > termsAndConditionLayout.getMeasuredHeight()) {

						acceptTermsButton.setBackgroundResource(R.drawable.btn_green_enabled);
						hasReachedBottom = true;

					}
					hasCheckedAcceptTermsButtonEnable = true;
				}
			}
		});
	}

	// endregion
}
