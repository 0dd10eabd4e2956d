// Stand-in for a Mobile Ads listener binder type (R8 name Jb), as AdLoaderBuilder takes it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface Jb extends IInterface {
}
