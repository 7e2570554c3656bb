/*
 * A date header row for the review-and-confirm list that hands its date text to the shared header
 * type and reports view type 10075.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates;

import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderViewType;

public class DateHeaderReviewAndConfirm extends DateHeaderViewType {

	public DateHeaderReviewAndConfirm(String dateHeaderValue) {
		super(dateHeaderValue);
	}

	@Override
	public int getViewType() {
		return 10075;
	}

}
