/*
 * Reads two longs, field ids 2 and 3, from a SafeParcel-format parcel and wraps them in a zzh. Any
 * other id is skipped, and ensureAtEnd checks that reading stopped at the object's end offset.
 */
package drive.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.zzh;

public final class LongPairCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the requested length, as Parcelable.Creator requires.
        return new zzh[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        long first = 0L;
        long second = 0L;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    // A parcel that lacks either field leaves that long at 0, so an empty object
                    // yields zzh(0, 0).
                    first = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 3: {
                    second = SafeParcelReader.readLong(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzh(first, second);
    }
}
