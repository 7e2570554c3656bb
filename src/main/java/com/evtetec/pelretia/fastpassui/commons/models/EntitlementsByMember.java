/*
 * Keeps a mutable map from a string key to a list of strings, and flattens it into a Parcel as a
 * count followed by key and list pairs. The parcel constructor rebuilds the map by reading that
 * count and then each pair, so both sides must keep the same layout. The put, remove and values
 * methods all act directly on the one backing HashMap.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntitlementsByMember implements Parcelable {

    private final Map<String, List<String>> entitlementsByMember;

    public EntitlementsByMember() {
        entitlementsByMember = Maps.newHashMap();
    }

    protected EntitlementsByMember(Parcel in) {
        entitlementsByMember = Maps.newHashMap();
        // The count written first tells the loop how many key and list pairs follow; a count of
        // zero leaves the map empty.
        int mapSize = in.readInt();
        for (int i = 0; i < mapSize; i++) {
            String key = in.readString();
            ArrayList<String> list = Lists.newArrayList();
            in.readStringList(list);
            entitlementsByMember.put(key, list);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the map's live values view, so later put or remove calls show through it.
     */
    public Iterable<List<String>> values() {
        return entitlementsByMember.values();
    }

    public void remove(String entry) {
        entitlementsByMember.remove(entry);
    }

    /**
     * A key that is already present has its list replaced, not merged with the new one.
     */
    public void put(String key, List<String> value) {
        entitlementsByMember.put(key, value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(entitlementsByMember.size());
        for (Map.Entry<String, List<String>> entry : entitlementsByMember.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeStringList(entry.getValue());
        }
    }

    public static final Creator<EntitlementsByMember> CREATOR;

    static {
        CREATOR = new Creator<EntitlementsByMember>() {
            @Override
            public EntitlementsByMember createFromParcel(Parcel source) {
                return new EntitlementsByMember(source);
            }

            @Override
            public EntitlementsByMember[] newArray(int size) {
                return new EntitlementsByMember[size];
            }
        };
    }
}
