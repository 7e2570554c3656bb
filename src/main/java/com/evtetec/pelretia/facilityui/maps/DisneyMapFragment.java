/*
 * Abstract base for map screens. It pulls a map configuration and a BaseMapProvider from the
 * application's FacilityUIComponent, inflates the provider's layout and forwards lifecycle
 * callbacks to the provider. It also creates on demand a ParadeRouteViewModel scoped to the host
 * activity, and it tracks at most one pin-stack bottom card at a time. onCreate must run before
 * onCreateView and the other callbacks, because mapProvider is only assigned there. The @Inject
 * fields are not filled by this class itself.
 */
package com.evtetec.pelretia.facilityui.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.navigation.NavigationExecutor;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.model.PinStackDialogData;
import com.evtetec.pelretia.facilityui.viewmodels.ParadeRouteViewModel;
import com.evtetec.pelretia.support.acp.ACPUtils;

import javax.inject.Inject;

/**
 * Base fragment that hosts a map and forwards its lifecycle to the configured map provider.
 */
public abstract class DisneyMapFragment extends BaseFragment {

    /**
     * Assigned in onCreate from the application component, and null before that.
     */
    protected MapConfiguration mapConfiguration;

    /**
     * Assigned in onCreate. Every forwarded lifecycle call dereferences it, so no callback may
     * reach it earlier.
     */
    protected BaseMapProvider mapProvider;

    /**
     * Not injected by this class; it stays null unless a subclass or caller performs injection.
     */
    @Inject
    protected ACPUtils acpUtils;

    @Inject
    protected FacilityNavigationManager facilityNavigationManager;

    /**
     * Read by getParadeRouteViewModel, so injection must have happened before that first call.
     */
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;

    /**
     * The pin-stack card shown over the map, if any.
     */
    protected MapBottomDetailDialogFragment mapBottomDetailDialogFragment;

    /**
     * Cache for getParadeRouteViewModel, filled on first call.
     */
    private ParadeRouteViewModel paradeRouteViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the Application to implement FacilityUIComponentProvider, otherwise a
        // ClassCastException is thrown. getActivity() is non-null here because onCreate runs while
        // the fragment is attached.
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
        // The layout comes from layoutId(), which defaults to the provider's own layout. A
        // subclass overriding it must still supply a layout the provider can bind to in the next
        // call.
        View view = inflater.inflate(layoutId(), container, false);

        // The provider receives both the saved state and the inflated root, so it can restore map
        // state into that view.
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
        // The provider writes its state into the bundle before the fragment's own state is saved
        // into the same bundle.
        mapProvider.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unlike onSaveInstanceState, super runs first here and the provider is torn down
        // afterwards.
        super.onDestroy();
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
     * The parade-route model of the host activity, made on first use; subclasses must have been
     * injected by then.
     */
    protected ParadeRouteViewModel getParadeRouteViewModel() {
        if (paradeRouteViewModel == null) {
            // Scoping to requireActivity() shares one model among all fragments of the same
            // activity. The call throws IllegalStateException if the fragment is detached.
            paradeRouteViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(ParadeRouteViewModel.class);
        }
        return paradeRouteViewModel;
    }

    public MapBottomDetailDialogFragment getMapBottomDetailDialogFragment() {
        return mapBottomDetailDialogFragment;
    }

    /**
     * Shows the card of a pin stack; with replace, a card already shown gives way to the new one.
     */
    protected void showPinStackDialog(PinStackDialogData data, String categoryKey, boolean replace,
                                      NavigationExecutor navigationExecutor) {
        // A card reference that is no longer added counts as no card, so a dismissed card never
        // blocks a new one.
        if (mapBottomDetailDialogFragment != null && mapBottomDetailDialogFragment.isAdded()) {
            if (!replace) {
                return;
            }
            // The old card is dismissed before the field is overwritten, so at most one card is
            // tracked at a time.
            mapBottomDetailDialogFragment.dismiss();
        }
        mapBottomDetailDialogFragment = MapBottomDetailDialogFragment.Companion.newInstance(data);
        // Shown through the child fragment manager, so the card belongs to this fragment rather
        // than the activity.
        mapBottomDetailDialogFragment.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Returns the resource id of the map layout
     */
    protected int layoutId() {
        return mapProvider.mapLayoutResourceId();
    }
}
