/*
 * Base class for My Plan screens. In onActivityCreated it finds the host's MyPlanMainActions,
 * trying three sources in turn: the constructor argument, then the nearest ancestor fragment, then
 * the activity. It reports scroll offsets to that host, on every resume and from a quick-return
 * listener attached to recycler views. It keeps at most one error banner, found by the
 * fragment-manager tag "BannerAlertDialog", and dismisses it on pause. It removes its observers
 * from every LiveData passed through manage when the view is destroyed. Subclasses react to
 * scrolling through scrollContent and to the back key through onBackPressed.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.MyPlanSession;
import com.evtetec.pelretia.myplanlib.utils.ErrorInfo;
import com.evtetec.pelretia.myplanlib.views.HidingScrollListener;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public abstract class MyPlanBaseFragment extends BaseFragment implements BackKeyListener {

    /**
     * The banner this fragment last showed; it is set back to null on dismissal, so calling
     * dismissErrorBanner again does nothing.
     */
    private ErrorBannerFragment bannerDialog;

    /**
     * Stays null until onActivityCreated resolves it; onResume and the scroll callback check for
     * null before using it.
     */
    protected MyPlanMainActions actionListener;

    public MyPlanBaseFragment() {
    }

    /**
     * The host's actions are known before the fragment is attached; onActivityCreated keeps them.
     */
    public MyPlanBaseFragment(MyPlanMainActions actionListener) {
        this.actionListener = actionListener;
    }

    public interface MyPlanMainActions {
        void showHeader(boolean showHeader);

        void showRightHeaderButton(boolean showRightHeaderButton);

        void showRightHeaderText(boolean showRightHeaderText);

        MyPlanSession getSession();

        void toggleToolbarVisibility(int offset);

        void restoreBrightness();

        void increaseBrightness();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Actions handed in when the fragment was made, or a parent fragment hosting My Plan (the
        // My Plan tab), come before the activity.
        if (actionListener != null) {
            return;
        }
        // Walks from the direct parent toward the root, so the nearest ancestor that implements
        // MyPlanMainActions is used even if a farther one also does.
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof MyPlanMainActions) {
                actionListener = (MyPlanMainActions) parent;
                return;
            }
        }
        try {
            // A non-implementing activity makes this cast throw, and the exception is rethrown
            // with the activity's name; a null activity casts without error and leaves
            // actionListener null.
            actionListener = (MyPlanMainActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassMainActions.");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ties the banner to the visible fragment; dismissAllowingStateLoss still works after the
        // activity has saved its state.
        dismissErrorBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionListener != null) {
            // Sends a zero offset to the host each time the fragment resumes, before any scroll
            // event arrives.
            actionListener.toggleToolbarVisibility(0);
        }
    }

    public void setUpSecondLevelPadding(View view) {
        // getDimension gives float pixels, and the cast truncates them; for example, 40.7 becomes
        // 40.
        int childPadding = (int) getResources().getDimension(R.dimen.arrow_down_height);
        // Left, right and bottom padding are forced to zero. Top padding grows by the arrow height
        // on each call, so a top of 16 px becomes 56 px with a 40 px arrow, and calling it twice
        // on one view adds the arrow height twice.
        view.setPadding(0, view.getPaddingTop() + childPadding, 0, 0);
    }

    public void setQuickReturnScrollListener(RecyclerView recyclerView, int offset) {
        // Each call adds one more listener, so calling it twice on the same RecyclerView delivers
        // every callback twice.
        recyclerView.addOnScrollListener(new HidingScrollListener(getActivity(), offset) {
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

    /**
     * Does nothing by default; the quick-return listener calls it with false when content hides
     * and true when it shows.
     */
    protected void scrollContent(boolean visible) {
    }

    public void setRecyclerForQuickReturn(RecyclerView recyclerView, int margin) {
        // Padding is applied first, then the listener is attached with the given margin as its
        // offset.
        setUpSecondLevelPadding(recyclerView);
        setQuickReturnScrollListener(recyclerView, margin);
    }

    protected void showErrorBanner(String message, String dialogTag, ErrorBannerFragment.ErrorBannerListener listener) {
        // Defaults: no listener-driven retry, no login warning, cancelable, and a null hierarchy,
        // which falls back to SERVICE_ERROR.
        showErrorBanner(message, dialogTag, listener, false, false);
    }

    protected void showErrorBanner(String message, String dialogTag, ErrorBannerFragment.ErrorBannerListener listener, boolean needRetry, boolean needLoginWarning) {
        // needLoginWarning becomes the transactional flag. An explicit null hierarchy makes
        // showErrorBanner(ErrorInfo) use SERVICE_ERROR.
        showErrorBanner(new ErrorInfo.Builder(message, dialogTag)
                .withListener(listener)
                .withIsRetry(needRetry)
                .withIsTransactional(needLoginWarning)
                .withIsCancelable(true)
                .withHierarchy(null)
                .builder());
    }

    protected void showErrorBanner(String message, String dialogTag, ErrorBannerFragment.ErrorBannerListener listener, boolean needRetry, boolean needLoginWarning, boolean cancelable) {
        // Same as the previous overload, but the caller picks cancelable, and no hierarchy is set
        // on the builder.
        showErrorBanner(new ErrorInfo.Builder(message, dialogTag)
                .withListener(listener)
                .withIsRetry(needRetry)
                .withIsTransactional(needLoginWarning)
                .withIsCancelable(cancelable)
                .builder());
    }

    protected void showErrorBannerWithAutoCancel(String message, String dialogTag, ErrorBannerFragment.ErrorBannerListener listener, boolean needRetry, boolean needLoginWarning, int autoCancelTime) {
        // The auto-cancel time goes into ErrorInfo; -1 means no auto-cancel, as the check below
        // shows.
        showErrorBanner(new ErrorInfo.Builder(message, dialogTag)
                .withListener(listener)
                .withIsRetry(needRetry)
                .withIsTransactional(needLoginWarning)
                .withAutoCancelTime(autoCancelTime)
                .withHierarchy(null)
                .builder());
    }

    protected void showErrorBanner(ErrorInfo errorInfo) {
        // Throws a NullPointerException, with the fp_error_banner_message string as its message,
        // when the ErrorInfo has no message.
        Preconditions.checkNotNull(errorInfo.getMessage(), getString(R.string.fp_error_banner_message));

        // If any fragment tagged "BannerAlertDialog" is already in the activity's manager,
        // including one shown by another screen, the new error is dropped.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("BannerAlertDialog") == null) {
            // Clears any reference kept from an earlier banner before building a new one.
            dismissErrorBanner();
            //create error banner
            Banner.Builder builder = new Banner.Builder(errorInfo.getMessage(), "BannerAlertDialog", getActivity());

            if (errorInfo.getListener() != null) {
                builder.addListener(errorInfo.getListener());
            }

            if (!TextUtils.isEmpty(errorInfo.getTitle())) {
                builder.withTitle(errorInfo.getTitle());
            }

            // Retry wins over transactional: when both flags are set, only withRetry is applied.
            if (errorInfo.isRetry()) {
                builder.withRetry();
            } else if (errorInfo.isTransactional()) {
                builder.transactional();
            }
            // The network-error style is applied to every banner built here.
            builder.withNetworkError();
            if (errorInfo.isCancelable()) {
                builder.cancelable();
            }
            if (errorInfo.getHierarchy() != null) {
                builder.setHierarchy(errorInfo.getHierarchy());
            } else {
                builder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
            }
            // -1 is the sentinel for no auto-cancel, so the builder's own default stays in that
            // case.
            if (errorInfo.getAutoCancelTime() != -1) {
                builder.setAutoCancelTime(errorInfo.getAutoCancelTime());
            }

            bannerDialog = builder.build();
            // Uses the same tag that the lookup above checks, which keeps the one-banner rule.
            bannerDialog.show(getActivity().getSupportFragmentManager(), "BannerAlertDialog");
        }
    }

    protected void dismissErrorBanner() {
        if (bannerDialog != null) {
            bannerDialog.dismissAllowingStateLoss();
            bannerDialog = null;
        }
    }

    protected void showGenericErrorBanner() {
        // Uses fixed conflict strings, no listener, no retry, no login warning, and cancelable.
        showErrorBanner(new ErrorInfo.Builder(getString(R.string.fp_error_banner_conflicts_message), getString(R.string.fp_error_banner_conflicts_header))
                .withListener(null)
                .withIsRetry(false)
                .withIsTransactional(false)
                .withIsCancelable(true)
                .builder());
    }

    /**
     * Stores the given LiveData so that its observers attached to this fragment are removed
     * in onDestroyView.
     */
    private List<LiveData<?>> liveDatas = new ArrayList<LiveData<?>>();
    /**
     * Returns the same instance for chaining, as in manage(data).observe(this, ...). The list is
     * never cleared here, so a LiveData managed again after the view is recreated appears twice.
     */
    public <T> LiveData<T> manage(LiveData<T> liveData) {
        liveDatas.add(liveData);
        return liveData;
    }

    @Override
    public void onDestroyView() {
        for (LiveData<?> liveData : liveDatas) {
            // removeObservers(this) uses the fragment as the LifecycleOwner, so it removes only
            // observers registered with the fragment itself, not those registered with a view
            // lifecycle owner.
            liveData.removeObservers(this);
        }
        // Observers are removed before the superclass tears the view down.
        super.onDestroyView();
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public boolean onBackPressed() {
        // Returns false by default; subclasses override it to react to the back key.
        return false;
    }
}
