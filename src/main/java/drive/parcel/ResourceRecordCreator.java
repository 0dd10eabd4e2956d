/*
 * Rebuilds a zzr from a SafeParcel-format parcel holding three strings, two ints and a boolean.
 * The loop stores each value by field id until the end offset returned by validateObjectHeader,
 * skipping any id it does not handle. ensureAtEnd then checks that the position landed exactly on
 * that offset.
 */
package drive.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.zzr;

public final class ResourceRecordCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        int firstInt = 0;
        int secondInt = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids run from 2 to 7; ids outside that range are stepped over rather than
            // rejected, so extra fields written by a newer writer do not break reading.
            switch ((char) header) {
                case 2:
                    firstText = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    secondText = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    thirdText = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the values in field-id order, so strings and ints are interleaved:
        // id 2 text, 3 int, 4 text, 5 text, 6 int, 7 flag. Absent strings stay null and absent
        // ints stay 0.
        return new zzr(firstText, firstInt, secondText, thirdText, secondInt, flag);
    }
}
