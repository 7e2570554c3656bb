package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;

/**
 * The type Activity mini program interaction panel binding.
 */
public final class ActivityMiniProgramInteractionPanelBinding {
  /**
   * rootView and panelContainer are the same instance: the layout root.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout panelContainer;

  private ActivityMiniProgramInteractionPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout panelContainer) {
    this.rootView = rootView;
    this.panelContainer = panelContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity mini program interaction panel binding.
   *
   * @param inflater the inflater
   * @return the activity mini program interaction panel binding
   */
  @NonNull
  public static ActivityMiniProgramInteractionPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity mini program interaction panel binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity mini program interaction panel binding
   */
  @NonNull
  public static ActivityMiniProgramInteractionPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The inflated root is returned, and it is attached only
    // if requested.
    View root = inflater.inflate(R.layout.activity_mini_program_interaction_panel, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiniProgramInteractionPanelBinding bind(@NonNull View rootView) {
    // A null root throws a named exception here before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout. Any other type fails with ClassCastException.
    LinearLayout panelContainer = (LinearLayout) rootView;

    return new ActivityMiniProgramInteractionPanelBinding((LinearLayout) rootView, panelContainer);
  }
}
