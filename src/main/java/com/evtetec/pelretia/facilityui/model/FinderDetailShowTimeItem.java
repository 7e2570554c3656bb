/*
 * Holds one show time for a detail view: its display text, a flag marking it as the next show
 * time, and a flag for whether the show time view is expanded.
 */
package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;

public class FinderDetailShowTimeItem implements Serializable {

    public final String getTimeText() {
        return this.timeText;
    }

    public final void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * The is-prefixed boolean fields get getters named like the fields and setters without the
     * prefix. Both flags start false.
     */
    public final boolean isNextShowTime() {
        return this.isNextShowTime;
    }

    public final void setNextShowTime(boolean isNextShowTime) {
        this.isNextShowTime = isNextShowTime;
    }

    public final boolean isExpandShowTimeView() {
        return this.isExpandShowTimeView;
    }

    public final void setExpandShowTimeView(boolean isExpandShowTimeView) {
        this.isExpandShowTimeView = isExpandShowTimeView;
    }

    private String timeText;
    private boolean isNextShowTime;
    private boolean isExpandShowTimeView;
}
