/*
 * Binds the more_linking_activity layout, a LinearLayout root holding a fragment_container
 * FrameLayout, a SnowballHeader and a tab_container FrameLayout. The inflate overloads build the
 * tree, attach it only on request and hand it to bind. bind looks the three children up one after
 * another and only then builds the binding, so a constructed instance never holds a null view.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.widget.SnowballHeader;

public final class MoreLinkingActivityBinding {
  private final LinearLayout rootView;

  public final FrameLayout fragmentContainer;

  public final SnowballHeader header;

  public final FrameLayout tabContainer;

  private MoreLinkingActivityBinding(LinearLayout rootView,
      FrameLayout fragmentContainer, SnowballHeader header,
      FrameLayout tabContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.tabContainer = tabContainer;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static MoreLinkingActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreLinkingActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null here when attachToParent is false; it only supplies layout parameters to
    // the new root.
    View root = inflater.inflate(R.layout.more_linking_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreLinkingActivityBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the missing one
    int id = R.id.fragment_container;
    FrameLayout fragmentContainer = rootView.findViewById(id);
    if (fragmentContainer != null) {
      id = R.id.header;
      SnowballHeader header = rootView.findViewById(id);
      if (header != null) {
        id = R.id.tab_container;
        FrameLayout tabContainer = rootView.findViewById(id);
        if (tabContainer != null) {
          return new MoreLinkingActivityBinding((LinearLayout) rootView, fragmentContainer, header,
              tabContainer);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
