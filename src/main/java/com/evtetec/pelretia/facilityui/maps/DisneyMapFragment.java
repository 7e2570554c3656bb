package com.evtetec.pelretia.facilityui.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;

/**
 * Base fragment that hosts a map and forwards its lifecycle to the configured map provider.
 */
public abstract class DisneyMapFragment extends BaseFragment {

    protected MapConfiguration mapConfiguration;

    protected BaseMapProvider mapProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must implement FacilityUIComponentProvider or this cast throws
        // ClassCastException. Both the map configuration and the provider come from that
        // component.
        FacilityUIComponent facilityUIComponent =
                ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent();
        mapConfiguration = facilityUIComponent.getMapConfiguration();
        mapProvider = facilityUIComponent.getDisneyMapProvider();
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutId() reads mapProvider, so onCreate must have set it before the view is inflated.
        // The provider gets the view before it is returned.
        View view = inflater.inflate(layoutId(), container, false);

        mapProvider.onCreate(savedInstanceState, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapProvider.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mapProvider.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapProvider.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The provider writes its state into outState before the superclass saves the bundle.
        mapProvider.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every forward assumes onCreate ran, because mapProvider is only assigned there.
        mapProvider.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapProvider.onLowMemory();
    }

    /**
     * Display Bounds on the Map.
     */
    public void displayBounds(LatitudeLongitudeBounds bounds) {
        mapProvider.displayBounds(bounds);
    }

    /**
     * Returns the resource id of the map layout
     */
    protected int layoutId() {
        return mapProvider.mapLayoutResourceId();
    }
}
