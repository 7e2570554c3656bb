/*
 * Binds the two FrameLayout containers of R.layout.baymax_fragment_tab, whose root must be a
 * RelativeLayout. inflate hands the new root to bind, which looks up both containers and stops at
 * the first one absent. Callers therefore get either a complete binding or an exception, never a
 * partial one.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class BaymaxFragmentTabBinding
    implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout tabContainer;

  private BaymaxFragmentTabBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout tabContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaymaxFragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaymaxFragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens afterward, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.baymax_fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaymaxFragmentTabBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      // The search covers the root and all its descendants. The fragment container is checked
      // before the tab container, so if both are missing the error names fragment_container.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type therefore gives
      // ClassCastException instead of the missing-view error.
      return new BaymaxFragmentTabBinding((RelativeLayout) rootView, fragmentContainer,
          tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
