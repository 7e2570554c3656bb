/*
 * Stacks a filter panel over the dining search content and animates between the two through
 * toggleFragments. Opening measures the filter content, stores that height in
 * mFilterContainerHeight, and over 300 ms slides the search container and an overlay down by it
 * while the filter fades and scales in. Closing runs the same animators in reverse from the stored
 * height. Because mIsFilterMode starts false, the first toggle always opens, so the height is set
 * before any close uses it. The host activity must implement DineSearchContainerFragmentListener.
 * It builds the child fragments, handles overlay taps, and is told when to disable and re-enable
 * activity dismissal.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;

/**
 * Hosts the dining search and filter containers and animates the switch between them.
 */
public class DineSearchContainerFragment extends DineBaseFragment {

    private final static String ARG_FACILITY = "dine-search.arg.facility";

    /**
     * Holds the color value resolved by getColor, not a resource id; it is set as the search
     * container background when the filter closes.
     */
    private int mWhiteColorId;

    private FrameLayout mFilterFragmentContainer;
    private FrameLayout mDineSearchFragmentContainer;
    private View mOverlayContainer;

    /**
     * Flipped first in toggleFragments, so it names the state the running animation is heading to.
     */
    private boolean mIsFilterMode = false;
    /**
     * Measured height of the filter content at the last open; the close animation starts from it,
     * so it must outlast the open call.
     */
    private int mFilterContainerHeight;

    private DineSearchContainerFragmentListener mFragmentContainerListener;

    private DiningFacility mDiningFacility;

    public interface DineSearchContainerFragmentListener {
        void setUpDiningSearchFragments(DiningFacility diningFacility);

        void disableActivityDismissal();

        void enableActivityDismissal();

        void dismissFilterFragmentOnOutsideTouch();
    }

    public static DineSearchContainerFragment newInstance(DiningFacility diningFacility) {
        Bundle bundle = new Bundle();
        // A null facility leaves the key out, so onCreate reads null and that null is passed to
        // the host as is.
        if (diningFacility != null) {
            bundle.putSerializable(ARG_FACILITY, diningFacility);
        }

        DineSearchContainerFragment dineSearchFragmentContainer = new DineSearchContainerFragment();
        dineSearchFragmentContainer.setArguments(bundle);

        return dineSearchFragmentContainer;
    }

    public DiningFacility getDiningFacility() {
        return mDiningFacility;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
          mDiningFacility = (DiningFacility) args.getSerializable(ARG_FACILITY);
        }

        // Resolved once here and reused by each close animation.
        mWhiteColorId = getResources().getColor(R.color.white);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();

        // Views are looked up here because the layout exists by now; the host is asked to set up
        // the child fragments only after the containers are found.
        mFilterFragmentContainer = (FrameLayout) view.findViewById(R.id.dine_search_fragment_filter_container);
        mDineSearchFragmentContainer = (FrameLayout) view.findViewById(R.id.dine_search_fragment_content_container);
        mOverlayContainer = view.findViewById(R.id.overlay_container);

        // The overlay is made visible when the filter opens and hidden when it closes; taps on it
        // go to the host, which is asked to close the filter.
        mOverlayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentContainerListener.dismissFilterFragmentOnOutsideTouch();
            }
        });

        mFragmentContainerListener.setUpDiningSearchFragments(mDiningFacility);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener fails at attach, since setup, overlay taps and both
        // animations all call it.
        if (!(context instanceof DineSearchContainerFragmentListener)) {
            throw new IllegalStateException("context should be an instance of: " + DineSearchContainerFragmentListener.class.getName());
        } else {
            mFragmentContainerListener = (DineSearchContainerFragmentListener) context;
        }
    }

    public void toggleFragments() {
        mIsFilterMode = !mIsFilterMode;
        if (mIsFilterMode) {
            showFilterFragment();
        } else {
            showSearchFragment();
        }
    }


    private void showFilterFragment() {
        AnimatorSet animSet = new AnimatorSet();

        final View searchTimeContainer = mDineSearchFragmentContainer.findViewById(R.id.ll_time_container);
        final View filterContentContainer = mFilterFragmentContainer.findViewById(R.id.ll_filter_content);
        final View filterSeparator = mFilterFragmentContainer.findViewById(R.id.separator);

        // Requires the filter content to have been measured already. For example, a height of 240
        // px moves the search container and overlay from 0 to 240, while the filter goes from
        // alpha 0 and scale 0.5 to alpha 1 and scale 1.
        mFilterContainerHeight = filterContentContainer.getMeasuredHeight();

        ObjectAnimator yTranslationDineSearch = ObjectAnimator.ofFloat(mDineSearchFragmentContainer,
                "translationY", 0, mFilterContainerHeight);

        ObjectAnimator yTranslationOverlay = ObjectAnimator.ofFloat(mOverlayContainer,
                "translationY", 0, mFilterContainerHeight);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mFilterFragmentContainer,
                View.ALPHA, 0.f, 1.f);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mFilterFragmentContainer,
                "scaleX", 0.5f, 1f);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mFilterFragmentContainer,
                "scaleY", 0.5f, 1f);

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Dismissal is blocked and the overlay is shown at the very start, so its click
                // handler is active for the whole slide.
                mFragmentContainerListener.disableActivityDismissal();
                mOverlayContainer.setVisibility(View.VISIBLE);
                searchTimeContainer.setVisibility(View.GONE);
                filterSeparator.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the panel is open, the covered search content is hidden from accessibility
                // services and the filter is exposed.
                mDineSearchFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                mFilterFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                mDineSearchFragmentContainer.setBackgroundResource(R.drawable.upper_shadow);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.playTogether(yTranslationDineSearch, yTranslationOverlay, alphaAnim, scaleXAnimator,
                scaleYAnimator);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.setDuration(300);
        animSet.start();
    }

    private void showSearchFragment() {
        AnimatorSet animSet = new AnimatorSet();

        final View searchTimeContainer = mDineSearchFragmentContainer.findViewById(R.id.ll_time_container);

        ObjectAnimator yTranslationDineSearch = ObjectAnimator.ofFloat(mDineSearchFragmentContainer,
                "translationY", mFilterContainerHeight, 0);

        ObjectAnimator yTranslationOverlay = ObjectAnimator.ofFloat(mOverlayContainer,
                "translationY", mFilterContainerHeight, 0);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mFilterFragmentContainer,
                View.ALPHA, 1.f, 0f);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mFilterFragmentContainer,
                "scaleX", 1f, 0.5f);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mFilterFragmentContainer,
                "scaleY", 1f, 0.5f);


        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Accessibility, background, dismissal and the time row are restored at the start,
                // so the search content is usable while it slides back.
                mFilterFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                mDineSearchFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                mDineSearchFragmentContainer.setBackgroundColor(mWhiteColorId);
                mFragmentContainerListener.enableActivityDismissal();
                searchTimeContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay stays visible until the end, so it keeps catching taps while the
                // panel closes.
                mOverlayContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Same linear 300 ms timing as opening, so the two animations mirror each other.
        animSet.playTogether(yTranslationDineSearch, yTranslationOverlay, alphaAnim, scaleXAnimator,
                scaleYAnimator);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.setDuration(300);
        animSet.start();
    }

    @Override
    protected boolean showHeaderView() {
        return false;
    }

    @Override
    protected String getHeaderTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_booking_search_container;
    }
}
