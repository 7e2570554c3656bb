/*
 * Binds the dashboard main content: a FrameLayout root that groups sort buttons, filter
 * containers, map and list containers, a carousel host, sponsor views, a type selector
 * RecyclerView and a ViewStub for a static map. Both inflate overloads create the root from its
 * layout and pass it to bind, which finds the seventeen children by id in a fixed order and throws
 * at the first one absent. mainContent is the root itself, so the binding exposes that view twice:
 * through getRoot and as a field.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class DashboardMainContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button defaultSortButton;

  @NonNull
  public final Button distanceSortButton;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final FrameLayout filterDismissLayout;

  @NonNull
  public final LinearLayout filterOptionsContainer;

  @NonNull
  public final FrameLayout fragmentCarousel;

  @NonNull
  public final FrameLayout launchTapArea;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final RecyclerView recyclerViewTypeSelect;

  @NonNull
  public final ImageView sponsorLogo;

  @NonNull
  public final TextView sponsorTxt;

  @NonNull
  public final ViewStub staticMapStub;

  @NonNull
  public final TextView tapToExploreView;

  @NonNull
  public final FrameLayout viewMapButtons;

  @NonNull
  public final Button waitTimeSortButton;

  private DashboardMainContentBinding(@NonNull FrameLayout rootView,
      @NonNull Button defaultSortButton, @NonNull Button distanceSortButton,
      @NonNull FrameLayout filterContainer, @NonNull FrameLayout filterDismissLayout,
      @NonNull LinearLayout filterOptionsContainer, @NonNull FrameLayout fragmentCarousel,
      @NonNull FrameLayout launchTapArea, @NonNull FrameLayout listContainer,
      @NonNull FrameLayout mainContent, @NonNull FrameLayout mapContainer, @NonNull ImageView mask,
      @NonNull RecyclerView recyclerViewTypeSelect, @NonNull ImageView sponsorLogo,
      @NonNull TextView sponsorTxt, @NonNull ViewStub staticMapStub,
      @NonNull TextView tapToExploreView, @NonNull FrameLayout viewMapButtons,
      @NonNull Button waitTimeSortButton) {
    this.rootView = rootView;
    this.defaultSortButton = defaultSortButton;
    this.distanceSortButton = distanceSortButton;
    this.filterContainer = filterContainer;
    this.filterDismissLayout = filterDismissLayout;
    this.filterOptionsContainer = filterOptionsContainer;
    this.fragmentCarousel = fragmentCarousel;
    this.launchTapArea = launchTapArea;
    this.listContainer = listContainer;
    this.mainContent = mainContent;
    this.mapContainer = mapContainer;
    this.mask = mask;
    this.recyclerViewTypeSelect = recyclerViewTypeSelect;
    this.sponsorLogo = sponsorLogo;
    this.sponsorTxt = sponsorTxt;
    this.staticMapStub = staticMapStub;
    this.tapToExploreView = tapToExploreView;
    this.viewMapButtons = viewMapButtons;
    this.waitTimeSortButton = waitTimeSortButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. The view is attached solely by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardMainContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the field order. If distanceSortButton and mask were both missing, the
      // break comes at distanceSortButton, the second lookup, and only that id is named in the
      // exception. Each id here must match the name the layout declares exactly, camelCase or
      // snake_case as written.
      id = R.id.defaultSortButton;
      Button defaultSortButton = rootView.findViewById(id);
      if (defaultSortButton == null) {
        break missingId;
      }

      id = R.id.distanceSortButton;
      Button distanceSortButton = rootView.findViewById(id);
      if (distanceSortButton == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FrameLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_dismiss_layout;
      FrameLayout filterDismissLayout = rootView.findViewById(id);
      if (filterDismissLayout == null) {
        break missingId;
      }

      id = R.id.filterOptionsContainer;
      // filterOptionsContainer is the one container typed as LinearLayout. The generic cast throws
      // ClassCastException if the layout gives this id a FrameLayout or another class.
      LinearLayout filterOptionsContainer = rootView.findViewById(id);
      if (filterOptionsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_carousel;
      FrameLayout fragmentCarousel = rootView.findViewById(id);
      if (fragmentCarousel == null) {
        break missingId;
      }

      id = R.id.launch_tap_area;
      FrameLayout launchTapArea = rootView.findViewById(id);
      if (launchTapArea == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      // The root is reused as mainContent without a lookup or null check. The cast throws
      // ClassCastException for a non-FrameLayout root, and id keeps R.id.list_container until the
      // next assignment.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.map_container;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.recyclerViewTypeSelect;
      // Only the reference is stored here; this binding sets up neither an adapter nor a layout
      // manager on it.
      RecyclerView recyclerViewTypeSelect = rootView.findViewById(id);
      if (recyclerViewTypeSelect == null) {
        break missingId;
      }

      id = R.id.sponsor_logo;
      ImageView sponsorLogo = rootView.findViewById(id);
      if (sponsorLogo == null) {
        break missingId;
      }

      id = R.id.sponsor_txt;
      TextView sponsorTxt = rootView.findViewById(id);
      if (sponsorTxt == null) {
        break missingId;
      }

      id = R.id.static_map_stub;
      // A ViewStub replaces itself in the hierarchy when inflated, so this lookup targets the stub
      // as it exists before inflation. The stored field keeps pointing at the stub object, not at
      // whatever it later inflates.
      ViewStub staticMapStub = rootView.findViewById(id);
      if (staticMapStub == null) {
        break missingId;
      }

      id = R.id.tap_to_explore_view;
      TextView tapToExploreView = rootView.findViewById(id);
      if (tapToExploreView == null) {
        break missingId;
      }

      id = R.id.view_map_buttons;
      FrameLayout viewMapButtons = rootView.findViewById(id);
      if (viewMapButtons == null) {
        break missingId;
      }

      id = R.id.waitTimeSortButton;
      Button waitTimeSortButton = rootView.findViewById(id);
      if (waitTimeSortButton == null) {
        break missingId;
      }

      // The root is cast again here. The eighteen children are passed positionally, and many share
      // a type, so swapping two FrameLayout arguments would still compile but bind the wrong views
      // to fields.
      return new DashboardMainContentBinding((FrameLayout) rootView, defaultSortButton,
          distanceSortButton, filterContainer, filterDismissLayout, filterOptionsContainer,
          fragmentCarousel, launchTapArea, listContainer, mainContent, mapContainer, mask,
          recyclerViewTypeSelect, sponsorLogo, sponsorTxt, staticMapStub, tapToExploreView,
          viewMapButtons, waitTimeSortButton);
    }
    // Reached only through a break, so id is the first failed lookup. getResourceName turns it
    // into its resource name, which is reported in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
