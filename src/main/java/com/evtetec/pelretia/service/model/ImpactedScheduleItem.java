/*
 * Names a schedule item with its type and an optional time. The Date is copied on the way in and
 * on every get, so neither the constructor's caller nor a getter's caller can change the stored
 * instant.
 */
package com.evtetec.pelretia.service.model;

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
		// A null date leaves the field null, and getDateTime then returns null.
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
