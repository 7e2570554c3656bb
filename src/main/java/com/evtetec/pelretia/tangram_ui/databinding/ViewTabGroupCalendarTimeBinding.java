/*
 * Holds typed references into the view_tab_group_calendar_time layout: the text views
 * tabGroupCalendarTimeStart, tabGroupCalendarTimeEnd and tabGroupCalendarTimeClose, and the open
 * and close layouts that group them. inflate builds the tree and passes its root to bind. bind
 * fetches five children by id and reuses the root itself as tabGroupCalendarTimeLayout. Any absent
 * child aborts binding with a NullPointerException naming that id, so a returned binding has all
 * seven references populated.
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

public final class ViewTabGroupCalendarTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView tabGroupCalendarTimeClose;

  @NonNull
  public final LinearLayoutCompat tabGroupCalendarTimeCloseLayout;

  @NonNull
  public final MaterialTextView tabGroupCalendarTimeEnd;

  @NonNull
  public final LinearLayoutCompat tabGroupCalendarTimeLayout;

  @NonNull
  public final LinearLayoutCompat tabGroupCalendarTimeOpenLayout;

  @NonNull
  public final MaterialTextView tabGroupCalendarTimeStart;

  /**
   * Private constructor, reached only from bind. rootView and tabGroupCalendarTimeLayout receive
   * the same object here.
   */
  private ViewTabGroupCalendarTimeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView tabGroupCalendarTimeClose,
      @NonNull LinearLayoutCompat tabGroupCalendarTimeCloseLayout,
      @NonNull MaterialTextView tabGroupCalendarTimeEnd,
      @NonNull LinearLayoutCompat tabGroupCalendarTimeLayout,
      @NonNull LinearLayoutCompat tabGroupCalendarTimeOpenLayout,
      @NonNull MaterialTextView tabGroupCalendarTimeStart) {
    this.rootView = rootView;
    this.tabGroupCalendarTimeClose = tabGroupCalendarTimeClose;
    this.tabGroupCalendarTimeCloseLayout = tabGroupCalendarTimeCloseLayout;
    this.tabGroupCalendarTimeEnd = tabGroupCalendarTimeEnd;
    this.tabGroupCalendarTimeLayout = tabGroupCalendarTimeLayout;
    this.tabGroupCalendarTimeOpenLayout = tabGroupCalendarTimeOpenLayout;
    this.tabGroupCalendarTimeStart = tabGroupCalendarTimeStart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabGroupCalendarTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabGroupCalendarTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added manually, so bind receives the inflated root
    // rather than the parent. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.view_tab_group_calendar_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabGroupCalendarTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run Close, CloseLayout, End, then OpenLayout and Start. The first null one sets id
    // and leaves the block, and the remaining ones are skipped.
    missingId: {
      MaterialTextView tabGroupCalendarTimeClose = rootView.findViewById(R.id.tabGroupCalendarTimeClose);
      if (tabGroupCalendarTimeClose == null) {
        id = R.id.tabGroupCalendarTimeClose;
        break missingId;
      }

      LinearLayoutCompat tabGroupCalendarTimeCloseLayout = rootView.findViewById(R.id.tabGroupCalendarTimeCloseLayout);
      if (tabGroupCalendarTimeCloseLayout == null) {
        id = R.id.tabGroupCalendarTimeCloseLayout;
        break missingId;
      }

      MaterialTextView tabGroupCalendarTimeEnd = rootView.findViewById(R.id.tabGroupCalendarTimeEnd);
      if (tabGroupCalendarTimeEnd == null) {
        id = R.id.tabGroupCalendarTimeEnd;
        break missingId;
      }

      // This field needs no lookup, because the root view itself is used, so
      // tabGroupCalendarTimeLayout and getRoot() return the same object. Because this cast sits
      // mid-sequence, a root that is not a LinearLayoutCompat throws ClassCastException before
      // OpenLayout and Start are checked.
      LinearLayoutCompat tabGroupCalendarTimeLayout = (LinearLayoutCompat) rootView;

      LinearLayoutCompat tabGroupCalendarTimeOpenLayout = rootView.findViewById(R.id.tabGroupCalendarTimeOpenLayout);
      if (tabGroupCalendarTimeOpenLayout == null) {
        id = R.id.tabGroupCalendarTimeOpenLayout;
        break missingId;
      }

      MaterialTextView tabGroupCalendarTimeStart = rootView.findViewById(R.id.tabGroupCalendarTimeStart);
      if (tabGroupCalendarTimeStart == null) {
        id = R.id.tabGroupCalendarTimeStart;
        break missingId;
      }

      return new ViewTabGroupCalendarTimeBinding((LinearLayoutCompat) rootView,
          tabGroupCalendarTimeClose, tabGroupCalendarTimeCloseLayout, tabGroupCalendarTimeEnd,
          tabGroupCalendarTimeLayout, tabGroupCalendarTimeOpenLayout, tabGroupCalendarTimeStart);
    }
    // For example, if tabGroupCalendarTimeOpenLayout is absent, the exception message ends with
    // :id/tabGroupCalendarTimeOpenLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
