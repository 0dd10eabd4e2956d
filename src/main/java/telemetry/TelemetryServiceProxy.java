/*
 * Sends TelemetryData over the binder through transactOneway on the client-telemetry interface. It
 * writes a flag of 1 followed by the parcelled data, or only 0 when the data is null.
 */
package telemetry;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.TelemetryData;

import gmsbase.BinderProxy;
import gmsbase.ParcelHelper;

public final class TelemetryServiceProxy extends BinderProxy {

	TelemetryServiceProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
	}

	public final void sendTelemetryData(TelemetryData telemetryData) {
		Parcel parcel = obtainData();
		int marker = ParcelHelper.marker;
		if (telemetryData == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			telemetryData.writeToParcel(parcel, 0);
		}
		transactOneway(parcel);
	}
}
