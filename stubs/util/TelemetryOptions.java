// Stand-in for Play services' TelemetryLoggingOptions: an optional api name, sent as a bundle.
package util;

import android.os.Bundle;

import com.google.android.gms.common.api.a_2;

public final class TelemetryOptions implements a_2.d_2 {
    public static final TelemetryOptions DEFAULT = new TelemetryOptions(null);

    private final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }
}
