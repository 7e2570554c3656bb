/*
 * Shows a map of one or more planned facilities under a header that names them. newInstance stores
 * the facility list and wait-time settings on a new instance. onCreateView inflates the layout,
 * installs a location listener, groups the facilities by coordinate, hands the groups to the map
 * provider and fits the camera to them. onActivityCreated then injects dependencies, fills the
 * header from the first facility (or from generic labels when there are several) and wires the
 * close button. onResume reports the screen to analytics using the header values set earlier.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment;
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multimaps;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Use the {@link MyPlanDetailMapFragment#newInstance(List,boolean,int)} factory method to
 * create an instance of this fragment.
 */
public class MyPlanDetailMapFragment extends DisneyMapFragment {

    /**
     * Header title, also sent with the screen-state analytics call.
     */
    private String experienceName;
    /**
     * Header subtitle, also sent with the screen-state analytics call.
     */
    private String location;
    /**
     * First entry of facilities; stays null when the list is null or empty, and trackState then
     * reports nothing.
     */
    private FinderItem finderItem;
    /**
     * Set only by newInstance and may be null, in which case no groups, header or analytics are
     * produced.
     */
    private List<FinderItem> facilities;
    /**
     * Parent facility found for a single facility in setFacilityInfo; null when none is found.
     */
    private FinderItem ancestor;
    /**
     * Facilities keyed by their coordinate, so several items at one point share a key; null until
     * facilities is indexed.
     */
    private ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities;
    /**
     * When true, the map reloads wait times after the facilities are set and on each
     * WaitTimesEvent.
     */
    private boolean showWaitTimes;
    /**
     * Starts empty in onActivityCreated and is replaced by every known facet only when a single
     * facility is shown.
     */
    private ArrayListMultimap<String, FacilityFacet> facets;
    /**
     * Recomputed on each location fix: true when the fix lies inside the destination property
     * bounds.
     */
    private boolean userInProperty;
    /**
     * Not used for display; it is only passed through to the analytics call.
     */
    private int waitTimes;
    //Views
    private TextView titleText;
    private TextView locationText;
    private TextView defaultImage;
    private ImageView fpImage;
    // Injected Dependencies
    @Inject
    protected FacilityLocationRule facilityLocationRule;
    @Inject
    FacilityDAO facilityDAO;
    /**
     * Tag attached to the Picasso image request for the facility image.
     */
    private Object picassoTag;
    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myplan_dlr_fp_detail_map_view, container, false);
        // The map provider receives the new view and saved state before the facilities are handed
        // to it.
        mapProvider.onCreate(savedInstanceState, view);

        setUpView(view);
        setUpMap();
        setFacilities();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before setFacility, because the single-facility header reads
        // facilityLocationRule and facilityDAO.
        injectDependencies();
        // Gives facets an empty value so it is not null when several facilities skip the facet
        // lookup.
        facets = ArrayListMultimap.create();
        setFacility();

        View closeButtonView = getView().findViewById(R.id.buttonClose);
        closeButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking is skipped when no analytics helper is available, but the activity is
                // finished either way.
                if(analyticsHelper != null){
                    Map<String, String> context = analyticsHelper.getDefaultContext();
                    context.put("link.category", "PlanDetail");
                    analyticsHelper.trackAction("ExitMap", context);
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        trackState();
    }

    private void setFacility(){
        // A null or empty list leaves the header as inflated.
        if ((facilities != null) && (facilities.size() > 0)) {
            finderItem = facilities.get(0);
            // Exactly one facility gets its own image and names; for example three facilities get
            // the generic image and the multiple-experiences labels instead.
            if (facilities.size() == 1) {
                setFacilityImage(finderItem);
                setFacilityInfo(finderItem);
            } else {
                setMultipleExperiencesFacilityImage();
                setMultipleExperiencesFacilityInfo();
            }
        }
    }

    /**
     * The application object must implement MyPlanUIComponentProvider, otherwise the cast throws
     * ClassCastException.
     */
    private void injectDependencies() {
      ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
    }

    private void setUpView(View view) {
        fpImage = (ImageView) view.findViewById(R.id.image);
        defaultImage = (TextView) view.findViewById(R.id.default_image);
        picassoTag = "Picasso tag";
        titleText = (TextView) view.findViewById(R.id.txt_title);
        locationText = (TextView) view.findViewById(R.id.txt_location);
    }

    private void setUpMap() {
        mapProvider.setLocationChangeListener(new LocationChangeListener() {
            @Override
            public void onLocationChange(Location location) {
                userInProperty = mapConfiguration.getDestinationPropertyBounds().contains(new LatitudeLongitude(location.getLatitude(), location.getLongitude()));
            }
        });
    }

    public void setFacilities() {
        if (facilities != null) {
            Function<FinderItem, LatitudeLongitude> function = new Function<FinderItem, LatitudeLongitude>() {
                @Override
                public LatitudeLongitude apply(FinderItem input) {
                    return new LatitudeLongitude(input.getLatitude(), input.getLongitude());
                }
            };

            // Multimaps.index keeps list order and groups by coordinate: two items at the same
            // latitude and longitude end up as two values under one key.
            groupedFacilities = Multimaps.index(facilities, function);
        }

        // When facilities is null, groupedFacilities keeps its previous value (null at first) and
        // that value is passed on.
        mapProvider.setFacilities(groupedFacilities);

        if (showWaitTimes) {
            mapProvider.reloadWaitTimes();
        }

        refreshBounds();
    }

    /**
     * Counts items rather than coordinates: with one item the camera centres on it at the default
     * zoom; with two items, even at the same point, it fits a bounds built from every item's
     * coordinate.
     */
    public void refreshBounds() {
        ImmutableCollection<FinderItem> collection = null;
        if (groupedFacilities != null) {
            collection = groupedFacilities.values();
        }
        if ((collection != null) && (collection.size() > 0)) {
            if (collection.size() == 1) {
                FinderItem finderItem = collection.iterator().next();
                LatitudeLongitude currentPosition = new LatitudeLongitude(finderItem.getLatitude(), finderItem.getLongitude());
                mapProvider.moveCamera(currentPosition, mapConfiguration.getDefZoom());
            } else {
                LatitudeLongitudeBounds.Builder builder = new LatitudeLongitudeBounds.Builder();
                for (FinderItem finderItem : collection) {
                    builder.include(new LatitudeLongitude(finderItem.getLatitude(), finderItem.getLongitude()));
                }
                LatitudeLongitudeBounds bounds = builder.build();
                // getDimension returns pixels as a float; the cast truncates, so a value of 96.7
                // px becomes 96 of padding.
                mapProvider.moveCamera(bounds, (int) getResources().getDimension(R.dimen.margin_xxxxxlarge));
            }
        }
    }

    /**
     * Reloads only when there is at least one group and wait times were requested.
     */
    @Subscribe
    public void onWaitTimesEvent(WaitTimesEvent event) {
        if (groupedFacilities != null && !groupedFacilities.isEmpty() && showWaitTimes) {
            mapProvider.reloadWaitTimes();
        }
    }

    /**
     * The arguments are kept only in fields of the new instance.
     */
    public static MyPlanDetailMapFragment newInstance(List<FinderItem> facilities, boolean showWaitTimes, int waitTimes) {
        MyPlanDetailMapFragment mapFragment = new MyPlanDetailMapFragment();
        mapFragment.facilities = facilities;
        mapFragment.showWaitTimes = showWaitTimes;
        mapFragment.waitTimes = waitTimes;
        return mapFragment;
    }

    /**
     * Nothing happens while the item is marked as loading; otherwise the text placeholder shows
     * first and is swapped for the image only when Picasso reports success, so an empty URL or a
     * failed load leaves the placeholder.
     */
    private void setFacilityImage(final FinderItem finderItem) {
        if (!finderItem.isLoading()) {
            fpImage.setVisibility(View.GONE);
            defaultImage.setVisibility(View.VISIBLE);
            if (!Strings.isNullOrEmpty(finderItem.getSmallImageUrl())) {
                Picasso.get().load(finderItem.getSmallImageUrl()).config(Bitmap.Config.RGB_565).tag(picassoTag).into(fpImage, new Callback() {

                    @Override
                    public void onSuccess() {
                        defaultImage.setVisibility(View.GONE);
                        fpImage.setVisibility(View.VISIBLE);
                        // Both callbacks clear the loading flag, so a later call can load again.
                        finderItem.setLoading(false);
                    }

                    @Override
                    public void onError(Exception e) {
                        finderItem.setLoading(false);
                    }
                });
            }
        }
    }

    private void setMultipleExperiencesFacilityImage() {
        fpImage.setVisibility(View.VISIBLE);
        defaultImage.setVisibility(View.GONE);
        // Always shows the bundled multiple-experiences drawable.
        PicassoUtils.loadLocalDrawableRGB565(fpImage, R.drawable.myplan_fp_non_standard_full);
    }

    /**
     * When the item's ancestor is among the ancestors of the listed facilities, the ancestor's
     * name becomes the title and the item's name the subtitle; for example an item "Dining Room"
     * under "Hotel" shows "Hotel" over "Dining Room", otherwise the item's own name is shown over
     * the location string from facilityLocationRule.
     */
    private void setFacilityInfo(FinderItem finderItem) {
        ancestor = null;
        ImmutableMap<String, FinderItem> ancestorsMap = FinderAdapterUtils.getAncestorsOfPOIs(facilities);

        if (ancestorsMap != null && ancestorsMap.get(finderItem.getAncestorFacilityId()) != null) {
            ancestor = ancestorsMap.get(finderItem.getAncestorFacilityId());
            experienceName = ancestor.getName();
            location = finderItem.getName();
        } else {
            experienceName = finderItem.getName();
            location = facilityLocationRule.getLocationString(finderItem);
        }

        // The title is parsed as HTML, so markup in a name is rendered, while the subtitle is set
        // as plain text.
        FinderAdapterUtils.setTextOrHide(titleText, Html.fromHtml(experienceName));
        FinderAdapterUtils.setTextOrHide(locationText, location);
        facets = facilityDAO.findAllFacets();
    }

    private void setMultipleExperiencesFacilityInfo() {
        experienceName = getString(R.string.fp_summary_view_multiple_experiences);
        location = getString(R.string.fp_summary_view_multiple_locations_label);
        // These labels come from string resources and are set directly, without HTML parsing.
        titleText.setText(experienceName);
        locationText.setText(location);
    }

    private void trackState(){
        if (finderItem == null) {
            return;
        }
        // Only the part of the id before the first semicolon is sent: an id such as "123;x" is
        // reported as "123".
        myPlansAnalyticsHelper.trackStateFindOnMap(finderItem.getId().split(";")[0], location,
                finderItem.getFacilityType().toString(),experienceName, waitTimes);
    }

}
