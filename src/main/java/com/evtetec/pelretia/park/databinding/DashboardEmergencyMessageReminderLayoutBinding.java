/*
 * Binds R.layout.dashboard_emergency_message_reminder_layout, exposing its LinearLayout root and
 * one FullyExpandedListView found by ID. inflate builds the tree and passes the root to bind. bind
 * throws, naming the list ID, when the list is absent, and casts the root only once the list is
 * found.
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
import com.evtetec.pelretia.park.views.FullyExpandedListView;

public final class DashboardEmergencyMessageReminderLayoutBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a custom list view type. The lookup result is cast to it on assignment, so another
   * view class under this ID throws ClassCastException.
   */
  @NonNull
  public final FullyExpandedListView emergencyMessageReminderListview;

  private DashboardEmergencyMessageReminderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FullyExpandedListView emergencyMessageReminderListview) {
    this.rootView = rootView;
    this.emergencyMessageReminderListview = emergencyMessageReminderListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardEmergencyMessageReminderLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardEmergencyMessageReminderLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, the root is added
    // afterward and parent must not be null.
    View root = inflater.inflate(R.layout.dashboard_emergency_message_reminder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardEmergencyMessageReminderLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      // This is the only required child, so it is the only ID that can appear in the error below.
      id = R.id.emergency_message_reminder_listview;
      FullyExpandedListView emergencyMessageReminderListview = rootView.findViewById(id);
      if (emergencyMessageReminderListview == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new DashboardEmergencyMessageReminderLayoutBinding((LinearLayout) rootView,
          emergencyMessageReminderListview);
    }
    // For example, if the list is missing, the message ends with the full resource name of
    // emergency_message_reminder_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
