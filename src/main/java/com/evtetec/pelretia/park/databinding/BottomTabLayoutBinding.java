/*
 * Wraps R.layout.bottom_tab_layout, exposing its LinearLayout root and the one TabLayout found
 * inside it. inflate builds the tree and delegates to bind. bind requires the bottomTabBar view
 * and throws, naming that ID, when it is absent.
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
import com.google.android.material.tabs.TabLayout;

public final class BottomTabLayoutBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout bottomTabBar;

  private BottomTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout bottomTabBar) {
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. If attachToParent is true, the
    // root is added below and parent must not be null.
    View root = inflater.inflate(R.layout.bottom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.bottomTabBar;
      TabLayout bottomTabBar = rootView.findViewById(id);
      if (bottomTabBar == null) {
        break missingId;
      }

      // The top view of the layout must be a LinearLayout, or this cast throws ClassCastException
      // even though the tab bar was found.
      return new BottomTabLayoutBinding((LinearLayout) rootView, bottomTabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
