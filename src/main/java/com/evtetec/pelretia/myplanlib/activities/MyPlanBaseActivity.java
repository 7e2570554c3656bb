/*
 * Shared base for the plan screens: it supplies a layout with one fragment container, builds
 * transition and navigation helpers at creation, offers the back key to resumed fragments before
 * the default handling, and shows service-error banners. Subclasses get the fragment in that
 * container through getCurrentFragment. onBackPressed asks isFragmentBackKeyHandled first, and the
 * activity's own back behaviour runs only when no listening fragment claims the event.
 */
package com.evtetec.pelretia.myplanlib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.BackKeyListener;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.activities.SwipeToDismissActivity;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;

import java.util.List;

public abstract class MyPlanBaseActivity extends SwipeToDismissActivity {

	public static final Integer REQUEST_SIGNIN = 99;

	protected NavigationUtils navigationUtils;
	protected SharedTransitionHelper sharedTransitionHelper;

	protected Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.myplan_fp_activity_swipe_to_dismiss_base;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate, so it is already available to anything that runs while the
		// superclass is being created.
		sharedTransitionHelper = new SharedTransitionHelper(this);
		super.onCreate(savedInstanceState);
		// Reads navigator only after super.onCreate has returned, and uses the helper built above.
		navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
	}

	@Override
	public void onBackPressed() {
		// Let fragments handle back key press if they choose to. Fragments
		// must implement BackKeyListener if they want to handle back
		// key presses.
		if (!isFragmentBackKeyHandled()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Every resumed BackKeyListener is called, and true is returned if any one of them handled the
	 * event. Returns false when no such fragment exists.
	 */
	public final boolean isFragmentBackKeyHandled() {

		final FragmentManager fragmentManager = getSupportFragmentManager();
		boolean backKeyHandled = false;
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments != null) {
			// Every matching fragment is called, because |= does not short-circuit, so a fragment
			// that handles the key does not stop later ones from seeing it. Only fragments that
			// are BackKeyListener and currently resumed take part.
			for (final Fragment fragment : fragmentManager.getFragments()) {
				if (fragment instanceof BackKeyListener && fragment.isResumed()) {
					backKeyHandled |= ((BackKeyListener) fragment).onBackPressed();
				}
			}
		}

		return backKeyHandled;
	}

	protected void showPullDown(boolean visible) {
		// pullDownBar comes from the superclass; GONE also removes it from layout instead of only
		// hiding it.
		pullDownBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void showErrorBanner(String title, String message, ErrorBannerFragment.ErrorBannerListener errorBannerListener, Boolean retryVisible) {
		Banner.Builder builder = Banner.from(message, this);
		if (title != null) {
			builder.withTitle(title);
		}
		if (errorBannerListener != null) {
			builder.addListener(errorBannerListener);
		}
		if (retryVisible) {
			builder.withRetry();
		}
		// Whatever title, listener and retry choice were given, every banner is cancelable, ranked
		// as a service error and marked as a network error.
		builder.cancelable()
				.setHierarchy(Banner.Hierarchy.SERVICE_ERROR)
				.withNetworkError().show();
	}

	public void onShowErrorBanner(String title, String description) {
		// Shows the banner with no listener and no retry button.
		showErrorBanner(title, description, null, false);
	}
}
