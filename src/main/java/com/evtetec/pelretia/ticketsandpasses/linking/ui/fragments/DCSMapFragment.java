/*
 * Shows, on the facility finder map, the facilities for one product type and package, inside an
 * overlay with a title bar that can be dismissed. The two ids arrive as arguments from
 * newInstance, are kept across recreation by onSaveInstanceState, and drive
 * linkManager.fetchDCSFacilityInfo in onCreate. The result comes back as a DCSFacilityInfoEvent:
 * each facility in the first group is looked up in FacilityDAO by a composite id, wrapped as a
 * FacilityFinderItem, grouped by coordinates and handed to the map provider. The close button and
 * the gray area both log an action and finish the host activity.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter;
import com.evtetec.pelretia.facilityui.adapters.FinderMapAdapter;
import com.evtetec.pelretia.facilityui.fragments.FinderMapFragment;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.views.TitleBarWithCloseButtonLayout;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.model.FacilityModel;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DCSMapFragment extends FinderMapFragment {

	/**
	 * The same keys are used for the argument bundle and the saved-state bundle, so onCreate reads
	 * either one the same way.
	 */
	private static String EXTRA_KEY_PRODUCT_TYPE_ID = "productTypeID";

	private static String EXTRA_KEY_PACKAGE_ID = "packageID";

	@Inject
	FacilityDAO facilityDAO;

	/**
	 * Searched by getFacilityType to match a facility's type against each entry's database type.
	 */
	@Inject
	List<FacilityType> facilityTypes;

	private String productTypeID;

	private String packageID;

	private TitleBarWithCloseButtonLayout titleBar;

	private LinkManager linkManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// rootView, mapProvider, infoWindowAdapter and the facility fields are not declared here;
		// they are inherited from FinderMapFragment.
		rootView = inflater.inflate(R.layout.dcs_map_view, container, false);

		titleBar = rootView.findViewById(R.id.titleBar);
		titleBar.setTitle(R.string.default_dcs_map_title);
		titleBar.setCloseImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackAction("CloseMap");
				getActivity().finish();
			}
		});

		LinearLayout dismiss = rootView.findViewById(R.id.grayAreaLayout);
		dismiss.setOnClickListener(v -> {
                    trackAction("DismissMap");
                    getActivity().finish();
		});

		mapProvider.onCreate(savedInstanceState, rootView);

		setupMap();

		infoWindowAdapter = new FinderMapAdapter(getContext(), this,
				facilityLocationRule, facilityStatusRule, facilityConfig);

		infoWindowAdapter.setImageDownloadListener(
				new FinderListAdapter.ImageDownloadListener() {
					@Override
					public void onImageDownloaded(int position, boolean codeIsEquals) {
						if (mLastSelectedMarker != null) {
							if (mLastSelectedMarker.isInfoWindowShown()) {
								if (codeIsEquals) {
									mLastSelectedMarker.showInfoWindow();
								}
							}
						}
					}
				});

		return rootView;
	}

	/**
	 * Stores both ids as arguments; a null id stays null and reaches fetchDCSFacilityInfo
	 * unchanged.
	 */
	public static DCSMapFragment newInstance(String productTypeId, String packageId) {
		DCSMapFragment dcsMapFragment = new DCSMapFragment();

		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEY_PRODUCT_TYPE_ID, productTypeId);
		bundle.putString(EXTRA_KEY_PACKAGE_ID, packageId);
		dcsMapFragment.setArguments(bundle);

		return dcsMapFragment;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		EntitlementLinkingComponent entitlementLinkingComponent =
				((EntitlementLinkingComponentProvider) getActivity().getApplication()).getTicketsAndPassesLinkingComponent();

		// Sets facilityDAO and facilityTypes, which onDCSFacilityInfoEvent relies on.
		entitlementLinkingComponent.inject(this);

		// Saved state takes precedence over arguments; with neither present, both ids stay null.
		if (savedInstanceState != null) {
			productTypeID = savedInstanceState.getString(EXTRA_KEY_PRODUCT_TYPE_ID);
			packageID = savedInstanceState.getString(EXTRA_KEY_PACKAGE_ID);
		} else {
			if (arguments != null) {
				productTypeID = arguments.getString(EXTRA_KEY_PRODUCT_TYPE_ID);
				packageID = arguments.getString(EXTRA_KEY_PACKAGE_ID);
			}
		}

		linkManager = entitlementLinkingComponent.getTicketsAndPassesLinkManager();
		// Runs on every onCreate, including after recreation.
		linkManager.fetchDCSFacilityInfo(productTypeID, packageID);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(EXTRA_KEY_PRODUCT_TYPE_ID, productTypeID);
		outState.putString(EXTRA_KEY_PACKAGE_ID, packageID);
	}

	/**
	 * Only a successful event changes anything, and only the first group's facilities are used.
	 * When the group list is null or empty, facilities stays empty, the title is unchanged and no
	 * state is tracked, but ancestors and the map are still refreshed.
	 */
	@Subscribe
	public void onDCSFacilityInfoEvent(final LinkManager.DCSFacilityInfoEvent event) {

		FacilityModel facilityModel = event.getPayload();

		if (event.isSuccess()) {
			facilities = Lists.newArrayList();
			List<FacilityModel.GroupInfo> groupInfoList = facilityModel.getGroupInfo();
			if(!CollectionsUtils.isNullOrEmpty(groupInfoList)){
				FacilityModel.GroupInfo groupInfo = groupInfoList.get(0);
				for (FacilityModel.GroupInfo.Facility facility : groupInfo.getFacilities()) {
					String entityId = createDbId(
							facility.getId(), facility.getType(), facility.getDestinationId());
					Facility daoFacility = facilityDAO.findWithId(entityId);
					FacilityFinderItem finderItem =
							new FacilityFinderItem(daoFacility, getFacilityType(daoFacility));
					facilities.add(finderItem);
				}
				String packageNameText = groupInfo.getDescriptions().getGroupName().getText();
				titleBar.setTitle(packageNameText);

				trackState();

			}

			ancestors = FinderAdapterUtils.getAncestorsOfPOIs(facilities);

			setFacilities();

		}

	}

	@Override
	public void findMe() {
		mapProvider.centerOnUserLocation();
	}

	/**
	 * Multimaps.index groups facilities by their latitude/longitude pair, so items at the same
	 * spot share one map entry; grouping follows LatitudeLongitude equality. When facilities is
	 * null, the previous groupedFacilities is passed again. refreshBounds runs after the provider
	 * has the new grouping.
	 */
	public void setFacilities() {

		if(facilities!=null){
			groupedFacilities = Multimaps.index(facilities, new Function<FinderItem,LatitudeLongitude>(){
				@Override
				public LatitudeLongitude apply(FinderItem input) {
					return new LatitudeLongitude(input.getLatitude(),input.getLongitude());
				}
			});
		}
		mapProvider.setFacilities(groupedFacilities);
		refreshBounds();
	}

	/**
	 * Builds the FacilityDAO lookup key; for example, id A1, type T and destination D give
	 * "A1;entityType=T;destination=D".
	 */
	private String createDbId(String id, String entityType, String destination) {
		return String.format("%s;entityType=%s;destination=%s", id, entityType, destination);
	}

	/**
	 * Returns the first entry, in list order, whose database type equals the facility's type, or
	 * null when none matches.
	 */
	private FacilityType getFacilityType(Facility facility) {
		for (FacilityType type : facilityTypes) {
			if (facility.getType().equals(type.getDatabaseType())) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Each map action is tagged with link.category DCS on top of the default context.
	 */
	private void trackAction(String action) {
		Map<String, String> context = analyticsHelper.getDefaultContext();
		context.put("link.category", "DCS");
		analyticsHelper.trackAction(action, context);
	}

	/**
	 * screen.variant is DCSDeluxe when packageID contains the lowercase substring "deluxe" (a
	 * case-sensitive check), and DCSClassic otherwise.
	 */
	private void trackState() {
		Map<String, String> context = analyticsHelper.getDefaultContext();
		context.put("screen.variant", packageID.contains("deluxe")
				? "DCSDeluxe"
				: "DCSClassic");
		analyticsHelper.trackStateWithSTEM("commerce/dcssales/selectproduct/map",
				getClass().getSimpleName(), context);
	}

}
