package com.evtetec.pelretia.dine.ui.commons;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.view_components.QuickReturnScrollManager;
import com.evtetec.pelretia.dine.ui.view_components.SnowballHeader;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.StickyEventBus;

import java.util.TimeZone;

/**
 * Base of the dining screens. It inflates the screen's layout with a SnowballHeader on top (when
 * the screen shows one), hides and shows that header as the content scrolls, shows error banners,
 * and forwards the confirm-to-dismiss switches to the host, which must implement BaseListener.
 * Confirmation is switched off whenever a screen pauses; a screen that wants it switches it on in
 * onResume.
 */
public abstract class DineBaseFragment extends BaseFragment {

    /**
     * Values of the retry flag of showErrorBanner.
     */
    protected static final boolean ENABLE_REFRESH_OPTION = true;
    protected static final boolean DISABLE_REFRESH_OPTION = false;

    private static final String ERROR_BANNER_TAG = "DineErrorBanner";
    private static final int TOOLBAR_ANIMATION_DURATION = 300;

    /**
     * The screen's header, null when showHeaderView() is false.
     */
    protected SnowballHeader mSnowballHeader;

    private BaseListener mBaseListener;
    private Animator.AnimatorListener mShowToolbarAnimatorListener;

    /**
     * What every host of a dining screen provides.
     */
    public interface BaseListener {

        AnalyticsHelper getAnalyticsHelper();

        StickyEventBus getBus();

        TimeZone getDestinationTimeZone();

        void enableConfirmToDismiss();

        void disableConfirmToDismiss();

        void enableConfirmBack();

        void disableConfirmBack();
    }

    protected abstract int getLayoutResId();

    protected abstract boolean showHeaderView();

    protected abstract String getHeaderTitle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof BaseListener)) {
            throw new IllegalStateException("Activity must implement interface: " + BaseListener.class.getName());
        }
        mBaseListener = (BaseListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        addHeaderView(view);
        return view;
    }

    /**
     * Screens that inflate their own view without calling onCreateView here get their header now.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mSnowballHeader == null) {
            addHeaderView(view);
        }
        if (mSnowballHeader != null) {
            mSnowballHeader.setHeaderTitle(getHeaderTitle());
        }
    }

    @Override
    public void onDestroyView() {
        mSnowballHeader = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        disableConfirmToDismiss();
        disableConfirmBack();
    }

    /**
     * Dining screens report their own states through DineAnalyticsUtil, so the page view of the
     * base fragment is not sent.
     */
    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * The header goes first in a vertical LinearLayout root, on top of the content in any other
     * ViewGroup root; a root that is not a ViewGroup gets none.
     */
    private void addHeaderView(View root) {
        if (!showHeaderView() || !(root instanceof ViewGroup)) {
            return;
        }
        mSnowballHeader = new SnowballHeader(root.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean verticalList = root instanceof LinearLayout
                && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL;
        if (verticalList) {
            ((ViewGroup) root).addView(mSnowballHeader, 0, params);
        } else {
            ((ViewGroup) root).addView(mSnowballHeader, params);
        }
    }

    /**
     * Puts a view in the right side of the header; nothing happens on a screen without header.
     */
    protected void addRightView(View view) {
        if (mSnowballHeader != null) {
            mSnowballHeader.getRightViewContainer().addView(view);
        }
    }

    /**
     * The view hidden and shown by toggleToolbarVisibility; the header unless a screen has its own
     * toolbar container.
     */
    protected View getToolbarView() {
        return mSnowballHeader;
    }

    /**
     * Told about each animation that brings the toolbar back.
     */
    protected void setShowToolbarAnimatorListener(Animator.AnimatorListener listener) {
        mShowToolbarAnimatorListener = listener;
    }

    /**
     * Slides the toolbar view up out of sight, or back into place.
     */
    protected void toggleToolbarVisibility(boolean show, boolean animate) {
        slideVertically(getToolbarView(), show, animate);
    }

    /**
     * Hides the header while the content scrolls down and shows it as soon as it scrolls up. The
     * content must be a RecyclerView or an ObservableScrollView.
     */
    protected void setQuickReturnScrollListener(final View header, View content) {
        if (header == null || content == null) {
            return;
        }
        new QuickReturnScrollManager().handleScroll(header, content, new QuickReturnScrollManager.SnowballHeaderVisibilityListener() {
            @Override
            public void onShow() {
                slideVertically(header, true, true);
            }

            @Override
            public void onHide() {
                slideVertically(header, false, true);
            }
        });
    }

    /**
     * As setQuickReturnScrollListener, for screens of a second level panel: the panel's pull-down
     * arrow hides and shows together with the header.
     */
    protected void setQuickReturnForSecondLevel(final View header, View content) {
        if (header == null || content == null) {
            return;
        }
        final View pullDownArrow = getActivity() != null ? getActivity().findViewById(R.id.container_pulldown_arrow) : null;
        new QuickReturnScrollManager().handleScroll(header, content, new QuickReturnScrollManager.SnowballHeaderVisibilityListener() {
            @Override
            public void onShow() {
                slideVertically(header, true, true);
                slideVertically(pullDownArrow, true, true);
            }

            @Override
            public void onHide() {
                slideVertically(header, false, true);
                slideVertically(pullDownArrow, false, true);
            }
        });
    }

    private void slideVertically(View view, boolean show, boolean animate) {
        if (view == null) {
            return;
        }
        // Hidden means moved up by its bottom edge, so it leaves the screen wherever it sits.
        float target = show ? 0f : -view.getBottom();
        if (!animate) {
            view.setTranslationY(target);
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), target)
                .setDuration(TOOLBAR_ANIMATION_DURATION);
        if (show && mShowToolbarAnimatorListener != null) {
            animator.addListener(mShowToolbarAnimatorListener);
        }
        animator.start();
    }

    /**
     * Shows an error banner over the host; with retry the banner offers to try again through the
     * listener's onErrorBannerRetry. A new banner replaces one still shown.
     */
    protected void showErrorBanner(String message, ErrorBannerFragment.ErrorBannerListener listener, boolean withRetry) {
        if (getActivity() == null) {
            return;
        }
        Banner.dismissBanner(ERROR_BANNER_TAG);
        Banner.Builder builder = Banner.from(message, ERROR_BANNER_TAG, getActivity())
                .addListener(listener)
                .withNetworkError()
                .cancelable();
        if (withRetry) {
            builder.withRetry();
        }
        builder.show();
    }

    protected void enableConfirmToDismiss() {
        if (mBaseListener != null) {
            mBaseListener.enableConfirmToDismiss();
        }
    }

    protected void disableConfirmToDismiss() {
        if (mBaseListener != null) {
            mBaseListener.disableConfirmToDismiss();
        }
    }

    protected void enableConfirmBack() {
        if (mBaseListener != null) {
            mBaseListener.enableConfirmBack();
        }
    }

    protected void disableConfirmBack() {
        if (mBaseListener != null) {
            mBaseListener.disableConfirmBack();
        }
    }
}
