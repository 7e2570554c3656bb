/*
 * Serializable schedule item with a name, an ImpactedScheduleItemType and an optional Date. The
 * Date is copied in the constructor and again in the getter, so outside code never holds the
 * stored instance.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;
import java.util.Date;

public class ImpactedScheduleItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String name;
    private final ImpactedScheduleItemType type;
    private Date dateTime;

    public ImpactedScheduleItem(String name, ImpactedScheduleItemType type, Date dateTime) {
        this.name = name;
        this.type = type;
        // A null dateTime leaves the field null, and getDateTime then returns null.
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }

    public String getName() {
        return name;
    }

    public ImpactedScheduleItemType getType() {
        return type;
    }

    public Date getDateTime() {
        return dateTime != null ? new Date(dateTime.getTime()) : null;
    }
}
