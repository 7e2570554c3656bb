/*
 * Orders early entry orders by visit date, earlier first, and breaks ties by confirmation number
 * through ComparisonChain. Visit dates are parsed with the service date formatter of the given
 * Time. A date that fails to parse is reported and replaced by time.getNowTrimed(), so that order
 * sorts as if its visit fell on that value.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.google.common.collect.ComparisonChain;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

/**
 * Comparator for early entry list items. Compares by date first, then if date is equal compares by confirmation
 * number.
 */
public class SHDREarlyEntryMyPlanComparator implements Comparator<SHDREarlyEntryOrder> {

	private Time time;

	public SHDREarlyEntryMyPlanComparator(Time time) {
		this.time = time;
	}

	@Override
	public int compare(final SHDREarlyEntryOrder o1, final SHDREarlyEntryOrder o2) {

		// Confirmation numbers are compared only when the two parsed dates are equal.
		return ComparisonChain.start().compare(getDate(o1.getVisitDate()), getDate(o2.getVisitDate()))
				.compare(o1.getConfirmationNumber(), o2.getConfirmationNumber()).result();
	}

	private Date getDate(String date) {
		Date date1;
		try {
			date1 = time.getServiceDateFormatter().parse(date);
		} catch (ParseException e) {
			ExceptionHandler.parse(e).handleException();
			DLog.e("Comparator early entry parse date error.");
			date1 = time.getNowTrimed();
		}
		return date1;
	}

}
