/*
 * Holds a list of location strings and returns it through its getter.
 */
package com.evtetec.pelretia.photopasslib.service;

import com.google.common.collect.ImmutableList;

public class MediaListSnapShot {
	private ImmutableList<String> locations;

	public ImmutableList<String> getLocations() {
		return locations;
	}

}
