// Stand-in for Play services base's feature list: the client-telemetry feature.
package gmsbase;

import com.google.android.gms.common.Feature;

public final class Features {
    public static final Feature TELEMETRY = new Feature("CLIENT_TELEMETRY", 1);
    public static final Feature[] ALL = {TELEMETRY};
}
