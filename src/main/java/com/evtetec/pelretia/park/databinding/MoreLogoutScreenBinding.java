/*
 * Binds the more_logout_screen layout, a RelativeLayout root with one required Button,
 * signOutButton. Both inflate overloads funnel into bind, which finds the button once and stores
 * it beside the root so callers can reach it without another tree search.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.park.R;

public final class MoreLogoutScreenBinding {
  private final RelativeLayout rootView;

  public final Button signOutButton;

  private MoreLogoutScreenBinding(RelativeLayout rootView, Button signOutButton) {
    this.rootView = rootView;
    this.signOutButton = signOutButton;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static MoreLogoutScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreLogoutScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_logout_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreLogoutScreenBinding bind(View rootView) {
    int id = R.id.signOutButton;
    Button signOutButton = rootView.findViewById(id);
    // A missing button aborts binding with a NullPointerException whose message carries the
    // resolved resource name, not the bare integer id.
    if (signOutButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must itself be the RelativeLayout; otherwise this cast fails.
    return new MoreLogoutScreenBinding((RelativeLayout) rootView, signOutButton);
  }
}
