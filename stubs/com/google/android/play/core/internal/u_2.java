// Stand-in for Play Core's internal provider interface (R8 name u_2) that FlagStoreProvider implements.
package com.google.android.play.core.internal;

public interface u_2 {
    Object zza();
}
