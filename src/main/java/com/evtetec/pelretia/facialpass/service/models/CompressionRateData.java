/*
 * Parcelable set of three integer compression rates, for government id, passport and selfie
 * images, with plain getters. writeToParcel and the Parcel constructor handle the three ints in
 * that same order, so adding a field means changing both in step.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompressionRateData implements Parcelable {
	public static final Creator<CompressionRateData> CREATOR = new Creator<CompressionRateData>() {
		@Override
		public CompressionRateData createFromParcel(Parcel source) {
			return new CompressionRateData(source);
		}

		@Override
		public CompressionRateData[] newArray(int size) {
			return new CompressionRateData[size];
		}
	};
	int govermentId;
	int passport;
	int selfie;

	protected CompressionRateData(Parcel in) {
		govermentId = in.readInt();
		passport = in.readInt();
		selfie = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(govermentId);
		dest.writeInt(passport);
		dest.writeInt(selfie);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getGovermentIdCompressionRate() {
		return govermentId;
	}

	public int getPassportCompressionRate() {
		return passport;
	}

	public int getSelfieCompressionRate() {
		return selfie;
	}
}
