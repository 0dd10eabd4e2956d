/*
 * Rebuilds a Contents object from a parcel written in the SafeParcel layout. validateObjectHeader
 * reads the object header and returns the offset where the object's data ends. The loop then reads
 * one field header at a time and stores the value by field id, and skipUnknownField steps over ids
 * it does not handle. ensureAtEnd checks that reading stopped exactly at that end offset. Fields
 * missing from the parcel keep their defaults: 0, false or null.
 */
package drive.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;

public final class ContentsCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(final int n) {
        return new Contents[n];
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        boolean flag = false;
        int secondInt = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        DriveId driveId = null;
        String text = null;
        // Fields may arrive in any order; if an id appears twice, the later value overwrites the
        // earlier one.
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id in this
            // format; the upper bits hold the field's size.
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                }
                case 3: {
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 5: {
                    driveId = SafeParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    break;
                }
                case 7: {
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 8: {
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the id order: id 3 goes second, id 4 third, id 5
        // fourth, id 7 fifth and id 8 last.
        return new Contents(parcelFileDescriptor, firstInt, secondInt, driveId, flag, text);
    }
}
