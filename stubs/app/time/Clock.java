// Stand-in for the transport runtime's clock interface that UptimeClock implements (member as UptimeClock names it).
package app.time;

public interface Clock {
    long elapsedRealtime();
}
