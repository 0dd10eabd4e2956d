// Stand-in for the Mobile Ads mediation adapter type (R8 name Fb) AdLoaderWrapper holds.
package com.google.android.gms.internal.ads;

public interface Fb {
}
