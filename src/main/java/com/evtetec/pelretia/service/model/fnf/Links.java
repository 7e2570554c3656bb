/*
 * Maps a link name to its own map of string entries, such as the avatar href.
 */
package com.evtetec.pelretia.service.model.fnf;

import java.util.HashMap;
import java.util.Map;

public class Links extends HashMap<String, Map<String, String>> {

	public Map<String, String> getKeyLinks(String key) {
		return this.get(key);
	}
	
}
