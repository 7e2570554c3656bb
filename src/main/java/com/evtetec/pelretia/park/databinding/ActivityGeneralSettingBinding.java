/*
 * Holds typed references to the views of the general settings layout: a root LinearLayoutCompat,
 * six GeneraItemLayout rows, two section layouts and two section title views. Callers get an
 * instance from inflate, which inflates the layout, optionally adds it to a parent and passes the
 * root to bind, or they call bind directly on an existing root. bind looks up every view by id in
 * a fixed order and fails with a NullPointerException naming the first missing id, so a
 * constructed binding has all fields non-null.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.views.GeneraItemLayout;

public final class ActivityGeneralSettingBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayoutCompat.
   */
  @NonNull private final LinearLayoutCompat rootView;

  @NonNull public final GeneraItemLayout generaItemCameraPermission;

  @NonNull public final GeneraItemLayout generaItemLocationPermission;

  @NonNull public final GeneraItemLayout generaItemNotificationPermission;

  @NonNull public final GeneraItemLayout generaItemShangHaiDisneyNotification;

  @NonNull public final GeneraItemLayout generaItemWaltDisneyNotification;

  @NonNull public final GeneraItemLayout generaItemWritePermission;

  @NonNull public final LinearLayoutCompat notificationLayout;

  @NonNull public final AppCompatTextView notificationTitleTextView;

  @NonNull public final LinearLayoutCompat permissionLayout;

  @NonNull public final AppCompatTextView permissionTitleTextView;

  private ActivityGeneralSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GeneraItemLayout generaItemCameraPermission,
      @NonNull GeneraItemLayout generaItemLocationPermission,
      @NonNull GeneraItemLayout generaItemNotificationPermission,
      @NonNull GeneraItemLayout generaItemShangHaiDisneyNotification,
      @NonNull GeneraItemLayout generaItemWaltDisneyNotification,
      @NonNull GeneraItemLayout generaItemWritePermission,
      @NonNull LinearLayoutCompat notificationLayout,
      @NonNull AppCompatTextView notificationTitleTextView,
      @NonNull LinearLayoutCompat permissionLayout,
      @NonNull AppCompatTextView permissionTitleTextView) {
    this.rootView = rootView;
    this.generaItemCameraPermission = generaItemCameraPermission;
    this.generaItemLocationPermission = generaItemLocationPermission;
    this.generaItemNotificationPermission = generaItemNotificationPermission;
    this.generaItemShangHaiDisneyNotification = generaItemShangHaiDisneyNotification;
    this.generaItemWaltDisneyNotification = generaItemWaltDisneyNotification;
    this.generaItemWritePermission = generaItemWritePermission;
    this.notificationLayout = notificationLayout;
    this.notificationTitleTextView = notificationTitleTextView;
    this.permissionLayout = permissionLayout;
    this.permissionTitleTextView = permissionTitleTextView;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when a parent is given the inflater still uses it to
    // build the root's layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_general_setting, parent, false);
    // With attachToParent true the parent must be non-null, otherwise parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A labeled block: each lookup sets id before searching, so a break leaves id holding the id
    // of the view that was not found; reaching the return means all ten views were found.
    missingId: {
      id = R.id.generaItemCameraPermission;
      // findViewById searches rootView and its descendants; a view with this id but of another
      // class fails with a ClassCastException on assignment rather than yielding null.
      GeneraItemLayout generaItemCameraPermission = rootView.findViewById(id);
      if (generaItemCameraPermission == null) {
        break missingId;
      }

      id = R.id.generaItemLocationPermission;
      GeneraItemLayout generaItemLocationPermission = rootView.findViewById(id);
      if (generaItemLocationPermission == null) {
        break missingId;
      }

      id = R.id.generaItemNotificationPermission;
      GeneraItemLayout generaItemNotificationPermission = rootView.findViewById(id);
      if (generaItemNotificationPermission == null) {
        break missingId;
      }

      id = R.id.generaItemShangHaiDisneyNotification;
      GeneraItemLayout generaItemShangHaiDisneyNotification = rootView.findViewById(id);
      if (generaItemShangHaiDisneyNotification == null) {
        break missingId;
      }

      id = R.id.generaItemWaltDisneyNotification;
      GeneraItemLayout generaItemWaltDisneyNotification = rootView.findViewById(id);
      if (generaItemWaltDisneyNotification == null) {
        break missingId;
      }

      id = R.id.generaItemWritePermission;
      GeneraItemLayout generaItemWritePermission = rootView.findViewById(id);
      if (generaItemWritePermission == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      LinearLayoutCompat notificationLayout = rootView.findViewById(id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notificationTitleTextView;
      AppCompatTextView notificationTitleTextView = rootView.findViewById(id);
      if (notificationTitleTextView == null) {
        break missingId;
      }

      id = R.id.permissionLayout;
      LinearLayoutCompat permissionLayout = rootView.findViewById(id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.permissionTitleTextView;
      AppCompatTextView permissionTitleTextView = rootView.findViewById(id);
      if (permissionTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root view throws
      // ClassCastException even if all ids resolve.
      return new ActivityGeneralSettingBinding((LinearLayoutCompat) rootView,
          generaItemCameraPermission, generaItemLocationPermission, generaItemNotificationPermission,
          generaItemShangHaiDisneyNotification, generaItemWaltDisneyNotification,
          generaItemWritePermission, notificationLayout, notificationTitleTextView,
          permissionLayout, permissionTitleTextView);
    }
    // Turns the numeric id into its resource name so the message reads as package:type/entry; for
    // example, a root lacking permissionTitleTextView fails here only after the nine earlier
    // lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
