package app.version

import semver.SemanticVersion

/**
 * Usage record for one app version.
 *
 * Tracks when the milestone was first and last used, total sessions, and
 * the duration of the current and last session.
 */
data class VersionMilestone(
  val version: SemanticVersion,
  val sessionCount: Int,
  val firstSessionTime: Long,
  val lastSessionTime: Long,
  val currentSessionDuration: Long,
  val lastSessionDuration: Long,
)
