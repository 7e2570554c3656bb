package com.evtetec.pelretia.photopasslib.service;

import com.google.common.collect.ImmutableList;

import java.util.Observable;

/**
 * 
 *This class acts as a holder for a MediaListSnapShot, kept in a volatile field.
 *
 */
public class CombinedMediaList extends Observable{
	public static final String INVALID_ETAG = null;

	/**
	 * Volatile, so a replaced snapshot becomes visible to other threads without locking.
	 */
	private volatile MediaListSnapShot mediaListSnapShot;

	public ImmutableList<String> getLocations(){
		return mediaListSnapShot.getLocations();
	}
	
}
