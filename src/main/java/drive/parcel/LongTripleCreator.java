package drive.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.zza;

/**
 * Reads three longs, field ids 2, 3 and 4, from a SafeParcel-format parcel and builds a zza from
 * them in id order. Headers with other ids are skipped by skipUnknownField. ensureAtEnd checks
 * that the read position matches the end offset taken from the object header.
 */
public final class LongTripleCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zza[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        long first = 0L;
        long second = 0L;
        long third = 0L;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Only the low 16 bits of the header, the field id, pick the case; skipUnknownField
            // uses the full header to find how far to skip.
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    first = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 3: {
                    second = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 4: {
                    third = SafeParcelReader.readLong(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A missing field contributes 0, so a parcel carrying only id 3 = 5 gives zza(0, 5, 0).
        return new zza(first, second, third);
    }
}
