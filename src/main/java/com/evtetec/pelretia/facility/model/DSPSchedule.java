/*
 * Pairs a server time string with a list of operation schedules. Both have setters and default to
 * null, and the time is kept unparsed.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;
import java.util.List;

public class DSPSchedule implements Serializable {

    private String serverTime;
    private List<OperationSchedule> operationSchedules;

    public String getServerTime() {
        return serverTime;
    }

    public List<OperationSchedule> getOperationSchedules() {
        return operationSchedules;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setOperationSchedules(List<OperationSchedule> operationSchedules) {
        this.operationSchedules = operationSchedules;
    }
}
