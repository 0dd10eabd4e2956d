// Stand-in for Firebase Sessions' session details (named by SessionSubscriber; no sessions are reported here).
package com.google.firebase.sessions;

public class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        this.sessionId = sessionId;
    }
}
