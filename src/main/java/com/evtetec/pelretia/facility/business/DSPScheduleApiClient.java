/*
 * Declares fetching the operation schedule as one DSPSchedule, failing with IOException.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.DSPSchedule;

import java.io.IOException;

public interface DSPScheduleApiClient {

    public DSPSchedule retrieveDSPScheduleForParkID() throws IOException;

}
