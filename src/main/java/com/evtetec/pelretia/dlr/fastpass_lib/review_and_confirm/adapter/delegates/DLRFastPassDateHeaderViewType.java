/*
 * Carries the date strings for one date header row; endDate starts equal to date, so a single-day
 * header is the default.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates;

import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;

public class DLRFastPassDateHeaderViewType implements StackViewType {

	protected final String date;
	
	protected String endDate;

	public DLRFastPassDateHeaderViewType(String date){
		this.date = date;
		this.endDate = date;
	}
	
	@Override
	public int getViewType() {
		return 10012;
	}

}
