/*
 * Binds the more_menu_item layout, a RelativeLayout row with two required TextViews, content and
 * icon. inflate builds the row and passes it to bind, which finds content first, then icon, and
 * builds the binding only when both exist.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;

public final class MoreMenuItemBinding {
  private final RelativeLayout rootView;

  public final TextView content;

  public final TextView icon;

  private MoreMenuItemBinding(RelativeLayout rootView, TextView content,
      TextView icon) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static MoreMenuItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreMenuItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreMenuItemBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the missing one
    int id = R.id.content;
    TextView content = rootView.findViewById(id);
    if (content != null) {
      id = R.id.icon;
      TextView icon = rootView.findViewById(id);
      if (icon != null) {
        // Both children are known to be non-null at this point, so callers can use the public
        // fields without null checks.
        return new MoreMenuItemBinding((RelativeLayout) rootView, content, icon);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
