/*
 * Abstract base for ticket sales fragments. It requires the host activity to implement
 * CommonFragmentActions, takes shared services from the application's TicketSalesUIComponent, and
 * keeps a sticky listener id that survives state restores. Lifecycle callbacks log at verbose
 * level and hide the soft keyboard on resume and pause, and pause also hides any progress
 * indicators. Progress comes in two forms: a dialog shown through progressManager, and a loader
 * view added lazily to the fragment's root. Showing or hiding the blocking loader also toggles the
 * activity's pull-down button. Subclasses supply the title, which is applied once the view exists.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.Formatters;
import com.evtetec.pelretia.ticket_sales_ui.di.TicketSalesUIComponent;
import com.evtetec.pelretia.ticket_sales_ui.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.utils.NetworkUtils;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoader;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoaderBlocking;

import java.util.Map;

public abstract class SalesBaseFragment extends BaseFragment {

	/**
	 * Host activity, cast in onAttach and null before that. setTitle checks it for null, but
	 * getMessageControllerBuilder and the blocking loader methods call it directly.
	 */
	private CommonFragmentActions actionListener;

	protected ProgressDialogFragment.ProgressDialogManager progressManager;
	protected NetworkUtils networkUtils;
	protected AuthenticationManager authenticationManager;
	protected TicketSalesConfigManager ticketSalesConfigManager;
	protected ProfileManager profileManager;
	protected TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;
	protected TicketSalesUIComponent ticketSalesUIComponent;
	protected Formatters formatters;
	private View baseView;
	/**
	 * Has the form SimpleClassName:millis. It is created only for a fresh instance and is
	 * otherwise read back from saved state, so a recreated fragment keeps the same id.
	 */
	private String stickyListenerId;
	private DialogFragment fragDialog;
	/**
	 * Belongs to the current view hierarchy. It is cleared in onDestroyView so that the next
	 * request builds a new loader inside the new root view instead of reusing one attached to the
	 * old root.
	 */
	private ProgressLoaderBlocking defaultProgressLoaderBlocking;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		logLifeCycleEvent("activity[%s]", activity);
		try {
			// Fails fast with a ClassCastException that names the activity if the host does not
			// implement the callbacks.
			actionListener = (CommonFragmentActions) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement FragmentTitleSetter");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);

		// The application object must implement TicketSalesUIComponentProvider, or this cast
		// throws. getActivity is usable here because onAttach has already run.
		ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getActivity().getApplication())
				.getTicketSalesUIComponent();
		ticketSalesAnalyticsHelper = ticketSalesUIComponent.getTicketSalesAnalyticsHelper();
		progressManager = ticketSalesUIComponent.getProgressDialogManager();
		networkUtils = ticketSalesUIComponent.getNetworkUtils();
		authenticationManager = ticketSalesUIComponent.getAuthenticationManager();
		ticketSalesConfigManager = ticketSalesUIComponent.getTicketSalesConfigManager();
		profileManager = ticketSalesUIComponent.getProfileManager();

		if (savedInstanceState == null) {
			stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
		} else {
			// Read under the same key that onSaveInstanceState writes. If the key is absent, the
			// id becomes null.
			stickyListenerId = savedInstanceState.getString("STICKY_LISTENER_ID");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);
		// Stored before setTitle because the title call passes this view to the activity.
		this.baseView = view;
		setTitle(getTitle());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);
		// The formatter comes from the activity and is only available from this callback onward.
		// It is null in onCreate and onViewCreated.
		formatters = actionListener.getMessageFormatter();
	}

	@Override
	public void onResume() {
		super.onResume();
		logLifeCycleEvent();
		requestHideSoftKeyboard();

		if (baseView != null) {
			// calls onVisible() once, after the next layout pass
			ViewTreeObserver viewTreeObserver = baseView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				@SuppressLint("NewApi")
				public void onGlobalLayout() {
					ViewTreeObserver viewTreeObserver = baseView.getViewTreeObserver();
					// The listener removes itself before calling onVisible, so later layout passes
					// do not repeat the call. Older API levels use the deprecated method name.
					if (Build.VERSION.SDK_INT > 16) {
						viewTreeObserver.removeOnGlobalLayoutListener(this);
					} else {
						viewTreeObserver.removeGlobalOnLayoutListener(this);
					}
					onVisible();
				}
			});
		}
	}

	/**
	 * Subclass hook, called once per resume after the first layout pass that follows it. The
	 * default only logs.
	 */
	protected void onVisible() {
		logLifeCycleEvent();
	}

	@Override
	public void onPause() {
		super.onPause();
		logLifeCycleEvent();
		requestHideSoftKeyboard();

		if (fragDialog != null) {
			fragDialog.dismiss();
		}
		// Hiding the blocking loader here also re-enables the pull-down button if the loader was
		// showing.
		this.hideProgressLoaderBlocking();
		this.hideProgressDialogBlocking();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("STICKY_LISTENER_ID", stickyListenerId);
		logLifeCycleEvent("outState[%s]", outState);
	}

	@Override
	public void onDestroyView() {
		logLifeCycleEvent();
		defaultProgressLoaderBlocking = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		logLifeCycleEvent();
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		logLifeCycleEvent();
		super.onDetach();
	}

	@Override
	public String getStickyListenerId() {
		return stickyListenerId;
	}

	protected abstract CharSequence getTitle();

	/**
	 * Adds the alert title and message to the helper's default context map and tracks them as a
	 * "User Alert" action.
	 */
	protected void sendErrorDialogTrackingAnalytics(String title, String message) {
		Map<String, Object> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
		analyticsContext.put("alert.title", title);
		analyticsContext.put("alert.message", message);

		ticketSalesAnalyticsHelper.trackAction("User Alert", analyticsContext);
	}

	protected void setTitle(CharSequence title) {
		// A null title leaves the current title untouched.
		if (actionListener != null && title != null) {
			actionListener.setTitle(title, baseView);
		}
	}

	protected final MessageControllerBuilder getMessageControllerBuilder() {
		return actionListener.getMessageControllerBuilder();
	}

	public void showProgressDialogBlocking() {
		progressManager.showProgressDialog(getFragmentManager());
	}

	public void showProgressDialogBlocking(int messageResourceId) {
		progressManager.showProgressDialog(getFragmentManager(), messageResourceId);
	}

	public void hideProgressDialogBlocking() {
		progressManager.hideProgressDialog();
	}

	public void showProgressLoaderBlocking() {
		showProgressLoaderBlocking(null);
	}

	public void showProgressLoaderBlocking(Integer messageResourceId) {
		if (getActivity() != null) {
			// The pull-down button is disabled only when this call actually turns a hidden loader
			// visible. A second show while the loader is visible returns false and changes
			// nothing.
			ProgressLoader blockingProgressLoader = getProgressLoaderBlocking();
			if (showProgressLoader(blockingProgressLoader, messageResourceId)) {
				actionListener.setPullDownButtonEnabled(false);
			}
		}
	}

	public void hideProgressLoaderBlocking() {
		if (getActivity() != null) {
			ProgressLoader blockingProgressLoader = getProgressLoaderBlocking();
			// Symmetric with the show path: the button is re-enabled only when a visible loader is
			// actually set to GONE.
			if (hideProgressLoader(blockingProgressLoader)) {
				actionListener.setPullDownButtonEnabled(true);
			}
		}
	}

	public void showProgressLoaderNonBlocking() {
		showProgressLoaderNonBlocking(null);
	}

	public void showProgressLoaderNonBlocking(Integer messageResourceId) {
		if (getActivity() != null) {
			ProgressLoader nonBlockingLoader = getProgressLoaderNonBlocking();
			// Unlike the blocking variant, this never touches the pull-down button.
			showProgressLoader(nonBlockingLoader, messageResourceId);
		}
	}

	public void hideProgressLoaderNonBlocking() {
		if (getActivity() != null) {
			ProgressLoader nonBlockingLoader = getProgressLoaderNonBlocking();
			hideProgressLoader(nonBlockingLoader);
		}
	}

	private boolean hideProgressLoader(ProgressLoader progressLoader) {
		boolean success = false;
		// A null loader, which happens when there is no activity or the root is not a ViewGroup,
		// makes this a no-op that returns false.
		if (progressLoader != null && progressLoader.getVisibility() == View.VISIBLE) {
			progressLoader.setVisibility(View.GONE);
			success = true;
		}
		return success;
	}

	private boolean showProgressLoader(ProgressLoader progressLoader, Integer messageResourceId) {
		boolean success = false;
		if (progressLoader != null) {
			// The message is updated even when the loader is already visible, so an open loader
			// can change its text. A null id keeps the previous message.
			if (messageResourceId != null) {
				String message = getString(messageResourceId);
				progressLoader.setMessage(message);
			}
			if (progressLoader.getVisibility() != View.VISIBLE) {
				progressLoader.setVisibility(View.VISIBLE);
				success = true;
			}
		}
		return success;
	}

	/**
	 * Created lazily once per view, and added to the fragment's root view. Returns null while there is no
	 * activity or when the root is not a ViewGroup, and every show or hide call is then a no-op.
	 */
	private ProgressLoaderBlocking getDefaultProgressLoaderBlocking() {
		if (defaultProgressLoaderBlocking == null) {
			Activity activity = getActivity();
			View view = getView();
			if (activity != null && view instanceof ViewGroup) {
				defaultProgressLoaderBlocking = new ProgressLoaderBlocking(activity, null);
				ViewGroup viewGroup = (ViewGroup) view;
				// Appended as the last child of the root view.
				viewGroup.addView(defaultProgressLoaderBlocking);
			}
		}
		return defaultProgressLoaderBlocking;
	}

	protected ProgressLoader getProgressLoaderNonBlocking() {
		// Resolves to the same view as the blocking loader, so a non-blocking show followed by
		// hideProgressLoaderBlocking hides that view and re-enables the pull-down button.
		return getDefaultProgressLoaderBlocking();
	}

	protected ProgressLoader getProgressLoaderBlocking() {
		return getDefaultProgressLoaderBlocking();
	}

	protected void showGenericErrorDialogAndClose() {
		// for fragments that display dialogs, override this
	}

	/**
	 * Hides the soft keyboard if it is open and this fragment is visible. If no window token can be used to hide
	 * it, the activity's soft input mode is set to always hidden.
	 */
	protected void requestHideSoftKeyboard() {
		if (isVisible()) {
			Activity activity = getActivity();
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				View viewFocused = activity.getCurrentFocus();
				View viewRoot = getView();
				View dummyView = new View(activity);
				// Window tokens are tried in order: the focused view, the fragment's root view,
				// then a newly created view. The first hide that reports success stops the chain.
				// Only when all three fail is the window's soft input mode set to always hidden.
				if (viewFocused == null
						|| !inputManager.hideSoftInputFromWindow(viewFocused.getApplicationWindowToken(), 0)) {
					if (viewRoot == null
							|| !inputManager.hideSoftInputFromWindow(viewRoot.getApplicationWindowToken(), 0)) {
						if (dummyView == null
								|| !inputManager.hideSoftInputFromWindow(dummyView.getApplicationWindowToken(), 0)) {
							activity.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						}
					}
				}
			}
		}
	}

	/**
	 * Subclasses override this to show a different string resource as their common error message.
	 */
	protected int getCommonErrorMessageResource() {
		return R.string.ticket_sales_common_error_message;
	}

	private void logLifeCycleEvent() {
		logLifeCycleEvent("");
	}

	private void logLifeCycleEvent(String message, Object... args) {
		// All formatting and stack inspection is skipped unless verbose logging is enabled.
		if (DLog.isVerboseEnabled()) {
			// With no arguments the message is used unchanged, so a literal percent sign in it is
			// not parsed as a format specifier.
			if (args != null && args.length == 0) {
				message = message;
			} else {
				message = String.format(message, args);
			}

			Thread currentThread = Thread.currentThread();
			// Takes a fixed frame from the current thread's stack to name the class and method
			// reported as the source of the event.
			StackTraceElement trace = currentThread.getStackTrace()[3];
			message = String.format("[LifeCycleEvent] %s:%s %s %s", trace.getClassName(),
					trace.getMethodName(), this, message);
			DLog.v(message);
		}
	}
}
