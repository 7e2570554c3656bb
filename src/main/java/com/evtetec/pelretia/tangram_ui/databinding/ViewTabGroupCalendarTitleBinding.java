/*
 * Binds the view_tab_group_calendar_title layout, exposing its title and subtitle
 * MaterialTextViews plus the root LinearLayoutCompat, which also serves as
 * tabGroupCalendarTitleLayout. inflate creates the tree and routes the root through bind. bind
 * requires both text views and throws NullPointerException with the resource name of the first one
 * missing.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewTabGroupCalendarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView tabGroupCalendarSubTitle;

  @NonNull
  public final MaterialTextView tabGroupCalendarTitle;

  @NonNull
  public final LinearLayoutCompat tabGroupCalendarTitleLayout;

  /**
   * Private, so bind is the only path to an instance. The first and last arguments are the same
   * root object.
   */
  private ViewTabGroupCalendarTitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView tabGroupCalendarSubTitle,
      @NonNull MaterialTextView tabGroupCalendarTitle,
      @NonNull LinearLayoutCompat tabGroupCalendarTitleLayout) {
    this.rootView = rootView;
    this.tabGroupCalendarSubTitle = tabGroupCalendarSubTitle;
    this.tabGroupCalendarTitle = tabGroupCalendarTitle;
    this.tabGroupCalendarTitleLayout = tabGroupCalendarTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabGroupCalendarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabGroupCalendarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so bind receives the inflated view itself.
    // attachToParent=true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_tab_group_calendar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabGroupCalendarTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The subtitle is checked before the title, so when both are missing the error names
      // tabGroupCalendarSubTitle.
      MaterialTextView tabGroupCalendarSubTitle = rootView.findViewById(R.id.tabGroupCalendarSubTitle);
      if (tabGroupCalendarSubTitle == null) {
        id = R.id.tabGroupCalendarSubTitle;
        break missingId;
      }

      MaterialTextView tabGroupCalendarTitle = rootView.findViewById(R.id.tabGroupCalendarTitle);
      if (tabGroupCalendarTitle == null) {
        id = R.id.tabGroupCalendarTitle;
        break missingId;
      }

      // The root doubles as the title layout, with no lookup. If the root is not a
      // LinearLayoutCompat, ClassCastException is thrown here, after both text views were found.
      LinearLayoutCompat tabGroupCalendarTitleLayout = (LinearLayoutCompat) rootView;

      return new ViewTabGroupCalendarTitleBinding((LinearLayoutCompat) rootView,
          tabGroupCalendarSubTitle, tabGroupCalendarTitle, tabGroupCalendarTitleLayout);
    }
    // getResourceName yields package:id/name text for the failing id, which becomes the exception
    // message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
