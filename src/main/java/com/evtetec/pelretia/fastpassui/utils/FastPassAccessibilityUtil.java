/*
 * Helpers for accessibility display. One joins the party members' full names into a single
 * comma-separated string. Another supplies a Guava Function that turns a FacilityFacet into an
 * AccessibilityDetail when its facet id has a known icon. facetIconsMap is the shared lookup that
 * decides which facets produce a detail.
 */
package com.evtetec.pelretia.fastpassui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.models.AccessibilityDetail;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FastPassAccessibilityUtil {

    /**
     * Read-only, insertion-ordered map from facet id to drawable resource. Keys match exactly and
     * by case, so "AMBULATORY" must arrive uppercase. Some icons are shared: "translation-devices"
     * and "reflective-captioning" use one drawable, and "transfer-to-wheelchair" and
     * "may-require-transfer" use another.
     */
    static final Map<String, Integer> facetIconsMap = Collections.unmodifiableMap(new LinkedHashMap<String, Integer>(){{
        //Hearing
        put("translation-devices",  R.drawable.e34a);
        //Mobility
        put("wheelchair-access",  R.drawable.e340);
        put("transfer-from-wheelchair-ecv",  R.drawable.e341);
        put("transfer-to-wheelchair",  R.drawable.e342);
        put("may-require-transfer",  R.drawable.e342);
        put("transfer-to-wheelchair-then-vehicle",  R.drawable.e343);
        put("AMBULATORY",  R.drawable.e344);
        //Hearing
        put("assistive-listening",  R.drawable.e346);
        put("sign-language",  R.drawable.e347);
        put("audio-description",  R.drawable.e348);
        put("handheld-captioning",  R.drawable.e349);
        put("reflective-captioning", R.drawable.e34a);
        put("video-captioning",  R.drawable.e34b);
    }});

    public static String convertToAccessibilityMessage(Context context, List<FastPassPartyMemberModel> fastPassPartyMemberModelList){
        final StringBuilder stringBuilder = new StringBuilder();

        int listSize = fastPassPartyMemberModelList.size();

        for (int i = 0 ; i < listSize; i++) {

            FastPassPartyMemberModel member = fastPassPartyMemberModelList.get(i);
            // Fills in each member's full name on the model itself before reading it, so the list
            // passed in is changed as a side effect.
            FastPassStringUtils.setMemberFullName(context, member);
            String name = member.getFullName();
            // Members with an empty name are skipped, and a separator goes only before the second
            // and later names. Names "Ann", "" and "Bo" give "Ann, Bo", and an empty list gives
            // "".
            if (!TextUtils.isEmpty(name)){
                if (stringBuilder.length() > 0){
                    stringBuilder.append(", ");
                }
                stringBuilder.append(name);
            }

        }

        return stringBuilder.toString();
    }

    public static Function<FacilityFacet, Optional<AccessibilityDetail>> getFacetToOptionalAccessibilityDetailFunction() {
        return new Function<FacilityFacet, Optional<AccessibilityDetail>>() {
            @Override
            public Optional<AccessibilityDetail> apply(FacilityFacet input) {
                Optional<AccessibilityDetail> result = Optional.absent();
                // Facets whose id is not a map key give Optional.absent, so callers can drop them.
                // Known facets pair the facet's value text with the mapped icon.
                if (facetIconsMap.containsKey(input.getFacetId())) {
                    result = Optional.of(new AccessibilityDetail(input.getValue(), facetIconsMap.get(input.getFacetId())));
                }
                return result;
            }
        };
    }
}
