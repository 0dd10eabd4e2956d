/*
 * Factory that the telemetry API descriptor uses to build its client: it casts the generic options
 * to TelemetryOptions and passes them, together with the looper, settings and listeners, into a
 * new TelemetryServiceClient.
 */
package telemetry;

import gmsapi.ConnectionFailureListener;
import gmsapi.ConnectionListener;

import util.ClientConfig;
import util.TelemetryOptions;

import android.content.Context;
import android.os.Looper;

final class TelemetryClientFactory extends com.google.android.gms.common.api.a_2.a_3 {

	@Override
	public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, ClientConfig clientSettings,
			Object options, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
		TelemetryOptions telemetryOptions = (TelemetryOptions) options;
		return new TelemetryServiceClient(context, looper, clientSettings, telemetryOptions, connectionListener,
				failureListener);
	}
}
