/*
 * Dispatches a single-argument callback to one of many unrelated actions, chosen by the kind fixed
 * at construction. There are four groups of actions. One group sets semantics properties on a
 * receiver. Another installs HTTP client plugin hooks from the builder's typed plugin config. A
 * third runs SQL queries on a connection and maps each row to a transit data object, and a fourth
 * deletes all rows of a favorites or times table. Each branch casts data to the type it expects,
 * so a caller must pair each kind with the matching argument. Query branches return the built
 * list, kind 28 returns true, and most other branches return Unit.
 */
package app.transit.setup

import charsetutil.CharsetNames
import clientplugin.PluginBuilder
import clientplugin.RequestHooks
import com.lannedor.transport.data.Calendar
import com.lannedor.transport.data.RouteFavorite
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.Time
import com.lannedor.transport.data.TimePack
import com.yandex.div.internal.parser.JsonParsers
import converters.StringListConverter
import httpplugins.AcceptCharsetHandler
import httpplugins.CallConfig
import httpplugins.CharsetComparator
import httpplugins.DefaultPluginConfig
import httpplugins.ErrorHandlerStep
import httpplugins.Hooks
import httpplugins.PlainTextConfig
import httpplugins.PluginRegistry
import httpplugins.ResponseCharsetHandler
import httpplugins.ResponseValidatorConfig
import httpplugins.RetryConfig
import httpplugins.RetryHandler
import httpplugins.TimeoutConfig
import httpplugins.TimeoutHandler
import httpplugins.UserAgentConfig
import httpplugins.UserAgentHandler
import mathutil.Rounding
import pipeline.Phases
import pluginhandlers.PluginHandler
import pluginhandlers.PluginScope
import scopes.EmptyScope
import semantics.SemanticsKeys
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import sqlite.Connection
import widgets.Dimensions
import widgets.StateValue
import java.nio.charset.Charset

/** Runs one of several small callbacks, chosen by [kind]. */
class SetupDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * Constructing from a plugin scope selects kind 4, the response-validator configuration
     * branch.
     */
    constructor(scope: PluginScope) : this(4)

    /**
     * A data value of the wrong type for the chosen kind throws ClassCastException at the cast.
     * Kinds outside 0 to 28 fall through to the else branch, which expects a SemanticsReceiver.
     */
    override fun invoke(data: Any?): Any? {
        return when (kind) {
            0 -> {
                val observer = data as SemanticsReceiver; SemanticsSetters.applyValue(observer, 0)
                Unit
            }
            1 -> {
                val observer = data as SemanticsReceiver
                // Sets the flag semantics key to true, independent of any prior value.
                observer.set(SemanticsKeys.flagKey, true)
                Unit
            }
            2 -> {
                val scope = data as EmptyScope
                Unit
            }
            3 -> {
                val builder = data as PluginBuilder
                // Registers one handler on the before-send hook and one on the after-receive hook
                // of the plugin being built.
                builder.on(Hooks.beforeSend, com.appodeal.ads.services.ua.b_2(3, null, 2))
                builder.on(Hooks.afterReceive, com.appodeal.ads.analytics.breadcrumbs.d_2(2, null, 22))
                Unit
            }
            4 -> {
                val obj = data as ResponseValidatorConfig
                // Setting expectSuccess to false here is what kind 7 later reads from the same
                // config type and passes to its setup-request hook.
                obj.expectSuccess = false
                // The added validator joins responseValidators, the list that kind 7 reverses, so
                // validators added later run earlier.
                obj.responseValidators.add(com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.i_2(2, null))
                Unit
            }
            5 -> {
                val obj = data as PluginBuilder
                // Intercepts the client's request pipeline directly at the send phase rather than
                // through a plugin hook.
                obj.client.requestPipeline.intercept(Phases.sendPhase, PluginHandler(3, null))
                Unit
            }
            6 -> {
                val obj = data as PluginBuilder
                obj.pluginConfig as DefaultPluginConfig
                // The cast checks that the config is a DefaultPluginConfig before the registry
                // instance is reset.
                PluginRegistry.getInstance().reset()
                Unit
            }
            7 -> {
                val obj = data as PluginBuilder
                // Both lists are reversed snapshots taken at install time, so entries added to the
                // config afterwards are not seen by these handlers.
                val validators = (obj.pluginConfig as ResponseValidatorConfig).responseValidators.reversed()
                val config = obj.pluginConfig as ResponseValidatorConfig
                val handlers = config.exceptionHandlers.reversed()
                val expectSuccess = config.expectSuccess
                obj.on(RequestHooks.setupRequest, com.appodeal.ads.r3_2(expectSuccess, null))
                obj.on(RequestHooks.send, PluginHandler(validators, null, 3))
                // The same reversed exception-handler list serves request errors (mode 0) and
                // response errors (mode 1).
                obj.on(Hooks.requestError, ErrorHandlerStep(handlers, null, 0))
                obj.on(Hooks.responseError, ErrorHandlerStep(handlers, null, 1))
                Unit
            }
            8 -> {
                val obj = data as PluginBuilder
                // Charsets with an explicit quality are ordered by CharsetComparator(1), and the
                // others by CharsetComparator(0).
                val sorted: List<Pair<Charset, Float>> =
                    (obj.pluginConfig as PlainTextConfig).charsetQuality.toList().sortedWith(CharsetComparator(1))
                val config = obj.pluginConfig as PlainTextConfig
                val fallback = config.responseCharsetFallback
                // Only charsets without a quality entry are listed bare. For example, with
                // charsets A and B and quality B→0.5, A is bare and B is weighted.
                val supportedCharsets = config.charsets
                    .filter { !config.charsetQuality.containsKey(it) }
                    .sortedWith(CharsetComparator(0))
                // Builds the Accept-Charset value as comma-separated entries, bare charsets first
                // and weighted ones after. The example above yields nameOf(A),nameOf(B);q=0.5.
                val requestCharsets = StringBuilder()
                for (charset in supportedCharsets) {
                    if (requestCharsets.isNotEmpty()) {
                        requestCharsets.append(",")
                    }
                    requestCharsets.append(CharsetNames.nameOf(charset))
                }
                for ((charset, quality) in sorted) {
                    if (requestCharsets.isNotEmpty()) {
                        requestCharsets.append(",")
                    }
                    val qualityValue = quality.toDouble()
                    // check throws IllegalStateException when a configured quality lies outside 0
                    // to 1, which aborts plugin installation.
                    check(qualityValue in 0.0..1.0)
                    // The quality is scaled by 100, passed through Rounding.round and divided by
                    // 100.0. For example, 0.5 gives 50, then 0.5 in the header.
                    val rounded = Rounding.round(100 * quality) / 100.0
                    requestCharsets.append(CharsetNames.nameOf(charset) + ";q=" + rounded)
                }
                // When both the bare and weighted lists are empty, the header falls back to the
                // response fallback charset alone.
                if (requestCharsets.isEmpty()) {
                    requestCharsets.append(CharsetNames.nameOf(fallback))
                }
                val acceptCharsetHeader = requestCharsets.toString()
                // The charset used to encode request bodies is the first bare charset, else the
                // first weighted one, else UTF-8.
                val produceCharset = supportedCharsets.firstOrNull() ?: sorted.firstOrNull()?.first ?: Charsets.UTF_8
                obj.on(Hooks.renderRequest, AcceptCharsetHandler(acceptCharsetHeader, produceCharset, null))
                val responseCharset = ResponseCharsetHandler(fallback, null)
                // Response bodies are decoded by a handler that falls back to
                // responseCharsetFallback.
                obj.on(RequestHooks.transformResponseBody, responseCharset)
                Unit
            }
            9 -> {
                // Both casts fail fast if the installed config is not a CallConfig; the send hook
                // handler receives the builder itself.
                val obj = data as PluginBuilder; obj.pluginConfig as CallConfig
                obj.pluginConfig as CallConfig
                obj.on(RequestHooks.send, PluginHandler(obj, null, 4))
                Unit
            }
            10 -> {
                val obj = data as PluginBuilder
                // The response-received handler receives the builder, so it can reach the client
                // and config when it runs.
                obj.on(Hooks.responseReceived, PluginHandler(obj, null, 5))
                Unit
            }
            11 -> {
                val obj = data as PluginBuilder
                // All retry settings are read once here and copied into the handler, so later
                // edits to RetryConfig do not affect it.
                val shouldRetry = (obj.pluginConfig as RetryConfig).shouldRetry
                val config = obj.pluginConfig as RetryConfig
                val shouldRetryOnException = config.shouldRetryOnException
                val delayMillis = config.delayMillis
                val modifyRequest = config.modifyRequest
                val maxRetries = config.maxRetries
                val delay = config.delay
                obj.on(
                    RequestHooks.send,
                    RetryHandler(shouldRetry, shouldRetryOnException, maxRetries, delayMillis, delay, obj, modifyRequest, null)
                )
                Unit
            }
            12 -> {
                val obj = data as PluginBuilder
                val config = obj.pluginConfig as TimeoutConfig
                val requestTimeout = config.requestTimeoutMillis
                val connectTimeout = config.connectTimeoutMillis
                val socketTimeout = config.socketTimeoutMillis
                // The three timeouts are captured by value and applied per request on the send
                // hook.
                obj.on(RequestHooks.send, TimeoutHandler(requestTimeout, connectTimeout, socketTimeout, null))
                Unit
            }
            13 -> {
                val obj = data as PluginBuilder
                val userAgent = (obj.pluginConfig as UserAgentConfig).agent
                // The agent string is read at install time and applied to every request through
                // the on-request hook.
                obj.on(RequestHooks.onRequest, UserAgentHandler(userAgent, null))
                Unit
            }
            14 -> {
                val connection = data as Connection
                // Column positions are resolved once before the loop, so each row read uses
                // indexes rather than names.
                val statement = connection.prepare("SELECT * FROM calendar")
                try {
                    val serviceIdIndex = androidx.room.a1_2.C(statement, "serviceId_")
                    val mondayIndex = androidx.room.a1_2.C(statement, "monday")
                    val tuesdayIndex = androidx.room.a1_2.C(statement, "tuesday")
                    val wednesdayIndex = androidx.room.a1_2.C(statement, "wednesday")
                    val thursdayIndex = androidx.room.a1_2.C(statement, "thursday")
                    val fridayIndex = androidx.room.a1_2.C(statement, "friday")
                    val saturdayIndex = androidx.room.a1_2.C(statement, "saturday")
                    val sundayIndex = androidx.room.a1_2.C(statement, "sunday")
                    val startDateIndex = androidx.room.a1_2.C(statement, "startDate")
                    val endDateIndex = androidx.room.a1_2.C(statement, "endDate")
                    val calendars = ArrayList<Calendar>()
                    // An empty table gives an empty list; each step advances one row until step
                    // returns false.
                    while (statement.step()) {
                        val serviceId = statement.getText(serviceIdIndex)
                        // Each weekday column is stored as an integer and is true for any nonzero
                        // value, so 2 or -1 also count as true.
                        val monday = statement.getLong(mondayIndex).toInt() != 0
                        val tuesday = statement.getLong(tuesdayIndex).toInt() != 0
                        val wednesday = statement.getLong(wednesdayIndex).toInt() != 0
                        val thursday = statement.getLong(thursdayIndex).toInt() != 0
                        val friday = statement.getLong(fridayIndex).toInt() != 0
                        val saturday = statement.getLong(saturdayIndex).toInt() != 0
                        val sunday = statement.getLong(sundayIndex).toInt() != 0
                        val startDate = statement.getLong(startDateIndex)
                        val endDate = statement.getLong(endDateIndex)
                        calendars.add(
                            Calendar(serviceId, monday, tuesday, wednesday, thursday, friday, saturday, sunday, startDate, endDate)
                        )
                    }
                    calendars
                } finally {
                    // The statement is closed in finally, even when a column lookup or row read
                    // throws.
                    statement.close()
                }
            }
            15 -> { val connection = data as Connection; val statement = connection.prepare("DELETE FROM route_favorites")
                // A single step executes the DELETE, removing every row of the table.
                try { statement.step() } finally { statement.close() }
                Unit }
            16 -> {
                val connection = data as Connection
                // The inner join drops favorites whose routeId has no row in routes, so the
                // returned list can be shorter than the favorites table.
                val statement = connection.prepare("SELECT routes.*, isDirectionAB FROM route_favorites INNER JOIN routes ON routes.id = route_favorites.routeId")
                try {
                    val idIndex = androidx.room.a1_2.C(statement, "id"); val shortNameIndex = androidx.room.a1_2.C(statement, "shortName")
                    val nameIndex = androidx.room.a1_2.C(statement, "name"); val typeIndex = androidx.room.a1_2.C(statement, "type")
                    // The shortNameIndex column supplies the route's order value.
                    val colorIndex = androidx.room.a1_2.C(statement, "color"); val orderIndex = androidx.room.a1_2.C(statement, "shortNameIndex")
                    val directionIndex = androidx.room.a1_2.C(statement, "isDirectionAB")
                    val favorites = ArrayList<RouteFavorite>()
                    while (statement.step()) {
                        val isDirectionAB = statement.getLong(directionIndex).toInt() != 0
                        val id = statement.getText(idIndex)
                        val shortName = statement.getText(shortNameIndex)
                        val name = statement.getText(nameIndex)
                        val type = statement.getText(typeIndex)
                        val color = statement.getText(colorIndex)
                        // A NULL order stays null rather than becoming 0; other values are
                        // truncated to Int.
                        val order: Int? = if (statement.isNull(orderIndex)) null else statement.getLong(orderIndex).toInt()
                        val route = Route2(id, shortName, name, type, color, order)
                        favorites.add(RouteFavorite(route, isDirectionAB))
                    }
                    favorites
                } finally { statement.close() }
            }
            17 -> { val connection = data as Connection; val statement = connection.prepare("DELETE FROM stop_favorites")
                try { statement.step() } finally { statement.close() }
                Unit }
            18 -> {
                val connection = data as Connection
                // Reads every route with the same column mapping as kind 16 but without a
                // direction flag.
                val statement = connection.prepare("SELECT * FROM routes")
                try {
                    val idIndex = androidx.room.a1_2.C(statement, "id"); val shortNameIndex = androidx.room.a1_2.C(statement, "shortName")
                    val nameIndex = androidx.room.a1_2.C(statement, "name"); val typeIndex = androidx.room.a1_2.C(statement, "type")
                    val colorIndex = androidx.room.a1_2.C(statement, "color"); val orderIndex = androidx.room.a1_2.C(statement, "shortNameIndex")
                    val routes = ArrayList<Route2>()
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val shortName = statement.getText(shortNameIndex)
                        val name = statement.getText(nameIndex)
                        val type = statement.getText(typeIndex)
                        val color = statement.getText(colorIndex)
                        val order: Int? = if (statement.isNull(orderIndex)) null else statement.getLong(orderIndex).toInt()
                        routes.add(Route2(id, shortName, name, type, color, order))
                    }
                    routes
                } finally { statement.close() }
            }
            19 -> {
                val connection = data as Connection; val statement = connection.prepare("SELECT * FROM stops")
                try {
                    val idIndex = androidx.room.a1_2.C(statement, "id"); val nameIndex = androidx.room.a1_2.C(statement, "name")
                    val latIndex = androidx.room.a1_2.C(statement, "lat"); val lonIndex = androidx.room.a1_2.C(statement, "lon")
                    val stops = ArrayList<Stop2>()
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        // Name, latitude and longitude are nullable; each SQL NULL becomes a
                        // Kotlin null instead of an empty string or 0.0.
                        val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                        val stop = Stop2(id, name)
                        if (statement.isNull(latIndex)) {
                            // Coordinates are set after construction because the Stop2 constructor
                            // takes only id and name.
                            stop.lat = null
                        } else {
                            stop.lat = statement.getDouble(latIndex)
                        }
                        if (statement.isNull(lonIndex)) {
                            stop.lon = null
                        } else {
                            stop.lon = statement.getDouble(lonIndex)
                        }
                        stops.add(stop)
                    }
                    stops
                } finally { statement.close() }
            }
            20 -> { val connection = data as Connection; val statement = connection.prepare("DELETE FROM times")
                try { statement.step() } finally { statement.close() }
                Unit }
            21 -> {
                // tripId and stopOrder are read as Long and narrowed to Int, so values beyond the
                // Int range wrap.
                val connection = data as Connection; val statement = connection.prepare("SELECT * FROM times")
                try {
                    val tripIdIndex = androidx.room.a1_2.C(statement, "tripId"); val stopIdIndex = androidx.room.a1_2.C(statement, "stopId")
                    val stopOrderIndex = androidx.room.a1_2.C(statement, "stopOrder"); val arrivalIndex = androidx.room.a1_2.C(statement, "timeArrival")
                    val departureIndex = androidx.room.a1_2.C(statement, "timeDeparture")
                    val stopNameIndex = androidx.room.a1_2.C(statement, "stopName")
                    val times = ArrayList<Time>()
                    while (statement.step()) {
                        val time = Time(
                            statement.getLong(tripIdIndex).toInt(),
                            statement.getText(stopIdIndex),
                            statement.getLong(stopOrderIndex).toInt(),
                            statement.getText(arrivalIndex),
                            statement.getText(departureIndex)
                        )
                        // stopName is not a constructor argument and is assigned on each Time
                        // after it is built.
                        time.stopName = statement.getText(stopNameIndex); times.add(time)
                    }
                    times
                } finally { statement.close() }
            }
            // Kinds 22 and 23 run the identical time_packs query and return the same list shape.
            22, 23 -> {
                val connection = data as Connection; val statement = connection.prepare("SELECT * FROM time_packs")
                try {
                    val tripIdIndex = androidx.room.a1_2.C(statement, "tripId"); val stopsIndex = androidx.room.a1_2.C(statement, "stops")
                    val stopNamesIndex = androidx.room.a1_2.C(statement, "stopNames"); val timesIndex = androidx.room.a1_2.C(statement, "times")
                    val packs = ArrayList<TimePack>()
                    while (statement.step()) {
                        val tripId = statement.getLong(tripIdIndex).toInt()
                        // Each list column is passed to StringListConverter.fromString, with null
                        // when the column is SQL NULL.
                        val stops = StringListConverter.fromString(if (statement.isNull(stopsIndex)) null else statement.getText(stopsIndex))
                        val stopNames = StringListConverter.fromString(if (statement.isNull(stopNamesIndex)) null else statement.getText(stopNamesIndex))
                        val times = StringListConverter.fromString(if (statement.isNull(timesIndex)) null else statement.getText(timesIndex))
                        packs.add(TimePack(tripId, stops, stopNames, times))
                    }
                    packs
                } finally { statement.close() }
            }
            // For any String input, the value returned is the constant "?".
            24 -> { val text = data as String; "?" }
            25 -> JsonParsers.b(data)
            26 -> {
                val observer = data as SemanticsReceiver; SemanticsSetters.applyDefault(observer)
                Unit
            }
            27 -> {
                // Kind 27 does the same as kind 0: it applies value 0 to the semantics receiver.
                val observer = data as SemanticsReceiver; SemanticsSetters.applyValue(observer, 0)
                Unit
            }
            28 -> {
                val value = data as StateValue
                val size = Dimensions.defaultSize
                // Kind 28 returns true for any StateValue.
                true
            }
            else -> {
                // The fallback branch applies the default semantics, the same as kind 26.
                SemanticsSetters.applyDefault(data as SemanticsReceiver)
                Unit
            }
        }
    }
}
