// Stand-in for Play services base's parcel helper class whose field TelemetryServiceProxy reads (unused there).
package gmsbase;

public final class ParcelHelper {
    public static int marker;
}
