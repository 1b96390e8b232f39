/*
 * Holds a Status and a List of results, with a version code, as a parcelable object. The Status is
 * returned through a(), and writing to a Parcel is passed to the static dm.a method.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl$b implements com.google.android.gms.common.api.w, SafeParcelable
{
    public static final dm c = new dm();
    public Status a;
    public List b;
    final int d;
    
    /**
     * Only sets the version to 1, so a and b stay null until assigned through their public fields.
     */
    public hl$b()
    {
        d = 1;
    }
    
    /**
     * Sets all three fields, with a caller-chosen version code instead of the fixed 1.
     */
    hl$b(int versionCode, Status status, List results)
    {
        this.d = versionCode;
        this.a = status;
        this.b = results;
    }
    
    @Override
    public Status a()
    {
        // Returns null when the no-argument constructor was used and a was never assigned.
        return a;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        dm.a(this, parcel, flags);
    }
    
}
