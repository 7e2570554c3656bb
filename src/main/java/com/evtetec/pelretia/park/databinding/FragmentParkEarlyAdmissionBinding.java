/*
 * Wraps the fragment_park_early_admission layout in a ViewBinding that exposes only its root,
 * which must be a LinearLayout. inflate builds the tree, and bind checks and casts it.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class FragmentParkEarlyAdmissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentParkEarlyAdmissionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkEarlyAdmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkEarlyAdmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by hand below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_park_early_admission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkEarlyAdmissionBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since casting null would succeed and produce a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentParkEarlyAdmissionBinding((LinearLayout) rootView);
  }
}
