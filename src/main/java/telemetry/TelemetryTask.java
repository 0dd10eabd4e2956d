/*
 * Service call that sends its TelemetryData through the connected client's proxy and then
 * completes the task source with a null result. The result is set only if the send does not throw.
 */
package telemetry;

import gmsapi.ServiceCall;

import com.google.android.gms.common.internal.TelemetryData;

import tasks.TaskSource;

public final class TelemetryTask implements ServiceCall {

	public final TelemetryData telemetryData;

	public TelemetryTask(final TelemetryData telemetryData) {
		this.telemetryData = telemetryData;
	}

	@Override
	public final void execute(Object telemetryServiceClient, Object resultSource) {
		((TelemetryServiceProxy) ((TelemetryServiceClient) telemetryServiceClient).w())
				.sendTelemetryData(this.telemetryData);
		((TaskSource) resultSource).setResult(null);
	}
}
