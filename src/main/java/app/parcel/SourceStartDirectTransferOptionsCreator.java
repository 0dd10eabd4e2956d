/*
 * Rebuilds SourceStartDirectTransferOptions from a SafeParcel. It reads fields up to the end
 * offset from validateObjectHeader, stores each known field id in a local and skips unknown ones,
 * then passes the locals to the constructor.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.sourcedevice.SourceStartDirectTransferOptions;

import java.util.ArrayList;

public final class SourceStartDirectTransferOptionsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String text = null;
		int end = SafeParcelReader.validateObjectHeader(parcel);
		ArrayList accounts = null;
		boolean firstFlag = false;
		int number = 0;
		boolean secondFlag = false;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Field 1 is an int, fields 2 and 4 are booleans, field 3 is an Account list and field
			// 5 is a string. An absent field keeps its default of 0, false or null.
			switch ((char)header) {
				default: {
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
				}
				case 5: {
					text = SafeParcelReader.createString(parcel, header);
					break;
				}
				case 4: {
					secondFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				}
				case 3: {
					accounts = SafeParcelReader.createTypedList(parcel, header, Account.CREATOR);
					break;
				}
				case 2: {
					firstFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				}
				case 1: {
					number = SafeParcelReader.readInt(parcel, header);
				}
			}
		}
		// Fails if the read position did not land exactly on the end offset.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new SourceStartDirectTransferOptions(number, firstFlag, accounts, secondFlag, text);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SourceStartDirectTransferOptions[size];
	}
}
