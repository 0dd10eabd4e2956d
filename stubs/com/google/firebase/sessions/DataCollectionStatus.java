// Stand-in for Firebase Sessions' data collection status (named by SessionInfo; nothing is collected here).
package com.google.firebase.sessions;

public class DataCollectionStatus {
    public final boolean collectionEnabled;

    public DataCollectionStatus(boolean collectionEnabled) {
        this.collectionEnabled = collectionEnabled;
    }
}
