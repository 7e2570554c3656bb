package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.listener.BackKeyListener;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HidingScrollListener;
import com.evtetec.pelretia.harmony_ui.create_party.model.ErrorInfo;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartySession;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;

/**
 * Base for party screens. The host activity must implement HarmonyPartyMainActions, and subclasses
 * receive their dependencies through doInjectDependencies.
 */
public abstract class HarmonyChoosePartyBaseFragment extends BaseFragment implements BackKeyListener {
    protected HarmonyPartyMainActions actionListener;
    private ErrorBannerFragment bannerDialog;

    /**
     * All hosting activities must implement this interface in order to be able to inform
     * the parent activity of UI changes that must be reflected on the enclosing activity hierarchy.
     */
    public interface HarmonyPartyMainActions {

        /**
         * Set toolbar visibility
         *
         * @param visible
         *            if set to true, the toolbar will be visible.
         */
        void toggleToolbarVisibility(boolean visible);

        /**
         * Moves the toolbar according to the scrolled amount
         *
         * @param amountScrolled
         *            the distance the content has been scrolled.
         */
        void toggleToolbarVisibility(int amountScrolled);

        /**
         * Replaces the click listener of the left header button
         *
         * @param listener
         *            the new click listener.
         */
        void changeLeftHeaderButtonListener(View.OnClickListener listener);

        /***
         * Navigate back to previous view
         */
        void navigateBack();

        void showHeader(boolean b);

        void showLeftHeaderButton(boolean b);

        void showRightHeaderButton(boolean b);

        void showRightHeaderText(boolean b);

        HarmonyPartySession getSession();
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // The host is bound here rather than earlier, so actionListener stays null until the
            // activity has been created. This is why later callers null-check it.
            actionListener = (HarmonyPartyMainActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassMainActions.");
        }

        // Runs after actionListener is set, so subclass fields injected here are unavailable
        // before onActivityCreated.
        injectDependencies();
    }



    @Override
    public void onPause() {
        super.onPause();
        // A banner left open past pause is dropped, so it never outlives the visible screen.
        dismissErrorBanner();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (actionListener != null) {
            // An offset of 0 puts the toolbar back at its resting position each time the screen
            // returns.
            actionListener.toggleToolbarVisibility(0);
        }
    }

    private void injectDependencies() {
        Application application = getActivity().getApplication();
        // The Application must implement HarmonyUIComponentProvider, or this cast throws
        // ClassCastException.
        HarmonyUIComponentProvider harmonyUIComponentProvider = (HarmonyUIComponentProvider) application;
        HarmonyUIComponent harmonyUIComponent = harmonyUIComponentProvider.getHarmonyUIComponent();

        doInjectDependencies(harmonyUIComponent);
    }

    /**
     * Helper method to add the second level padding on top of the content view
     *
     * @param contentView
     */
    public void setUpSecondLevelPadding(View contentView) {
        int arrowHeight = (int) getResources().getDimension(R.dimen.arrow_down_height);

        // Adds to the existing top padding, so calling it twice adds the arrow height twice. For
        // example, 16px plus a 24px arrow gives 40px. Left, right and bottom padding are reset to
        // 0.
        contentView.setPadding(0, contentView.getPaddingTop() + arrowHeight, 0, 0);
    }

    /**
     * Adds the Recycler view scroll listener for quick return
     *
     * @param contentView
     * @param arrowHeight
     */
    public void setQuickReturnScrollListener(RecyclerView contentView, int arrowHeight) {

        // Scroll distance moves the toolbar, while hide and show go to the scrollContent hook.
        RecyclerView.OnScrollListener listener = new HidingScrollListener(getActivity(), arrowHeight) {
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
        };

        contentView.addOnScrollListener(listener);

    }

    /**
     * Sets up the second level padding and attaches the quick return listener to the
     * recycler view
     *
     * @param contentView
     * @param arrowHeight
     */
    public void setRecyclerForQuickReturn(RecyclerView contentView, int arrowHeight) {
        setUpSecondLevelPadding(contentView);
        setQuickReturnScrollListener(contentView, arrowHeight);
    }

    /**
     * No-op by default. Subclasses override it to react to quick-return hide and show.
     */
    protected void scrollContent(boolean show) {

    }

    /**
     * Helper method to handle animations for the bottom button
     *
     * @param bottomButton
     * @param expand
     */
    protected void handleBottomButtonBehavior(View bottomButton, boolean expand) {
        if (expand) {
            // Animates only when the button's visibility differs from the target, so repeated
            // calls don't restart the animation.
            if (!bottomButton.isShown()) {
                ViewUtils.expand(bottomButton, getResources().getInteger(R.integer.fp_anim_speed_xxfast));
            }
        } else {
            if (bottomButton.isShown()) {
                ViewUtils.collapse(bottomButton, getResources().getInteger(R.integer.fp_anim_speed_xxfast));
            }
        }
    }

    /**
     * Show header with delay
     */
    protected void delayedShowHeader() {
        View view = getView();
        if (view != null) {
            // Nothing is scheduled without a view. The listener is checked when the runnable
            // fires, not when it is posted.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != actionListener) {
                        actionListener.toggleToolbarVisibility(true);
                    }

                }

            }, getResources().getInteger(R.integer.fp_anim_speed_slow));
        }
    }


    /**
     * Default client should take care of destroying old banner and creating a new one. Client must use this showErrorBanner(ErrorInfo
     * errorInfo) carefully.
     *
     * @param message
     * @param title
     * @param listener
     * @param hasRetry
     */
    protected void showErrorBanner(String message, String title, ErrorBannerFragment.ErrorBannerListener listener,
                                      boolean hasRetry, boolean isTransactional) {
        // A null hierarchy makes showErrorBanner(ErrorInfo) fall back to SERVICE_ERROR. This
        // variant is always cancelable.
        showErrorBanner(new ErrorInfo.Builder(message, title).withListener(listener).withIsRetry(hasRetry)
                .withIsTransactional(isTransactional)
                .withIsCancelable(true).withHierarchy(null).builder());

    }

    /**
     * @param message
     * @param title
     * @param listener
     * @param hasRetry
     * @param isTransactional
     * @param isCancelable
     */
    protected void showErrorBanner(String message, String title, ErrorBannerFragment.ErrorBannerListener listener,
                                      boolean hasRetry, boolean isTransactional, boolean isCancelable) {
        showErrorBanner(new ErrorInfo.Builder(message, title).withListener(listener).withIsRetry(hasRetry)
                .withIsTransactional(isTransactional)
                .withIsCancelable(isCancelable).builder());

    }

    protected void showErrorBanner(ErrorInfo errorInfo) {
        // The message is required and a null throws NullPointerException. A null or empty title is
        // simply left off.
        Preconditions.checkNotNull(errorInfo.getMessage());
        String showErrorBannerTag = "BannerAlertDialog";

        // While a banner with this tag exists, new requests are ignored rather than queued or
        // replacing it.
        if (getActivity().getSupportFragmentManager().findFragmentByTag(showErrorBannerTag) == null) {
            dismissErrorBanner();
            Banner.Builder builder = new Banner.Builder(errorInfo.getMessage(), showErrorBannerTag, getActivity());

            if (errorInfo.getListener() != null) {
                builder.addListener(errorInfo.getListener());
            }

            if (!TextUtils.isEmpty(errorInfo.getTitle())) {
                builder.withTitle(errorInfo.getTitle());
            }

            // Retry wins over transactional. When both are set, only the retry style is applied.
            if (errorInfo.isRetry()) {
                builder.withRetry();
            } else if (errorInfo.isTransactional()) {
                builder.transactional();
            }

            // Applied to every banner regardless of the ErrorInfo flags.
            builder.withNetworkError();

            if (errorInfo.isCancelable()) {
                builder.cancelable();
            }

            if (errorInfo.getHierarchy() != null) {
                builder.setHierarchy(errorInfo.getHierarchy());
            } else {
                builder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
            }
            bannerDialog = builder.show();

        }
    }


    /**
     * Safely remove banner
     */
    protected void dismissErrorBanner() {
        if (bannerDialog != null) {
            // dismissAllowingStateLoss lets this run even after the fragment's state has been
            // saved.
            bannerDialog.dismissAllowingStateLoss();
            bannerDialog = null;
        }
    }

    protected abstract void doInjectDependencies(HarmonyUIComponent HarmonyUIComponent);

    /**
     * Default Implementation will show a generic error message. child can override for custom
     * thing.
     */
    protected void showGenericErrorBanner() {
        // No listener and no retry, cancelable, and default hierarchy.
        showErrorBanner(new ErrorInfo.Builder(getString(R.string.harmony_error_banner_conflicts_message),
                getString(R.string.harmony_error_banner_conflicts_header)).withListener(null).withIsRetry(false).withIsTransactional(false)
                .withIsCancelable(true).builder());
    }

    /**
     * Default Implementation will show a generic error message. child can override for custom
     * thing.
     * @param responseEvent
     */
    protected void showGenericErrorBanner(ResponseEvent responseEvent) {
        // The event is ignored here. Subclasses override this to tailor the message.
        showGenericErrorBanner();
    }

}
