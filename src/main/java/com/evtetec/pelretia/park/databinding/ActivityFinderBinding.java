package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evtetec.pelretia.park.R;

/**
 * The type Activity finder binding.
 */
public final class ActivityFinderBinding {
  @NonNull private final View rootView;

  @NonNull public final FrameLayout tabs;

  private ActivityFinderBinding(@NonNull View rootView, @NonNull FrameLayout tabs) {
    this.rootView = rootView;
    this.tabs = tabs;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate activity finder binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @return the activity finder binding
   */
  @NonNull
  public static ActivityFinderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated straight into parent, so a null parent is rejected here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the views to parent, and parent becomes the binding's root.
    inflater.inflate(R.layout.activity_finder, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityFinderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabs;
      // tabs is looked up under parent, so parent must hold the inflated layout.
      FrameLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityFinderBinding(rootView, tabs);
    }
    // The error reports the resource name of the missing view instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
