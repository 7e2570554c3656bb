/*
 * A collapsible section. It inflates a header with icon, title and arrow plus a content container.
 * Clicking the header toggles the content: expanding fades it in and shows the expanded arrow, and
 * collapsing hides it at once. Each toggle notifies an optional listener and posts an
 * accessibility focus event. setValues fills the header and content, and with no content view the
 * header is not clickable. The expanded field is the one state shared by the click listener and
 * the toggle.
 */
package com.evtetec.pelretia.support.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.support.R;

public class ExpandableView extends FrameLayout {
  LayoutInflater mInflater;

  private int mCollapsedResId;
  private int mExpandedResId;

  private String mTag;

  private LinearLayout mContent;

  private ImageView mIcon;

  private LinearLayout mViewContainer;

  private ImageView mArrow;

  private TextView mTitle;

  private boolean expanded;

  private OnExpandableViewToggleListener listener;

  public ExpandableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaches the layout as children of this FrameLayout. init must follow, since its
    // findViewById calls search those children.
    mInflater.inflate(R.layout.finder_detail_expandable_view, this, true);
    init();

    // The header is clickable before setValues runs, while both arrow resource ids are still 0.
    mViewContainer.setOnClickListener(getOnClickListener());
  }

  public void setOnExpandableViewToggleListener(OnExpandableViewToggleListener listener) {
    this.listener = listener;
  }

  public void setValues(int iconResId, String title, int collapsedResId, int expandedResId, int textColor, View view) {
    mViewContainer.setVisibility(View.VISIBLE);
    mTitle.setText(title);
    // Any negative id hides the icon. The overload without an icon passes -1.
    if (iconResId < 0) {
      mIcon.setVisibility(View.GONE);
    } else {
      mIcon.setImageResource(iconResId);
      mIcon.setVisibility(View.VISIBLE);
    }

    // Shows the collapsed arrow. The expanded flag and the content's visibility are left as they
    // were.
    mArrow.setImageResource(collapsedResId);
    if (view != null) {
      // The container holds only the latest view passed in.
      mContent.removeAllViews();
      mContent.addView(view);
      mArrow.setVisibility(View.VISIBLE);
      // Each call installs a fresh listener, but they all read and flip the same expanded field.
      mViewContainer.setOnClickListener(getOnClickListener());
    } else {
      mArrow.setVisibility(View.GONE);
      mViewContainer.setOnClickListener(null);
    }

    mCollapsedResId = collapsedResId;
    mExpandedResId = expandedResId;

    // A color of 0 means keep the current title color.
    if (textColor != 0) {
      mTitle.setTextColor(textColor);
    }

  }

  public void setValues(String title, int collapsedResId, int expandedResId, int textColor, View view) {
    setValues(-1, title, collapsedResId, expandedResId, textColor, view);
  }

  private void init() {
    mIcon = (ImageView) findViewById(R.id.expandable_view_icon);
    mTitle = (TextView) findViewById(R.id.expandable_view_title);
    mArrow = (ImageView) findViewById(R.id.expandable_view_arrow);
    mContent = (LinearLayout) findViewById(R.id.expandable_view_expanded_view);

    mViewContainer = (LinearLayout) findViewById(R.id.expandable_view);

    expanded = false;
  }

  private OnClickListener getOnClickListener() {
    return new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the state from before the click, where true means collapse. The flag is flipped
        // afterwards.
        toggleExpandedView(expanded);
        expanded = !expanded;
      }
    };
  }

  private void toggleExpandedView(boolean expandedValue) {
    if (expandedValue) {
      mContent.setVisibility(View.GONE);
      mArrow.setImageResource(mCollapsedResId);
    } else {
      final int duration = 600;
      // Fades alpha from 0 to 1 over 600 ms. Visibility is set before start so the fade is seen.
      final ValueAnimator alphaAnim = ObjectAnimator.ofFloat(mContent, "alpha", 0, 1);
      alphaAnim.setDuration(duration);
      mContent.setVisibility(View.VISIBLE);
      alphaAnim.start();
      mArrow.setImageResource(mExpandedResId);
    }
    if (listener != null) {
      // The listener receives the new state, the opposite of the one passed in.
      listener.onExpandableViewToggled(this, !expandedValue);
    }
    final int millis = 600;
    // The 600 ms delay matches the fade, so accessibility focus is announced once the fade ends.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
      }
    }, millis);
  }

  /**
   * This string is kept apart from View's own tag object.
   */
  public String getTagString() {
    return mTag;
  }

  public void setTagString(String tag) {
    mTag = tag;
  }

  public void setTitleContentDescription(String contentDescription) {
    mTitle.setContentDescription(contentDescription);
  }

  public void setTitleContentDescription(int contentDescription) {
    mTitle.setContentDescription(getContext().getString(contentDescription));
  }

  public static interface OnExpandableViewToggleListener {
    void onExpandableViewToggled(ExpandableView eView, boolean expanded);
  }
}
