/*
 * Base for the Fast Pass screens. It keeps the FastPassSession across launch and recreation, adds
 * a switchable image button and text to the right of the SnowballHeader, and exposes header and
 * navigation operations that fragments call through FastPassMainActions. onCreate must run first,
 * since every header method uses the views it creates. Subclasses customize it through
 * createFastPassSession, getRightHeaderButtonDrawable and getRightHeaderTextStringResource, the
 * last two read each time the right views are shown. Back presses go first to resumed
 * BackKeyListener fragments and reach the superclass only when none consumes them.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.support.widget.SnowballHeader;

import java.util.List;

/**
 * Base activity for all the Fast Pass UI screens.
 */
public abstract class FastPassBaseActivity extends BaseBaseActivity implements FastPassBaseFragment.FastPassMainActions {
  private ImageSwitcher rightHeaderButton;
  private TextSwitcher rightHeaderText;
  protected SnowballHeader snowballHeader;
  protected FastPassSession fastPassSession;
  private LinearLayout snowballHeaderContainer;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On first launch the session comes from the intent, falling back to createFastPassSession. On
    // recreation it comes from the saved bundle, which holds a session only if it was non-null
    // when saved, so it can be null then.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      fastPassSession = intent.getParcelableExtra("EXTRA_FP_SESSION");
      if (fastPassSession == null) {
        fastPassSession = createFastPassSession();
      }
    } else {
      fastPassSession = savedInstanceState.getParcelable("EXTRA_FP_SESSION");
    }

    snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
    snowballHeaderContainer = (LinearLayout) findViewById(R.id.snowball_header_container);

    // Both right-side switchers are built in code; each factory supplies the two child views that
    // its ViewSwitcher alternates between.
    rightHeaderButton = new ImageSwitcher(this);
    rightHeaderButton.setFactory(new ViewSwitcher.ViewFactory() {

      @Override
      public View makeView() {
        return new ImageView(FastPassBaseActivity.this);
      }
    });
    rightHeaderButton.setInAnimation(this, android.R.anim.slide_in_left);
    rightHeaderButton.setOutAnimation(this, android.R.anim.slide_out_right);

    rightHeaderText = new TextSwitcher(this) {

      // Announce the current text as a button while it is clickable.
      @Override
      public CharSequence getContentDescription() {
        // With a click listener set, the description wraps the currently shown text in the
        // button-postfix string. Otherwise the regular description is used.
        if (this.hasOnClickListeners()) {
          final TextView view = (TextView)this.getCurrentView();
          return FastPassBaseActivity.this.getString(R.string.fp_accessibility_postfix_button, view.getText());
        }
        return super.getContentDescription();
      }
    };
    rightHeaderText.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        TextView tv = new TextView(FastPassBaseActivity.this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextAppearance(FastPassBaseActivity.this, R.style.Text_Body_Blue);
        return tv;
      }
    });

    rightHeaderText.setInAnimation(this, android.R.anim.fade_in);
    rightHeaderText.setOutAnimation(this, android.R.anim.fade_out);

    snowballHeader.addRightView(rightHeaderButton);
    snowballHeader.addRightView(rightHeaderText);
  }

  protected FastPassSession createFastPassSession() {
    return new FastPassSession();
  }

  @Override
  protected void onSaveInstanceState(final Bundle outInstanceState) {
    super.onSaveInstanceState(outInstanceState);
    if (fastPassSession != null) {
      outInstanceState.putParcelable("EXTRA_FP_SESSION", fastPassSession);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setTitle(final int titleId) {
      // Resolves through this activity's getResources, so the standby-pass resource set applies
      // when it is active.
      setTitle(getResources().getString(titleId));
  }

  @Override
  public void setTitle(final CharSequence title) {
    // The title must be a String; any other CharSequence type fails the cast.
    snowballHeader.setHeaderTitle((String) title);
  }

  /**
   * Override if you show a button on the right side.
   */
  public int getRightHeaderButtonDrawable() {
    return R.drawable.plus_icon_48;
  }

  /**
   * Override if you show text on the right side.
   */
  public int getRightHeaderTextStringResource() {
    return R.string.common_empty;
  }

  @Override
  public FastPassSession getSession() {
    return fastPassSession;
  }

  public void setFastPassSession(final FastPassSession fps) {
    fastPassSession = fps;
  }

  @Override
  public void showRightHeaderButton(final boolean visible) {
    rightHeaderButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    rightHeaderButton.setClickable(visible);
    // The drawable is read again on every call, so an overridden getRightHeaderButtonDrawable
    // takes effect on the next show.
    rightHeaderButton.setImageResource(getRightHeaderButtonDrawable());
  }

  @Override
  public void setRightHeaderButtonContentDescription(final String contentDescription) {
    rightHeaderButton.setContentDescription(contentDescription);
  }

  public void setHeaderContentDescriptionAndAnnounce(final String contentDescription) {
    snowballHeader.setTitleContentDescriptionAndAnnounce(contentDescription);
  }

  @Override
  public void showRightHeaderText(final boolean visible) {
    rightHeaderText.setVisibility(visible ? View.VISIBLE : View.GONE);
    rightHeaderText.setClickable(visible);
    // setText swaps to the switcher's other TextView using the fade animations, so each call
    // animates even if the text is unchanged.
    rightHeaderText.setText(getResources().getString(getRightHeaderTextStringResource()));
  }

  @Override
  public void changeRightHeaderButtonListener(final View.OnClickListener listener) {
    rightHeaderButton.setOnClickListener(listener);
  }

  @Override
  public void changeRightHeaderTextListener(final View.OnClickListener listener) {
    rightHeaderText.setOnClickListener(listener);
  }

  @Override
  public void showHeader(final boolean show) {
    if (show) {
      snowballHeader.show();
    } else {
      snowballHeader.hide();
    }
  }

  @Override
  public void navigateBack() {
    // Goes straight to the navigator, so BackKeyListener fragments are not consulted as they are
    // in onBackPressed.
    navigator.navigateOneStepBack();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View getSnowballHeaderContainer() {
    return snowballHeaderContainer;
  }

  @Override
  public SnowballHeader getSnowballHeader() {
    return snowballHeader;
  }

  @Override
  public void toggleToolbarVisibility(int verticalOffset) {
    // Moves the header up by the scroll offset without animation; for example, an offset of 40
    // gives translationY -40.
    snowballHeaderContainer.setTranslationY(-verticalOffset);
  }

  @Override
  public void toggleToolbarVisibility(boolean showToolbar) {
    if (showToolbar) {
      // Showing decelerates back to 0, while hiding accelerates up by the container's full height.
      // A container that has not been laid out yet has height 0, so hiding it does not move it.
      snowballHeaderContainer.animate()
          .translationY(0)
          .setInterpolator(new DecelerateInterpolator(getResources().getInteger(R.integer
              .fp_header_animation_interpolator_time)))
          .start();
    } else {
      snowballHeaderContainer.animate()
          .translationY(-snowballHeaderContainer.getHeight())
          .setInterpolator(new AccelerateInterpolator(getResources().getInteger(R.integer
              .fp_header_animation_interpolator_time)))
          .start();
    }
  }

  /**
   * Every resumed BackKeyListener fragment is called, even after one consumes the press. The press
   * counts as handled if any of them consumed it.
   */
  public final boolean isFragmentBackKeyHandled() {
    boolean backKeyHandled = false;
    final FragmentManager fragmentManager = getSupportFragmentManager();
    List<Fragment> fragments = fragmentManager.getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragmentManager.getFragments()) {
        if (fragment instanceof BackKeyListener && fragment.isResumed()) {
          // This OR does not short-circuit: with listeners returning false and then true, both run
          // and the result is true. With no fragments the result is false.
          backKeyHandled |= ((BackKeyListener) fragment).onBackPressed();
        }
      }
    }
    return backKeyHandled;
  }

  @Override
  public void onBackPressed() {
    // Default back handling runs only when no fragment consumed the press.
    if (!isFragmentBackKeyHandled()) {
      super.onBackPressed();
    }
  }
}
