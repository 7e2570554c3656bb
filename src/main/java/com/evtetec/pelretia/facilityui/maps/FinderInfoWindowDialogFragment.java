/*
 * Shows a dialog listing the facilities behind one map cluster pin. newInstance packs the cluster,
 * wait times, schedules, facets and ancestors into arguments. onCreate injects fields, fetches the
 * sticky event bus and keeps the arguments. onCreateView sorts the facilities into a
 * FinderListAdapter and shrinks the dialog to at most five rows. Tapping a row logs analytics,
 * then either asks the host activity to open details or, for entertainment points of interest,
 * asks FacilityUIManager for the ancestor. That answer comes back as a bus event while the
 * fragment is between onResume and onPause. The host activity must implement
 * FinderInfoWindowDialogListener.
 */
package com.evtetec.pelretia.facilityui.maps;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.support.views.RecyclerItemClickListener;
import com.evtetec.pelretia.support.widget.LineDividerItemDecoration;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

public class FinderInfoWindowDialogFragment extends DialogFragment {

  /**
   * Set in onAttach from the host activity and cleared in onDetach, so it is null whenever the
   * fragment is detached.
   */
  private FinderInfoWindowDialogListener finderListener;

  @Inject
  protected FacilityUIManager facilityUIManager;

  @Inject
  protected AnalyticsHelper analyticsHelper;


  @Inject
  protected Time time;

  @Inject
  protected List<Property> properties;

  @Inject
  protected FacetCategoryConfig facetCategoryConfig;

  @Inject
  protected FacilityLocationRule facilityLocationRule;

  @Inject
  protected FacilityStatusRule facilityStatusRule;

  @Inject
  protected Lazy<FinderItemSorter> sorterLazy;

  @Inject
  protected FacilityConfig facilityConfig;

  /**
   * Not injected; it is looked up from the commons component in onCreate and registered only while
   * resumed.
   */
  protected StickyEventBus bus;

  private Bundle fragmentArguments;
  private RecyclerView infoWindowList;
  private FinderListAdapter finderListAdapter;

  /**
   * Callbacks the host activity must implement; onAttach casts the activity to this type.
   */
  public interface FinderInfoWindowDialogListener {
    void onNavigateToDetails(FinderItem finderItem);

    void onShowControls();

    void onPinStackDetailTrackAction(String key, FinderItem item);
  }

  /**
   * Arguments go through setArguments(), so a fragment recreated by the system still has them.
   * The keys, including "SchedulesViewModel"
   * with its capital S, must match those read in onCreateView.
   */
  public static FinderInfoWindowDialogFragment newInstance(FinderClusterItem clusterItem,
                                                           WaitTimesEvent waitTimeViewModel,
                                                           SchedulesEvent schedulesViewModel, ArrayListMultimap<String, FacilityFacet> facets,
                                                           ImmutableMap<String, FinderItem> ancestors) {

    // Built with no arguments in the constructor; all data travels in the arguments Bundle below.
    FinderInfoWindowDialogFragment dialogFragment = new FinderInfoWindowDialogFragment();

    Bundle args = new Bundle();
    args.putParcelable("clusterItem", clusterItem);
    args.putSerializable("waitTimeViewModel", waitTimeViewModel);
    args.putSerializable("SchedulesViewModel", schedulesViewModel);
    args.putSerializable("facilityFacets", facets);
    args.putSerializable("ancestors", ancestors);

    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  /**
   * Injection and the bus lookup happen before super.onCreate, so these fields are already set for
   * the rest of the lifecycle.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
    bus = ((CommonsComponentProvider) getActivity().getApplication()).getCommonsComponent().getStickyEventBus();
    fragmentArguments = getArguments();

    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_finder_info_window_dialog, container, false);

    infoWindowList = (RecyclerView) rootView.findViewById(R.id.info_window_list);
    infoWindowList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
    infoWindowList.addItemDecoration(new LineDividerItemDecoration(getContext(), 16, 16));

    infoWindowList.addOnItemTouchListener(
        new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

          @Override
          public void onItemClick(View view, int position) {
            // The position indexes the adapter's list, which is the sorted order, not the
            // cluster's original order.
            final FinderItem item = finderListAdapter.getFacilities().get(position);
            // Sends the item name, facility type name, leading id segment and a fixed Map view
            // type as context entries.
            analyticsHelper.trackAction("OpenPinStackDetail",
                    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY, Maps.immutableEntry("page.detailName", item.getName()),
                    Maps.immutableEntry("entity.type", item.getFacilityType().name()),
                    Maps.immutableEntry("oneSourceId", item.getId().split(";")[0]),
                    Maps.immutableEntry("view.type", "Map"));
            // When detached there is no listener, so a tap only logs analytics.
            if (finderListener != null) {
              finderListener.onPinStackDetailTrackAction("OpenPinStackDetail", item);
              // An entertainment point of interest does not open its own details. Its ancestor is
              // looked up instead, and navigation happens later in onFinderItemRetrived.
              if (item.getType() == Facility.FacilityDataType.POINT_OF_INTEREST && item.getFacilityType().getType() == FacilityType.FacilityTypes.ENTERTAINMENT) {
                // The return value is ignored; the found item arrives asynchronously as a
                // FindFacilityByIdEvent on the bus.
                facilityUIManager.getFinderItemByFacilityId(item.getAncestorFacilityId());
              } else {
                finderListener.onNavigateToDetails(item);
              }
            }
          }
        }));

    // Without arguments no adapter is attached and no height fitting is set up, but the window
    // settings below still apply.
    if (fragmentArguments != null) {
      FinderClusterItem clusterItem = fragmentArguments.getParcelable("clusterItem");
      WaitTimesEvent waitTimeViewModel = (WaitTimesEvent)fragmentArguments.getSerializable("waitTimeViewModel");
      SchedulesEvent schedulesViewModel = (SchedulesEvent)fragmentArguments.getSerializable("SchedulesViewModel");
      ArrayListMultimap<String, FacilityFacet> facetArrayListMultimap =
          (ArrayListMultimap<String, FacilityFacet>) fragmentArguments.getSerializable("facilityFacets");
      ImmutableMap<String,FinderItem> ancestors = (ImmutableMap<String,FinderItem>) fragmentArguments.getSerializable("ancestors");
      finderListAdapter = new FinderListAdapter(getContext(), facilityLocationRule, facilityStatusRule);


      // The Lazy creates the sorter on its first get() and reuses it afterwards.
      List<FinderItem> sortedFacilities = sorterLazy.get().sort(clusterItem.getFacilities());

      finderListAdapter.setFacilities(sortedFacilities, ancestors);
      finderListAdapter.setWaitTimes(waitTimeViewModel);
      finderListAdapter.setSchedules(schedulesViewModel);
      finderListAdapter.setFacets(facetArrayListMultimap);
      finderListAdapter.showLocationOnMaker(true);
      infoWindowList.setAdapter(finderListAdapter);

      // Row heights are only known after layout, so fitting waits for a pre-draw pass.
      final ViewTreeObserver vto = rootView.getViewTreeObserver();
      final View view = rootView;

      // Shrinks the dialog to fit at most five list rows
      vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
          int totalHeight = 0;
          // Only the first five laid-out rows count. For six rows of 120 px, the loop sums five of
          // them, giving 600.
          int childCount = Math.min(infoWindowList.getChildCount(), 5);
          for (int i = 0; i < childCount; i++) {
            totalHeight = totalHeight + infoWindowList.getChildAt(i).getHeight();

          }
          // The height is shrunk to the sum only when the root is at least that tall, for example
          // a 900 px root becomes 600. Otherwise the listener stays and tries again on the next
          // pre-draw. With no child rows the sum is 0, so the height becomes 0.
          if (view.getHeight() >= totalHeight) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = totalHeight;
            view.setLayoutParams(layoutParams);

            // Removed once applied, so the height is not recomputed on every later frame.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
          }
          // Returning true lets the current frame draw whether or not the height changed.
          return true;
        }
      });


    }

    // requestFeature must run before the window content is set. The dialog window sets its content
    // after onCreateView returns, so this call comes early enough.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // A dim amount of 0 leaves the map behind the dialog undimmed.
    getDialog().getWindow().setDimAmount(0);

    return rootView;
  }

  /**
   * Receives the ancestor lookup started by a tap. Failed lookups and null payloads are ignored,
   * and events arrive only while the bus registration from onResume is active.
   */
  @Subscribe
  public void onFinderItemRetrived(FacilityUIManager.FindFacilityByIdEvent event) {
    if (event.isSuccess()) {
      FinderItem finderItem = event.getPayload();
      if (finderItem != null) {
        finderListener.onNavigateToDetails(finderItem);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration is paired with onPause, so events are delivered only while the dialog is in the
    // foreground.
    bus.register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    bus.unregister(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws ClassCastException if the host activity does not implement
    // FinderInfoWindowDialogListener.
    finderListener = (FinderInfoWindowDialogListener) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    finderListener = null;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Tells the host to bring back its controls whenever the dialog closes, if still attached.
    if (finderListener != null) {
      finderListener.onShowControls();
    }
  }
}
