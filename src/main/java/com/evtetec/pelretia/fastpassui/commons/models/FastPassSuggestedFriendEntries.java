/*
 * A Serializable container that exposes a list of suggested friends.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import java.io.Serializable;
import java.util.List;

/**
 * Set of {@link FastPassSuggestedFriend}s.
 */
public interface FastPassSuggestedFriendEntries extends Serializable {

	List<FastPassSuggestedFriend> getEntries();

}
