/*
 * Common base for the linking screens. In onCreate it injects itself from the application's
 * linking component and takes the environment and LinkManager from it; in onActivityCreated it
 * finds the shared loader view in the host activity. Subclasses get progress and error-banner
 * helpers, onResume reports the subclass's analytics page name, and onPause hides the loader and
 * any open banner. Overrides of these lifecycle methods must call super (CallSuper), because the
 * component and the loader are obtained only here.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public abstract class EntitlementLinkingBaseFragment extends BaseFragment {

	/**
	 * Used when showErrorBanner is given a null refresh flag.
	 */
	protected static final Boolean DISABLE_REFRESH_OPTION = false;

	protected TicketsAndPassesEnvironment environment;

	protected LinkManager linkManager;

	/**
	 * Set in onActivityCreated; showProgress, hideProgress and onPause use it, so the activity
	 * layout must contain the loader id.
	 */
	private Loader catapultLoader;

	private ErrorBannerFragment bannerDialog;

	@Inject
	protected GuestImageHttpClient client;

	@Inject
	protected GuestPhotoManager guestPhotoManager;

	@CallSuper
	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application must implement EntitlementLinkingComponentProvider, or this cast throws
		// ClassCastException.
		EntitlementLinkingComponent entitlementLinkingComponent =
				((EntitlementLinkingComponentProvider) getActivity().getApplication()).getTicketsAndPassesLinkingComponent();
		entitlementLinkingComponent.inject(this);
		environment = entitlementLinkingComponent.getTicketsAndPassesEnvironment();
		linkManager = entitlementLinkingComponent.getTicketsAndPassesLinkManager();

	}

	@CallSuper
	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		catapultLoader = getActivity().findViewById(R.id.tickets_and_passes_link_loader);
	}

	@CallSuper
	@Override
	public void onResume() {
		super.onResume();
		analyticsHelper.trackStateWithSTEM(getAnalyticsPageName() , this.getClass().getSimpleName() , analyticsHelper.getDefaultContext());
	}

	@CallSuper
	@Override 
	public void onPause() {
		// The loader and banner are hidden before super.onPause, so neither stays visible once the
		// fragment pauses.
		catapultLoader.setVisibility(View.GONE);
		dismissErrorBanner();
		super.onPause();
	}

	protected void showProgress(String message) {
		catapultLoader.setMessage(message);
		catapultLoader.setVisibility(View.VISIBLE);
	}

	protected void hideProgress() {
		catapultLoader.setVisibility(View.GONE);
	}

	protected String getUserSwid() {
		return authenticationManager.getUserSwid();
	}

	@Override
	public abstract String getAnalyticsPageName();

	/**
	 * Passes a null title, so the banner is built without one.
	 */
	protected void showErrorBanner(String errorMessage,
	                               ErrorBannerFragment.ErrorBannerListener errorBannerListener, Boolean enableRefreshOption){
		showErrorBanner(null, errorMessage, errorBannerListener, enableRefreshOption);
	}

	protected void showErrorBanner(String title, String errorMessage,
	                               ErrorBannerFragment.ErrorBannerListener errorBannerListener, Boolean enableRefreshOption){

		// The message is the only required argument; title, listener and flag may all be null.
		Preconditions.checkNotNull(errorMessage, "errorMessage cannot be null!");
		// A null flag falls back to no retry option.
		enableRefreshOption = enableRefreshOption == null ? DISABLE_REFRESH_OPTION : enableRefreshOption;

		// Only one banner is shown at a time: any earlier one is dismissed and replaced.
		dismissErrorBanner();

		Banner.Builder builder = new Banner.Builder(errorMessage, "BannerAlertDialog", getActivity())
				.cancelable();
		if (title != null) {
			builder.withTitle(title);
		}
		if(errorBannerListener != null){
			builder.addListener(errorBannerListener);
		}
		if(enableRefreshOption) {
			builder.withRetry();
		}

		bannerDialog = builder.build();

		FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
		bannerDialog.show(supportFragmentManager , "BannerAlertDialog");
	}

	protected void dismissErrorBanner() {
		if (bannerDialog != null) {
			// dismissAllowingStateLoss avoids the exception a plain dismiss raises once state has
			// been saved; clearing the field makes a second call do nothing.
			bannerDialog.dismissAllowingStateLoss();
			bannerDialog = null;
		}
	}

}
