// Stand-in for Play services' ConnectionCallbacks, as the telemetry client passes it on.
package gmsapi;

public interface ConnectionListener {
}
