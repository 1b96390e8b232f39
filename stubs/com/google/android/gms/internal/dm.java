// Stand-in for the Google Play services parcel writer used by hl$b; not Google's code.
package com.google.android.gms.internal;

import android.os.Parcel;

public class dm {

	public dm() {
	}

	// Writes version, status, then results list.
	public static void a(hl$b result, Parcel parcel, int flags) {
		parcel.writeInt(result.d);
		parcel.writeParcelable(result.a, flags);
		parcel.writeList(result.b);
	}
}
