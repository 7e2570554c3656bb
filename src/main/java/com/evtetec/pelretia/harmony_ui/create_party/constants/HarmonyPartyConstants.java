/*
 * Holds the location refresh interval, Time.seconds(30), and a minimum distance of eight feet
 * converted to meters.
 */
package com.evtetec.pelretia.harmony_ui.create_party.constants;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.harmony_ui.create_party.utils.UnitUtils;

public interface HarmonyPartyConstants {
	long LOCATION_REFRESH_TIME = Time.seconds(30L);
	float LOCATION_REFRESH_DISTANCE = (float) UnitUtils.convertFeetToMeters(8);
}
