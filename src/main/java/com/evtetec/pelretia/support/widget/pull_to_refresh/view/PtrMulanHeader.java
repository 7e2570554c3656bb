/*
 * Pull-to-refresh header that inflates a layout with a text label and a Lottie animation, then
 * drives both from the container's callbacks. Prepare resets the label to the pull prompt and
 * loads the refresh animation at progress zero with infinite repeat. Begin switches the label and
 * plays the animation, which loops until complete cancels it. While touched in status 2, position
 * changes swap the pull and release prompts around Y position 400. Reset does nothing, so the
 * label keeps its last text until the next prepare.
 */
package com.evtetec.pelretia.support.widget.pull_to_refresh.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator;

public class PtrMulanHeader extends FrameLayout implements PtrUIHandler {

    protected TextView refreshHeaderTextView;
    protected LottieAnimationView refreshHeaderLottieImageView;


    public PtrMulanHeader(final Context context) {
        super(context);
        initView();
    }

    public PtrMulanHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrMulanHeader(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        // Inflated with no parent, so the XML root's layout attributes are not applied; addView
        // then attaches it using this frame's default layout params.
        View headerView = FrameLayout.inflate(getContext(), R.layout.pull_to_refresh_mulan_header, null);
        refreshHeaderTextView = (TextView) headerView.findViewById(R.id.refreshHeaderTextView);
        refreshHeaderLottieImageView = (LottieAnimationView) headerView.findViewById(R.id.refreshHeaderLottieImageView);
        addView(headerView);

    }

    @Override
    public void onUIRefreshPrepare(PtrBaseContainer frame) {
        refreshHeaderTextView.setText(R.string.ptr_pull_down_to_refresh);
        refreshHeaderLottieImageView.setAnimation(R.raw.lottie_refresh);
        // Infinite repeat means playAnimation in onUIRefreshBegin never ends on its own; only
        // cancelAnimation in onUIRefreshComplete stops it.
        refreshHeaderLottieImageView.setRepeatCount(ValueAnimator.INFINITE);
        refreshHeaderLottieImageView.setProgress(0.0f);
    }

    @Override
    public void onUIRefreshBegin(PtrBaseContainer frame) {
        refreshHeaderTextView.setText(R.string.ptr_refreshing);
        refreshHeaderLottieImageView.playAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrBaseContainer frame) {
        refreshHeaderLottieImageView.cancelAnimation();
    }

    @Override
    public void onUIReset(PtrBaseContainer frame) {

    }

    @Override
    public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        final int currentPos = indicator.getCurrentPosY();
        // status 2: pulling, before the refresh starts
        if (isUnderTouch && status == 2) {
            // A position of exactly 400 matches neither branch, so the label keeps whichever
            // prompt it last showed.
            if (currentPos < 400) {
                refreshHeaderTextView.setText(R.string.ptr_pull_down_to_refresh);
            } else if (currentPos > 400) {
                refreshHeaderTextView.setText(R.string.ptr_release_to_refresh);
            }
        }

    }
}
