// Stand-in for Google Play services' Status result; not Google's code.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class Status implements SafeParcelable {

	public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
		@Override
		public Status createFromParcel(Parcel source) {
			return new Status(source.readInt());
		}

		@Override
		public Status[] newArray(int size) {
			return new Status[size];
		}
	};

	/**
	 * Only the code is kept, while Play services' Status also holds a message and a resolution.
	 */
	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.statusCode);
	}
}
