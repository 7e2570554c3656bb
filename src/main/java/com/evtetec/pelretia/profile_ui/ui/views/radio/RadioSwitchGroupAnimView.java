/*
 * A RadioGroup whose children are each a radio button followed by a panel; checking a button
 * reveals its panel and hides the previous one with animation. createRadioView builds the children
 * from a RadioSwitchGroupParam, then updateView indexes each panel by the id of the button before
 * it and installs an internal change listener on the superclass. That listener runs a fade-out and
 * collapse, then an expand and fade-in sequence, forwards the event to the caller's listener, and
 * records lastCheckedId. setCurrentChecked sets a selection without animating and must follow
 * createRadioView, since it reads the panel map.
 */
package com.evtetec.pelretia.profile_ui.ui.views.radio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.anim.AnimUtils;
import com.evtetec.pelretia.profile_ui.ui.anim.listener.ProfileBaseAnimatorListener;
import com.evtetec.pelretia.profile_ui.utils.ProfileUIViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Show/hide child view by animation if radiobutton checked.
 * just need to wrap your content view in a linear layout and set orientation vertical
 *
 */

public class RadioSwitchGroupAnimView extends RadioGroup {

    /**
     * Maps a button id to the panel that follows that button; only updateView fills it.
     */
    private Map<Integer, LinearLayout> viewMap;

    private int defaultCheckedButtonId;
    /**
     * 0 means there is no prior selection, which suppresses the animation in the internal
     * listener.
     */
    private int lastCheckedId;

    /**
     * The caller's listener, kept separately because the superclass slot holds the internal
     * animating listener.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public RadioSwitchGroupAnimView(Context context) {
        super(context);

        initView();
    }

    public RadioSwitchGroupAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getAttributes(context, attrs);

        initView();
    }

    private void getAttributes(Context context, AttributeSet attrs) {
        final Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.RadioSwitchGroupAnimView, 0, 0);
        a.recycle();
    }

    private void initView() {
        viewMap = new HashMap<>();
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Scans the children in order: a RadioButton sets the current id, and each LinearLayout after
     * it is stored under that id. A panel before any button is keyed 0, and a second panel after
     * one button replaces the first. Any other child type throws IllegalArgumentException.
     */
    private void updateView() {
        int index = 0;
        int buttonId = 0;
        viewMap.clear();
        int count = super.getChildCount();
        for (; index < count; index++) {
            View v = this.getChildAt(index);
            if (v instanceof RadioButton) {
                buttonId = v.getId();
            } else if (v instanceof LinearLayout) {
                viewMap.put(buttonId, (LinearLayout) v);
            } else {
                throw new IllegalArgumentException("Not supported view, must be RadioButton or LinearLayout.");
            }
            if (index == count - 1) {
                break;
            }
        }
        // Calling super directly keeps the overridden setOnCheckedChangeListener from capturing
        // this internal listener.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when the check is cleared; nothing is animated, forwarded
                // or recorded in that case.
                if (group == null || checkedId <= -1) {
                    return;
                }
                // Animates only when both the new id and the previous id own a panel and a
                // previous selection exists.
                if (viewMap.get(checkedId) != null && lastCheckedId != 0 && viewMap.get(lastCheckedId) != null) {
                    if (checkedId != lastCheckedId) {
                        animFadeOut(viewMap.get(checkedId), viewMap.get(lastCheckedId));
                    }
                }
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(group, checkedId);
                }
                // Recorded after forwarding, so lastCheckedId still holds the old id during the
                // caller's callback.
                lastCheckedId = checkedId;
            }
        });
    }

    /**
     * The button is inflated with this group as parent for its layout params but attached
     * explicitly, and its panel is added right after it so updateView can pair them.
     */
    private void addContainerView(RadioButtonInfo buttonInfo, LinearLayout customView) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.profile_radio_button,
                this, false);
        radioButton.setId(buttonInfo.getButtonId());
        radioButton.setText(buttonInfo.getButtonName());
        addView(radioButton);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Indents the panel to roughly where the button's text starts, less 5 pixels.
        int left = radioButton.getCompoundPaddingLeft() - 5;
        customView.setPadding(left, 0, 0, 0);
        addView(customView, params);
        invalidate();
    }

    private void clearView(){
        viewMap.clear();
        this.removeAllViews();
    }

    private void addContainerViews(Map<RadioButtonInfo, LinearLayout> radioMap) {
        clearView();
        // Children follow the map's key iteration order, so a caller that wants a fixed order
        // needs an ordered map such as LinkedHashMap.
        for (RadioButtonInfo buttonInfo : radioMap.keySet()) {
            LinearLayout customView = radioMap.get(buttonInfo);
            addContainerView(buttonInfo, customView);
        }
        // Must run after all children are added, because it indexes only the children present at
        // that moment.
        updateView();
    }

    /**
     * Each step takes 250 ms. The old panel fades out and then collapses; when the fade-out ends,
     * a second set expands the new panel and then fades it in, so the collapse and the expand
     * overlap.
     */
    private void animFadeOut(final ViewGroup inView, final ViewGroup outView) {
        AnimatorSet animSet = getAnimatorSet();

        Animator fadeOut = ProfileUIViewUtils.getFadeOutAnimation(outView, 250);
        fadeOut.addListener(new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Forces the old panel to be opaque and shown so the fade starts from full
                // visibility.
                outView.setAlpha(1);
                outView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AnimatorSet innerAnimSet = getAnimatorSet();
                Animator fadeIn = ProfileUIViewUtils.getFadeInAnimation(inView, 250);
                Animator expandHeight = createExpandHeightAnimation(inView);
                innerAnimSet.play(fadeIn).after(expandHeight);
                innerAnimSet.start();
            }
        });

        Animator collapseHeight = createCollapseHeightAnimation(outView);
        animSet.play(collapseHeight).after(fadeOut);
        animSet.start();

    }

    public ValueAnimator createExpandHeightAnimation(final ViewGroup viewGroup) {
        final ValueAnimator animator = AnimUtils.createExpandHeightAnimation(viewGroup);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Starts transparent so the content does not show while the height grows, before
                // the following fade-in.
                viewGroup.setAlpha(0);
                viewGroup.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.removeAllUpdateListeners();
                final ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                // Returns the panel to wrap-content after the animated height, so it resizes with
                // later content changes.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewGroup.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    public ValueAnimator createCollapseHeightAnimation(final ViewGroup viewGroup) {
        final ValueAnimator animator = AnimUtils.createCollapseHeightAnimation(viewGroup);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                viewGroup.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.removeAllUpdateListeners();
                // GONE removes the collapsed panel from layout once the animation ends.
                viewGroup.setVisibility(GONE);
            }
        });
        return animator;
    }

    private AnimatorSet getAnimatorSet() {
        AnimatorSet animSet = new AnimatorSet();
        // AnimatorSet.setDuration applies to every child animator, overriding their own durations.
        animSet.setDuration(250);
        animSet.setInterpolator(new DecelerateInterpolator());
        return animSet;
    }

    public void createRadioView(RadioSwitchGroupParam radioSwitchGroupParam) {
        defaultCheckedButtonId = radioSwitchGroupParam.getDefaultCheckedButtonId();
        onCheckedChangeListener = radioSwitchGroupParam.getListener();
        addContainerViews(radioSwitchGroupParam.getRadioMap());
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Sets lastCheckedId before checking the button, so the internal listener sees an unchanged id
     * and skips the animation, yet still forwards the event to the caller's listener. It then
     * shows the chosen panel and hides the others directly. checkedId must be the id of a
     * RadioButton in this group.
     */
    public void setCurrentChecked(int checkedId) {
        defaultCheckedButtonId = checkedId;
        lastCheckedId = defaultCheckedButtonId;
        RadioButton rb = (RadioButton) findViewById(defaultCheckedButtonId);
        rb.setChecked(true);
        for (int chiId : viewMap.keySet()) {
            if (chiId == defaultCheckedButtonId) {
                viewMap.get(chiId).setVisibility(VISIBLE);
            } else {
                viewMap.get(chiId).setVisibility(GONE);
            }
        }
    }
}
