/*
 * Holds the version source, by default the fixed current app version.
 */
package app.version

import semver.SemanticVersion

class VersionChecker {
  @JvmField
  val currentVersionProvider: Function0<SemanticVersion> = CurrentVersionProvider
}
