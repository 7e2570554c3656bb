package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.facilityui.maps.FinderInfoWindowDialogFragment;
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;

/**
 * Defines an interface to interact with the listener in charge of the actions found in the Finder screen
 */
public interface FinderListener extends FinderInfoWindowDialogFragment.FinderInfoWindowDialogListener {

	/**
	 * When called, it should control if the map container should be visible
	 * @param visible if true, it will hide the map container to present the map behind
	 */
	void setMapVisibility(boolean visible);

	/**
	 * Sets if the guest is located on the current park
	 *
	 * @param isGuestOnProperty guest is on this park
	 */
	void onGuestOnProperty(boolean isGuestOnProperty);

	/**
	 * @return if the guest is located on this property
	 */
	boolean isOnGuestProperty();

	/**
	 * Event fired when the list fragment requests its data so it can display it
	 * @param listFragment target fragment
	 */
	void onFacilitiesRequested(FinderChildFragment listFragment);

	/**
	 * Event fired when the list fragment wants to navigate to a single facility details
	 * @param item the item requested by the user
	 */
	@Override
	void onNavigateToDetails(FinderItem item);

	/**
	 * Event fired when the list fragment wants to navigate to a single facility details
	 * @param item the item requested by the user
	 * @param indexInCategory Index for the position in the list to open when scrolling through the pager
	 */
	void onNavigateToDetails(FinderItem item, int indexInCategory);


	/**
	 * Tracks an action for a click on a map info window
	 */
	void onInfoWindowClickTrackAction(String action, FinderClusterItem finderClusterItem);

	/**
	 * Event fired when the user wants to show the controls on this screen
	 */
	@Override
	void onShowControls();

	/**
	 * Event fired when the user wants to hide the controls on this screen
	 */
	void onHideControls();

	/**
	 * Reports whether the mask view is currently shown over the Finder screen.
	 */
	boolean isMaskViewVisible();
}
