/*
 * List item for profile info that carries an unread message result, which is null until
 * setUnreadMessageResult is called.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;

public class ProfileInfoItem implements RecyclerViewType {

	private UnreadMessageResult unreadMessageResult;

	public UnreadMessageResult getUnreadMessageResult() {
		return unreadMessageResult;
	}

	/**
	 * Replacing the result mutates this item in place rather than producing a new item.
	 */
	public void setUnreadMessageResult(UnreadMessageResult unreadMessageResult) {
		this.unreadMessageResult = unreadMessageResult;
	}

	@Override
	public int getViewType() {
		return 15011;
	}
}
