/*
 * Declares the push service calls: immediate and scheduled alert or message pushes to one device,
 * and syncing or recovering a fast pass by attraction and start time, each answering with a
 * response model or a success flag.
 */
package com.evtetec.pelretia.shdr.push_lib.service.api;

import com.evtetec.pelretia.shdr.push_lib.service.model.PushResponseModel;
import com.evtetec.pelretia.shdr.push_lib.service.model.SchedulesResponseModel;

public interface PushApiClient {

    PushResponseModel sendAlert(String alias, String language);

    PushResponseModel sendMessage(String alias, String language);

    SchedulesResponseModel sendAlertOnSchedules(String alias, String language, String time);

    SchedulesResponseModel sendMessageOnSchedules(String alias, String language, String time);

    boolean syncFastPass(String registerId, String language, String attraction, int time);

    boolean recoverFastPass(String attraction, int time);

}
