/*
 * Collects static helpers for Kotlin and Java callers. They turn protobuf analytics configuration
 * into analytics config objects, compare Rects for directional focus search, emit subtitle cue
 * groups over a timeline, and drive a composer by hand to draw a favorite-stop row and a
 * window-focus effect. toMonitorConfig and toReaderConfig feed configureAnalytics, and
 * toFilterExpression calls itself on child nodes. emitCuesBetween drives emitCuesForEvent, and
 * isBetterFocusCandidate builds on isOverlappingInDirection and getOrthogonalGap. The companion's
 * one field, cachedStarIcon, is filled by the first getStarIcon call, and validateEventName shares
 * a collection of accepted names across calls.
 */
package app.util5

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.room.a1_2
import autofill.AutofillType
import autofill.AutofillTypes
import collection.ObjectArrayList
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.r3_2
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.j7
import com.facebook.FacebookException
import com.facebook.appevents.e_2
import com.lannedor.transport.data.FavoriteRecord
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.bidtoken.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b0_2
import composition.ModifierMaterializer
import consumer.CueConsumer
import favorites.FavoriteStopRestart
import favorites.NumberLabels
import formatting.LocaleFormats
import graphics.ColorValues
import graphics.SolidFill
import http.MimeType
import io.bidmachine.analytics.AnalyticsConfig
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.analytics.Filter
import io.bidmachine.analytics.MonitorConfig
import io.bidmachine.analytics.ReaderConfig
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.protobuf.sdk.Configuration
import io.bidmachine.protobuf.sdk.Monitor
import io.bidmachine.protobuf.sdk.Reader
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import layout.Arrangements
import layout.BoxPolicies
import layout.BoxScopes
import layout.ColumnPolicies
import layout.ColumnPolicy
import layout.Paddings
import material.TextLabels
import measure.LayoutPolicy
import app.ui.model.FavoriteStopUi
import app.ui.model.RouteUi
import app.ui.model.StopUi
import modifier.Alignments
import modifier.EmptyModifier
import modifier.PlaneAlignment
import modifier.UiModifier
import node.NodeAction
import node.NodeFactory
import node.NodeOps
import node.NodeSetter
import platform.PlatformLocals
import platform.WindowInfoState
import runtime.ComposeOps
import runtime.ComposerCore
import runtime.ComposerHandle
import runtime.EmptySlot
import runtime.LocalsMap
import runtime.ValueState
import sequences.Generators
import sequences.LazySequence
import sequences.SequenceBuilders
import strings.StringBuilderStarts
import subtitle.CueGroup
import subtitle.CueTimeline
import subtitle.SeekPosition
import support.Formats
import support.StringBuilders
import app.transport.theme.TransportColors
import theme.TransportTheme
import time.DurationFactory
import time.TimeUnitKind
import units.TextUnits
import vector.IconPathBuilder
import vector.IconVector
import vector.IconVectorBuilder
import vector.PathClose
import vector.PathMoveTo
import views.ParentStep
import views.ViewTreeWalk

/**
 * Subclasses supply lookup; every other member sits in the companion as a JVM static, so Java
 * callers reach them without an instance.
 */
abstract class CommonHelpers {

    abstract fun lookup(key: String): Any?

    companion object {

        // Holds the star vector after the first getStarIcon call; while it is null, the next call
        // rebuilds the vector and stores it here.
        @JvmField
        var cachedStarIcon: IconVector? = null

        // Copies a reader proto into a ReaderConfig. A missing uniqueOnly defaults to true. Each
        // rule becomes a GeneralRule or a PurRule depending on which field is set. A rule with
        // neither is dropped and does not fail the reader, so three rules with one empty give a
        // config with two.
        @JvmStatic
        fun toReaderConfig(configuration: Reader.Configuration): ReaderConfig {
            val uniqueOnly = if (configuration.hasUniqueOnly()) configuration.uniqueOnly.value else true
            val name: String = configuration.name.value
            val url: String = configuration.url.value
            val updateInterval = configuration.updateInterval.value
            val rules = ArrayList<ReaderConfig.Rule>()
            for (rule in configuration.rulesList) {
                val converted: ReaderConfig.Rule? = if (rule.hasGeneralRule()) {
                    val generalRule = rule.generalRule
                    val tag: String = generalRule.tag.value
                    val path: String = generalRule.path.value
                    ReaderConfig.Rule.GeneralRule(tag, path)
                } else if (rule.hasPurRule()) {
                    val purRule = rule.purRule
                    // Optional PurRule fields: a missing query becomes null and a missing
                    // shouldReport becomes true, while tag and path are read even when unset.
                    val query = if (purRule.hasQuery()) purRule.query.value else null
                    val shouldReport = if (purRule.hasShouldReport()) purRule.shouldReport.value else true
                    val tag: String = purRule.tag.value
                    val path: String = purRule.path.value
                    ReaderConfig.Rule.PurRule(tag, path, query, shouldReport)
                } else {
                    null
                }
                if (converted != null) {
                    rules.add(converted)
                }
            }
            return ReaderConfig(name, url, updateInterval, uniqueOnly, rules)
        }

        // Converts a monitor filter tree recursively. ALL and ANY nodes convert every child and
        // return null as soon as one child fails, so one bad leaf rejects its whole branch and, up
        // the recursion, the whole filter. Unknown node cases, a node case whose has-check is
        // false, and every rejected rule fall through to the final null.
        @JvmStatic
        fun toFilterExpression(expression: Monitor.FilterExpression): Filter.Expression? {
            when (expression.nodeCase) {
                Monitor.FilterExpression.NodeCase.ALL -> if (expression.hasAll()) {
                    val all = expression.all
                    val items = ArrayList<Filter.Expression>()
                    val itemsCount = all.itemsCount
                    for (i in 0 until itemsCount) {
                        // Returning here aborts the parent too: an ALL of a valid rule and a rule
                        // with an unknown operator yields null, not an AllOf holding one item.
                        val item = toFilterExpression(all.getItems(i)) ?: return null
                        items.add(item)
                    }
                    return Filter.Expression.AllOf(items)
                }

                Monitor.FilterExpression.NodeCase.ANY -> if (expression.hasAny()) {
                    val any = expression.any
                    val items = ArrayList<Filter.Expression>()
                    val itemsCount = any.itemsCount
                    for (i in 0 until itemsCount) {
                        val item = toFilterExpression(any.getItems(i)) ?: return null
                        items.add(item)
                    }
                    return Filter.Expression.AnyOf(items)
                }

                Monitor.FilterExpression.NodeCase.RULE -> if (expression.hasRule()) {
                    val rule = expression.rule
                    // A rule needs at least one path; a rule with an empty path list ends as null.
                    if (rule.pathCount != 0) {
                        val pathList: j7 = rule.pathList
                        val paths = pathList.toList()
                        if (paths.isNotEmpty()) {
                            val op: Monitor.Operator = rule.op
                            // Proto operators outside this table map to null, which rejects the
                            // rule.
                            val operator = when (op) {
                                Monitor.Operator.IN -> Filter.Operator.IN
                                Monitor.Operator.NOT_IN -> Filter.Operator.NOT_IN
                                Monitor.Operator.EQ -> Filter.Operator.EQ
                                Monitor.Operator.NEQ -> Filter.Operator.NEQ
                                Monitor.Operator.EXISTS -> Filter.Operator.EXISTS
                                Monitor.Operator.NOT_EXISTS -> Filter.Operator.NOT_EXISTS
                                Monitor.Operator.GREATER_THAN -> Filter.Operator.GT
                                Monitor.Operator.GREATER_THAN_OR_EQUAL -> Filter.Operator.GTE
                                Monitor.Operator.LESS_THAN -> Filter.Operator.LT
                                Monitor.Operator.LESS_THAN_OR_EQUAL -> Filter.Operator.LTE
                                else -> null
                            }
                            if (operator != null) {
                                val missing: Monitor.MissingBehavior = rule.missing
                                // Every missing-behavior other than PASS, including values this
                                // code does not list, is treated as FAIL.
                                val behavior = when (missing) {
                                    Monitor.MissingBehavior.PASS -> Filter.MissingBehavior.PASS
                                    Monitor.MissingBehavior.FAIL -> Filter.MissingBehavior.FAIL
                                    else -> Filter.MissingBehavior.FAIL
                                }
                                val values: List<Monitor.Value> = rule.valuesList
                                // Value operators need at least one value, and EXISTS and
                                // NOT_EXISTS need none. A rule that breaks this returns null, so
                                // EQ with no values and EXISTS with one value are both rejected.
                                if (operator != Filter.Operator.EXISTS && operator != Filter.Operator.NOT_EXISTS) {
                                    if (values.isNotEmpty()) {
                                        val converted = ArrayList<Filter.Value>()
                                        for (value in values) {
                                            // INT values widen to Long. A value whose kind is not
                                            // set rejects the whole rule, not just that value.
                                            val item: Filter.Value = when (value.kindCase) {
                                                Monitor.Value.KindCase.STRING_VALUE -> {
                                                    val stringValue: String = value.stringValue
                                                    Filter.Value.StringValue(stringValue)
                                                }
                                                Monitor.Value.KindCase.BOOL_VALUE -> Filter.Value.BoolValue(value.boolValue)
                                                Monitor.Value.KindCase.INT_VALUE -> Filter.Value.LongValue(value.intValue.toLong())
                                                Monitor.Value.KindCase.DOUBLE_VALUE -> Filter.Value.DoubleValue(value.doubleValue)
                                                else -> null
                                            } ?: return null
                                            converted.add(item)
                                        }
                                        return Filter.Expression.Rule(paths, operator, converted, behavior)
                                    }
                                } else if (values.isEmpty()) {
                                    return Filter.Expression.Rule(paths, operator, emptyList(), behavior)
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
            return null
        }

        // Takes a snapshot through the iterator, which on a CopyOnWriteArrayList walks a fixed
        // array, so writes made during the copy do not show up in it. A null list gives a new
        // empty list.
        @JvmStatic
        fun copyList(list: CopyOnWriteArrayList<*>?): CopyOnWriteArrayList<Any?> {
            val copy = ArrayList<Any?>()
            if (list != null) {
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    copy.add(iterator.next())
                }
            }
            return CopyOnWriteArrayList(copy)
        }

        // Returns normally for a valid event name and throws FacebookException otherwise. Length
        // is checked first, then names already in the shared collection skip the pattern check. A
        // newly accepted name is added there, so later calls with it only do the lookup. The lock
        // is held only around each contains and add, not across the whole check.
        @JvmStatic
        fun validateEventName(identifier: String) {
            // Empty names and names longer than 40 characters are rejected before any lookup; a
            // name of exactly 40 characters passes this check.
            if (identifier.length == 0 || identifier.length > 40) {
                val locale = Locale.ROOT
                val message = LocaleFormats.formatLocalized(
                    arrayOf<Any?>(identifier, 40), 2, locale,
                    "Identifier '%s' must be less than %d characters",
                    "format(locale, format, *args)"
                )
                throw FacebookException(message)
            }
            val seenNames = e_2.g
            val contains = synchronized(seenNames) {
                seenNames.contains(identifier)
            }
            if (!contains) {
                // The first character must be a letter, digit or underscore; later characters may
                // also be spaces or hyphens. So "trip_start" and "trip start" pass, while " trip"
                // and "-trip" fail.
                if (!Regex("^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$").d(identifier)) {
                    val message = Formats.formatArgs(
                        "Skipping event named '%s' due to illegal name - must be under 40 chars and alphanumeric, _, - or space, and not start with a space or hyphen.",
                        "format(format, *args)", 1, arrayOf<Any?>(identifier)
                    )
                    throw FacebookException(message)
                }
                synchronized(seenNames) {
                    seenNames.add(identifier)
                }
            }
        }

        // Wraps one content type in a one-element set; toAutofillTypesArray turns it back into an
        // array.
        @JvmStatic
        fun toAutofillContentType(contentType: String): AutofillTypes {
            return AutofillTypes(setOf(contentType))
        }

        // Emits one favorite-stop row through the composer API directly: a clickable box holding a
        // route number label at the start and a column with the stop name and the route name. When
        // the favorite has no route or no stop it draws nothing and returns early. Every exit ends
        // the restart group and attaches a FavoriteStopRestart, so the runtime can call this
        // function again with the same arguments when it recomposes.
        @JvmStatic
        fun FavoriteStopItem(
            favoriteStop: FavoriteStopUi,
            onClick: Function1<Any?, Unit>,
            modifier: UiModifier?,
            composer: ComposerHandle?,
            changed: Int
        ) {
            val composerCore = composer as ComposerCore
            composerCore.startRestartGroup(-505411745)
            // Each parameter gets a bit pair in dirty: favoriteStop adds 4 when changed and 2 when
            // not, and onClick adds 32 or 16. These pairs are read back below to decide whether to
            // skip and whether to rebuild the click action.
            val dirty = changed or (if (composerCore.changed(favoriteStop)) 4 else 2) or
                (if (composerCore.changedInstance(onClick)) 32 else 16) or 0x180
            val currentModifier: UiModifier?
            if (composerCore.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val colors = composerCore.consume(TransportTheme.localColors) as TransportColors
                val route: RouteUi? = favoriteStop.route
                val emptyModifier = EmptyModifier.INSTANCE
                if (route == null) {
                    composerCore.endRestartGroup()?.block =
                        FavoriteStopRestart(favoriteStop, onClick, emptyModifier, changed, 0)
                    return
                }
                val stop: StopUi? = favoriteStop.stop
                if (stop == null) {
                    composerCore.endRestartGroup()?.block =
                        FavoriteStopRestart(favoriteStop, onClick, emptyModifier, changed, 1)
                    return
                }
                val rowModifier = androidx.compose.foundation.layout.b_2.c(androidx.compose.foundation.layout.b_2.a, 64f)
                // Nonzero when favoriteStop (bits under 0xe equal 4) or onClick (bits under 0x70
                // equal 32) was reported changed. Then the remembered click action is replaced;
                // otherwise the same instance is reused across recompositions.
                val clickChanged = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0x70) == 32) 1 else 0)
                var clickAction = composerCore.rememberedValue()
                // EmptySlot means nothing has been remembered at this slot yet, as on the first
                // composition.
                if (clickChanged != 0 || clickAction === EmptySlot.VALUE) {
                    clickAction = com.appodeal.ads.h_2(17, onClick, favoriteStop)
                    composerCore.updateRememberedValue(clickAction)
                }
                val clickableModifier = a1_2.I(0, clickAction as Function0<Unit>, rowModifier, composerCore)

                val boxPolicy: LayoutPolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                val boxKeyHash = composerCore.compoundKeyHash
                // fold the 64-bit key hash into an int
                val boxHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
                val boxLocals: LocalsMap = composerCore.currentLocals()
                val boxModifier = ModifierMaterializer.materialize(clickableModifier, composerCore)
                val nodeFactory: NodeFactory = NodeOps.nodeFactory
                // Node emission follows a fixed order: start the node, create it when inserting or
                // reuse the existing one, then set measure policy, locals and key hash, apply
                // updates, and set the modifier last. The column below repeats the same steps as a
                // child of this box.
                composerCore.startReusableNode()
                if (composerCore.inserting) {
                    composerCore.createNode(nodeFactory)
                } else {
                    composerCore.useNode()
                }
                val setMeasurePolicy: NodeSetter = NodeOps.setMeasurePolicy
                ComposeOps.setNode(boxPolicy, setMeasurePolicy, composerCore)
                val setLocals: NodeSetter = NodeOps.setLocals
                ComposeOps.setNode(boxLocals, setLocals, composerCore)
                val setCompositeKeyHash: NodeSetter = NodeOps.setCompositeKeyHash
                ComposeOps.setHash(composerCore, boxHash, setCompositeKeyHash)
                val applyUpdate: NodeAction = NodeOps.applyUpdate
                ComposeOps.applyNode(composerCore, applyUpdate)
                val setModifier: NodeSetter = NodeOps.setModifier
                ComposeOps.setNode(boxModifier, setModifier, composerCore)

                val shortName = route.shortName
                // The label background comes from the theme colors consumed above and depends on
                // the route type.
                val labelColor = colors.backgroundFor(route.type)
                val startPadding = 16f
                val labelModifier = Paddings.padding(emptyModifier, startPadding, 0.0f, 0.0f, 0.0f, 14)
                val centerStart: PlaneAlignment = Alignments.centerStart
                NumberLabels.numberLabel(
                    shortName, labelColor, BoxScopes.instance.align(labelModifier, centerStart), composerCore, 0, 0
                )

                // The column gets its own padding inside the same box: the label is aligned to
                // center start, while the column stacks its texts from the top.
                val columnBaseModifier = Paddings.padding(emptyModifier, 67f, 12f, startPadding, 0.0f, 8)
                val columnPolicy: ColumnPolicy =
                    ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composerCore, 0)
                val columnKeyHash = composerCore.compoundKeyHash
                val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                val columnLocals: LocalsMap = composerCore.currentLocals()
                val columnModifier = ModifierMaterializer.materialize(columnBaseModifier, composerCore)
                composerCore.startReusableNode()
                if (composerCore.inserting) {
                    composerCore.createNode(nodeFactory)
                } else {
                    composerCore.useNode()
                }
                ComposeOps.setNode(columnPolicy, setMeasurePolicy, composerCore)
                ComposeOps.setNode(columnLocals, setLocals, composerCore)
                ComposeOps.setHash(composerCore, columnHash, setCompositeKeyHash)
                ComposeOps.applyNode(composerCore, applyUpdate)
                ComposeOps.setNode(columnModifier, setModifier, composerCore)

                val stopName = stop.name
                // A null stop name renders as an empty title instead of dropping the line, so the
                // column still holds two texts.
                val title = stopName ?: ""
                TextLabels.text(
                    title, null, colors.primaryText, TextUnits.sp(18), null, 0L, null, 0L, 2, false, 1, 0, null,
                    composerCore, 24576, 24960, 241642
                )
                TextLabels.text(
                    favoriteStop.routeName, null, colors.secondaryText, TextUnits.sp(14), null, 0L, null, 0L, 2,
                    false, 1, 0, null, composerCore, 24576, 24960, 241642
                )
                // The first end closes the column node and the second closes the box; they must
                // pair with the two startReusableNode calls above, or the composer's group stack
                // falls out of balance.
                composerCore.end(true)
                composerCore.end(true)
                // After a full run the restart block receives the empty modifier, not the modifier
                // the caller passed in.
                currentModifier = emptyModifier
            } else {
                composerCore.skipToGroupEnd()
                currentModifier = modifier
            }
            composerCore.endRestartGroup()?.block =
                FavoriteStopRestart(favoriteStop, onClick, currentModifier, changed, 2)
        }

        // Flattens the general params into snake_case keys. Values are copied as they are, so a
        // null field stays as a null entry and is not left out of the map.
        @JvmStatic
        fun toParamsMap(params: GeneralParams): Map<String, Any?> {
            return mapOf(
                "ifa" to params.ifa,
                "session_id" to params.sessionId,
                "session_uuid" to params.sessionUuid,
                "session_uptime" to params.sessionUptimeMonoMs,
                "app_uptime" to params.appUptimeMonoMs,
                "app_session_average_length" to params.appSessionAverageLengthMs,
                "package" to params.packageName,
                "package_version" to params.packageVersion,
                "version_code" to params.versionCode,
                "segment_id" to params.segmentId,
                "timestamp" to params.timestampMs
            )
        }

        // Composes a side effect tied to window focus. It reads the focused flag from the
        // window-info local, remembers an effect object built from that flag and the activity, and
        // passes it to launchedEffect with the flag as key. The whole body is skipped when the
        // activity is reported unchanged and the composer is skipping.
        @JvmStatic
        fun ObserveWindowFocus(activity: Activity, composer: ComposerHandle?, changed: Int) {
            val composerCore = composer as ComposerCore
            composerCore.startRestartGroup(-726701488)
            // When the caller has not settled the activity bits (changed and 6 is zero), they are
            // computed here: 4 if the activity instance changed, 2 if not.
            val dirty = if ((changed and 6) == 0) {
                (if (composerCore.changedInstance(activity)) 4 else 2) or changed
            } else {
                changed
            }
            if ((dirty and 3) == 2 && composerCore.isSkipping()) {
                composerCore.skipToGroupEnd()
            } else {
                val windowInfo = composerCore.consume(PlatformLocals.windowInfo) as WindowInfoState
                val focused = (windowInfo.focused as ValueState<*>).value as Boolean
                composerCore.startReplaceGroup(-1598618285)
                // The remembered effect is rebuilt when either the focus value or the activity
                // instance changed, so it never holds an old flag or activity.
                val invalid = composerCore.changedValue(focused) or composerCore.changedInstance(activity)
                var effect = composerCore.rememberedValue()
                if (invalid || effect === EmptySlot.VALUE) {
                    effect = r3_2(focused, activity, null, 6)
                    composerCore.updateRememberedValue(effect)
                }
                val block = effect as Function2<*, *, *>
                composerCore.end(false)
                ComposeOps.launchedEffect(focused, block, composerCore)
            }
            composerCore.endRestartGroup()?.block = b0_2(changed, 0, activity)
        }

        // Counts the token as expired two minutes before its stated expiry, which is converted
        // from seconds to milliseconds. For example, an expiry of 1000 seconds gives 1,000,000 ms;
        // less the 120,000 ms threshold, any current time at or above 880,000 ms counts as
        // expired. Every call logs all four values at debug level.
        @JvmStatic
        fun isTokenExpired(token: a_2, currentTimeInMillis: Long): Boolean {
            val expirationTimeMillis = TimeUnit.SECONDS.toMillis(token.a)
            val expiredThresholdMillis = TimeUnit.MINUTES.toMillis(2L)
            val expired = currentTimeInMillis >= expirationTimeMillis - expiredThresholdMillis
            val logger = MolocoLogger
            val builder = StringBuilderStarts.startWithLong(
                currentTimeInMillis, "[sbt] currentTimeInMillis: ", ", expirationTimeMillis: "
            )
            builder.append(expirationTimeMillis)
            StringBuilders.appendLongBetween(builder, ", expiredThresholdMillis: ", expiredThresholdMillis, ", expired: ")
            logger.debugBuildLog("ServerBidTokenCache", builder.append(expired).toString())
            return expired
        }

        // Decides whether candidate should replace current as the focus target from source. It can
        // only return true when candidate overlaps source across the direction's axis and current
        // does not. Current then loses outright unless it lies wholly past source's edge in that
        // direction. Otherwise, for up and down, candidate still wins only when its gap to source
        // is smaller than current's edge distance, taken as at least 1.
        @JvmStatic
        fun isBetterFocusCandidate(direction: Int, source: Rect, candidate: Rect, current: Rect): Boolean {
            val candidateOverlaps = isOverlappingInDirection(direction, source, candidate)
            if (!isOverlappingInDirection(direction, source, current) && candidateOverlaps) {
                // the current rect is not ahead of the source in this direction
                when (direction) {
                    View.FOCUS_LEFT -> if (source.left < current.right) return true
                    View.FOCUS_UP -> if (source.top < current.bottom) return true
                    View.FOCUS_RIGHT -> if (source.right > current.left) return true
                    View.FOCUS_DOWN -> if (source.bottom > current.top) return true
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                    val gap = getOrthogonalGap(direction, source, candidate)
                    val farEdge: Int
                    val nearEdge: Int
                    when (direction) {
                        View.FOCUS_LEFT -> {
                            farEdge = source.left
                            nearEdge = current.left
                        }
                        View.FOCUS_UP -> {
                            farEdge = source.top
                            nearEdge = current.top
                        }
                        View.FOCUS_RIGHT -> {
                            farEdge = current.right
                            nearEdge = source.right
                        }
                        View.FOCUS_DOWN -> {
                            farEdge = current.bottom
                            nearEdge = source.bottom
                        }
                        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                    // Example for FOCUS_UP: source.top 500 and candidate.bottom 450 give a gap of
                    // 50, and current.top 480 gives a distance of 20. Since 50 >= 20, current is
                    // kept. With candidate.bottom 495 the gap is 5 and candidate wins.
                    if (gap >= Math.max(1, farEdge - nearEdge)) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        // True when rect shares any span with source on the axis across the direction: the
        // horizontal extent for up and down, the vertical extent for left and right. Touching
        // edges count, so source 0..100 and rect 100..200 overlap. Any other direction throws.
        @JvmStatic
        fun isOverlappingInDirection(direction: Int, source: Rect, rect: Rect): Boolean {
            return when (direction) {
                View.FOCUS_DOWN, View.FOCUS_UP -> rect.right >= source.left && rect.left <= source.right
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> rect.bottom >= source.top && rect.top <= source.bottom
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        @JvmStatic
        fun resumeWithNull(continuation: CancellableContinuation<Any?>) {
            continuation.a(null)
        }

        // Rounds up toward positive infinity, so 2.1 gives 3 and -2.1 gives -2. Results outside
        // the Int range saturate through toInt.
        @JvmStatic
        fun ceilToInt(value: Float): Int {
            return Math.ceil(value.toDouble()).toFloat().toInt()
        }

        // Returns the Charset named by the charset parameter. It returns null when that parameter
        // is absent or names an illegal or unsupported charset, since Charset.forName reports both
        // through subclasses of IllegalArgumentException.
        @JvmStatic
        fun getCharsetFromHeader(mimeType: MimeType): Charset? {
            val charset = mimeType.parameter("charset")
            if (charset != null) {
                return try {
                    Charset.forName(charset)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            return null
        }

        // Builds the analytics config from the init response and applies it; nothing happens when
        // the response has no v2 analytics config. All monitors and readers are converted first.
        // Configure is then called for the response's session id and, when it differs, again for
        // the current session id with the same monitors, readers, key and private extras. Any
        // Throwable from conversion or configure is swallowed; if the second configure throws, the
        // first stays applied.
        @JvmStatic
        fun configureAnalytics(
            context: Context,
            currentSessionId: String,
            initResponse: InitResponse,
            initResponseSessionId: String
        ) {
            try {
                if (initResponse.hasSdkAnalyticConfigV2()) {
                    val sdkAnalyticConfig: Configuration = initResponse.sdkAnalyticConfigV2
                    val monitors = sdkAnalyticConfig.monitorsList.map { toMonitorConfig(it) }
                    val readers = sdkAnalyticConfig.readersList.map { toReaderConfig(it) }
                    val privateExtras: Struct = initResponse.extras.getPrivate()
                    val bpk: String = sdkAnalyticConfig.bpk.value
                    BidMachineAnalytics.configure(
                        context,
                        AnalyticsConfig(initResponseSessionId, monitors, readers, bpk, privateExtras)
                    )
                    if (currentSessionId != initResponseSessionId) {
                        BidMachineAnalytics.configure(
                            context,
                            AnalyticsConfig(currentSessionId, monitors, readers, bpk, privateExtras)
                        )
                    }
                }
            } catch (e: Throwable) {
                // analytics setup failures are ignored
            }
        }

        @JvmStatic
        fun isZero(value: Int): Boolean {
            return value == 0
        }

        // Wraps a ViewTreeWalk rooted at view, with no initial state, in a sequence.
        @JvmStatic
        fun viewTreeSequence(view: View): LazySequence {
            return SequenceBuilders.build(ViewTreeWalk(view, null))
        }

        // Seeds the generator with view.parent, so the view itself is not in the result; each
        // later element comes from applying ParentStep to the one before.
        @JvmStatic
        fun getParentHierarchy(view: View): Sequence<*> {
            return Generators.generate(view.parent, ParentStep.INSTANCE)
        }

        // The argument must be an AutofillTypes instance: any other type fails the cast with
        // ClassCastException, and null fails it as well.
        @JvmStatic
        fun toAutofillTypesArray(contentType: AutofillType?): Array<String> {
            return ((contentType as AutofillTypes).types as Collection<String>).toTypedArray()
        }

        // Builds a path string starting with "$". Stack codes 1 and 2 append the index in
        // brackets. Codes 3 to 5 append a dot followed by the name, or just the dot when the name
        // is null. Any other code adds nothing. For example, stack [1, 3] with indices[0] = 2 and
        // names[1] = "id" gives $[2].id.
        @JvmStatic
        fun buildJsonPath(stackSize: Int, stack: IntArray, names: Array<String?>, indices: IntArray): String {
            return StringBuilder("$").also { sb ->
                for (i in 0 until stackSize) {
                    when (stack[i]) {
                        1, 2 -> sb.append('[').append(indices[i]).append(']')
                        3, 4, 5 -> {
                            sb.append('.')
                            val name = names[i]
                            if (name != null) {
                                sb.append(name)
                            }
                        }
                    }
                }
            }.toString()
        }

        // Returns the cached star vector, or builds it once: a single closed path on a 24 by 24
        // viewport, filled solid black and made of absolute and relative line segments, which is
        // then stored in cachedStarIcon.
        @JvmStatic
        fun getStarIcon(): IconVector {
            val cached = cachedStarIcon
            if (cached != null) {
                return cached
            }
            val builder = IconVectorBuilder("Filled.Star", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(ColorValues.black)
            val pathBuilder = IconPathBuilder(0)
            val nodes = pathBuilder.nodes
            // The path starts at (12, 17.27). Relative segments are offsets from the previous
            // point, so lineToRelative(-1.64, -7.03) after (18.18, 21) lands at (16.54, 13.97).
            nodes.add(PathMoveTo(12.0f, 17.27f))
            pathBuilder.lineTo(18.18f, 21.0f)
            pathBuilder.lineToRelative(-1.64f, -7.03f)
            pathBuilder.lineTo(22.0f, 9.24f)
            pathBuilder.lineToRelative(-7.19f, -0.61f)
            pathBuilder.lineTo(12.0f, 2.0f)
            pathBuilder.lineTo(9.19f, 8.63f)
            pathBuilder.lineTo(2.0f, 9.24f)
            pathBuilder.lineToRelative(5.46f, 4.73f)
            pathBuilder.lineTo(5.82f, 21.0f)
            nodes.add(PathClose.INSTANCE)
            IconVectorBuilder.addPath(builder, nodes, fill)
            val icon = builder.build()
            cachedStarIcon = icon
            return icon
        }

        // True when candidate reaches further than source along the direction. For right,
        // candidate's left edge must lie past source's left edge or at or past its right edge, and
        // candidate's right edge must extend past source's right edge. Moving right from source
        // 0..100, candidate 50..150 passes, while 0..150 fails because its left edge is not past
        // source's. Other directions throw.
        @JvmStatic
        fun isInDirectionStrict(direction: Int, source: Rect, candidate: Rect): Boolean {
            when (direction) {
                View.FOCUS_LEFT -> {
                    val right = source.right
                    val candidateRight = candidate.right
                    if ((right > candidateRight || source.left >= candidateRight) && source.left > candidate.left) {
                        return true
                    }
                }

                View.FOCUS_UP -> {
                    val bottom = source.bottom
                    val candidateBottom = candidate.bottom
                    if ((bottom > candidateBottom || source.top >= candidateBottom) && source.top > candidate.top) {
                        return true
                    }
                }

                View.FOCUS_RIGHT -> {
                    val left = source.left
                    val candidateLeft = candidate.left
                    if ((left < candidateLeft || source.right <= candidateLeft) && source.right < candidate.right) {
                        return true
                    }
                }

                View.FOCUS_DOWN -> {
                    val top = source.top
                    val candidateTop = candidate.top
                    if ((top < candidateTop || source.bottom <= candidateTop) && source.bottom < candidate.bottom) {
                        return true
                    }
                }

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return false
        }

        // Returns the distance along the direction between source's leading edge and candidate's
        // facing edge, clamped to 0 when they overlap. For FOCUS_UP, source.top 300 and
        // candidate.bottom 250 give 50, while candidate.bottom 320 gives 0.
        @JvmStatic
        fun getOrthogonalGap(direction: Int, source: Rect, candidate: Rect): Int {
            val (sMin, cMax) = when (direction) {
                View.FOCUS_UP -> source.top to candidate.bottom
                View.FOCUS_DOWN -> candidate.top to source.bottom
                View.FOCUS_LEFT -> source.left to candidate.right
                View.FOCUS_RIGHT -> candidate.left to source.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return Math.max(0, sMin - cMax)
        }

        // Returns the distance between centers on the axis across the direction: x centers for up
        // and down, y centers for left and right, halved with integer division. For FOCUS_DOWN,
        // source left 0 width 100 (center 50) and candidate left 80 width 40 (center 100) give 50.
        @JvmStatic
        fun getCenterDistanceInDirection(direction: Int, source: Rect, candidate: Rect): Int {
            return when (direction) {
                View.FOCUS_DOWN, View.FOCUS_UP -> Math.abs(
                    (source.width() / 2 + source.left) - (candidate.width() / 2 + candidate.left)
                )

                View.FOCUS_LEFT, View.FOCUS_RIGHT -> Math.abs(
                    (source.height() / 2 + source.top) - (candidate.height() / 2 + candidate.top)
                )

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Emits the cues active from event index up to the next event as one CueGroup, and nothing
        // when that cue list is empty. With event times 0, 1000 and 3000, index 1 gives a group at
        // 1000 lasting 2000. A last event with cues has no following time and throws
        // IllegalStateException; a gap of zero or less emits nothing.
        @JvmStatic
        fun emitCuesForEvent(subtitle: CueTimeline, index: Int, consumer: CueConsumer) {
            val eventTime = subtitle.getEventTime(index)
            val cues = subtitle.getCues(eventTime)
            if (cues.isEmpty()) {
                return
            }
            if (index == subtitle.getEventTimeCount() - 1) {
                throw IllegalStateException()
            }
            val durationUs = subtitle.getEventTime(index + 1) - subtitle.getEventTime(index)
            if (durationUs > 0L) {
                consumer.accept(CueGroup(cues, eventTime, durationUs))
            }
        }

        // Removes and returns the last element; an empty list throws NoSuchElementException with a
        // message instead of an index error.
        @JvmStatic
        fun removeLast(list: ObjectArrayList<*>): Any? {
            if (list.isEmpty()) throw NoSuchElementException("List is empty.")
            val lastIndex = list.size - 1
            val last = list.get(lastIndex)
            list.removeAt(lastIndex)
            return last
        }

        // Emits cue groups starting from a seek position. The forward pass starts at the event at
        // or after timeUs and first emits a partial group for cues already showing at timeUs. When
        // outputAll is set, a second pass emits the events before that point. If a partial group
        // was emitted, it then also emits the part of the in-progress event that lies before
        // timeUs.
        @JvmStatic
        fun emitCuesBetween(subtitle: CueTimeline, seekPosition: SeekPosition, consumer: CueConsumer) {
            val timeUs = seekPosition.timeUs
            // -9223372036854775807L marks an unset time
            var nextEventIndex = if (timeUs == -9223372036854775807L) {
                0
            } else {
                var next = subtitle.getNextEventTimeIndex(timeUs)
                // A lookup result of -1 is treated as past the end, so neither the partial group
                // nor the forward loop emits anything, and only outputAll can produce groups.
                if (next == -1) {
                    next = subtitle.getEventTimeCount()
                }
                // Steps back when an event falls exactly on timeUs, so the forward loop emits that
                // event in full; no partial group follows, because its start is then not before
                // the next event time.
                if (next > 0 && subtitle.getEventTime(next - 1) == timeUs) {
                    next--
                }
                next
            }

            var hasEmittedInitialCues = false
            if (timeUs != -9223372036854775807L && nextEventIndex < subtitle.getEventTimeCount()) {
                val cues = subtitle.getCues(timeUs)
                val nextEventTimeUs = subtitle.getEventTime(nextEventIndex)
                if (!cues.isEmpty()) {
                    val startTimeUs = seekPosition.timeUs
                    // Example: with event times 0, 1000 and 3000, timeUs 1500 and a lookup result
                    // of 2, this emits the cues at 1500 as a group starting at 1500 and lasting
                    // 1500.
                    if (startTimeUs < nextEventTimeUs) {
                        consumer.accept(CueGroup(cues, startTimeUs, nextEventTimeUs - startTimeUs))
                        hasEmittedInitialCues = true
                    }
                }
            }
            for (i in nextEventIndex until subtitle.getEventTimeCount()) {
                emitCuesForEvent(subtitle, i, consumer)
            }

            if (seekPosition.outputAll) {
                if (hasEmittedInitialCues) {
                    // Steps back to the event in progress at timeUs: the loop then stops before
                    // it, and the group below covers its part before timeUs. In the example, the
                    // loop emits event 0 lasting 1000, then a group at 1000 lasting 500 with the
                    // cues at 1500.
                    nextEventIndex--
                }
                for (i in 0 until nextEventIndex) {
                    emitCuesForEvent(subtitle, i, consumer)
                }
                if (hasEmittedInitialCues) {
                    consumer.accept(
                        CueGroup(
                            subtitle.getCues(timeUs),
                            subtitle.getEventTime(nextEventIndex),
                            timeUs - subtitle.getEventTime(nextEventIndex)
                        )
                    )
                }
            }
        }

        // Copies a monitor proto into a MonitorConfig. A missing shouldReport defaults to false
        // here, while PurRule reader rules default it to true. A filter is kept only when it is
        // present, has an expression, and toFilterExpression accepts that expression; an
        // expression that cannot be converted drops the filter, not the monitor.
        @JvmStatic
        fun toMonitorConfig(configuration: Monitor.Configuration): MonitorConfig {
            val shouldReport = if (configuration.hasShouldReport()) configuration.shouldReport.value else false
            val filter: Filter? = if (configuration.hasFilter()) {
                val eventFilter: Monitor.EventFilter = configuration.filter
                if (eventFilter.hasExpr()) {
                    val expression = toFilterExpression(eventFilter.expr)
                    if (expression != null) Filter(expression) else null
                } else {
                    null
                }
            } else {
                null
            }
            val extension: MonitorConfig.ImpConfigExtension? = if (configuration.hasImpExtension()) {
                val impExtension = configuration.impExtension
                val iaaQuery = if (impExtension.hasIaaQuery()) impExtension.iaaQuery.value else null
                // A missing TTL defaults to 90 days expressed in seconds, which is 7,776,000
                // seconds; an explicit TTL value is read as seconds.
                val ttl = if (impExtension.hasTtlSeconds()) {
                    DurationFactory.ofLong(impExtension.ttlSeconds.value, TimeUnitKind.SECONDS)
                } else {
                    val defaultTtl = DurationFactory.ofInt(90, TimeUnitKind.DAYS)
                    val seconds = TimeUnitKind.SECONDS
                    DurationFactory.ofLong(defaultTtl.inUnit(seconds), seconds)
                }
                MonitorConfig.ImpConfigExtension(iaaQuery, ttl)
            } else {
                null
            }
            val name: String = configuration.name.value
            val url: String = configuration.url.value
            val batchSize = configuration.batchSize.value
            val interval = configuration.interval.value
            return MonitorConfig(name, url, batchSize, interval, shouldReport, filter, extension)
        }
    }
}
