/*
 * Shows where one or more facilities are on a map, with a header card for the image and title, and
 * reports analytics. newInstance sets the facilities and start time before the fragment is
 * attached. onCreateView then binds the header views, registers a location listener and groups the
 * facilities by coordinates for the map provider, moving the camera to fit them. onActivityCreated
 * must inject dependencies before setFacility, because the single-facility path uses
 * facilityLocationRule and facilityDAO. The header fills the name, type and id fields that
 * trackState reports on the first onResume, and the close button reports an action and then
 * finishes the activity.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view;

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
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment;
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PremiumDetailMapFragment extends DisneyMapFragment {
	private FinderItem finderItem;
	private List<FinderItem> facilities;
	private ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities;
	/**
	 * The location listener updates this to true when the last reported position lay inside the
	 * destination property bounds.
	 */
	private boolean userInProperty;

	@Inject
	protected FacilityLocationRule facilityLocationRule;

	@Inject
	SHDRFastPassAnalyticsHelper analyticsHelper;

	@Inject
	FacilityDAO facilityDAO;

	private ImageView fpImage;
	private TextView defaultImage;
	/**
	 * A fixed tag attached to the Picasso image request below so that the request can be grouped
	 * by tag.
	 */
	private Object picassoTag;
	private TextView titleText;
	private TextView locationTextView;
	/**
	 * Starts as an empty multimap in onActivityCreated and is replaced by the DAO's full facet set
	 * when a single facility is shown.
	 */
	private ArrayListMultimap<String, FacilityFacet> facets;

	private String experienceName;
	private String facilityId;
	private String startTime;
	private String location;
	private String facilityType;
	private FinderItem ancestor;

	/**
	 * Guards trackState so page state is reported on the first onResume only, not each time the
	 * fragment resumes.
	 */
	private boolean trackStateReady;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.premium_detail_map_view, container, false);
		mapProvider.onCreate(savedInstanceState, view);
		setUpView(view);
		setUpMap();
		setFacilities();
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		injectDependencies();
		facets = ArrayListMultimap.create();
		setFacility();
		getView().findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				trackAction("ExitMap", "FPPremium");
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!trackStateReady) {
			trackStateReady = true;
			trackState();
		}
	}

	private void setFacility() {
		// A null or empty list leaves the header untouched. One facility uses its own image and
		// info. With several, a generic image and title are shown, the facility type comes from
		// the first item and the id comes from that item's ancestor facility.
		if (facilities != null && facilities.size() > 0) {
			finderItem = facilities.get(0);

			if (facilities.size() == 1) {
				setFacilityImage(finderItem);
				setFacilityInfo(finderItem);

			} else {
				setMultipleExperiencesFacilityImage();
				setMultipleExperiencesFacilityInfo();
				facilityType = finderItem.getFacilityType().name();
				facilityId = DLRFastPassAnalyticsUtils.getShortFacilityId(finderItem.getAncestorFacilityId());
			}
		}
	}

	/**
	 * The host activity's Application must implement SHDRFastPassUIComponentProvider, or this cast
	 * fails.
	 */
	private void injectDependencies() {
		((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
	}

	private void setUpView(View view) {
		fpImage = (ImageView) view.findViewById(R.id.image);
		defaultImage = (TextView) view.findViewById(R.id.default_image);
		picassoTag = "Picasso tag";

		titleText = (TextView) view.findViewById(R.id.txt_title);
		locationTextView = (TextView) view.findViewById(R.id.location);
	}

	private void setUpMap() {
		mapProvider.setLocationChangeListener(new LocationChangeListener() {
			@Override
			public void onLocationChange(Location location) {
				// Each location fix is tested against the destination property bounds from the map
				// configuration.
				LatitudeLongitude userCenter = new LatitudeLongitude(location.getLatitude(), location.getLongitude());
				LatitudeLongitudeBounds destinationBounds = mapConfiguration.getDestinationPropertyBounds();
				userInProperty = destinationBounds.contains(userCenter);
			}
		});

	}

	public void setFacilities() {
		if (facilities != null) {
			// Items with equal coordinates share one key, so the map provider receives one entry
			// per distinct location holding every item there.
			groupedFacilities = Multimaps.index(facilities, new Function<FinderItem, LatitudeLongitude>() {
				@Override
				public LatitudeLongitude apply(FinderItem item) {
					return new LatitudeLongitude(item.getLatitude(), item.getLongitude());
				}

			});

		}
		// This runs even when facilities is null, in which case groupedFacilities is still null.
		mapProvider.setFacilities(groupedFacilities);
		refreshBounds();
	}

	public void refreshBounds() {
		ImmutableCollection<FinderItem> finderItems = null;

		if (groupedFacilities != null) {
			finderItems = groupedFacilities.values();
		}
		// values() counts items, not distinct locations. One item centres the camera at the
		// default zoom. Two or more items, even at the same point, fit a bounds box built from
		// every item, padded by margin_xxxxxlarge pixels.
		if (finderItems != null && finderItems.size() > 0) {
			if (finderItems.size() == 1) {
				FinderItem finderItem = finderItems.iterator().next();

				LatitudeLongitude latitudeLongitude = new LatitudeLongitude(finderItem.getLatitude(),
						finderItem.getLongitude());
				mapProvider.moveCamera(latitudeLongitude, mapConfiguration.getDefZoom());

			} else {
				LatitudeLongitudeBounds.Builder boundBuilder = new LatitudeLongitudeBounds.Builder();
				for (FinderItem fi : finderItems) {
					LatitudeLongitude latlng = new LatitudeLongitude(fi.getLatitude(), fi.getLongitude());
					boundBuilder.include(latlng);
				}
				LatitudeLongitudeBounds finderItemsBounds = boundBuilder.build();
				mapProvider.moveCamera(finderItemsBounds, (int) getResources().getDimension(R.dimen.margin_xxxxxlarge));
			}
		}
	}

	/**
	 * Both values go straight into fields rather than fragment arguments, and they are read in
	 * onCreateView and onActivityCreated.
	 */
	public static PremiumDetailMapFragment newInstance(List<FinderItem> facilities, String startTime) {
		PremiumDetailMapFragment detailMapFragment = new PremiumDetailMapFragment();
		detailMapFragment.facilities = facilities;
		detailMapFragment.startTime = startTime;
		return detailMapFragment;
	}

	private void setFacilityImage(final FinderItem finderItem) {
		// An item already marked as loading is skipped entirely. Otherwise the text placeholder
		// shows first and is swapped for the image only when Picasso reports success, and either
		// outcome clears the loading flag.
		if (!finderItem.isLoading()) {
			fpImage.setVisibility(View.GONE);
			defaultImage.setVisibility(View.VISIBLE);

			if (!Strings.isNullOrEmpty(finderItem.getSmallImageUrl())) {
				// RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory
				// and drops the alpha channel.
				Picasso.get().load(finderItem.getSmallImageUrl())
						.config(Bitmap.Config.RGB_565)
						.tag(picassoTag)
						.into(fpImage, new Callback() {
							@Override
							public void onSuccess() {
								defaultImage.setVisibility(View.GONE);
								fpImage.setVisibility(View.VISIBLE);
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
		// Several facilities share one local drawable, shown at once with no placeholder step.
		PicassoUtils.loadLocalDrawableRGB565(fpImage, R.drawable.myplan_fp_non_standard_full);

	}

	private void setFacilityInfo(FinderItem finderItem) {
		ancestor = null;
		// Maps ancestor facility ids to their items within facilities. When the item's ancestor is
		// among them, the title, type and id describe the ancestor and the location line shows the
		// item's own name. Otherwise all of these come from the item, and the ancestor id is still
		// used as the analytics id for a point of interest or DPA point.
		ImmutableMap<String, FinderItem> ancestorsOfPOIs = FinderAdapterUtils.getAncestorsOfPOIs(facilities);
		if (ancestorsOfPOIs != null && ancestorsOfPOIs.get(finderItem.getAncestorFacilityId()) != null) {
			ancestor = ancestorsOfPOIs.get(finderItem.getAncestorFacilityId());

			experienceName = ancestor.getName();
			facilityType = ancestor.getFacilityType().name();
			facilityId = DLRFastPassAnalyticsUtils.getShortFacilityId(ancestor.getId());
			location = finderItem.getName();

		} else {
			experienceName = finderItem.getName();
			facilityType = finderItem.getFacilityType().name();
			facilityId = DLRFastPassAnalyticsUtils.getShortFacilityId(isPOIorDPAPoints() ? finderItem.getAncestorFacilityId() : finderItem.getId());
			location = facilityLocationRule.getLocationString(finderItem);
		}
		FinderAdapterUtils.setTextOrHide(titleText, Html.fromHtml(experienceName));

		// The location line is set only when the start time is non-empty and an activity is
		// attached, and otherwise it keeps its state from the layout.
		if (!Strings.isNullOrEmpty(startTime) && getActivity() != null) {
			FinderAdapterUtils.setTextOrHide(locationTextView, location);
		}
		facets = facilityDAO.findAllFacets();
	}

	private void setMultipleExperiencesFacilityInfo() {
		experienceName = getString(R.string.fp_summary_view_multiple_experiences);
		titleText.setText(experienceName);
	}


	private void trackState() {
		// Reports the fields filled by setFacility. With several facilities, page.detailname is
		// the multiple-experiences string.
		analyticsHelper.trackStateWithSTEM("content/finder/detail/dpamap", getClass().getSimpleName(), SHDRFastPassAnalyticsHelper.ENTRY_CONSUMER,
				Maps.immutableEntry("page.detailname", experienceName),
				Maps.immutableEntry("entity.type", facilityType),
				Maps.immutableEntry("onesourceid", facilityId),
				Maps.immutableEntry("view.type", "Detail"));
	}

	public void trackAction(String linkName, String category) {
		// link.category is added to the map returned by getDefaultContext before that map is sent
		// with the link name.
		Map<String, String> contextData = analyticsHelper.getDefaultContext();
		contextData.put("link.category", category);

		analyticsHelper.trackAction(linkName, contextData);
	}

	private boolean isPOIorDPAPoints() {
		// Reads the finderItem field set in setFacility, not a parameter.
		Facility.FacilityDataType type = finderItem.getType();
		return Facility.FacilityDataType.POINT_OF_INTEREST.equals(type) || Facility.FacilityDataType.DPAPoints.equals(type);
	}

}
