/*
 * Binds the more_menu_header layout, a RelativeLayout holding one required TextView, title.
 * inflate creates the tree and hands it to bind, which searches rootView and its descendants for
 * the title and constructs the binding only if it is found.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;

public final class MoreMenuHeaderBinding {
  private final RelativeLayout rootView;

  public final TextView title;

  private MoreMenuHeaderBinding(RelativeLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static MoreMenuHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreMenuHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added at the end of parent's children; passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.more_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreMenuHeaderBinding bind(View rootView) {
    int id = R.id.title;
    TextView title = rootView.findViewById(id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MoreMenuHeaderBinding((RelativeLayout) rootView, title);
  }
}
