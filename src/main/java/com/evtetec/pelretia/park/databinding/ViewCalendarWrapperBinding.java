/*
 * Gives typed access to the view_calendar_wrapper layout: a LinearLayoutCompat root wrapping one
 * calendar view from the support calendar package. The layout is inflated detached, optionally
 * attached to the parent, then bound. bind resolves the calendar by id and throws naming that id
 * if it is missing.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.calendar.DisneyCalendarView;

public final class ViewCalendarWrapperBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DisneyCalendarView calendar;

  private ViewCalendarWrapperBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull DisneyCalendarView calendar) {
    this.rootView = rootView;
    this.calendar = calendar;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return the parent rather than this root, so attachment
    // is deferred to addView.
    View root = inflater.inflate(R.layout.view_calendar_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarWrapperBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.calendar;
      DisneyCalendarView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ViewCalendarWrapperBinding((LinearLayoutCompat) rootView, calendar);
    }
    // getResourceName turns the numeric id into its full resource name, so the error names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
