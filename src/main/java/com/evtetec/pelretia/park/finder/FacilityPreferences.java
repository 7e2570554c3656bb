/*
 * Keeps a map-or-list display choice for each facility type in the finder, stored as one
 * string-to-string map in shared preferences under the class's simple name. The constructor seeds
 * that map only when the key is missing, using the component's carousel items and its set of
 * list-view facilities. After that, getToggleType reads the map, and updateToggleType writes the
 * whole map back with one entry changed.
 */
package com.evtetec.pelretia.park.finder;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facilityui.model.FacilityCarouselItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.support.fragments.CarouselFragment;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;

/**
 *
 * Preferences for each facility type.
 */
public class FacilityPreferences {

    /**
     * Stored by constant name and read back with valueOf, so renaming a constant stops earlier
     * stored values from parsing.
     */
    public enum ToggleType {
        Map, List
    }

    private final Context context;
    private final ParkLibComponent component;

    @Inject
    public FacilityPreferences(Context context, ParkLibComponent component) {
        this.context = context;
        this.component = component;
        // Seeding only when the key is absent keeps choices saved through updateToggleType across
        // later constructions.
        boolean contains = SharedPreferenceUtility.contains(context, getClass().getSimpleName());
        if (!contains) {
            initPreference();
        }
    }

    private void initPreference() {
        ArrayList<CarouselFragment.CarouselItem> carouselItems = component.getCarouselItems();
        Set<FacilityType> listViewFacilities = component.getListViewFacilities();

        HashMap<String, String> facilityMap = Maps.newHashMap();
        // Only FacilityCarouselItem entries add a key, and other carousel items are skipped; a
        // type in the list-view set is stored as List and any other type as Map.
        for (CarouselFragment.CarouselItem item: carouselItems) {
            if (item instanceof FacilityCarouselItem) {
                FacilityType facilityType = ((FacilityCarouselItem) item).getFacilityType();
                if (listViewFacilities.contains(facilityType)) {
                    facilityMap.put(facilityType.name(), ToggleType.List.name());
                } else {
                    facilityMap.put(facilityType.name(), ToggleType.Map.name());
                }
            }
        }

        SharedPreferenceUtility.putObject(context, getClass().getSimpleName(), facilityMap, HashMap.class);

    }

    /**
     * Returns Map for a null type, a missing or empty stored map, or a type with no entry;
     * otherwise the stored name is turned back into the enum with valueOf.
     */
    public ToggleType getToggleType(FacilityType facilityType) {

        ToggleType toggleType = ToggleType.Map;

        if (facilityType != null) {

            HashMap<String, String> facilityMap = (HashMap<String, String>) SharedPreferenceUtility.getObject(context,
                    getClass().getSimpleName(), null, HashMap.class);

            if (facilityMap != null && !facilityMap.isEmpty()) {
                String type = facilityMap.get(facilityType.name());
                if (!TextUtils.isEmpty(type)) {
                    toggleType = ToggleType.valueOf(type);
                }
            }
        }

        return toggleType;
    }

    public void updateToggleType(FacilityType facilityType, ToggleType toggleType) {
        if (facilityType == null || toggleType == null) {
            return;
        }

        HashMap<String, String> facilityMap = (HashMap<String, String>) SharedPreferenceUtility.getObject(context,
                getClass().getSimpleName(), null, HashMap.class);

        // Writes only when the stored map exists and is non-empty, so if seeding found no facility
        // items the call changes nothing and getToggleType keeps returning Map; a type missing
        // from a non-empty map is added.
        if (facilityMap != null && !facilityMap.isEmpty()) {
            facilityMap.put(facilityType.name(), toggleType.name());
            SharedPreferenceUtility.putObject(context, getClass().getSimpleName(), facilityMap, HashMap.class);
        }


    }


}
