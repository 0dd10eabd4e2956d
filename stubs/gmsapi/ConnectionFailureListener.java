// Stand-in for Play services' OnConnectionFailedListener, as the telemetry client passes it on.
package gmsapi;

public interface ConnectionFailureListener {
}
