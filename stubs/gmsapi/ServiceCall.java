// Stand-in for Play services' RemoteCall: execute(client, task source), as TelemetryTask implements it.
package gmsapi;

public interface ServiceCall {
    void execute(Object client, Object resultSource);
}
