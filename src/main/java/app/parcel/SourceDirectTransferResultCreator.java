/*
 * Rebuilds a SourceDirectTransferResult from a SafeParcel. It reads field headers until the
 * object's end offset, keeps field 1 as a Status and field 2 as an int code, skips other fields,
 * and checks that the end was reached exactly.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.sourcedevice.SourceDirectTransferResult;

public final class SourceDirectTransferResultCreator  implements Parcelable.Creator  {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int code = 0;
		Status status = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Casting to char keeps the header's low 16 bits, which hold the field id. Absent
			// fields stay null and 0.
			switch ((char)header) {
				default: {
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
				}
				case 2: {
					code = SafeParcelReader.readInt(parcel, header);
					break;
				}
				case 1: {
					status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
				}
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new SourceDirectTransferResult(status, code);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SourceDirectTransferResult[size];
	}
}
