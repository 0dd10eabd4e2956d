/*
 * Rebuilds a VideoCapabilities from SafeParcel-encoded data. The object header gives the end
 * position, then each field header is read and dispatched on its id. Ids 1 to 3 fill three
 * booleans and ids 4 and 5 fill boolean arrays. Any other id is skipped, so a field missing from
 * the parcel keeps its default of false or null.
 */
package app.parcel3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.video.VideoCapabilities;

public final class VideoCapabilitiesCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new VideoCapabilities[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean field1 = false;
        boolean field2 = false;
        boolean field3 = false;
        boolean[] field4 = null;
        boolean[] field5 = null;
        while (parcel.dataPosition() < end) {
            int currentField;
            currentField = parcel.readInt();
            // the field id is the low 16 bits of the header
            switch ((char) currentField) {
                default: {
                    // Skipping by the size encoded in the header keeps parsing aligned when a
                    // writer sends ids this reader does not know.
                    SafeParcelReader.skipUnknownField(parcel, currentField);
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.createBooleanArray(parcel, currentField);
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.createBooleanArray(parcel, currentField);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.readBoolean(parcel, currentField);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.readBoolean(parcel, currentField);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.readBoolean(parcel, currentField);
                    break;
                }
            }
        }
        // Throws if reading ended anywhere but the declared end, so a malformed parcel fails
        // instead of yielding an object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VideoCapabilities(field1, field2, field3, field4, field5);
    }
}
