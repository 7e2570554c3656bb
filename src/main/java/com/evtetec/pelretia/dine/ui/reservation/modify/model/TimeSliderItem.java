/*
 * One entry in the time slider's list of available times: a DineTime plus a selected flag. getHour
 * formats through the DineTime, so it needs an item built with the DineTime constructor.
 */
package com.evtetec.pelretia.dine.ui.reservation.modify.model;

import android.content.Context;

import com.evtetec.pelretia.dine.ui.commons.model.DineTime;

import java.io.Serializable;

public class TimeSliderItem implements Serializable {

	private DineTime mDineTime;
	private boolean mSelected;

	public TimeSliderItem(DineTime dineTime) {
		this.mDineTime = dineTime;
	}

	/**
	 * Leaves mDineTime null, so getHour only works after the other constructor has been used.
	 */
	public TimeSliderItem() {
	}
	
	public String getHour(Context context) {
		return mDineTime.getFormattedTime(context);
	}

	public DineTime getDineTime() {
		return mDineTime;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean mSelected) {
		this.mSelected = mSelected;
	}


}
