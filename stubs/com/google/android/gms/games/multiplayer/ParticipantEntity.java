// Stand-in for Play Games' ParticipantEntity (app.parcel2's creator only makes arrays of it).
package com.google.android.gms.games.multiplayer;

public final class ParticipantEntity {
}
