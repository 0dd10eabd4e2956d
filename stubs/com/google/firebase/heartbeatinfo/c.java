// Stand-in for Firebase's heartbeat controller (R8 name c); b(c) is the flush HeartbeatFlushCallable runs.
package com.google.firebase.heartbeatinfo;

public class c {
    public static void b(c controller) {
    }
}
