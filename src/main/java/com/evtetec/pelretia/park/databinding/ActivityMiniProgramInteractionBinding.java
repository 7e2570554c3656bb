package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.views.DisneySlidingUpPanelLayout;

/**
 * The type Activity mini program interaction binding.
 */
public final class ActivityMiniProgramInteractionBinding {
  /**
   * rootView and slidingLayout are the same instance: the layout root.
   */
  @NonNull private final DisneySlidingUpPanelLayout rootView;

  @NonNull public final DisneySlidingUpPanelLayout slidingLayout;

  private ActivityMiniProgramInteractionBinding(@NonNull DisneySlidingUpPanelLayout rootView,
      @NonNull DisneySlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.slidingLayout = slidingLayout;
  }

  @NonNull
  public DisneySlidingUpPanelLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity mini program interaction binding.
   *
   * @param inflater the inflater
   * @return the activity mini program interaction binding
   */
  @NonNull
  public static ActivityMiniProgramInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity mini program interaction binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity mini program interaction binding
   */
  @NonNull
  public static ActivityMiniProgramInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The inflated root is returned, and it is attached only
    // if requested.
    View root = inflater.inflate(R.layout.activity_mini_program_interaction, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiniProgramInteractionBinding bind(@NonNull View rootView) {
    // A null root throws a named exception here before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a DisneySlidingUpPanelLayout. Any other type fails with ClassCastException.
    DisneySlidingUpPanelLayout slidingLayout = (DisneySlidingUpPanelLayout) rootView;

    return new ActivityMiniProgramInteractionBinding((DisneySlidingUpPanelLayout) rootView,
        slidingLayout);
  }
}
