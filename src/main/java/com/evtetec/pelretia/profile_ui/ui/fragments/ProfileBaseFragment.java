/*
 * Gives profile screens shared lifecycle wiring and loading feedback. onCreate gets the
 * ProfileManager from the application's profile UI component. onActivityCreated binds the host
 * activity as header and accessibility listener and sends the subclass title to both. onResume
 * creates a non-cancelable progress dialog, which onPause dismisses. Subclasses call the progress,
 * loader-swap, input enable/disable and error banner helpers, and the banner's retry asks
 * profileManager to fetch the profile again.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.activities.base.AccessibilityListener;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SnowballHeaderActionsListener;
import com.evtetec.pelretia.profile_ui.ui.views.DLRProgressBar;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.widget.Loader;

/**
 * This class is a helper base class to show progress bar.
 */
public abstract class ProfileBaseFragment extends BaseFragment implements StickyEventListener {

  /**
   * A new dialog is created on each resume, so showProgress works only between onResume and
   * onPause.
   */
  private DLRProgressBar progressBar;
  protected SnowballHeaderActionsListener snowballHeaderActionsListener;
  protected AccessibilityListener accessibilityListener;

  protected ProfileManager profileManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The application object must implement ProfileUIComponentProvider or this cast throws;
    // profileManager is set before any later callback or retry uses it.
    profileManager = ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent()
        .getProfileManager();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // R.string.empty_string marks "no title". With the default getHeaderTitle, the header and its
    // content description are left alone, but the activity must still implement both listener
    // interfaces.
    int title = getHeaderTitle();
    try {
      this.snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
      if (title != R.string.empty_string) {
        this.snowballHeaderActionsListener.setScreenTitle(getString(title));
      }
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement SnowballHeaderActionsListener interface");
    }

    try {
      this.accessibilityListener = (AccessibilityListener) getActivity();
      if (title != R.string.empty_string) {
        accessibilityListener.setScreenTitleContentDescription(getString(title));
      }
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement AccessibilityListener interface");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    this.progressBar = new DLRProgressBar(getActivity());
    // Being non-cancelable keeps the back key from hiding the dialog while work runs.
    this.progressBar.setCancelable(false);
  }

  @Override
  public void onPause() {
    super.onPause();
    progressBar.dismiss();
  }

  protected void showProgress() {
    progressBar.setIndeterminate(true);
    progressBar.show();
  }
  /**
   * The pull-down animation plays on viewToHide first. Only when it ends is that view hidden and
   * the loader slid in, so the two never animate at once.
   */
  protected void showProgressLoader(View viewToHide, Loader loader) {
    Animation swipeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_down_to_bottom);
    final Animation swipeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_up_from_bottom);

    swipeInAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        viewToHide.setVisibility(View.GONE);
        viewToHide.clearAnimation();
        loader.startAnimation(swipeOutAnimation);
        loader.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    viewToHide.startAnimation(swipeInAnimation);
  }

  protected void hideProgressLoader(final View viewToShow, final Loader loader) {
    Animation swipeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_down_to_bottom);
    final Animation swipeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_up_from_bottom);

    // Reverse of showProgressLoader. The loader animates out, and after the platform's long
    // animation time it is hidden and viewToShow slides in; the delay, not an animation listener,
    // times the swap.
    loader.startAnimation(swipeInAnimation);
    loader.postDelayed(new Runnable() {
      @Override
      public void run() {
        loader.setVisibility(View.GONE);
        loader.clearAnimation();
        viewToShow.startAnimation(swipeOutAnimation);
        viewToShow.setVisibility(View.VISIBLE);
      }
    }, getResources().getInteger(android.R.integer.config_longAnimTime));
  }

  protected void hideProgress() {
    // The null check covers calls made before the first onResume has created the dialog.
    if (progressBar != null) {
      progressBar.dismiss();
    }
  }

  protected void enableInputFields() {
    // Uses the inherited enableViews on every view of these three widget types; disableInputFields
    // is the counterpart.
    enableViews(AbstractFloatLabelTextField.class, Spinner.class, CheckBox.class);
  }

  protected void showProfileErrorLoadingBanner() {
    showProfileErrorLoadingBanner(true);
  }

  protected void showProfileErrorLoadingBanner(final boolean showProgressOnRetry) {
    // Without a signed-in user id there is nothing to fetch, so the host activity is finished.
    final String userSwid = authenticationManager.getUserSwid();
    if (userSwid != null) {
      final ErrorBannerFragment.ErrorBannerListener errorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
          // Lets callers skip the dialog on retry; the no-argument overload passes true.
          if (showProgressOnRetry) {
            ProfileBaseFragment.this.showProgress();
          }
          // Trying to fetch profile again
          profileManager.fetchProfile(userSwid);
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
          // The banner can be dismissed after detach, when getActivity() returns null.
          if (getActivity() != null) {
            getActivity().finish();
          }
        }
      };

      Banner.from(getString(R.string.profile_error_loading), getString(R.string.profile_error_tag),
              getActivity()).withRetry().addListener(errorBannerListener).show();
    } else {
      getActivity().finish();
    }
  }

  protected void disableInputFields() {
    disableViews(AbstractFloatLabelTextField.class, Spinner.class, CheckBox.class);
  }

  /**
   * Override this method to provide own variable
   *
   * @return int
   */
  protected int getHeaderTitle() {
    // Subclasses return a string resource id for the header.
    return R.string.empty_string;
  }
}
