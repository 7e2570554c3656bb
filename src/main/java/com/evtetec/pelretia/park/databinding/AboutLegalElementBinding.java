package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;

/**
 * The type About legal element binding.
 */
public final class AboutLegalElementBinding {
  @NonNull private final TextView rootView;

  @NonNull public final TextView txtElement;

  private AboutLegalElementBinding(@NonNull TextView rootView,
      @NonNull TextView txtElement) {
    this.rootView = rootView;
    this.txtElement = txtElement;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflate about legal element binding.
   *
   * @param inflater the inflater
   * @return the about legal element binding
   */
  @NonNull
  public static AboutLegalElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate about legal element binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the about legal element binding
   */
  @NonNull
  public static AboutLegalElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout params. The inflated root,
    // not the parent, is returned.
    View root = inflater.inflate(R.layout.about_legal_element, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutLegalElementBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is the TextView itself, so txtElement and the root are the same instance.
    // Any other root type fails this cast.
    TextView txtElement = (TextView) rootView;

    return new AboutLegalElementBinding((TextView) rootView, txtElement);
  }
}
