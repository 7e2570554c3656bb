/*
 * Gives typed access to the fragment_privacy_and_legal_view layout: its LinearLayout root and the
 * privacy_and_legal_elements LinearLayout inside it. Both inflate overloads end in bind, which
 * also accepts a tree inflated elsewhere and fails with a NullPointerException naming the id when
 * that inner layout is absent.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.pelretia.park.R;

public final class FragmentPrivacyAndLegalViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout privacyAndLegalElements;

  private FragmentPrivacyAndLegalViewBinding(LinearLayout rootView,
      LinearLayout privacyAndLegalElements) {
    this.rootView = rootView;
    this.privacyAndLegalElements = privacyAndLegalElements;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static FragmentPrivacyAndLegalViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPrivacyAndLegalViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_and_legal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPrivacyAndLegalViewBinding bind(View rootView) {
    int id = R.id.privacy_and_legal_elements;
    LinearLayout privacyAndLegalElements = rootView.findViewById(id);
    if (privacyAndLegalElements == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast unchecked, so a tree whose root is not a LinearLayout fails here with a
    // ClassCastException even after the child lookup succeeded.
    return new FragmentPrivacyAndLegalViewBinding((LinearLayout) rootView, privacyAndLegalElements);
  }
}
