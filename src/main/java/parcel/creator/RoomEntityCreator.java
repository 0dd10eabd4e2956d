/*
 * Parcelable creator that delegates unparceling to RoomEntity.CREATOR and allocates RoomEntity
 * arrays of the requested size.
 */
package parcel.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.realtime.RoomEntity;

public class RoomEntityCreator
        implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return RoomEntity.CREATOR.createFromParcel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RoomEntity[size];
    }
}
