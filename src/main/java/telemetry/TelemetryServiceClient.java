/*
 * Connection client for the client-telemetry service. Its overrides supply the service interface
 * descriptor and the bind action string, the feature list from Features.ALL and the connection
 * bundle built from the stored options. n turns the binder received on connect into a
 * TelemetryServiceProxy, and TelemetryTask casts the result of w() to that proxy before sending
 * data.
 */
package telemetry;

import gmsapi.ConnectionFailureListener;
import gmsapi.ConnectionListener;

import util.ClientConfig;
import util.TelemetryOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import gmsbase.Features;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.c {

	private final TelemetryOptions options;

	public TelemetryServiceClient(final Context context, final Looper looper, final ClientConfig clientSettings,
			final TelemetryOptions options, final ConnectionListener connectionListener,
			final ConnectionFailureListener failureListener) {
		super(context, looper, 270, clientSettings, connectionListener, failureListener);
		this.options = options;
	}

	protected final boolean A() {
		return true;
	}

	public final int i() {
		return 203400000;
	}

	@NonNull
	protected final String x() {
		return "com.google.android.gms.common.internal.service.IClientTelemetryService";
	}

	@NonNull
	protected final String y() {
		return "com.google.android.gms.common.telemetry.service.START";
	}

	public final Feature[] q() {
		return Features.ALL;
	}

	@Nullable
	protected final IInterface n(final IBinder iBinder) {
		// A null binder yields null. A binder whose local interface is already a
		// TelemetryServiceProxy is reused; otherwise a new proxy wraps the binder.
		if (iBinder == null) {
			return null;
		}
		IInterface localInterface = iBinder
				.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
		return (localInterface instanceof TelemetryServiceProxy ?
				(TelemetryServiceProxy) localInterface :
				new TelemetryServiceProxy(iBinder));
	}

	protected final Bundle u() {
		return this.options.toBundle();
	}
}
