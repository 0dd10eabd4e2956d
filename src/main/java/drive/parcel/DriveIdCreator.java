/*
 * Rebuilds a DriveId from a SafeParcel-format parcel by reading field headers up to the end offset
 * from validateObjectHeader and storing each value by field id. Unknown ids are skipped, and
 * ensureAtEnd confirms the whole object was consumed.
 */
package drive.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;

public final class DriveIdCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(final int n) {
        return new DriveId[n];
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        long firstLong = 0L;
        long secondLong = 0L;
        String text = null;
        // Starts at -1 rather than 0, so a parcel without field 5 produces a DriveId whose int
        // value is -1.
        int intValue = -1;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    firstLong = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 4: {
                    secondLong = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 5: {
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the field ids in order: 2 is the string, 3 and 4 are the two longs, 5
        // is the int.
        return new DriveId(text, firstLong, secondLong, intValue);
    }
}
