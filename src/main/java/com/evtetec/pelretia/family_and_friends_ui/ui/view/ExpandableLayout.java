/*
 * Shows or hides an inner container inflated from custom_expandable_layout. A click on the view a
 * subclass registers fades the container's alpha over 600 ms, while the call from init switches at
 * once. Animators from an optional BeforeStartAnimationListener play together with the fade.
 * Visibility changes and the onExpanded or onCollapsed callbacks reach the registered listeners
 * only when the fade ends, or immediately on that first call. expandedState is the flag that the
 * click handler and init share.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class ExpandableLayout extends FrameLayout {

    protected LayoutInflater inflaterService;
    protected FrameLayout expandableContainer;

    /**
     * True while the container counts as expanded. It is seeded from the expandedInInitialState
     * attribute and flipped by each click right after the toggle starts, not when the fade ends.
     */
    protected boolean expandedState;
    private final List<OnExpandableViewToggleListener> expandableViewToggleListeners = Lists.newArrayList();
    protected BeforeStartAnimationListener beforeStartAnimationListenerListener;

    protected AnimatorSet animatorSet;
    protected Animator fadeAnim;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before init, which looks up the container, and extractArgs must also
     * come before init, which reads expandedState. Because init runs here, listeners registered on
     * a built instance never receive the firstTime callback.
     */
    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
        extractArgs(context, attrs);
        init();
    }

    /**
     * attrs is null from the one-argument constructor. With no value found, the flag defaults to
     * false, so the layout starts collapsed.
     */
    protected void extractArgs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, 0, 0);
        try {
            expandedState = typedArray.getBoolean(R.styleable.ExpandableLayout_expandedInInitialState, false);
        } finally {
            typedArray.recycle();
        }
    }

    protected void inflateView(Context context) {
        inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflaterService.inflate(R.layout.custom_expandable_layout, this, true);
    }

    /**
     * Despite the name, this adds rather than replaces. Registering the same listener twice makes
     * it fire twice.
     */
    public void setOnExpandableViewToggleListener(OnExpandableViewToggleListener expandableViewToggleListener) {
        expandableViewToggleListeners.add(expandableViewToggleListener);
    }

    protected void setBeforeStartAnimationListener(BeforeStartAnimationListener beforeStartAnimationListenerListener) {
        this.beforeStartAnimationListenerListener = beforeStartAnimationListenerListener;
    }

    protected void setViewToFireExpandCollapseActions(View view) {
        Preconditions.checkNotNull(view);
        view.setOnClickListener(getOnClickListener());
    }

    protected void init() {
        expandableContainer = (FrameLayout) findViewById(R.id.expandable_layout_container);
        // The argument is the collapse flag, hence the negation. When expandedState is false,
        // collapse is true, so the container is set GONE at once and listeners get
        // onCollapsed(true). When it is true, the container expands immediately.
        toggleExpandedView(!expandedState, true);
    }

    private OnClickListener getOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current state is passed as the collapse flag before it is flipped. When
                // expanded (true), this fades out and collapses, and expandedState then becomes
                // false.
                toggleExpandedView(expandedState, false);
                expandedState = !expandedState;
            }
        };
    }

    public void toggleExpandedView(boolean collapse, final boolean firstTime) {
        // A fresh set is built per call, and its 600 ms duration applies to the fade and to any
        // animators the BeforeStartAnimationListener supplies.
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);

        // Stops a fade still running from an earlier toggle, so a quick second click does not
        // leave two fades driving the container's alpha.
        if (fadeAnim != null && fadeAnim.isRunning()) {
            fadeAnim.cancel();
        }

        if (collapse) {
            if (firstTime) {
                whenAnimationCollapse(firstTime);
            } else {
                fadeAnim = ObjectAnimator.ofFloat(expandableContainer, "alpha", 1f, 0f);
                fadeAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        whenAnimationCollapse(firstTime);
                    }
                });

                // With a BeforeStartAnimationListener set, its animators join the fade in one set;
                // otherwise the fade plays alone.
                if (beforeStartAnimationListenerListener != null) {
                    playTogetherAllValueAnimators(false);
                } else {
                    animatorSet.play(fadeAnim);
                }
                animatorSet.start();
            }
        } else {
            if (firstTime) {
                whenAnimationExpand(firstTime);
            } else {
                fadeAnim = ObjectAnimator.ofFloat(expandableContainer, "alpha", 0f, 1f);
                fadeAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        whenAnimationExpand(firstTime);
                    }
                });

                if (beforeStartAnimationListenerListener != null) {
                    playTogetherAllValueAnimators(true);
                } else {
                    animatorSet.play(fadeAnim);
                }
                animatorSet.start();
            }
        }
    }

    /**
     * The list returned by addPropertiesToAnimate must be non-null and modifiable, because the
     * fade is appended to it before playTogether.
     */
    private void playTogetherAllValueAnimators(boolean expand) {
        List<Animator> animations = beforeStartAnimationListenerListener.addPropertiesToAnimate(expand);
        animations.add(fadeAnim);
        animatorSet.playTogether(animations);
    }

    private void whenAnimationCollapse(boolean firstTime) {
        expandableContainer.setVisibility(GONE);
        for (OnExpandableViewToggleListener listener : expandableViewToggleListeners) {
            listener.onCollapsed(firstTime);
        }
    }

    private void whenAnimationExpand(boolean firstTime) {
        expandableContainer.setVisibility(VISIBLE);
        for (OnExpandableViewToggleListener listener : expandableViewToggleListeners) {
            listener.onExpanded(firstTime);
        }
    }

    public interface OnExpandableViewToggleListener {

        void onExpanded(boolean firstTime);

        void onCollapsed(boolean firstTime);
    }

    public interface BeforeStartAnimationListener {

        List<Animator> addPropertiesToAnimate(boolean expand);
    }

}
