/*
 * Rebuilds a zag object from a safe-parcel encoded Parcel. It first validates the object header to
 * get the end offset, then reads one field header at a time until that offset, taking a string
 * list from field 1 and a string from field 2 and skipping every other field id. Finally it checks
 * the read position against the end offset and passes both values to the zag constructor.
 */
package actors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class ZagParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        // A field that is missing from the parcel stays null and is passed to zag as null.
        ArrayList<String> scopes = null;
        String value = null;
        while (p.dataPosition() < end) {
            int header = p.readInt();
            // the low 16 bits of the header carry the field id
            switch (header & 65535) {
                case 1:
                    scopes = SafeParcelReader.createStringList(p, header);
                    break;
                case 2:
                    value = SafeParcelReader.createString(p, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Compares the final read position with the end offset taken from the object header.
        SafeParcelReader.ensureAtEnd(p, end);
        return new zag(scopes, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zag[size];
    }
}
