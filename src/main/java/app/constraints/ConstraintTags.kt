/*
 * Holds the log tag used by constraint-tracking work.
 */
package app.constraints

import androidx.work.Logger

object ConstraintTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
