/*
 * Read-only shape of a park's hours: its park details, its dated schedules, and nested lands
 * shaped the same way.
 */
package com.evtetec.pelretia.fastpassui.commons.api_client.model;

import java.util.Collection;
import java.util.List;

public interface FastPassParkHourInformation {

    FastPassParkInformation getName();

    List<FastPassParkHourSchedule> getSchedules();

    Collection<FastPassParkHourInformation> getLands();

}
