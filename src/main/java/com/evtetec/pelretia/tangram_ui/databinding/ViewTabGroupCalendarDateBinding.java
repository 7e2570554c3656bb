/*
 * Wraps the view_tab_group_calendar_date layout, a LinearLayoutCompat root with four
 * MaterialTextView children for the day, month, week and year fields. inflate produces the tree
 * and delegates to bind. bind resolves the four children in a fixed order and stops at the first
 * one absent, so an instance exists only when all four were found. The fields are public and
 * final, so callers can set text on them directly without further lookups.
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

public final class ViewTabGroupCalendarDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView tabGroupCalendarDateDay;

  @NonNull
  public final MaterialTextView tabGroupCalendarDateMonth;

  @NonNull
  public final MaterialTextView tabGroupCalendarDateWeek;

  @NonNull
  public final MaterialTextView tabGroupCalendarDateYear;

  private ViewTabGroupCalendarDateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView tabGroupCalendarDateDay,
      @NonNull MaterialTextView tabGroupCalendarDateMonth,
      @NonNull MaterialTextView tabGroupCalendarDateWeek,
      @NonNull MaterialTextView tabGroupCalendarDateYear) {
    this.rootView = rootView;
    this.tabGroupCalendarDateDay = tabGroupCalendarDateDay;
    this.tabGroupCalendarDateMonth = tabGroupCalendarDateMonth;
    this.tabGroupCalendarDateWeek = tabGroupCalendarDateWeek;
    this.tabGroupCalendarDateYear = tabGroupCalendarDateYear;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabGroupCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not applied until the view is later
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabGroupCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach=false still lets the inflater build layout params from it, while
    // keeping the inflated root, not the parent, as the value handed to bind. attachToParent=true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_tab_group_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabGroupCalendarDateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order day, month, week, year. If both month and year are missing, only
    // month is reported, because the block exits at the first failure.
    missingId: {
      // findViewById searches rootView and its descendants. A view with this id but of another
      // class fails the implicit cast with ClassCastException instead of taking the missing-id
      // path.
      MaterialTextView tabGroupCalendarDateDay = rootView.findViewById(R.id.tabGroupCalendarDateDay);
      if (tabGroupCalendarDateDay == null) {
        id = R.id.tabGroupCalendarDateDay;
        break missingId;
      }

      MaterialTextView tabGroupCalendarDateMonth = rootView.findViewById(R.id.tabGroupCalendarDateMonth);
      if (tabGroupCalendarDateMonth == null) {
        id = R.id.tabGroupCalendarDateMonth;
        break missingId;
      }

      MaterialTextView tabGroupCalendarDateWeek = rootView.findViewById(R.id.tabGroupCalendarDateWeek);
      if (tabGroupCalendarDateWeek == null) {
        id = R.id.tabGroupCalendarDateWeek;
        break missingId;
      }

      MaterialTextView tabGroupCalendarDateYear = rootView.findViewById(R.id.tabGroupCalendarDateYear);
      if (tabGroupCalendarDateYear == null) {
        id = R.id.tabGroupCalendarDateYear;
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type shows up as
      // ClassCastException, never as the missing-view message.
      return new ViewTabGroupCalendarDateBinding((LinearLayoutCompat) rootView, tabGroupCalendarDateDay,
          tabGroupCalendarDateMonth, tabGroupCalendarDateWeek, tabGroupCalendarDateYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent week view produces a message ending in :id/tabGroupCalendarDateWeek.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
