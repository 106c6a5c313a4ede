/*
 * Runs as one suspending two-argument function whose kind code picks one of four bodies: turning a
 * raw response byte channel into the requested body type, filling in a request's timeout settings
 * before sending it, and building a departures flow for one stop or for a list of stops, which is
 * then emitted into a collector. Each secondary constructor fixes the kind and fills only the
 * fields its body reads, and leaves the rest null. Those fields are unwrapped with !! or cast
 * inside the bodies, so an instance built for one body fails in another. Both departure bodies
 * read the repository, stops and date fields, with stops holding a String for kind 2 and an
 * ArrayList of strings otherwise. Which departure source is used depends on whether the service
 * list is empty and on a shared-preference flag.
 */
package app.transit

import bytes.ByteSource
import bytes.readText
import app.render2.ClientCall
import client.Client
import app.ads.MessageFormatter
import common.refreshTicks
import content.checkContentLength
import content.contentLength
import app.departures.DepartureRepository
import app.departures.ListTransform
import app.departures.RangeFlow
import engine.engineCapabilitiesKey
import flows.GatedNoIndexFlow
import flows.MappedDepartureFlow
import flows.RowFlows
import flows.SingleValueFlow
import http.MultiPartTypes
import http.StatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.toByteArray
import io.ktor.utils.io.writer
import java.io.Serializable
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import multipart.ChannelMultiPartData
import parsing.parseMediaType
import pipeline.PipelineContext
import app.http.HttpRequestBuilder
import response.ResponseContainer
import results.EmptyStopDepartures
import send.SendScope
import sqlite.RawDepartureQuery
import sqlite.emptyDepartureList

/**
 * Two-argument suspending block shared by several call sites; [kind] selects the body that runs.
 */
class DeparturesSuspendLambda private constructor(
    private val kind: Int,
    private val client: Client?,
    private val requestTimeoutMillis: Long?,
    private val connectTimeoutMillis: Long?,
    private val socketTimeoutMillis: Long?,
    private val repository: DepartureRepository?,
    private val stops: Serializable?,
    private val date: LocalDate?
) : suspend (Any?, Any?) -> Any? {

    /**
     * Kind 1; a null timeout here means there is no default for that setting, so the request's own
     * value, if any, is used unchanged.
     */
    constructor(requestTimeoutMillis: Long?, connectTimeoutMillis: Long?, socketTimeoutMillis: Long?) :
        this(1, null, requestTimeoutMillis, connectTimeoutMillis, socketTimeoutMillis, null, null, null)

    /**
     * The kind is used as given: 2 selects the single-stop body, and any value other than 0, 1 or
     * 2 selects the multi-stop body, which needs stops to be an ArrayList.
     */
    constructor(repository: DepartureRepository, stops: Serializable, date: LocalDate, kind: Int) :
        this(kind, null, null, null, null, repository, stops, date)

    /**
     * Kind 0; the client is only read by the ByteReadChannel branch, which runs its copying writer
     * in the client's coroutine context.
     */
    constructor(client: Client) : this(0, client, null, null, null, null, null, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> transformResponse(first as PipelineContext<Any, ClientCall>, second as ResponseContainer)
        1 -> sendWithTimeouts(first as SendScope, second as HttpRequestBuilder)
        2 -> collect(first as FlowCollector<Any?>, second as List<String>)
        else -> collectForStops(first as FlowCollector<Any?>, second as List<String>)
    }

    private suspend fun transformResponse(context: PipelineContext<Any, ClientCall>, container: ResponseContainer) {
        val info = container.typeInfo
        val body = container.body
        // Bodies that are not byte channels are left alone: nothing is passed on, so the container
        // reaches later stages unchanged.
        if (body !is ByteReadChannel) {
            return
        }
        val response = context.context.response
        // Holds the proceedWith result, or null when the requested type has no branch here, and
        // that null skips the trace log.
        val result = when (info.type) {
            Unit::class -> {
                body.cancel()
                context.proceedWith(ResponseContainer(info, Unit))
            }
            // Reads the whole body as text and parses it, so a non-numeric body throws
            // NumberFormatException.
            Int::class -> context.proceedWith(ResponseContainer(info, body.readRemaining().readText().toInt()))
            ByteSource::class -> context.proceedWith(ResponseContainer(info, body.readRemaining()))
            ByteArray::class -> {
                val bytes = body.toByteArray()
                // Compares the declared Content-Length with the number of bytes actually read; the
                // request method is passed along with them.
                checkContentLength(context.context.response.contentLength(), bytes.size, context.context.request.method)
                context.proceedWith(ResponseContainer(info, bytes))
            }
            ByteReadChannel::class -> {
                // completed once the copying writer has finished
                val responseJobHolder = Job(response.coroutineContext[Job])
                // Copies the body into a new channel that is handed on in place of the original
                // body.
                val responseChannel = context.writer(client!!.coroutineContext) {
                    try {
                        body.copyTo(channel)
                    } catch (cause: Throwable) {
                        // On a copy failure the response is cancelled before the error is
                        // rethrown, which also fails the writer job.
                        response.cancel()
                        throw cause
                    }
                }.also { writerJob ->
                    writerJob.invokeOnCompletion { responseJobHolder.complete() }
                }.channel
                context.proceedWith(ResponseContainer(info, responseChannel))
            }
            StatusCode::class -> {
                body.cancel()
                context.proceedWith(ResponseContainer(info, response.status))
            }
            ChannelMultiPartData::class -> {
                val call = context.context
                // A multipart response without a Content-Type header is rejected at once.
                val rawContentType = call.response.headers["Content-Type"]
                    ?: throw IllegalStateException("No content type provided for multipart")
                val contentType = parseMediaType(rawContentType)
                val pattern = MultiPartTypes.formData
                var matches = false
                // Type and subtype must each equal the pattern's value, ignoring case, unless the
                // pattern uses "*" there.
                if ((pattern.type == "*" || pattern.type.equals(contentType.type, ignoreCase = true)) &&
                    (pattern.subtype == "*" || pattern.subtype.equals(contentType.subtype, ignoreCase = true))
                ) {
                    // Every pattern parameter must be met. A name of "*" accepts any parameter
                    // with that value, and a value of "*" only requires the named parameter to be
                    // present. A pattern with no parameters matches, because all over an empty
                    // list is true.
                    matches = pattern.parameters.all { parameter ->
                        val name = parameter.name
                        val value = parameter.value
                        if (name == "*") {
                            value == "*" || contentType.parameters.any { it.value.equals(value, ignoreCase = true) }
                        } else {
                            val actual = contentType.parameter(name)
                            if (value == "*") actual != null else actual.equals(value, ignoreCase = true)
                        }
                    }
                }
                check(matches) { "Expected multipart/form-data, got $contentType" }
                // The length is optional; a non-numeric header throws NumberFormatException.
                val contentLength = call.response.headers["Content-Length"]?.toLong()
                val multipart = ChannelMultiPartData(context.coroutineContext, body, rawContentType, contentLength)
                context.proceedWith(ResponseContainer(info, multipart))
            }
            else -> null
        }
        if (result != null) {
            defaultTransformLogger.trace(
                "Transformed with default transformers response body for " + context.context.request.url +
                    " to " + info.type
            )
        }
    }

    private suspend fun sendWithTimeouts(scope: SendScope, request: HttpRequestBuilder): Any? {
        val protocolName = request.url.protocol.name
        // The request timeout is skipped for ws and wss, while connect and socket timeouts still
        // apply.
        val notWebSocket = protocolName != "ws" && protocolName != "wss"
        var config = request.attributes.getOrNull(engineCapabilitiesKey)?.get(TimeoutCapability) as TimeoutConfig?
        if (config == null &&
            (notWebSocket && requestTimeoutMillis != null || connectTimeoutMillis != null || socketTimeoutMillis != null)
        ) {
            // A config is only created when some default would be applied. A websocket request
            // with only a request timeout configured gets none.
            config = TimeoutConfig()
            request.attributes.computeIfAbsent(engineCapabilitiesKey) { mutableMapOf() }[TimeoutCapability] = config
        }
        if (config != null) {
            // Values already set on the request take precedence, and the defaults only fill nulls.
            // For example, a null connect value with a default of 5000 becomes 5000.
            val connectTimeout = config.connectTimeoutMillis ?: connectTimeoutMillis
            TimeoutConfig.checkTimeoutValue(connectTimeout)
            config.connectTimeoutMillis = connectTimeout
            val socketTimeout = config.socketTimeoutMillis ?: socketTimeoutMillis
            TimeoutConfig.checkTimeoutValue(socketTimeout)
            config.socketTimeoutMillis = socketTimeout
            if (notWebSocket) {
                val requestTimeout = config.requestTimeoutMillis ?: requestTimeoutMillis
                TimeoutConfig.checkTimeoutValue(requestTimeout)
                config.requestTimeoutMillis = requestTimeout
                // Long.MAX_VALUE counts as no limit, so no timer is launched for it.
                if (requestTimeout != null && requestTimeout != Long.MAX_VALUE) {
                    val executionContext = request.executionContext
                    // The timer cancels the request's execution context once the delay elapses.
                    val killer = scope.launch(CoroutineName("request-timeout")) {
                        delay(requestTimeout)
                        executionContext.cancel()
                    }
                    // Cancels the timer when execution completes, so a finished request is not
                    // cancelled later.
                    request.executionContext.invokeOnCompletion { killer.cancel() }
                }
            }
        }
        return scope.sender.execute(request)
    }

    private suspend fun collect(collector: FlowCollector<Any?>, serviceIds: List<String>) {
        val repo = repository!!
        val savedStopId = stops as String
        val serviceDate = date!!
        // With no service ids, an empty result is emitted once and no query runs.
        val departuresFlow: Flow<Any?> = if (serviceIds.isEmpty()) {
            SingleValueFlow(EmptyStopDepartures.EMPTY, 0)
        } else if (repo.settings.context.getSharedPreferences("PREF_TRANSPORT", 0)
                .getBoolean("stop_times_populated", false)
        ) {
            // The single stop is wrapped in a list to reuse the multi-stop DAO query.
            val list = listOf(savedStopId)
            val dateLong = serviceDate.atStartOfDay(ZoneId.systemDefault()).toInstant().epochSecond
            val nowZdt = repo.clock.instant().atZone(ZoneId.systemDefault())
            // Seconds from the start of the service date to now. For example, at 08:15:00 on that
            // date this gives 29700, and the query window is 29670 to 47700.
            val secondsSinceMidnight = Duration.between(
                serviceDate.atStartOfDay(ZoneId.systemDefault()),
                nowZdt
            ).seconds.toInt()

            // from 30 seconds ago up to five hours ahead
            val stopTimeList = repo.stopTimeDao.getDeparturesForStopsFlow(
                list,
                serviceIds,
                secondsSinceMidnight - 30,
                secondsSinceMidnight + 18000
            )
            val scoped = MappedDepartureFlow(stopTimeList, refreshTicks(), ListTransform(3, null, 2))
            RangeFlow(scoped, repo, serviceDate, dateLong, 1)
        } else {
            // Three LIKE patterns match the stop id as the first, a middle or the last element of
            // the stored stops list. For id 42 they are "[42,%", "% 42,%" and "% 42]%".
            val escaped = MessageFormatter.concatThree("[", savedStopId, ",%")
            val escaped2 = MessageFormatter.concatThree("% ", savedStopId, ",%")
            val escaped3 = MessageFormatter.concatThree("% ", savedStopId, "]%")
            val rawList = RowFlows.packRows(
                repo.timePackDao.getDeparturesForStopFlow(serviceIds, escaped, escaped2, escaped3)
            )
            val mapped = MappedDepartureFlow(rawList, refreshTicks(), ListTransform(3, null, 3))
            GatedNoIndexFlow(mapped, repo, savedStopId, 2)
        }
        // Emits every value of whichever flow was chosen into the collector.
        RowFlows.emitAll(collector, departuresFlow)
    }

    private suspend fun collectForStops(collector: FlowCollector<Any?>, serviceIds: List<String>) {
        val repo = repository!!
        // Must be an ArrayList, as set through the four-argument constructor.
        val stopIds = stops as ArrayList<String>
        val serviceDate = date!!
        val departuresFlow: Flow<Any?> = if (serviceIds.isEmpty()) {
            SingleValueFlow(emptyDepartureList(), 0)
        } else if (repo.settings.context.getSharedPreferences("PREF_TRANSPORT", 0)
                .getBoolean("stop_times_populated", false)
        ) {
            val dateLong = serviceDate.atStartOfDay(ZoneId.systemDefault()).toInstant().epochSecond
            val nowZdt = repo.clock.instant().atZone(ZoneId.systemDefault())
            // Computed the same way as in the single-stop body, but the window only reaches three
            // hours ahead.
            val secondsSinceMidnight = Duration.between(
                serviceDate.atStartOfDay(ZoneId.systemDefault()),
                nowZdt
            ).seconds.toInt()

            // from 30 seconds ago up to three hours ahead
            val stopTimeList = repo.stopTimeDao.getDeparturesForStopsFlow(
                stopIds,
                serviceIds,
                secondsSinceMidnight - 30,
                secondsSinceMidnight + 10800
            )
            val scoped = MappedDepartureFlow(stopTimeList, refreshTicks(), ListTransform(3, null, 0))
            RangeFlow(scoped, repo, serviceDate, dateLong, 0)
        } else {
            // The SQL is built at run time because the number of stops, and so of placeholders,
            // varies.
            val builder = StringBuilder(
                "SELECT tp.tripId, tp.stops, tp.times, t.routeId, t.direction,\n" +
                    "       r.shortName, r.type AS routeType\n" +
                    "FROM time_packs tp\n" +
                    "JOIN trips t ON t.id = tp.tripId\n" +
                    "JOIN routes r ON r.id = t.routeId\n" +
                    "WHERE ("
            )
            val args = ArrayList<Any?>()
            var first = true
            // Each stop adds three LIKE placeholders, and their arguments are appended in the same
            // order. Two stops give six stop arguments, followed by the service ids.
            for (stopId in stopIds) {
                if (!first) {
                    builder.append(" OR ")
                }
                builder.append("tp.stops LIKE ? OR tp.stops LIKE ? OR tp.stops LIKE ?")
                args.add("[" + stopId + ",%")
                args.add("% " + stopId + ",%")
                args.add("% " + stopId + "]%")
                first = false
            }
            // One placeholder per service id; this branch is only reached when the list is not
            // empty.
            val inClause = builder.append(") AND t.serviceId IN (")
                .append(serviceIds.joinToString(",") { "?" })
            args.addAll(serviceIds)
            // GROUP BY t.id collapses the rows for one trip, where the patterns of several stops
            // match the same pack, into one row.
            val sql = inClause.append(") GROUP BY t.id").toString()
            // The argument array order matches the placeholder order: stop patterns first, then
            // service ids.
            val raw = RawDepartureQuery(sql, args.toTypedArray())
            val rawList = RowFlows.packRows(repo.timePackDao.getDeparturesForStopsFlow(raw))
            val mapped = MappedDepartureFlow(rawList, refreshTicks(), ListTransform(3, null, 1))
            // Takes the whole stop list, where the single-stop body passes one id.
            GatedNoIndexFlow(mapped, repo, stopIds, 1)
        }
        RowFlows.emitAll(collector, departuresFlow)
    }
}
