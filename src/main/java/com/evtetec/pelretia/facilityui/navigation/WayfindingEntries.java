/*
 * Turns a facility id and a context into an Intent that shows directions there.
 */
package com.evtetec.pelretia.facilityui.navigation;

import android.content.Context;
import android.content.Intent;

public interface WayfindingEntries {
  public Intent getFacilityDirectionsIntent(String facilityId, Context context);
}
