// Stand-in for a Mobile Ads listener binder type (R8 name Vd), as AdLoaderBuilder takes it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface Vd extends IInterface {
}
