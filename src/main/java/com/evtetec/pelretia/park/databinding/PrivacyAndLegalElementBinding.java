/*
 * Wraps the privacy_and_legal_element layout, whose root is itself a single TextView. inflate
 * creates that view and hands it to bind, which exposes the same TextView as both the root and
 * txtElement.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;

public final class PrivacyAndLegalElementBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtElement;

  private PrivacyAndLegalElementBinding(@NonNull TextView rootView, @NonNull TextView txtElement) {
    this.rootView = rootView;
    this.txtElement = txtElement;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyAndLegalElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyAndLegalElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_and_legal_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyAndLegalElementBinding bind(@NonNull View rootView) {
    // Rejects a null view up front, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text element itself, so no id lookup is made; a root that is not a TextView
    // throws ClassCastException here.
    TextView txtElement = (TextView) rootView;

    // Both fields end up pointing at the same TextView object.
    return new PrivacyAndLegalElementBinding((TextView) rootView, txtElement);
  }
}
