/*
 * Supplies the app's SemanticVersion for a fixed string, logging an error and returning 0.0.0 when
 * that call returns null.
 */
package app.version

import com.moloco.sdk.internal.publisher.f0_2
import logging.Logger
import semver.SemanticVersion

object CurrentVersionProvider : Function0<SemanticVersion> {
  override fun invoke(): SemanticVersion {
    val n = "3.6.1"
    return f0_2.q0(n) ?: run {
      Logger.instance.error("Unexpected version parsing error: $n")
      SemanticVersion(0, 0, 0)
    }
  }
}
