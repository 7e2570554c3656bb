/*
 * Read-only shape of one dated opening window, with a closed flag.
 */
package com.evtetec.pelretia.fastpassui.commons.api_client.model;

public interface FastPassParkHourSchedule {

    String getDate();

    String getStartTime();

    String getEndTime();

    int getParkTypeLabel();

    boolean isClosed();
}
