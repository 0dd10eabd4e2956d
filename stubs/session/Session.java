// Stand-in for the session type callbacks.ServiceRequestHandler hands out (no member is called).
package session;

public interface Session {
}
