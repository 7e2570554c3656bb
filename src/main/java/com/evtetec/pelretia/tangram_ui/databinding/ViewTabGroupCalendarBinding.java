/*
 * Binds the view_tab_group_calendar layout. inflate builds the view tree from that resource and
 * hands its root to bind. bind looks up the single required child and wraps it, together with the
 * root, in a holder whose fields never change. The root must be a LinearLayoutCompat, or the cast
 * in bind throws ClassCastException.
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

public final class ViewTabGroupCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat tabGroupCalendarDateLayout;

  /**
   * Private, so bind is the only way to create an instance, and it passes a non-null child only
   * after checking it.
   */
  private ViewTabGroupCalendarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat tabGroupCalendarDateLayout) {
    this.rootView = rootView;
    this.tabGroupCalendarDateLayout = tabGroupCalendarDateLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabGroupCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabGroupCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards makes the returned root the inflated view rather
    // than the parent. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_tab_group_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabGroupCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path with id set, while
    // success returns from inside the block.
    missingId: {
      LinearLayoutCompat tabGroupCalendarDateLayout = rootView.findViewById(R.id.tabGroupCalendarDateLayout);
      if (tabGroupCalendarDateLayout == null) {
        id = R.id.tabGroupCalendarDateLayout;
        break missingId;
      }

      return new ViewTabGroupCalendarBinding((LinearLayoutCompat) rootView, tabGroupCalendarDateLayout);
    }
    // getResourceName turns the int id into package:type/entry text, so a missing child yields a
    // message ending in :id/tabGroupCalendarDateLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
