/*
 * Confirmation panel that inflates a title and yes and no buttons, taking their texts and spoken
 * positions from XML attributes. A tap on either button starts a 500 ms fade-out and then calls
 * the matching method of OnConfirmActionListener. setOnConfirmActionListener must therefore be
 * called before any tap, because the click handlers call the listener without a check. show()
 * starts the fade-in 500 ms later and moves focus to the title once it ends.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUIViewUtils;

public class CallToActionView extends LinearLayout {

  private OnConfirmActionListener onConfirmActionListener;
  private ValueAnimator confirmFadeIn;
  private TextView titleTextView;

  public CallToActionView(Context context) {
    this(context, null);
  }

  public CallToActionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CallToActionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // Attaching to this view makes the inflated title and buttons direct content of this
    // LinearLayout.
    LayoutInflater.from(context).inflate(R.layout.item_confirm_view, this, true);

    titleTextView = (TextView) findViewById(R.id.confirm_view_title_text);
    final TextView yesButton = (TextView) findViewById(R.id.confirm_button_yes);
    final TextView noButton = (TextView) findViewById(R.id.confirm_button_no);
    final LinearLayout buttonsContainer =
        (LinearLayout) findViewById(R.id.linear_layout_buttons_container);
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CallToActionView, 0, 0);
    int titleId;
    try {
      // A value of -1 marks a missing attribute, and that text is then left as the layout defines
      // it.
      titleId = a.getResourceId(R.styleable.CallToActionView_callToActionTitle, -1);
      int yesId = a.getResourceId(R.styleable.CallToActionView_callToActionYesTitle,-1);
      int noId = a.getResourceId(R.styleable.CallToActionView_callToActionNoTitle,-1);
      final String yesText = yesId != -1 ? context.getResources().getString(yesId) : null;
      final String noText= noId != -1 ? context.getResources().getString(noId) : null;

      if (titleId != -1) {
        titleTextView.setText(context.getResources().getString(titleId));
      }
      if (yesId!=-1) {
        yesButton.setText(yesText);
        int yesIndex = buttonsContainer.indexOfChild(yesButton);
        String accessibilitySuffix = context.getString(R.string.accessibility_button_suffix);
        // The yes button uses its raw child index against a total of child count minus one. For
        // example, yes at index 1 in a three-child container is announced as 1 of 2.
        yesButton.setContentDescription(
            AccessibilityUtils.getContentPositionInSection(context, yesText, yesIndex,buttonsContainer.getChildCount() - 1, accessibilitySuffix));
      }
      if (noId!=-1) {
        noButton.setText(noText);
        // Unlike the yes button, one is added to the no index. For example, no at index 0 in a
        // three-child container is announced as 1 of 2.
        int noIndex = buttonsContainer.indexOfChild(noButton)+1;
        String accessibilitySuffix = context.getString(R.string.accessibility_button_suffix);
        noButton.setContentDescription(
            AccessibilityUtils.getContentPositionInSection(context, noText, noIndex,buttonsContainer.getChildCount() - 1, accessibilitySuffix));
      }
    } finally {
      // Recycled in finally so the TypedArray is returned even if a string lookup throws.
      a.recycle();
    }

    // One fade-out animator is shared by both click handlers.
    final ValueAnimator confirmFadeOut = FriendUIViewUtils.fadeOutAndGoneAnimator(this);
    confirmFadeOut.setDuration(500);

    // The listener holds the view INVISIBLE while the fade-in starts and sets it VISIBLE when it
    // ends.
    confirmFadeIn = FriendUIViewUtils.fadeInAndVisibleAnimator(this, new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        setVisibility(INVISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        setVisibility(VISIBLE);
      }
    });

    OnClickListener positiveOnClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The fade-out starts before the listener runs, so the listener is called while the panel
        // is still fading.
        confirmFadeOut.start();
        onConfirmActionListener.onPositiveButtonClicked();
      }
    };

    OnClickListener negativeOnClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmFadeOut.start();
        onConfirmActionListener.onNegativeButtonClicked();
      }
    };

    yesButton.setOnClickListener(positiveOnClickListener);
    noButton.setOnClickListener(negativeOnClickListener);
  }

  public void setOnConfirmActionListener(final OnConfirmActionListener onConfirmActionListener) {
    this.onConfirmActionListener = onConfirmActionListener;
  }

  public void show() {
    // Each call adds one more end listener to the shared animator, and every listener added so far
    // runs at each later fade-in end.
    confirmFadeIn.setDuration(500);
    confirmFadeIn.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!titleTextView.hasFocus()) {
          titleTextView.requestFocus(); //set focus
        }
      }
    });
    // The fade-in starts 500 ms after show() returns, posted through this view.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        confirmFadeIn.start();
      }
    }, 500L);
  }

  /**
   * Exactly one of these methods is called per button tap, after the fade-out has started.
   */
  public interface OnConfirmActionListener {
    void onPositiveButtonClicked();

    void onNegativeButtonClicked();
  }

}
