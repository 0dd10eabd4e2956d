/*
 * Rebuilds a zzen from a safe-parcel encoding. It reads field headers until the object's end
 * position, keeps fields 1 and 2 as ints and field 3 as a string, and skips every other field. It
 * then checks that reading stopped exactly at the end.
 */
package adloader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzen;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int firstValue = 0;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which hold the field id; for
            // example, a header whose low bits are 3 selects the string branch.
            char c = (char) header;
            if (c == 1) {
                firstValue = SafeParcelReader.readInt(parcel, header);
            } else if (c == 2) {
                secondValue = SafeParcelReader.readInt(parcel, header);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields that are absent keep their defaults, so a parcel holding only field 3 gives
        // zzen(0, 0, str).
        return new zzen(firstValue, secondValue, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzen[i];
    }
}
