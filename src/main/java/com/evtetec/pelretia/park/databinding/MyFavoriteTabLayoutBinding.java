/*
 * Binds the my_favorite_tab_layout layout, a LinearLayout tab holding an ImageView indicator and a
 * TextView label. The inflate overloads create the tab, attach it only on request and pass it to
 * bind, which looks up tab_bar_indicator, then tab_bar_text_view, and returns the binding only
 * when both are present.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;

public final class MyFavoriteTabLayoutBinding {
  private final LinearLayout rootView;

  public final ImageView tabBarIndicator;

  public final TextView tabBarTextView;

  private MyFavoriteTabLayoutBinding(LinearLayout rootView,
      ImageView tabBarIndicator, TextView tabBarTextView) {
    this.rootView = rootView;
    this.tabBarIndicator = tabBarIndicator;
    this.tabBarTextView = tabBarTextView;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent the inflater creates no layout parameters for the root, so its layout_
   * attributes are ignored.
   */
  public static MyFavoriteTabLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyFavoriteTabLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_favorite_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyFavoriteTabLayoutBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the missing one
    int id = R.id.tab_bar_indicator;
    ImageView tabBarIndicator = rootView.findViewById(id);
    if (tabBarIndicator != null) {
      id = R.id.tab_bar_text_view;
      TextView tabBarTextView = rootView.findViewById(id);
      if (tabBarTextView != null) {
        return new MyFavoriteTabLayoutBinding((LinearLayout) rootView, tabBarIndicator,
            tabBarTextView);
      }
    }
    // Reached with id set to tab_bar_indicator if the indicator is missing, or else to
    // tab_bar_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
