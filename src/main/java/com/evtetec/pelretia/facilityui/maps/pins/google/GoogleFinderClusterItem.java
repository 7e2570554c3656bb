package com.evtetec.pelretia.facilityui.maps.pins.google;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A Google Maps cluster item that can hold several facilities; with more than one facility it is
 * drawn as a stacked pin.
 */
public class GoogleFinderClusterItem implements FinderClusterItem, ClusterItem, Serializable{

	public static final Parcelable.Creator<GoogleFinderClusterItem> CREATOR = new Parcelable.Creator<GoogleFinderClusterItem>() {

		@Override
		public GoogleFinderClusterItem createFromParcel(Parcel source) {
			return new GoogleFinderClusterItem(source);
		}

		@Override
		public GoogleFinderClusterItem[] newArray(int size) {
			return new GoogleFinderClusterItem[size];
		}
	};

	private ArrayList<FinderItem> facilities;

	/**
	 * Instantiates a new google finder cluster item.
	 * 
	 * @param facility
	 *            the facility
	 */
	public GoogleFinderClusterItem(FinderItem facility) {
		this.facilities = new ArrayList<>();
		this.facilities.add(facility);
	}

	/**
	 * Constructor for GoogleFinderClusterItem.
	 * 
	 * @param facilities
	 *            the facilities
	 */
	public GoogleFinderClusterItem(List<FinderItem> facilities) {
		// Copies the list, so later changes to the caller's list do not affect this item.
		this.facilities = new ArrayList<>(facilities);
	}

	private GoogleFinderClusterItem(Parcel in) {
		// Must mirror writeToParcel, which writes the whole list as one Serializable; the cast is
		// unchecked.
		facilities = (ArrayList<FinderItem>) in.readSerializable();
	}

	/**
	 * Return the LatLng of the first facility in the list.
	 * 
	 * @return position
	 */
	public LatLng getPosition() {
		// The first facility's position stands for the whole stack; null when the list is empty.
		LatLng position = null;
		if (this.facilities != null && this.facilities.size() > 0) {
			position = new LatLng(this.facilities.get(0).getLatitude(), this.facilities.get(0).getLongitude());
		}
		return position;
	}

	/**
	 * Return the first facility in the list.
	 * 
	 * @return facility
	 */
	@Override
	public FinderItem getFacility() {
		FinderItem facility = null;
		if (this.facilities != null && this.facilities.size() > 0) {
			facility = this.facilities.get(0);
		}
		return facility;
	}

	/**
	 * Return the list of facilities.
	 * 
	 * @return facilities
	 */
	@Override
	public List<FinderItem> getFacilities() {
		// Returns the internal list itself, so changes made by callers change this item.
		return this.facilities;
	}

	/**
	 * Check whether the pin is stacked.
	 * 
	 * @return isPinStack
	 */
	@Override
	public boolean isPinStack() {
		boolean isStack = false;

		// Exactly one facility is not a stack; only two or more are.
		if (this.facilities != null && this.facilities.size() > 1) {
			isStack = true;
		}

		return isStack;
	}

	/**
	 * Check whether the pin is selected.
	 * 
	 * @return isSelect always false
	 */
	@Override
	public boolean isSelect() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this.facilities);
	}

	/**
	 * Always null; no title or snippet is supplied.
	 */
	public String getTitle() {
		return null;
	}

	public String getSnippet() {
		return null;
	}
}
