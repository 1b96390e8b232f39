// Stand-in for Google Play services' result interface (a result whose a() gives its Status); not Google's code.
package com.google.android.gms.common.api;

public interface w {
	Status a();
}
