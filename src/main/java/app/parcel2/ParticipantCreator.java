/*
 * Parcelable creator whose newArray returns a ParticipantEntity array of the requested size, while
 * createFromParcel returns null without reading the parcel.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.ParticipantEntity;

public class ParticipantCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return null;
	}

	@Override
	public final Object[] newArray(int i) {
		return new ParticipantEntity[i];
	}
}
