/*
 * A call to action that opens directions to one facility. Each call to navigationEntry asks
 * WayfindingEntries for a fresh directions Intent for the stored facility id and context. It wraps
 * that Intent in a navigation entry with a sliding up animation. The icon and label are fixed
 * resources.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.navigation.WayfindingEntries;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation;

public class GetDirectionsCTA implements CallToAction {
  private final WayfindingEntries entries;
  private final String facilityId;
  private final Context context;

  public GetDirectionsCTA(WayfindingEntries wayfEntry, String id, Context context) {
    entries = wayfEntry;
    facilityId = id;
    this.context = context;
  }

  /**
   * A new entry and Intent are built on every call, so nothing is cached here.
   */
  @Override public NavigationEntry navigationEntry() {
    return new IntentNavigationEntry.Builder(entries.getFacilityDirectionsIntent(facilityId, context))
        .withAnimations(new SlidingUpAnimation())
        .build();
  }
  @Override public int iconResource() {
    return R.drawable.ic_det_directions_blue;
  }
  @Override public int textResource() {
    return R.string.finder_detail_get_directions;
  }
}
