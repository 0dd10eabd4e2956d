/*
 * Wraps the Play services client-telemetry API: a static API descriptor named
 * "ClientTelemetry.API" uses TelemetryClientFactory to build its connection client. sendTelemetry
 * packages the data in a TelemetryTask tagged with the telemetry feature and passes it to the base
 * client's d, returning the resulting PendingTask.
 */
package telemetry;

import util.TelemetryOptions;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;

import gmsbase.Features;

import tasks.PendingTask;

public final class TelemetryClient extends com.google.android.gms.common.api.b_2 {

	private static final com.google.android.gms.common.api.a_2 API;

	static {
		API = new com.google.android.gms.common.api.a_2("ClientTelemetry.API", new TelemetryClientFactory(),
				new com.google.android.gms.common.api.a_2.g_2<>());
	}

	public TelemetryClient(final Context context) {
		super(context, API, TelemetryOptions.DEFAULT, com.google.android.gms.common.api.b_2.a_2.c);
	}

	public final PendingTask<Void> sendTelemetry(final TelemetryData telemetryData) {
		com.google.android.gms.common.api.internal.d_2.a_2 builder = com.google.android.gms.common.api.internal.d_2.a();
		builder.d(Features.TELEMETRY);
		builder.c();
		builder.b(new TelemetryTask(telemetryData));
		return d(builder.a());
	}
}
