/*
 * Rebuilds a UserMetadata from a SafeParcel-format parcel with four strings and one boolean.
 * validateObjectHeader gives the end offset, each field header is read and dispatched on its id,
 * and unknown ids are skipped. ensureAtEnd confirms the read stopped at that offset.
 */
package drive.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.UserMetadata;

public final class UserMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(final int n) {
        return new UserMetadata[n];
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        String fourthText = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Casting to char isolates the field id in the header's low 16 bits.
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    firstText = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    secondText = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    thirdText = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    // The boolean sits at id 5, between the third and fourth strings, so it is
                    // passed fourth to the constructor below.
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 6: {
                    fourthText = SafeParcelReader.createString(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 2 to 6 in order; any string missing from the parcel is passed
        // as null and a missing flag as false.
        return new UserMetadata(firstText, secondText, thirdText, flag, fourthText);
    }
}
