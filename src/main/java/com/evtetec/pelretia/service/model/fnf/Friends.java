/*
 * Wraps a list of Friend entries, which Gson reads and writes under the key "friends".
 */
package com.evtetec.pelretia.service.model.fnf;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Friends implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("friends")
	private List<Friend> friendsList;

	public Friends(List<Friend> friendsList) {
		this.friendsList = friendsList;
	}    
	
	public List<Friend> getFriends() {
		// Returns an empty list rather than null when no list was set or read.
		if (friendsList != null) {
			return friendsList;
		}

		return Collections.emptyList();
	}
}
