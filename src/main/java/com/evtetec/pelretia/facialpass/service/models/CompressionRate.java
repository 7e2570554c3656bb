/*
 * Parcelable wrapper that nests a CompressionRateData in the field android and forwards each of
 * its three rate getters to it. The parcel holds just that nested object, and the getters need it
 * non-null, since no constructor here creates one.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompressionRate implements Parcelable {
	public static final Creator<CompressionRate> CREATOR = new Creator<CompressionRate>() {
		@Override
		public CompressionRate createFromParcel(Parcel source) {
			return new CompressionRate(source);
		}

		@Override
		public CompressionRate[] newArray(int size) {
			return new CompressionRate[size];
		}
	};
	CompressionRateData android;

	protected CompressionRate(Parcel in) {
		android = in.readParcelable(CompressionRateData.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(android, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getGovermentIdCompressionRate() {
		return android.getGovermentIdCompressionRate();
	}

	public int getPassportCompressionRate() {
		return android.getPassportCompressionRate();
	}

	public int getSelfieCompressionRate() {
		return android.getSelfieCompressionRate();
	}
}
