package com.google.firebase.sessions

/** Internal interface to be implemented to subscribe to session change events. */
internal interface SessionSubscriber {
  /**
   * Process a session details object.
   */
  suspend fun handleSession(sessionDetails: SessionDetails)
}
