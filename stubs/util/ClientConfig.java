// Stand-in for Play services' ClientSettings, as the telemetry client passes it on.
package util;

public final class ClientConfig {
}
