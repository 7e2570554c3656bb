/*
 * Custom RelativeLayout that stacks a loading panel and a success panel and switches between them
 * with scale animations. Callers show the loading panel with showLoadingView, then call
 * showSuccessView, which shrinks the loading panel away, pops the success panel in and reports
 * completion through onShowSuccessMessageFinished. hideSuccessView removes the success panel
 * afterwards. Every public method uses the four views that init looks up, and each constructor
 * chains to the one that calls init.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.family_and_friends_ui.R;

public class SuccessLoader extends RelativeLayout {

    private View viewLoading;
    private TextView textViewLoading;

    private View viewSuccess;
    private TextView textViewSuccess;

    public SuccessLoader(Context context) {
        this(context, null);
    }

    public SuccessLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuccessLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both layouts are inflated with this view as root, so their containers become its children.
     * The id lookups below depend on those layouts: a missing id leaves a field null, and the show
     * methods then fail.
     */
    private void init() {
        inflate(getContext(), R.layout.view_success_loader_loading, this);
        inflate(getContext(), R.layout.view_success_loader_success, this);

        viewLoading = findViewById(R.id.container_success_loader_loading);
        textViewLoading = (TextView) findViewById(R.id.tv_loader_loading_message);

        viewSuccess = findViewById(R.id.container_success_loader_success);
        textViewSuccess = (TextView) findViewById(R.id.tv_loader_success_message);
    }

    /**
     * The hide animation leaves the loading panel at scale 0. Resetting it to 1 lets a later
     * showLoadingView display the panel at normal size again.
     */
    private void initializeLoadingView() {
        viewLoading.setScaleX(1);
        viewLoading.setScaleY(1);
        viewLoading.invalidate();
    }

    public void showLoadingView(String txt) {
        viewLoading.setVisibility(View.VISIBLE);
        textViewLoading.setText(txt);
    }

    public void showSuccessView(String txt, final onShowSuccessMessageFinished listener) {
        textViewSuccess.setText(txt);
        AnimatorSet aniHideLoadingView1 =
                getScalingAnimatorSet(viewLoading, 1f, 1.05f, 200);
        AnimatorSet aniHideLoadingView2 =
                getScalingAnimatorSet(viewLoading, 1.05f, 0f, 200);
        // The loading panel grows to 1.05 and then shrinks to 0, at 200 ms per step, so it exits
        // in 400 ms.
        final AnimatorSet aniHideLoadingView = new AnimatorSet();
        aniHideLoadingView.playSequentially(aniHideLoadingView1, aniHideLoadingView2);

        AnimatorSet aniShowPlusCircular1 =
                getScalingAnimatorSet(viewSuccess, 1.05f, 1f, 200);
        AnimatorSet aniShowPlusCircular2 =
                getScalingAnimatorSet(viewSuccess, 0f, 1.05f, 200);
        final AnimatorSet aniShowPlusCircular = new AnimatorSet();
        // With play/after, the 0→1.05 grow runs first. The 1.05→1 settle waits for both that grow
        // and the 1500 ms delay, and both are counted from the set's start. The settle therefore
        // starts at about 1500 ms, and the set ends near 1700 ms.
        aniShowPlusCircular.play(aniShowPlusCircular1)
                        .after(aniShowPlusCircular2)
                        .after(1500);
        aniShowPlusCircular.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                initializeLoadingView();
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        // The success animation is started only from here, after the loading panel is gone, so the
        // two panels never scale at the same time.
        aniHideLoadingView.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewLoading.setVisibility(View.GONE);
                viewSuccess.setVisibility(View.VISIBLE);
                aniShowPlusCircular.start();
            }
        });
        aniHideLoadingView.start();
    }

    public void hideSuccessView() {
        viewSuccess.setVisibility(View.GONE);
    }

    private AnimatorSet getScalingAnimatorSet(View viewToAnimate, float startValue,
                                              float endValue, int duration) {
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(
                ObjectAnimator.ofFloat(viewToAnimate, "scaleX", startValue, endValue),
                ObjectAnimator.ofFloat(viewToAnimate, "scaleY", startValue, endValue));
        animator.setDuration(duration);
        return animator;
    }

    public interface onShowSuccessMessageFinished {
        void onAnimationFinished();
    }
}
