/*
 * A collapsible section: a header with an icon, a title and an arrow, over a content area that a
 * click on the container shows or hides. setValues fills the header, swaps in the content view,
 * and either enables the click toggle or disables it. Each click calls toggleExpandedView with the
 * state before the click and then flips isExpanded, and the listener receives the new state.
 * Expanding fades the content in; collapsing hides it at once.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;

public class DineExpandableView extends FrameLayout {

    /**
     * Called after every click toggle, with the state the view has just moved to.
     */
    public interface OnExpandableViewToggleListener {
        void onExpandableViewToggled(DineExpandableView view, boolean isExpanded);
    }

    private ImageView mArrow;
    private LinearLayout mContent;
    private ImageView mIcon;
    private TextView mTitle;
    private OnExpandableViewToggleListener mListener;
    private LinearLayout mViewContainer;

    private boolean isExpanded;

    /**
     * Duration of the fade-in in milliseconds; collapsing has no animation.
     */
    private int mAnimationDuration = 300;

    /**
     * These stay 0 until setValues runs, so the arrow image is only set properly after that call.
     */
    private int mExpandedResId;
    private int mCollapsedResId;

    public DineExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Subclasses may override getLayoutResourceId to supply another layout, but it must
        // contain every id that init looks up.
        inflater.inflate(getLayoutResourceId(), this, true);

        init();
        // Installed here so clicks work right away; setValues later replaces this listener or
        // clears it.
        mViewContainer.setOnClickListener(getOnClickListener());
    }

    public void setOnExpandableViewToggleListener(OnExpandableViewToggleListener listener) {
        mListener = listener;
    }


    /**
     * Runs from the constructor, before a subclass's own fields are initialized.
     */
    protected int getLayoutResourceId() {
        return R.layout.view_dine_expandable_default;
    }

    private void init() {
        mIcon = (ImageView) findViewById(R.id.iv_dine_expandable_view_icon);
        mTitle = (TextView) findViewById(R.id.tv_dine_expandable_view_title);
        mArrow = (ImageView) findViewById(R.id.iv_dine_expandable_view_arrow);
        mContent = (LinearLayout) findViewById(R.id.ll_dine_expandable_view_expanded_view);
        mViewContainer = (LinearLayout) findViewById(R.id.ll_dine_expandable_view);

        isExpanded = false;
    }

    private View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the state before the click. For example, when collapsed (false) the view
                // expands, the listener gets true, and then the field becomes true.
                toggleExpandedView(isExpanded);
                isExpanded = !isExpanded;
            }
        };
    }

    /**
     * The parameter shadows the field: true means the view is open now and should collapse.
     */
    private void toggleExpandedView(boolean isExpanded) {
        if (isExpanded) {
            mContent.setVisibility(View.GONE);
            mArrow.setImageResource(mCollapsedResId);
        } else {
            // The fade runs from alpha 0 to 1, and visibility is set before the animation starts
            // so the fade can be seen.
            ValueAnimator alphaAnimation = ObjectAnimator.ofFloat(mContent, "alpha", 0f, 1f);
            alphaAnimation.setDuration(mAnimationDuration);

            mContent.setVisibility(View.VISIBLE);
            alphaAnimation.start();
            mArrow.setImageResource(mExpandedResId);
        }

        if (mListener != null) {
            // Negating the pre-click state gives the state after this toggle.
            mListener.onExpandableViewToggled(this, !isExpanded);
        }
    }

    /**
     * Fills the header and the content. A negative icon id hides the icon; a text color resource id
     * of 0 or less keeps the title's color. A null content leaves a static header: no arrow, clicks
     * ignored.
     */
    public void setValues(int iconResId, int collapsedResId, int expandedResId, String title, int textColorResId,
                          View content) {
        mTitle.setText(title);
        if (iconResId < 0) {
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setImageResource(iconResId);
            mIcon.setVisibility(View.VISIBLE);
        }
        if (textColorResId > 0) {
            mTitle.setTextColor(getResources().getColor(textColorResId));
        }
        mCollapsedResId = collapsedResId;
        mExpandedResId = expandedResId;
        // Keeps the arrow in step with the current state, even when setValues is called again
        // after a toggle.
        mArrow.setImageResource(isExpanded ? expandedResId : collapsedResId);

        // Removes any earlier content, so at most one content view is present at a time.
        mContent.removeAllViews();
        if (content != null) {
            mContent.addView(content);
            mArrow.setVisibility(View.VISIBLE);
            // Installs a new listener, which reads the shared isExpanded field, so the toggle
            // state carries over.
            mViewContainer.setOnClickListener(getOnClickListener());
        } else {
            mArrow.setVisibility(View.GONE);
            mViewContainer.setOnClickListener(null);
        }
    }

    public void setAnimationDuration(int durationInMilliseconds) {
        mAnimationDuration = durationInMilliseconds;
    }
}
