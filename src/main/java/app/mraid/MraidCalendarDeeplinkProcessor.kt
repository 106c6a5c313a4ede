/*
 * Turns a calendar-scheme deeplink into the system calendar's insert-event screen. canHandle picks
 * URIs by scheme. load parses the eventJson query parameter with the injected parser, then builds
 * an ACTION_INSERT intent from the event's fields and launches it through a chooser. The optional
 * callback gets false if parsing fails or the launch throws, and true once the activity has
 * started.
 */
package app.mraid

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract

import app.mraid2.MraidLogs
import app.mraid2.MraidNativeFeatureUrlParser

import app.callback.CallbackHelper

import app.intent.IntentLauncher

import app.callback.UrlCallback

import app.logging.HorizontalToAbsolute

import app.errors.ImpressionLevelMapper

class MraidCalendarDeeplinkProcessor(
    val mraidNativeFeatureUrlParser: MraidNativeFeatureUrlParser,
    intentLauncher: IntentLauncher
) : DeeplinkProcessor {

    /**
     * Matches only the exact lowercase scheme "calendar"; a URI with no scheme has a null scheme,
     * fails the comparison and is rejected.
     */
    override fun canHandle(uri: Uri) = "calendar" == uri.scheme

    override fun load(
        context: Context,
        uri: Uri,
        resultCallback: UrlCallback?
    ) {
        // Parse exceptions are logged and turned into null, so a thrown error and an absent event
        // both take the same failure path below.
        val mraidCalendarEvent =
            try {
                mraidNativeFeatureUrlParser.parseCalendarEvent(Uri.decode(uri.getQueryParameter("eventJson")))
            } catch (e: Exception) {
                MraidLogs.logError("MraidNativeFeatureUrlParser", e)
                null
            }
        // Failure is reported through the callback and nothing is launched.
        if (mraidCalendarEvent == null) {
            HorizontalToAbsolute.forceLog(
                "MraidCalendarDeeplinkProcessor",
                "processUrl (mraidCalendarEvent is null)",
                4
            )
            CallbackHelper.notifyResult(false, resultCallback)
            return
        }
        val applicationContext = context.applicationContext
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, mraidCalendarEvent.title)
            .putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                mraidCalendarEvent.start.time
            )
            .apply {
                // Each optional field is added only when present, so missing values are simply
                // left out of the intent.
                mraidCalendarEvent.end?.let { end ->
                    putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.time)
                }
                mraidCalendarEvent.description?.let { description ->
                    putExtra(CalendarContract.Events.DESCRIPTION, description)
                }
                mraidCalendarEvent.location?.let { location ->
                    putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                }
                // Status strings are matched exactly: "confirmed" and "cancelled" map to their
                // constants, and any other value, e.g. "pending", becomes tentative.
                mraidCalendarEvent.status?.let { status ->
                    putExtra(CalendarContract.Events.STATUS, when (status) {
                        "confirmed" -> CalendarContract.Events.STATUS_CONFIRMED
                        "cancelled" -> CalendarContract.Events.STATUS_CANCELED
                        else -> CalendarContract.Events.STATUS_TENTATIVE
                    })
                }
                // Likewise "transparent" becomes free, "opaque" becomes busy, and any other string
                // becomes tentative.
                mraidCalendarEvent.availability?.let { availability ->
                    putExtra(CalendarContract.Events.AVAILABILITY, when (availability) {
                        "transparent" -> CalendarContract.Events.AVAILABILITY_FREE
                        "opaque" -> CalendarContract.Events.AVAILABILITY_BUSY
                        else -> CalendarContract.Events.AVAILABILITY_TENTATIVE
                    })
                }
                mraidCalendarEvent.rrule?.let { rrule ->
                    putExtra(CalendarContract.Events.RRULE, rrule)
                }
            }

        // The chooser, with an empty title, lets the user pick the calendar app. NEW_TASK is set
        // because the start comes from the application context, not an activity.
        val i = Intent.createChooser(intent, "").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Any exception from the launch is reported and answered with false instead of propagating
        // to the caller.
        try {
            applicationContext.startActivity(i)
            CallbackHelper.notifyResult(true, resultCallback)
        } catch (e: Exception) {
            ImpressionLevelMapper.reportError(e)
            CallbackHelper.notifyResult(false, resultCallback)
        }
    }

}
