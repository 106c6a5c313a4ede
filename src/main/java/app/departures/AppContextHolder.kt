/*
 * Wraps an Android Context so it can be handed out as a ContextSource.
 */
package app.departures

import android.content.Context

class AppContextHolder(val context: Context) : ContextSource
