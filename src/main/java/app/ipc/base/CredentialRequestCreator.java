/*
 * Rebuilds a zbu from a safe-parcel. It reads field headers up to the object's end position, takes
 * field 1 as a Credential and skips any other field.
 */
package app.ipc.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth_api.zbu;

public final class CredentialRequestCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned value is this object's end position in the parcel, which bounds the loop.
    int parcelableStart = SafeParcelReader.validateObjectHeader(parcel);
    Credential credential = null;
    while (parcel.dataPosition() < parcelableStart) {
      int currentPosition = parcel.readInt();
      // The cast keeps the low 16 bits of the header, which hold the field id.
      switch ((char) currentPosition) {
        case 1:
          credential = SafeParcelReader.createParcelable(parcel, currentPosition, Credential.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, currentPosition);
      }
    }
    // Throws if reading stopped anywhere other than that end position.
    SafeParcelReader.ensureAtEnd(parcel, parcelableStart);
    return new zbu(credential);
  }

  @Override
  public final Object[] newArray(final int size) {
    return new zbu[size];
  }
}
