/*
 * Base fragment for the FastPass screens, which ties each screen to a host activity that must
 * implement FastPassMainActions and to a dependency component from the application. In
 * onActivityCreated it captures the activity as actionListener, lets the subclass inject
 * dependencies, and then sets the header title's accessibility description. The fragment drives
 * the shared toolbar through that listener, both from RecyclerView scroll callbacks and from
 * delayed posts. It also owns at most one error banner, kept in bannerDialog: it is shown through
 * a Banner builder from an ErrorInfo and dismissed on pause. The ResponseEvent helpers choose a
 * service-busy banner when the failure carries a status code from 580 to 599, and a generic banner
 * otherwise.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.FastPassUIComponentProvider;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.utils.ErrorInfo;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.google.common.base.Preconditions;

public abstract class FastPassBaseFragment extends BaseFragment implements BackKeyListener {
    /**
     * Set in onActivityCreated, so it is null before that and every callback that may run earlier
     * checks for null.
     */
    protected FastPassMainActions actionListener;

    /**
     * Last banner shown by this fragment; it is cleared on dismissal so that a second dismiss does
     * nothing.
     */
    private ErrorBannerFragment bannerDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Dependencies are injected before getHeaderContentDescription is called, so a subclass
        // can use injected objects when building the description.
        super.onActivityCreated(savedInstanceState);

        try {
            actionListener = (FastPassMainActions) getActivity();
        } catch (ClassCastException e) {
            // Rethrows with a message that names the host activity, so a host without
            // FastPassMainActions fails at once with a clear cause.
            throw new ClassCastException(getActivity().toString() + " must implement FastPassMainActions.");
        }
        injectDependencies();
        actionListener.getSnowballHeader().getHeaderViewTitle().setContentDescription(getHeaderContentDescription());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this fragment's banner when the screen pauses; dismissAllowingStateLoss does not
        // throw if the activity state has already been saved.
        dismissErrorBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionListener != null) {
            // Sends a zero scroll distance through the same int overload that onMoved drives with
            // real scroll distances.
            actionListener.toggleToolbarVisibility(0);
        }
    }

    /**
     * Hook that does nothing by default; the quick-return listener calls it with false when the
     * toolbar hides and with true when it shows.
     */
    protected void scrollContent(boolean isScrollUp) {

    }

    protected abstract String getHeaderContentDescription();

    /**
     * getView() must be non-null when this is called; the work is deferred by the slide-up
     * animation time from ViewUtils.
     */
    protected void announceTitleScreenAndFocusDismissButton() {
        getView().postDelayed(new Runnable() {  //Allow the view to render before sending
            @Override
            public void run() {
                //We need to make sure that we can get context/activity
                if(getActivity() != null){
                    View imgPullDownButton = getActivity().findViewById(R.id.img_pulldown_button);
                    if(imgPullDownButton != null){
                        imgPullDownButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
                if(actionListener != null){
                    actionListener.getSnowballHeader().announceTitleContentDescription();
                }
            }
        }, ViewUtils.getSlideUpAnimationEndTimeWithDelay(getContext()));
    }

    /**
     * Contract the host activity must fulfil; onActivityCreated casts getActivity() to it, and
     * every toolbar and header change goes through it.
     */
    public interface FastPassMainActions {

        void toggleToolbarVisibility(int scroll);

        void toggleToolbarVisibility(boolean show);

        void showHeader(boolean show);

        void showRightHeaderButton(boolean willShow);

        void showRightHeaderText(boolean willShow);

        void changeRightHeaderButtonListener(View.OnClickListener listener);

        void changeRightHeaderTextListener(View.OnClickListener listener);

        FastPassSession getSession();

        SnowballHeader getSnowballHeader();

        void navigateBack();

        View getSnowballHeaderContainer();

        void setRightHeaderButtonContentDescription(String contentDescription);
    }

    private void injectDependencies() {
        // The Application must implement FastPassUIComponentProvider, otherwise this cast throws
        // ClassCastException.
        FastPassUIComponent component = ((FastPassUIComponentProvider) getActivity().getApplication())
                .getFastPassUIComponent();
        doInjectDependencies(component);
    }

    protected abstract void doInjectDependencies(FastPassUIComponent component);

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    public void setUpSecondLevelPadding(View snowBallContainer) {
        // Adds the arrow-down height on top of whatever top padding is already there and sets
        // left, right and bottom to zero. For example, 40 px existing plus a 24 px arrow gives 64
        // px, and each extra call adds the arrow height again.
        int alreadyExistingTopPadding = snowBallContainer.getPaddingTop();
        int arrowDownHeight = (int) getResources().getDimension(R.dimen.arrow_down_height);
        snowBallContainer.setPadding(0, alreadyExistingTopPadding + arrowDownHeight, 0, 0);
    }

    public void setQuickReturnScrollListener(RecyclerView recycler, int topMinimum) {
        // topMinimum is passed straight to HidingScrollListener. Scroll distances are forwarded to
        // the toolbar, and hide/show are turned into scrollContent(false/true).
        recycler.addOnScrollListener(new HidingScrollListener(getActivity(),
                topMinimum) {

            @Override
            public void onMoved(int distance) {
                if (actionListener != null) {
                    actionListener.toggleToolbarVisibility(distance);
                }
            }

            @Override
            public void onHide() {
                scrollContent(false);
            }

            @Override
            public void onShow() {
                scrollContent(true);
            }
        });
    }

    public void setRecyclerForQuickReturn(RecyclerView recycler, int topMinimum) {
        // The padding is applied before the listener is attached, so the content starts below the
        // arrow.
        setUpSecondLevelPadding(recycler);
        setQuickReturnScrollListener(recycler, topMinimum);
    }


    protected void handleBottomButtonBehavior(View bottomButtonBar, boolean isKeyboardVisible) {
        int animationTime = getResources().getInteger(R.integer.fp_anim_speed_xxfast);
        // Each branch animates only when the bar is not already in the target state, so repeated
        // keyboard callbacks do not restart the animation. The bar expands while the keyboard is
        // visible and collapses when it is hidden.
        if (isKeyboardVisible) {
            if (!bottomButtonBar.isShown()) {
                ViewUtils.expand(bottomButtonBar, animationTime);
            }
        } else {
            if (bottomButtonBar.isShown()) {
                ViewUtils.collapse(bottomButtonBar, animationTime);
            }
        }
    }

    protected void delayedShowHeader() {
        // Without a view there is nothing to post on, so the header is simply not shown.
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (actionListener != null) {
                        actionListener.toggleToolbarVisibility(true);
                    }
                }
            }, getResources().getInteger(R.integer.fp_anim_speed_slow));
        }

    }

    protected void showErrorBanner(final String message, final String title,
                                   final ErrorBannerFragment.ErrorBannerListener listener, final boolean isRetry,
                                   final boolean isTransactional) {
        // Always cancelable, and passes a null hierarchy, which showErrorBanner(ErrorInfo) turns
        // into SERVICE_ERROR.
        showErrorBanner(new ErrorInfo.Builder(message, title).withListener(listener).withIsRetry(isRetry)
                .withIsTransactional(isTransactional).withIsCancelable(true).withHierarchy(null).builder());
    }

    protected void showErrorBanner(final String message, final String title,
                                   final ErrorBannerFragment.ErrorBannerListener listener, final boolean isRetry,
                                   final boolean isTransactional, final boolean isCancelable) {
        // Same as the overload above, except that the caller chooses whether the banner is
        // cancelable and no hierarchy is set on the builder.
        showErrorBanner(new ErrorInfo.Builder(message, title).withListener(listener).withIsRetry(isRetry)
                .withIsTransactional(isTransactional).withIsCancelable(isCancelable).builder());
    }

    protected void showErrorBanner(final ErrorInfo errorInfo) {
        // A null message makes Preconditions throw a NullPointerException whose message is the
        // fp_error_banner_message string.
        Preconditions.checkNotNull(errorInfo.getMessage(), getString(R.string.fp_error_banner_message));
        //Not creating the Banner Again if already showing in current screen.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("BannerAlertDialog") == null) {
            //Dismiss error if another one is shown
            dismissErrorBanner();
            // Reached only when no fragment tagged "BannerAlertDialog" exists; otherwise the new
            // error is dropped and the current banner stays.
            Banner.Builder builder = new Banner.Builder(errorInfo.getMessage(),
                    "BannerAlertDialog", getActivity());
            if (errorInfo.getListener() != null) {
                builder.addListener(errorInfo.getListener());
            }
            if (!TextUtils.isEmpty(errorInfo.getTitle())) {
                builder.withTitle(errorInfo.getTitle());
            }
            // Retry takes precedence, so an ErrorInfo with both flags set gets a retry banner and
            // not a transactional one.
            if (errorInfo.isRetry()) {
                builder.withRetry();
            } else if (errorInfo.isTransactional()) {
                builder.transactional();
            }
            // Added to every banner, whatever the flags.
            builder.withNetworkError();
            if (errorInfo.isCancelable()) {
                builder.cancelable();
            }
            if(errorInfo.getHierarchy() != null) {
                builder.setHierarchy(errorInfo.getHierarchy());
            }else{
                builder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
            }
            // The returned fragment is kept so that dismissErrorBanner and onPause can close it
            // later.
            bannerDialog = builder.show();
        }
    }

    protected void dismissErrorBanner() {
        if (bannerDialog != null) {
            bannerDialog.dismissAllowingStateLoss();
            bannerDialog = null;
        }
    }

    protected void showGenericErrorBanner() {
        // Uses the conflict message and header strings, with no listener, no retry, not
        // transactional, and cancelable.
        ErrorInfo info = new ErrorInfo.Builder(getString(R.string.fp_error_banner_conflicts_message),
                getString(R.string.fp_error_banner_conflicts_header)).withListener(null).withIsRetry(false)
                .withIsTransactional(false).withIsCancelable(true).builder();
        showErrorBanner(info);
    }


    protected void showGenericTransactionalErrorBanner() {
        // The message resource comes from getTransactionalErrorMessage, so a subclass can change
        // the text while keeping the transactional title.
        ErrorInfo info =
                new ErrorInfo.Builder(getString(getTransactionalErrorMessage()), getString(R.string.fp_transaction_error_title))
                        .withListener(null).withIsRetry(false).withIsTransactional(true).withIsCancelable(true).builder();
        showErrorBanner(info);
    }

    protected void showGenericTransactionalErrorBanner(final ResponseEvent responseEvent) {
        // The busy check comes first; a null event or a non-busy failure falls back to the generic
        // transactional banner.
        if(checkServiceBusyError(responseEvent)){
            showServiceBusyErrorBanner();
        }else{
            showGenericTransactionalErrorBanner();
        }
    }

    protected void showGenericErrorBanner(final ResponseEvent responseEvent) {
        // Same routing as the transactional variant, but the fallback is the generic conflicts
        // banner.
        if(checkServiceBusyError(responseEvent)){
            showServiceBusyErrorBanner();
        }else{
            showGenericErrorBanner();
        }
    }

    private void showServiceBusyErrorBanner(){
        // The title is empty, so TextUtils.isEmpty skips withTitle and the banner shows only the
        // message.
        ErrorInfo info =
                new ErrorInfo.Builder(getString(R.string.fp_error_banner_service_busy_message), "")
                        .withListener(null).withIsRetry(false).withIsTransactional(false).withIsCancelable(true).builder();
        showErrorBanner(info);
    }

    protected boolean checkServiceBusyError(final ResponseEvent responseEvent){
        if(responseEvent == null){
            return false;
        }

        Throwable throwable = responseEvent.getThrowable();
        // Only UnSuccessStatusException carries a status code. Any other throwable, or a null one,
        // yields false.
        if(throwable != null && throwable instanceof UnSuccessStatusException){
            UnSuccessStatusException unSuccessStatusException = (UnSuccessStatusException)throwable;
            int statusCode = unSuccessStatusException.getStatusCode();
            // Inclusive range: 580 and 599 return true, while 579 and 600 return false.
            return  (statusCode >= 580 && statusCode <= 599);
        }
        return false;
    }

    /**
     * Returns a string resource id, not text; it is resolved with getString by the caller.
     */
    protected int getTransactionalErrorMessage() {
        return R.string.fp_transactional_error_message;
    }
}
