/*
 * Groups the facilities found at one map position, together with the bitmap used for their pin,
 * into a single item the cluster library can place. The position and the representative facility
 * both come from the first list entry, and two or more entries make the item a pin stack. For
 * Parcelable, writeToParcel writes the bitmap and then the list, and the private constructor
 * reached through CREATOR reads them back in that same order.
 */
package com.evtetec.pelretia.facilityui.maps.pins.baidu;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterItem;
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.ArrayList;
import java.util.List;

public class BaiduFinderClusterItem implements ClusterItem, FinderClusterItem {

    private Bitmap bitmap;

    private ArrayList<FinderItem> facilities;

    public BaiduFinderClusterItem(List<FinderItem> finderItems, Bitmap bitmap) {
        // The list is copied, so later changes to the caller's list do not reach this item. An
        // empty list gives a null facility and a null position.
        facilities = new ArrayList<FinderItem>(finderItems);
        this.bitmap = bitmap;
    }

    private BaiduFinderClusterItem(Parcel in) {
        // Reads must follow the write order in writeToParcel: the bitmap first, then the list.
        bitmap = in.readParcelable(BaiduFinderClusterItem.class.getClassLoader());
        facilities = (ArrayList<FinderItem>) in.readSerializable();
    }


    @Override
    public FinderItem getFacility() {
        return facilities != null && facilities.size() > 0 ? facilities.get(0) : null;
    }

    @Override
    public List<FinderItem> getFacilities() {
        return facilities;
    }

    @Override
    public boolean isPinStack() {
        return facilities != null && facilities.size() > 1;
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng is built on each call from the first facility's coordinates. Items at one
        // spot share that first entry's point.
        return facilities != null && facilities.size() > 0
                ? new LatLng(facilities.get(0).getLatitude(), facilities.get(0).getLongitude())
                : null;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Builds a new descriptor from the same bitmap on every call.
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, 0);
        // writeSerializable needs every FinderItem in the list to be Serializable, or writing the
        // parcel fails.
        dest.writeSerializable(facilities);
    }

    public static final Parcelable.Creator<BaiduFinderClusterItem> CREATOR =
            new Parcelable.Creator<BaiduFinderClusterItem>() {

                @Override
                public BaiduFinderClusterItem createFromParcel(Parcel in) {
                    return new BaiduFinderClusterItem(in);
                }

                @Override
                public BaiduFinderClusterItem[] newArray(int size) {
                    return new BaiduFinderClusterItem[size];
                }
            };
}
