/*
 * Shows a map of concierge service facilities. onCreate reads the product type, package, map link
 * and map type from saved state or arguments, then asks DCSManager for product and package
 * facilities, or for the facilities named by the map link's "type" and "value" query parameters.
 * The results arrive at the two @Subscribe methods, which build "id;entityType=…;destination=…"
 * keys and pass the FinderItems from FacilityUIManager to the map. A title from the access event
 * is kept in a field so that onCreateView can apply it. A tap on a pin's window goes to the host's
 * DCSMapFragmentAction, with the ancestor facility preferred.
 */
package com.evtetec.pelretia.shdr_dcs_lib.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter;
import com.evtetec.pelretia.facilityui.adapters.FinderMapAdapter;
import com.evtetec.pelretia.facilityui.fragments.FinderMapFragment;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker;
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.shdr_dcs_lib.DCSUIComponentProvider;
import com.evtetec.pelretia.shdr_dcs_lib.R;
import com.evtetec.pelretia.shdr_dcs_lib.activities.DCSMapActivity;
import com.evtetec.pelretia.shdr_dcs_lib.manager.DCSManager;
import com.evtetec.pelretia.shdr_dcs_lib.manager.DCSManagerImpl;
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityAccessModel;
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityModel;
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.GroupInfo;
import com.evtetec.pelretia.support.views.TitleBarWithCloseButtonLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Map of the facilities of a concierge service: those of a product type and package (ACCESS,
 * BENEFITS), or those a map link names by its "type" and "value" (MAPLINK). A tapped pin's details
 * open through {@link DCSMapFragmentAction}.
 */
public class DCSMapFragment extends FinderMapFragment {

	/**
	 * These keys are shared by the arguments and the saved state, so onCreate reads the values the
	 * same way from either.
	 */
	private static final String EXTRA_KEY_PRODUCT_TYPE_ID = "productTypeID";
	private static final String EXTRA_KEY_PACKAGE_ID = "packageID";
	private static final String EXTRA_KEY_MAP_LINK = "maplink";
	private static final String EXTRA_KEY_MAP_TYPE = "map_type";

	/**
	 * The host opens a facility's details.
	 */
	public interface DCSMapFragmentAction {
		void navigateToDetails(FinderItem item);
	}

	/**
	 * Injected in onCreate, before onCreate itself uses it to fetch.
	 */
	@Inject
	DCSManager DCSManager;

	private String productTypeID;
	private String packageID;
	private String mapLink;
	private DCSMapActivity.DCS_MAP_TYPE mapType;
	private TitleBarWithCloseButtonLayout titleBar;
	private String title;
	private FacilityUIManager facilityUIManager;
	private DCSMapFragmentAction action;
	/**
	 * Set when a cluster item is selected, and read when that item's info window is built.
	 */
	private FinderClusterItem selectedClusterItem;

	/**
	 * The map type is stored as an int through getValue, and changeToMapType turns it back in
	 * onCreate.
	 */
	public static DCSMapFragment newInstance(String productTypeId, String packageId, DCSMapActivity.DCS_MAP_TYPE type) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEY_PRODUCT_TYPE_ID, productTypeId);
		bundle.putString(EXTRA_KEY_PACKAGE_ID, packageId);
		bundle.putInt(EXTRA_KEY_MAP_TYPE, type.getValue());
		DCSMapFragment fragment = new DCSMapFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The link's "type" and "value" query parameters pick the facilities, e.g. "…?type=X&value=Y".
	 */
	public static DCSMapFragment newInstance(String maplink, DCSMapActivity.DCS_MAP_TYPE type) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEY_MAP_LINK, maplink);
		bundle.putInt(EXTRA_KEY_MAP_TYPE, type.getValue());
		DCSMapFragment fragment = new DCSMapFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// action stays null when the host does not implement the interface; info windows then get
		// no click listener.
		if (activity instanceof DCSMapFragmentAction) {
			action = (DCSMapFragmentAction) activity;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DCSUIComponentProvider) getActivity().getApplication()).getDCSUIComponent().inject(this);
		facilityUIManager = ((FacilityUIComponentProvider) getActivity().getApplication())
				.getFacilityUiComponent().getFacilityUIManager();

		// Saved state wins over the arguments; onSaveInstanceState writes the same keys.
		Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
		if (state != null) {
			productTypeID = state.getString(EXTRA_KEY_PRODUCT_TYPE_ID);
			packageID = state.getString(EXTRA_KEY_PACKAGE_ID);
			mapLink = state.getString(EXTRA_KEY_MAP_LINK);
			// A missing map type key reads as 0 from getInt.
			mapType = DCSMapActivity.Companion.changeToMapType(state.getInt(EXTRA_KEY_MAP_TYPE));
		}

		// Any type other than MAPLINK, including a null mapType, takes the product and package
		// fetch.
		if (mapType == DCSMapActivity.DCS_MAP_TYPE.MAPLINK) {
			// A null link is parsed as an empty string, so both query parameters read as null.
			Uri link = Uri.parse(mapLink == null ? "" : mapLink);
			DCSManager.fetchDCSAccessFacility(link.getQueryParameter("type"), link.getQueryParameter("value"));
		} else {
			DCSManager.fetchDCSFacilityInfo(productTypeID, packageID);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dcs_map_view, container, false);

		titleBar = rootView.findViewById(R.id.titleBar);
		// title is set by onDCSFacilityAccessEvent, so a view built after that event shows the
		// access name.
		if (TextUtils.isEmpty(title)) {
			titleBar.setTitle(R.string.default_dcs_map_title);
		} else {
			titleBar.setTitle(title);
		}
		titleBar.setCloseImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackAction("CloseMap");
				// Closing and tapping the grey area both finish the host activity, each tracked
				// under its own action name.
				getActivity().finish();
			}
		});

		LinearLayout dismiss = rootView.findViewById(R.id.grayAreaLayout);
		dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackAction("DismissMap");
				getActivity().finish();
			}
		});

		mapProvider.onCreate(savedInstanceState, rootView);

		setupMap();

		infoWindowAdapter = new FinderMapAdapter(getContext(), this,
				facilityLocationRule, facilityStatusRule, facilityConfig);
		infoWindowAdapter.setImageDownloadListener(new FinderListAdapter.ImageDownloadListener() {
			@Override
			public void onImageDownloaded(int position, boolean downloaded) {
				// Reshows the open window only after a successful download, so that the new image
				// appears; position is not used.
				if (mLastSelectedMarker != null && mLastSelectedMarker.isInfoWindowShown() && downloaded) {
					mLastSelectedMarker.showInfoWindow();
				}
			}
		});

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(EXTRA_KEY_PRODUCT_TYPE_ID, productTypeID);
		outState.putString(EXTRA_KEY_PACKAGE_ID, packageID);
		outState.putString(EXTRA_KEY_MAP_LINK, mapLink);
		// With no map type, the key is left out, and restoring reads it as 0.
		if (mapType != null) {
			outState.putInt(EXTRA_KEY_MAP_TYPE, mapType.getValue());
		}
	}

	/**
	 * Facilities of the product type and package: those of the first group. A failed event leaves
	 * the map without facilities.
	 */
	@Subscribe
	public void onDCSFacilityEvent(DCSManagerImpl.DCSFacilityEvent event) {
		FacilityModel model = event.getPayload();
		// On failure or an empty payload, nothing is passed to the map.
		if (!event.isSuccess() || model == null) {
			return;
		}
		List<String> ids = new ArrayList<>();
		// With no groups, showFacilities still runs with an empty list, and no state is tracked.
		if (!CollectionsUtils.isNullOrEmpty(model.getGroupInfo())) {
			GroupInfo groupInfo = model.getGroupInfo().get(0);
			// Only the first group's facilities are shown.
			ids = facilityIds(groupInfo.getFacilities());
			trackState();
		}
		showFacilities(ids);
	}

	/**
	 * Facilities the map link names; the title is the name they come under.
	 */
	@Subscribe
	public void onDCSFacilityAccessEvent(DCSManagerImpl.DCSFacilityAccessEvent event) {
		FacilityAccessModel model = event.getPayload();
		if (!event.isSuccess() || model == null) {
			return;
		}
		String name = accessName(model);
		// An empty name keeps the current title.
		if (!TextUtils.isEmpty(name)) {
			title = name;
			// The event can arrive before the view exists; the stored title is applied in
			// onCreateView.
			if (titleBar != null) {
				titleBar.setTitle(name);
			}
		}
		showFacilities(facilityIds(model.getFacilities()));
	}

	@Override
	public void onFinderClusterItemSelected(FinderClusterItem finderClusterItem) {
		// Stored before the super call.
		selectedClusterItem = finderClusterItem;
		super.onFinderClusterItemSelected(finderClusterItem);
	}

	/**
	 * The pin's window opens the details through the host's action, which decides by map type
	 * whether they open.
	 */
	@Override
	public View getInfoWindow(DisneyMarker marker) {
		View window = super.getInfoWindow(marker);
		// No listener is set without a host action or before any cluster item has been selected.
		if (window != null && action != null && selectedClusterItem != null) {
			// Copied to a final local so that a later selection does not change which item this
			// window opens.
			final FinderClusterItem item = selectedClusterItem;
			window.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mapListener.onInfoWindowClickTrackAction("OpenPinDetail", item);
					FinderItem selected = item.getFacility();
					// When ancestors holds an entry for the facility's ancestor id, the ancestor's
					// details open instead; with a null map the tapped facility's details open.
					FinderItem ancestor = ancestors != null ? ancestors.get(selected.getAncestorFacilityId()) : null;
					action.navigateToDetails(ancestor != null ? ancestor : selected);
				}
			});
		}
		return window;
	}

	private void showFacilities(List<String> ids) {
		setFacilities(new ArrayList<>(facilityUIManager.getFinderItemsByIds(ids)), true);
	}

	/**
	 * Database ids of the service's facilities, e.g. id "A", type "Attraction", destination "shdr"
	 * gives "A;entityType=Attraction;destination=shdr".
	 */
	static List<String> facilityIds(List<GroupInfo.Facility> facilities) {
		List<String> ids = new ArrayList<>();
		if (facilities != null) {
			for (GroupInfo.Facility facility : facilities) {
				// Null entries and those with an empty id are skipped; a null type or destination
				// is written as the text "null".
				if (facility != null && !TextUtils.isEmpty(facility.getId())) {
					ids.add(String.format("%s;entityType=%s;destination=%s",
							facility.getId(), facility.getType(), facility.getDestinationId()));
				}
			}
		}
		return ids;
	}

	/**
	 * The access name: the plain name, else the first of the localized names that has text.
	 */
	static String accessName(FacilityAccessModel model) {
		if (!TextUtils.isEmpty(model.getName())) {
			return model.getName();
		}
		if (model.getNames() != null) {
			// Entries are checked in the map's own iteration order, and the first one with text is
			// used.
			for (Map.Entry<String, FacilityAccessModel.Name> entry : model.getNames().entrySet()) {
				if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().getText())) {
					return entry.getValue().getText();
				}
			}
		}
		// Null when neither the name nor any localized name has text; the title then stays as it
		// was.
		return null;
	}

	private void trackAction(String trackAction) {
		Map<String, String> context = analyticsHelper.getDefaultContext();
		context.put("link.category", "DCS");
		analyticsHelper.trackAction(trackAction, context);
	}

	private void trackState() {
		Map<String, String> context = analyticsHelper.getDefaultContext();
		// Case-sensitive: packageID "dcs-deluxe" gives "DCSDeluxe", while null or any id without
		// "deluxe" gives "DCSClassic".
		context.put("screen.variant", packageID != null && packageID.contains("deluxe") ? "DCSDeluxe" : "DCSClassic");
		analyticsHelper.trackStateWithSTEM("commerce/dcssales/selectproduct/map", getClass().getSimpleName(), context);
	}
}
