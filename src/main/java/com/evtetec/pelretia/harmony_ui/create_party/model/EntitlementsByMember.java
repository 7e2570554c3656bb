/*
 * Parcelable map from a string key to a list of strings, with entries added, replaced or removed
 * by key. The parcel layout is the entry count followed by each key and its string list, and the
 * Parcel constructor reads back that sequence.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntitlementsByMember implements Parcelable {
    public static final Parcelable.Creator<EntitlementsByMember> CREATOR = new Parcelable.Creator<EntitlementsByMember>() {
        @Override
        public EntitlementsByMember createFromParcel(Parcel source) {
            return new EntitlementsByMember(source);
        }

        @Override
        public EntitlementsByMember[] newArray(int size) {
            return new EntitlementsByMember[size];
        }
    };
    /**
     * Backed by a HashMap, so a put with an existing key replaces the old list, and entries reach
     * the parcel in no fixed order.
     */
    private final Map<String, List<String>> entitlementsByMember = Maps.newHashMap();

    public EntitlementsByMember() {
    }

    protected EntitlementsByMember(Parcel in) {
        int size = in.readInt();
        // Reads exactly size key/list pairs; for example, a count of 2 consumes a string, a list,
        // a string and a list, in that order.
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            ArrayList<String> value = Lists.newArrayList();
            in.readStringList(value);

            entitlementsByMember.put(key, value);
        }
    }

    public void remove(String key) {
        entitlementsByMember.remove(key);
    }

    public void put(String key, List<String> value) {
        entitlementsByMember.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(entitlementsByMember.size());
        for (Map.Entry<String, List<String>> entry : entitlementsByMember.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeStringList(entry.getValue());
        }
    }
}
