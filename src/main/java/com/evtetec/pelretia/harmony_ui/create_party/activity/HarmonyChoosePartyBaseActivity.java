/*
 * Restores or creates the party session, builds two animated image-switcher buttons inside the
 * snowball header, and answers the header, session and navigation requests that choose-party
 * fragments make through HarmonyPartyMainActions. On a fresh start the session comes from the
 * intent extra, falling back to createFastPassSession; on recreation it comes from the saved
 * bundle, and onSaveInstanceState writes it back under the same key. Back presses go first to
 * resumed fragments implementing BackKeyListener and reach the superclass only when none of them
 * handled the key. Title, header and toolbar calls act on views looked up in onCreate, so they
 * depend on onCreate having run.
 */
package com.evtetec.pelretia.harmony_ui.create_party.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyChoosePartyBaseFragment;
import com.evtetec.pelretia.harmony_ui.create_party.listener.BackKeyListener;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartySession;
import com.evtetec.pelretia.support.widget.SnowballHeader;

import java.util.List;

/**
 * Base activity implementing the HarmonyPartyMainActions interface used by HarmonyChoosePartyBaseFragment.
 */
public abstract class HarmonyChoosePartyBaseActivity extends HarmonyPartyBaseActivity implements HarmonyChoosePartyBaseFragment.HarmonyPartyMainActions {

  private ImageSwitcher leftHeaderButton;
  private ImageSwitcher rightHeaderButton;
  private LinearLayout snowballHeaderContainer;
  protected SnowballHeader snowballHeader;
  protected HarmonyPartySession fastPassSession;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      // The intent extra and the saved state share one key, so a session passed in by the caller
      // and one restored after recreation are read the same way.
      fastPassSession = getIntent().getParcelableExtra("EXTRA_FP_SESSION");
      if (fastPassSession == null) {
        fastPassSession = createFastPassSession();
      }
    } else {
      // On recreation the intent is not consulted and createFastPassSession is not called, so if
      // no session was saved this leaves the field null.
      fastPassSession = savedInstanceState.getParcelable("EXTRA_FP_SESSION");
    }

    // Both lookups feed later calls: setTitle and showHeader use snowballHeader, and both
    // toggleToolbarVisibility overloads move the container.
    snowballHeader = findViewById(R.id.snowball_header);
    snowballHeaderContainer = findViewById(R.id.snowball_header_container);

    // An ImageSwitcher needs a factory before setImageResource can be used; each one builds plain
    // ImageViews for the switcher to swap between.
    leftHeaderButton = new ImageSwitcher(this);
    leftHeaderButton.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        return new ImageView(HarmonyChoosePartyBaseActivity.this);
      }
    });

    // The left and right buttons use the same slide-in-left and slide-out-right animations when
    // their image is replaced.
    leftHeaderButton.setInAnimation(this, android.R.anim.slide_in_left);
    leftHeaderButton.setOutAnimation(this, android.R.anim.slide_out_right);

    rightHeaderButton = new ImageSwitcher(this);
    rightHeaderButton.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        return new ImageView(HarmonyChoosePartyBaseActivity.this);
      }
    });

    rightHeaderButton.setInAnimation(this, android.R.anim.slide_in_left);
    rightHeaderButton.setOutAnimation(this, android.R.anim.slide_out_right);

    snowballHeader.addLeftView(leftHeaderButton);
    snowballHeader.addRightView(rightHeaderButton);
  }

  /**
   * Subclasses can override this to supply a prepared session; it runs only on a fresh start whose
   * intent carries no session.
   */
  protected HarmonyPartySession createFastPassSession() {
    return new HarmonyPartySession();
  }

  @Override
  protected void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // A null session is not written, which is why the restore path in onCreate can read back null.
    if (fastPassSession != null) {
      bundle.putParcelable("EXTRA_FP_SESSION", fastPassSession);
    }
  }

  @Override
  public void setTitle(int titleId) {
    // Resource-id titles are resolved and passed to the CharSequence overload, so both forms end
    // up in the snowball header.
    setTitle(getResources().getString(titleId));
  }

  @Override
  public void setTitle(CharSequence title) {
    // Only String titles are accepted; any other CharSequence type, such as a Spannable, throws
    // ClassCastException at this cast.
    snowballHeader.setHeaderTitle((String) title);
  }

  /**
   * Subclasses override this to change the icon; it is read again every time showLeftHeaderButton
   * runs.
   */
  public int getLeftHeaderButtonDrawable() {
    return R.drawable.leftarrow_icon;
  }

  public int getRightHeaderButtonDrawable() {
    return R.drawable.plus_icon_48;
  }

  @Override
  public void showLeftHeaderButton(boolean visible) {
    // GONE takes the button out of the layout, and clickability follows visibility so a hidden
    // button cannot take clicks; the image is reapplied on every call, in either case.
    leftHeaderButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    leftHeaderButton.setClickable(visible);
    leftHeaderButton.setImageResource(getLeftHeaderButtonDrawable());
  }

  @Override
  public void changeLeftHeaderButtonListener(View.OnClickListener clickListener) {
    leftHeaderButton.setOnClickListener(clickListener);
  }

  @Override
  public HarmonyPartySession getSession() {
    return fastPassSession;
  }

  @Override
  public void showRightHeaderButton(boolean visible) {
    rightHeaderButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    rightHeaderButton.setClickable(visible);
    rightHeaderButton.setImageResource(getRightHeaderButtonDrawable());
  }

  @Override
  public void showHeader(boolean show) {
    if (show) {
      snowballHeader.show();
    } else {
      snowballHeader.hide();
    }
  }

  @Override
  public void navigateBack() {
    navigator.navigateOneStepBack();
  }

  @Override
  public void toggleToolbarVisibility(int dy) {
    // The container is shifted up by dy pixels, so dy = 40 places it 40 px above its resting
    // position and dy = 0 restores it.
    snowballHeaderContainer.setTranslationY(-dy);
  }

  @Override
  public void toggleToolbarVisibility(boolean forceShow) {
    if (forceShow) {
      // Slides the header back to its resting position, slowing toward the end; the integer
      // resource is used as the interpolator's factor.
      snowballHeaderContainer.animate().translationY(0).setInterpolator(new DecelerateInterpolator(getResources().getInteger(R.integer.fp_header_animation_interpolator_time))).start();
    } else {
      // Slides the header up by its full measured height so it ends entirely above its resting
      // position, speeding up as it goes.
      snowballHeaderContainer.animate().translationY(-snowballHeaderContainer.getHeight()).setInterpolator(new AccelerateInterpolator(getResources().getInteger(R.integer.fp_header_animation_interpolator_time))).start();
    }
  }

  /**
   * Every resumed fragment that implements BackKeyListener is asked, and none is skipped. The
   * result is true when any one of them handled the key.
   */
  public final boolean isFragmentBackKeyHandled() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    boolean fragmentIsHandled = false;
    List<Fragment> fragmentList = fragmentManager.getFragments();
    if (fragmentList != null) {
      for (Fragment fragment : fragmentManager.getFragments()) {
        if (fragment instanceof BackKeyListener && fragment.isResumed()) {
          // The non-short-circuit |= is what lets later fragments still be called after one has
          // returned true.
          fragmentIsHandled |= ((BackKeyListener) fragment).onBackPressed();
        }
      }
    }
    return fragmentIsHandled;

  }

  @Override
  public void onBackPressed() {
    // The default back behaviour runs only when no resumed fragment consumed the key.
    if (!isFragmentBackKeyHandled()) {
      super.onBackPressed();
    }
  }
}
