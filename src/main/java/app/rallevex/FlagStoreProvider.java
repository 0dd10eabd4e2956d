/*
 * Shares the holder's single provider. Each zza call builds a new AssetUpdateFlags for u_2.
 */
package app.rallevex;

import com.google.android.play.core.internal.u_2;

public final class FlagStoreProvider implements u_2 {

    public static FlagStoreProvider getInstance() {
        return AssetUpdateFlagsHolder.getInstance();
    }

    @Override
    public final Object zza() {
        return new AssetUpdateFlags();
    }
}
