/*
 * Binds the view_tab_group_wrapper layout. Its LinearLayoutCompat root, also exposed as
 * tabGroupLayout, contains a TabGroupCalendarView, card layouts, a CustomizeMarqueeView, a
 * TabLayout, a divider and a ViewPager2. inflate builds the whole tree, which runs the
 * constructors of those view classes, then passes the root to bind. bind performs seven id lookups
 * in a fixed order and aborts at the first missing one with a NullPointerException naming it. A
 * returned instance therefore has all nine fields non-null.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evtetec.pelretia.tangram_ui.R;
import com.evtetec.pelretia.tangram_ui.notification.CustomizeMarqueeView;
import com.evtetec.pelretia.tangram_ui.tabGroup.TabGroupCalendarView;
import com.google.android.material.tabs.TabLayout;

public final class ViewTabGroupWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TabGroupCalendarView tabGroupCalendarView;

  @NonNull
  public final LinearLayoutCompat tabGroupCardLayout;

  @NonNull
  public final LinearLayoutCompat tabGroupCardLayoutWrapper;

  @NonNull
  public final LinearLayoutCompat tabGroupLayout;

  @NonNull
  public final CustomizeMarqueeView tabGroupMarqueeView;

  @NonNull
  public final TabLayout tabGroupTabLayout;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the binding.
   */
  @NonNull
  public final View tabGroupViewDividerView;

  @NonNull
  public final ViewPager2 tabGroupViewPager2;

  /**
   * Private, reached only from bind. rootView and tabGroupLayout receive the same object.
   */
  private ViewTabGroupWrapperBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TabGroupCalendarView tabGroupCalendarView,
      @NonNull LinearLayoutCompat tabGroupCardLayout,
      @NonNull LinearLayoutCompat tabGroupCardLayoutWrapper,
      @NonNull LinearLayoutCompat tabGroupLayout, @NonNull CustomizeMarqueeView tabGroupMarqueeView,
      @NonNull TabLayout tabGroupTabLayout, @NonNull View tabGroupViewDividerView,
      @NonNull ViewPager2 tabGroupViewPager2) {
    this.rootView = rootView;
    this.tabGroupCalendarView = tabGroupCalendarView;
    this.tabGroupCardLayout = tabGroupCardLayout;
    this.tabGroupCardLayoutWrapper = tabGroupCardLayoutWrapper;
    this.tabGroupLayout = tabGroupLayout;
    this.tabGroupMarqueeView = tabGroupMarqueeView;
    this.tabGroupTabLayout = tabGroupTabLayout;
    this.tabGroupViewDividerView = tabGroupViewDividerView;
    this.tabGroupViewPager2 = tabGroupViewPager2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabGroupWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabGroupWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Exceptions thrown while constructing the layout's view classes surface from this call.
    // Inflating detached and attaching afterwards keeps the returned root as the inflated view.
    // attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tab_group_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabGroupWrapperBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: CalendarView, CardLayout, CardLayoutWrapper, MarqueeView, TabLayout,
    // DividerView, ViewPager2. If both the TabLayout and the ViewPager2 are missing, only
    // tabGroupTabLayout is reported.
    missingId: {
      // A view with this id but of another class fails the implicit generic cast with
      // ClassCastException instead of reaching the missing-id path.
      TabGroupCalendarView tabGroupCalendarView = rootView.findViewById(R.id.tabGroupCalendarView);
      if (tabGroupCalendarView == null) {
        id = R.id.tabGroupCalendarView;
        break missingId;
      }

      LinearLayoutCompat tabGroupCardLayout = rootView.findViewById(R.id.tabGroupCardLayout);
      if (tabGroupCardLayout == null) {
        id = R.id.tabGroupCardLayout;
        break missingId;
      }

      LinearLayoutCompat tabGroupCardLayoutWrapper = rootView.findViewById(R.id.tabGroupCardLayoutWrapper);
      if (tabGroupCardLayoutWrapper == null) {
        id = R.id.tabGroupCardLayoutWrapper;
        break missingId;
      }

      // The root itself becomes tabGroupLayout without a lookup. A non-LinearLayoutCompat root
      // throws ClassCastException here, before the marquee, tab, divider and pager checks.
      LinearLayoutCompat tabGroupLayout = (LinearLayoutCompat) rootView;

      CustomizeMarqueeView tabGroupMarqueeView = rootView.findViewById(R.id.tabGroupMarqueeView);
      if (tabGroupMarqueeView == null) {
        id = R.id.tabGroupMarqueeView;
        break missingId;
      }

      TabLayout tabGroupTabLayout = rootView.findViewById(R.id.tabGroupTabLayout);
      if (tabGroupTabLayout == null) {
        id = R.id.tabGroupTabLayout;
        break missingId;
      }

      // Because the target type is View, this lookup can fail only by returning null, never by a
      // cast error.
      View tabGroupViewDividerView = rootView.findViewById(R.id.tabGroupViewDividerView);
      if (tabGroupViewDividerView == null) {
        id = R.id.tabGroupViewDividerView;
        break missingId;
      }

      ViewPager2 tabGroupViewPager2 = rootView.findViewById(R.id.tabGroupViewPager2);
      if (tabGroupViewPager2 == null) {
        id = R.id.tabGroupViewPager2;
        break missingId;
      }

      return new ViewTabGroupWrapperBinding((LinearLayoutCompat) rootView, tabGroupCalendarView,
          tabGroupCardLayout, tabGroupCardLayoutWrapper, tabGroupLayout, tabGroupMarqueeView,
          tabGroupTabLayout, tabGroupViewDividerView, tabGroupViewPager2);
    }
    // For example, an absent pager yields a message ending in :id/tabGroupViewPager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
