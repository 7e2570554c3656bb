/*
 * Provides shared behaviour for the sales fragments. It binds the host activity as title, message
 * and confirm-panel controller, takes shared services from the application's
 * TicketSalesUIComponent in onCreate, and manages progress indicators, soft keyboard hiding and
 * analytics for confirm-panel choices. The host activity must implement CommonFragmentActions and
 * ConfirmPanelConfiguration, and the application must implement TicketSalesUIComponentProvider, or
 * the casts in onAttach and onCreate throw. Fields fill in lifecycle order: actionListener in
 * onAttach, services in onCreate, baseView in onViewCreated and formatters in onActivityCreated,
 * so each is null before its step. Subclasses supply the title and may swap in their own progress
 * loaders.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;

import java.util.Map;

/**
 * <p>
 * Base fragment for the TicketSalesUI module.
 * <p>
 * Common actions and properties are implemented here.
 */
public abstract class SalesBaseFragment extends BaseFragment implements ConfirmPanelListener {

    /**
     * The host activity seen as CommonFragmentActions; it receives the title and pull-down button
     * state and supplies message builders and formatters.
     */
    private CommonFragmentActions actionListener;

    protected ConfirmPanelConfiguration confirmPanelConfiguration;

    /**
     * Dismissed in onPause when non-null, so a dialog held here does not stay on screen after the
     * fragment pauses.
     */
    private DialogFragment fragDialog;

    /**
     * Created lazily by getDefaultProgressLoaderBlocking and added to the current root view;
     * cleared in onDestroyView because that view is discarded.
     */
    private ProgressLoaderBlocking defaultProgressLoaderBlocking;

    protected TicketSalesUIComponent ticketSalesUIComponent;

    protected TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;

    protected NetworkUtils networkUtils;

    protected AuthenticationManager authenticationManager;

    protected TicketSalesConfigManager ticketSalesConfigManager;

    protected ProgressDialogFragment.ProgressDialogManager progressManager;

    protected ProfileManager profileManager;

    protected Formatters formatters;

    /**
     * Keeps the same value across recreation because onSaveInstanceState stores it and onCreate
     * reads it back.
     */
    private String stickyListenerId;

    /**
     * Root view kept from onViewCreated; setTitle passes it to the host, and onResume watches its
     * layout.
     */
    private View baseView;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        logLifeCycleEvent("activity[%s]", activity);

        try {
            // A host that does not implement the interface makes this cast fail, and the exception
            // is rethrown with the activity's description in its message.
            actionListener = (CommonFragmentActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentTitleSetter");
        }

        try {
            confirmPanelConfiguration = (ConfirmPanelConfiguration) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ConfirmPanelConfiguration");
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);

        // The application object must implement TicketSalesUIComponentProvider; every service
        // field below is read from the one component it returns.
        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getActivity().getApplication())
                .getTicketSalesUIComponent();
        ticketSalesAnalyticsHelper = ticketSalesUIComponent.getTicketSalesAnalyticsHelper();
        progressManager = ticketSalesUIComponent.getProgressDialogManager();
        networkUtils = ticketSalesUIComponent.getNetworkUtils();
        authenticationManager = ticketSalesUIComponent.getAuthenticationManager();
        ticketSalesConfigManager = ticketSalesUIComponent.getTicketSalesConfigManager();
        profileManager = ticketSalesUIComponent.getProfileManager();

        // A fresh start builds the id from the simple class name and the current time, so a class
        // named MyFragment created at millis 1000 gets "MyFragment:1000"; a recreated instance
        // reuses the saved id instead.
        if (savedInstanceState == null) {
            stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
        } else {
            stickyListenerId = savedInstanceState.getString("STICKY_LISTENER_ID");
        }

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);

        // Stored before setTitle, because setTitle hands this view to the host.
        this.baseView = view;

        setTitle(getTitle());
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);

        // Read here rather than in onCreate, and after the fields that onCreate fills.
        formatters = actionListener.getMessageFormatter();
    }

    @Override
    public void onResume() {
        super.onResume();

        logLifeCycleEvent();

        requestHideSoftKeyboard();

        if (baseView != null) {
            // Registers a one-shot listener on each resume: on the next layout pass it removes
            // itself, so onVisible runs once per resume, after the view has been laid out.
            baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver viewTreeObserver = baseView.getViewTreeObserver();
                    // API 16 and later use removeOnGlobalLayoutListener; older platforms only have
                    // removeGlobalOnLayoutListener, which does the same job.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
     * Hook called after the first layout following each resume; the default only logs, and
     * subclasses override it to act once the screen is on display.
     */
    protected void onVisible() {
        logLifeCycleEvent();
    }

    @Override
    public void onPause() {
        super.onPause();

        logLifeCycleEvent();

        requestHideSoftKeyboard();

        // Pausing dismisses the dialog and hides both blocking indicators, so none of them stays
        // on screen while the fragment is not in the foreground.
        if (fragDialog != null) {
            fragDialog.dismiss();
        }

        hideProgressLoaderBlocking();
        hideProgressDialogBlocking();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("STICKY_LISTENER_ID", stickyListenerId);

        logLifeCycleEvent("outState[%s]", outState);
    }

    @Override
    public void onDestroyView() {
        logLifeCycleEvent();
        // The loader belonged to the view being destroyed; clearing it makes the next view get a
        // new loader on first request.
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

    /**
     * Used to identify a sticky listener, so the process can track who was called before an app kill, and redirect
     * response to them after recreate.
     *
     * To be effective, this id must be unique within the whole application, then consider class name and time
     * timestamp.
     *
     * Sticky listeners will happen when the app is killed by the OS, and resources (memory and LTS where fragments are
     * backed up) are released.
     *
     * @return an unique string id for the instance
     */
    @Override
    public String getStickyListenerId() {
        return stickyListenerId;
    }

    /**
     * Copies the alert title and message into the analytics helper's default context and tracks
     * them as a "User Alert" action.
     */
    protected void sendErrorDialogTrackingAnalytics(String title, String message) {
        String actionName = "User Alert";
        Map<String, String> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("alert.title", title);
        context.put("alert.message", message);
        ticketSalesAnalyticsHelper.trackAction(actionName, context);
    }

    /**
     * Provide a specific resource to define fragment title.
     *
     * @return the fragment title
     */
    protected abstract CharSequence getTitle();

    protected void setTitle(final CharSequence title) {
        // A null host or null title leaves the current title as it is.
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

    public void showProgressDialogBlocking(int messageId) {
        progressManager.showProgressDialog(getFragmentManager(), messageId);
    }

    public void hideProgressDialogBlocking() {
        progressManager.hideProgressDialog();
    }

    public void showProgressLoaderBlocking() {
        showProgressLoaderBlocking(null);
    }

    /**
     * Does nothing while detached. The host's pull-down button is disabled only when the loader
     * actually turned visible, so calling this twice does not disable it twice.
     */
    public void showProgressLoaderBlocking(Integer messageId) {
        if (getActivity() == null) {
            return;
        }

        if (showProgressLoader(getProgressLoaderBlocking(), messageId)) {
            actionListener.setPullDownButtonEnabled(false);
        }
    }

    public void hideProgressLoaderBlocking() {
        if (getActivity() == null) {
            return;
        }

        // The pull-down button is re-enabled only when a visible loader was really hidden,
        // matching the show path above.
        if (hideProgressLoader(getProgressLoaderBlocking())) {
            actionListener.setPullDownButtonEnabled(true);
        }
    }

    public void showProgressLoaderNonBlocking() {
        showProgressLoaderNonBlocking(null);
    }

    /**
     * Unlike the blocking variant, this never touches the pull-down button. By default both
     * variants return the same loader, so a blocking hide also hides a loader shown here.
     */
    public void showProgressLoaderNonBlocking(Integer messageId) {
        if (getActivity() == null) {
            return;
        }

        showProgressLoader(getProgressLoaderNonBlocking(), messageId);
    }

    public void hideProgressLoaderNonBlocking() {
        if (getActivity() == null) {
            return;
        }

        hideProgressLoader(getProgressLoaderNonBlocking());
    }

    /**
     * @return true if it was hidden, false if it was already hidden or null
     */
    private boolean hideProgressLoader(final ProgressLoader progressLoader) {
        boolean hidden = false;

        // A null loader, or one already hidden or gone, is left alone and reported as unchanged.
        if (progressLoader != null && progressLoader.getVisibility() == View.VISIBLE) {
            progressLoader.setVisibility(View.GONE);
            hidden = true;
        }

        return hidden;
    }

    private boolean showProgressLoader(final ProgressLoader progressLoader, final Integer messageId) {
        boolean changed = false;

        if (progressLoader != null) {
            // The message is replaced even when the loader is already visible; a null id keeps
            // whatever message was set before.
            if (messageId != null) {
                progressLoader.setMessage(getString(messageId));
            }

            // Returns true only on a switch to visible, which is what the blocking callers use to
            // toggle the pull-down button.
            if (progressLoader.getVisibility() != View.VISIBLE) {
                progressLoader.setVisibility(View.VISIBLE);
                changed = true;
            }
        }

        return changed;
    }

    private ProgressLoaderBlocking getDefaultProgressLoaderBlocking() {
        // Created once per view, on first request, and added to the fragment's root view. It returns null
        // while detached or when the root is not a ViewGroup. Callers treat null as nothing to
        // show or hide.
        if (defaultProgressLoaderBlocking == null) {
            FragmentActivity activity = getActivity();
            View view = getView();

            if (activity == null || !(view instanceof ViewGroup)) {
                return null;
            }

            defaultProgressLoaderBlocking = new ProgressLoaderBlocking(activity, null);
            ((ViewGroup) view).addView(defaultProgressLoaderBlocking);
        }

        return defaultProgressLoaderBlocking;
    }

    /**
     * Provide a specific non blocking progress to be used. The default is to use
     * {@link #getDefaultProgressLoaderBlocking()}
     *
     * @return ProgressLoader
     */
    protected ProgressLoader getProgressLoaderNonBlocking() {
        // Subclasses may override this to return a loader from their own layout, or null to show
        // nothing.
        return getDefaultProgressLoaderBlocking();
    }

    /**
     * Provide a specific blocking progress to be used. The default is to use
     * {@link #getDefaultProgressLoaderBlocking()}
     *
     * @return ProgressLoader
     */
    protected ProgressLoader getProgressLoaderBlocking() {
        return getDefaultProgressLoaderBlocking();
    }

    protected void requestHideSoftKeyboard() {
        // Runs only while the fragment is visible, because it needs the activity and its window.
        if (isVisible()) {
            Activity activity = getActivity();
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View currentFocus = activity.getCurrentFocus();
                View view = getView();
                View aux = new View(activity);
                // Tries three window tokens in turn: the focused view's, then the fragment root's,
                // then one from a new view that is not attached anywhere. Short-circuiting stops
                // at the first call that reports the keyboard hidden. If all three return false,
                // the window's soft input mode is set to always hidden as a fallback.
                if ((currentFocus == null || !inputMethodManager.hideSoftInputFromWindow(currentFocus
                        .getApplicationWindowToken(),
                        0)) && (view == null || !inputMethodManager.hideSoftInputFromWindow(view
                        .getApplicationWindowToken(), 0)) && !inputMethodManager.hideSoftInputFromWindow(aux
                        .getApplicationWindowToken(), 0)) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        }
    }

    protected void showGenericErrorDialogAndClose() {

    }

    /**
     * Returns the resource id of the common error text; subclasses may override it to show a
     * screen-specific message.
     */
    protected int getCommonErrorMessageResource() {
        return R.string.ticket_sales_common_error_message;
    }

    private void logLifeCycleEvent() {
        logLifeCycleEvent("");
    }

    private void logLifeCycleEvent(String format, Object... args) {
        // Returns before any formatting or stack walk unless verbose logging is on, so these calls
        // cost little otherwise.
        if (!DLog.isVerboseEnabled()) {
            return;
        }

        // Empty varargs leave the text as it is; otherwise it is formatted. For example, a null
        // Bundle passed to the "savedInstanceState[%s]" pattern arrives as a one-element array and
        // gives "savedInstanceState[null]".
        if (args != null && args.length == 0) {
            format = "" + format; // get rid of the warning.
        } else {
            format = String.format(format, args);
        }

        // We need the 3rd element stacktrace, because we're in a private method
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        String tag = stackTraceElement.getClassName() + ":" + stackTraceElement.getMethodName();

        DLog.v(String.format("[LifeCycleEvent] %s %s %s", tag, this, format));
    }

    /**
     * Turns the host's confirm panel on with back press allowed and routes its callbacks to the
     * given listener, usually this fragment.
     */
    protected void enableConfirmPanel(ConfirmPanelListener confirmPanelListener) {
        confirmPanelConfiguration.enableConfirmPanel();
        confirmPanelConfiguration.preventBackPress(false);
        confirmPanelConfiguration.attachActionListener(confirmPanelListener);
    }

    protected void disableConfirmPanel() {
        confirmPanelConfiguration.disableConfirmPanel();
        // Back press is left allowed, and the listener is detached by passing null, so panel
        // callbacks no longer reach this fragment.
        confirmPanelConfiguration.preventBackPress(false);
        confirmPanelConfiguration.attachActionListener(null);
    }

    @Override
    public void onPanelOpened() {
    }

    @Override
    public void onPanelClosed() {
    }

    /**
     * Subclasses that override this should call super, or the YesCancel tracking stops.
     */
    @Override
    public void onYesCancel() {
        trackYesCancelAction();
    }

    @Override
    public void onNoReturn() {
        // As with onYesCancel, overriding without super drops the NoGoBack tracking.
        trackNoGoBackAction();
    }

    private void trackYesCancelAction() {
        Map<String, String> context = ticketSalesAnalyticsHelper.getDefaultContext();
        // Both confirm-panel actions are tracked under the same link category, "TktSales".
        context.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("YesCancel", context);
    }

    private void trackNoGoBackAction() {
        Map<String, String> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("NoGoBack", context);
    }

}
