package com.google.firebase.sessions

/**
 * Information about the current session.
 *
 * @param sessionId Session identifier.
 * @param firstSessionId Identifier for the first session.
 * @param sessionIndex Index of this session.
 * @param eventTimestampUs Timestamp for the session, in microseconds.
 * @property dataCollectionStatus Data collection status for this session.
 * @property firebaseInstallationId Firebase Installation ID for this session, empty until it is set.
 */
internal data class SessionInfo(
  val sessionId: String,
  val firstSessionId: String,
  val sessionIndex: Int,
  val eventTimestampUs: Long,
  val dataCollectionStatus: DataCollectionStatus,
  var firebaseInstallationId: String = "",
)
