/*
 * Rebuilds a VideoConfiguration from SafeParcel-encoded data. It reads the object header for the
 * end position, then dispatches each field header on its id. Ids 1 and 2 are ints and ids 7 to 9
 * are booleans. Every other id, including 3 to 6, is skipped, and absent fields stay 0 or false.
 */
package app.parcel3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.video.VideoConfiguration;

public final class VideoConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new VideoConfiguration[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int field2 = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field1 = 0;
        boolean field7 = false;
        boolean field8 = false;
        boolean field9 = false;
        while (parcel.dataPosition() < end) {
            int currentField;
            currentField = parcel.readInt();
            // the field id is the low 16 bits of the header
            switch ((char) currentField) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, currentField);
                    break;
                }
                case 9: {
                    field9 = SafeParcelReader.readBoolean(parcel, currentField);
                    break;
                }
                case 8: {
                    field8 = SafeParcelReader.readBoolean(parcel, currentField);
                    break;
                }
                case 7: {
                    field7 = SafeParcelReader.readBoolean(parcel, currentField);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.readInt(parcel, currentField);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.readInt(parcel, currentField);
                    break;
                }
            }
        }
        // Fails with an exception when the reads stopped short of or past the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the field ids 1, 2, 7, 8, 9, not the order the locals were
        // declared in.
        return new VideoConfiguration(field1, field2, field7, field8, field9);
    }
}
