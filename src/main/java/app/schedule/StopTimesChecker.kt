package app.schedule

import android.content.Context

/**
 * Whether stop_times is populated is read from [context]'s PREF_TRANSPORT preference
 * `stop_times_populated` (set by StopTimePopulateWorker); the departure flows read it through here.
 */
class StopTimesChecker(val context: Context)
