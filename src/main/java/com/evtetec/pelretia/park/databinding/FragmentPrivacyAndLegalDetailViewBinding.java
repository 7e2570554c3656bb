/*
 * Gives typed access to the views of the fragment_privacy_and_legal_detail_view layout, whose root
 * must be a LinearLayout holding a TextView with id txt_detail_content. The inflate overloads
 * build the tree and pass it to bind, which looks the text view up once so callers never search
 * the tree again.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;

public final class FragmentPrivacyAndLegalDetailViewBinding {
  private final LinearLayout rootView;

  public final TextView txtDetailContent;

  private FragmentPrivacyAndLegalDetailViewBinding(LinearLayout rootView,
      TextView txtDetailContent) {
    this.rootView = rootView;
    this.txtDetailContent = txtDetailContent;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static FragmentPrivacyAndLegalDetailViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPrivacyAndLegalDetailViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent shape the layout parameters without adding the view; attaching
    // happens only below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_privacy_and_legal_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPrivacyAndLegalDetailViewBinding bind(View rootView) {
    int id = R.id.txt_detail_content;
    TextView txtDetailContent = rootView.findViewById(id);
    if (txtDetailContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentPrivacyAndLegalDetailViewBinding((LinearLayout) rootView, txtDetailContent);
  }
}
