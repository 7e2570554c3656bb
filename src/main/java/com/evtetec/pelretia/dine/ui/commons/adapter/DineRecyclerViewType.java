/*
 * Implementations report an integer view type through their single method, getViewType.
 */
package com.evtetec.pelretia.dine.ui.commons.adapter;

public interface DineRecyclerViewType {
	
	public int getViewType();

}
