/*
 * Dispatches one Function1 call to one of many unrelated bodies, picked by the integer kind given
 * at construction. Each branch casts target and the argument p1 to the types that branch needs, so
 * a mismatched pair throws ClassCastException. Branches return a computed value or Unit. The
 * branches cover offset and text layout calls, database setup and queries, screen event analytics,
 * drag handling against snap anchors, child placement, semantics writing and effect shutdown. Any
 * kind without its own branch treats target as a Notifier.
 */
package app.ads

import analytics.FirebaseAnalyticsTracker
import analytics.RemoveAdsClicked
import analytics.RouteListModeChanged
import analytics.ThemeChanged
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.b1_2
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.a1_2
import androidx.room.l0_2
import app.dispatch.RemoveAdsEvent
import app.dispatch.RouteListModeEvent
import app.dispatch.ScreenEvent
import app.dispatch.ThemeEvent
import app.transit.db.SwipeState
import app.transit.db.SwipeTarget
import app.transport.db.StopFavoritesDao
import app.transport.paging.PagingItem
import billing.CancellationReasons
import bindings.ItemOwner
import bindings.KindBinding
import bindings.SlotOwner
import com.lannedor.transport.data.StopDeparture
import com.lannedor.transport.data.StopFavorite
import com.lannedor.transport.data.StopInfo
import com.lannedor.transport.data.StopQuery
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.ui.HomeActivityCompose
import com.startapp.sdk.internal.ha_2
import concurrency.Launcher
import containers.IndexedMap
import containers.Notifier
import containers.ValueMap
import effects.EffectCallback
import filters.Predicate
import filters.PredicateHolder
import geometry.LayoutDirection
import geometry.OffsetMath
import gestures.IntSizeValue
import gestures.SnapHelper
import gestures.SnapTarget
import graphics.GraphicsLayerScope
import mathutil.Rounding
import motion.FloatState
import motion.StateSource
import nodes.ScrollJob
import offsets.OffsetValue
import placement.LayoutNode
import placement.PlaceSpecs
import placement.PlacementScope
import precondition.Checks
import reactive.EffectRunner
import reactive.MutableValueHolder
import reactive.RunState
import reactive.ValueSink
import runnables.RunnableWrapper
import semantics.Encoders
import semantics.Writer
import snapshots.Event
import snapshots.Holder
import sqldb.SqlDatabase
import sqldriver.SqlConnection
import surface.SemanticsNode
import textlayout.LayoutEngine
import textlayout.LayoutRequest
import ui.stoplist.StopListItem
import kotlin.math.abs

/**
 * Shared Function1 implementation: [kind] selects which lambda body runs against [target].
 */
class LambdaDispatcher(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Because kind is fixed per instance, each dispatcher always runs the same branch; the
        // else branch catches every kind not listed.
        return when (kind) {
// Kind 0 passes the packed offset from p1 to nextOffset together with the controller's own
// friction and bounds, then rewraps the returned packed value as an OffsetValue.
0->{(target as MediaController).nextOffset(
(target as MediaController).friction,
(p1 as OffsetValue).packed,
(target as MediaController).bounds
)
.let { OffsetValue(it) }
}
// Kind 1 copies the request with its first argument replaced by null while keeping style,
// maxWidth, maxLines and extra, and returns the value of the layout result.
1->{
                val r = p1 as LayoutRequest
                (target as LayoutEngine).layout(
                    LayoutRequest(null, r.style, r.maxWidth, r.maxLines, r.extra)
                ).value
            }
// Kind 2 stores the database in field h of the l0_2 target and returns Unit rather than the
// database.
2->{(target as l0_2).h = p1 as SqlDatabase
Unit}
3->{(target as RoomDatabase).createOpenHelper(p1 as DatabaseConfiguration)}
// Kind 4 logs an analytics event for every handled ScreenEvent; any other subtype throws
// NoWhenBranchMatchedException.
4->{val activity = target as HomeActivityCompose
    when (val event = p1 as ScreenEvent) {
        is RemoveAdsEvent -> {
            (activity.analytics as FirebaseAnalyticsTracker).logEvent(RemoveAdsClicked)
            // Remove-ads clicks never reach the view model; instead a SuspendLambdaDispatcher of
            // kind 4 is launched for the activity.
            Launcher.launch(b1_2.e(activity), null, null, SuspendLambdaDispatcher(activity, null, 4), 3)
        }
        is ThemeEvent -> {
            (activity.analytics as FirebaseAnalyticsTracker).logEvent(ThemeChanged(event.isDark))
            (activity.analytics as FirebaseAnalyticsTracker)
                .setUserProperty("theme_current", if (event.isDark) "dark" else "light")
            // Theme and route list mode events also set a user property, then are forwarded to the
            // view model after logging.
            activity.viewModel.onEvent(event)
        }
        is RouteListModeEvent -> {
            (activity.analytics as FirebaseAnalyticsTracker).logEvent(RouteListModeChanged(event.isGrid))
            (activity.analytics as FirebaseAnalyticsTracker)
                .setUserProperty("route_list_mode_current", if (event.isGrid) "grid" else "list")
            activity.viewModel.onEvent(event)
        }
        else -> throw NoWhenBranchMatchedException()
    }
    Unit
}
// Kind 5 reads the state on every call and sets it as layer alpha; any Number value is accepted
// through toFloat.
5->{(target as FloatState).value().let { (p1 as GraphicsLayerScope).setAlpha((it as Number).toFloat()) }}
6->{ha_2.a(target as InputMethodManager, p1 as InputMethodInfo)}
// Kind 7 maps a list index to the item's source typeId; an index outside the list throws
// IndexOutOfBoundsException.
7->{((target as List<StopListItem>)[p1 as Int]).source.typeId}
// Kind 8 looks up a snap target for p1 using the helper's own threshold.
8->{(target as SnapHelper)
.findTarget(p1 as Int,(target as SnapHelper).threshold,)
}
// Kind 9 consumes a drag: p1 is negated, and a delta toward a side that cannot scroll is reduced
// to 0. The return value is the negated remaining delta, i.e. the consumed amount in the caller's
// sign.
9->{(target as IntSizeValue).let {
                    var delta = -(p1 as Float)
                    if ((delta < 0f && !it.canScrollBack()) || (delta > 0f && !it.canScrollForward())) {
                        delta = 0f
                    } else {
                        // Pending scroll must start within half a pixel, which the reset at the
                        // end of each call keeps true.
                        if (!(abs(it.pendingScroll) <= 0.5f)) {
                            Checks.checkFailed("entered drag with non-zero pending scroll")
                        }
                        it.dragging = true
                        it.pendingScroll += delta
                        // Amounts up to half a pixel stay in pendingScroll and join the next
                        // call's delta; e.g. 0.3 followed by 0.4 reaches 0.7 and is handled then.
                        if (abs(it.pendingScroll) > 0.5f) {
                            val pending = it.pendingScroll
                            // Math.round on a Float gives an Int: 3.4 becomes 3 and -2.5 becomes
                            // -2.
                            val roundedPendingInt = Math.round(pending)
                            // The anchors' candidate is asked with the reverse flag inverted,
                            // while the current anchor's own candidate below is always asked with
                            // true.
                            val potentialTarget = ((it.anchors as MutableValueHolder).value as SnapTarget).candidate(
                                roundedPendingInt, !it.reverse
                            )
                            // A current anchor must accept the move too; it is then replaced by its own candidate
                            val updateTarget = if (potentialTarget != null) {
                                val anchor = it.anchor
                                if (anchor != null) {
                                    val nextAnchor = anchor.candidate(roundedPendingInt, true)
                                    if (nextAnchor != null) {
                                        it.anchor = nextAnchor
                                        potentialTarget
                                    } else {
                                        null
                                    }
                                } else {
                                    potentialTarget
                                }
                            } else {
                                null
                            }
                            // With a target, snapTo runs with force, changes is set to notify
                            // readers, and applyDelta receives how far pendingScroll moved since
                            // pending was captured.
                            if (updateTarget != null) {
                                it.snapTo(
                                    target = updateTarget,
                                    reverse = it.reverse,
                                    force = true
                                )
                                it.changes.value = Unit
                                it.applyDelta(
                                    pending - it.pendingScroll, updateTarget
                                )
                            } else {
                                // Without a target, any running scroll job is cancelled and the
                                // same difference is applied against the current target.
                                it.cancelAnimation?.let { handle -> (handle as ScrollJob).cancel() }
                                it.applyDelta(pending - it.pendingScroll, it.getCurrentTarget())
                            }
                        }
                        // Anything still pending beyond half a pixel counts as unconsumed: with
                        // delta 3.4 and pendingScroll still 3.4, delta becomes 0 and the call
                        // returns 0.
                        if (!(abs(it.pendingScroll) <= 0.5f)) {
                            delta -= it.pendingScroll
                            it.pendingScroll = 0f
                        }
                    }
                    -delta
                }
            }
// Kind 10 repeats the kind 9 steps on SwipeState using pendingOffset and Rounding.roundToInt, and
// sets no dragging flag.
10->{(target as SwipeState).let {
                    var delta = -(p1 as Float)
                    if ((delta < 0f && !it.canScrollBack()) || (delta > 0f && !it.canScrollForward())) {
                        delta = 0f
                    } else {
                        if (!(abs(it.pendingOffset) <= 0.5f)) {
                            Checks.checkFailed("entered drag with non-zero pending scroll")
                        }
                        it.pendingOffset += delta
                        if (abs(it.pendingOffset) > 0.5f) {
                            val pending = it.pendingOffset
                            val roundedPendingInt = Rounding.roundToInt(pending)
                            val potentialTarget = ((it.anchors as MutableValueHolder).value as SwipeTarget).candidate(
                                roundedPendingInt, !it.reverse
                            )
                            // A current anchor must accept the move too; it is then replaced by its own candidate
                            val updateTarget = if (potentialTarget != null) {
                                val anchor = it.anchor
                                if (anchor != null) {
                                    val nextAnchor = anchor.candidate(roundedPendingInt, true)
                                    if (nextAnchor != null) {
                                        it.anchor = nextAnchor
                                        potentialTarget
                                    } else {
                                        null
                                    }
                                } else {
                                    potentialTarget
                                }
                            } else {
                                null
                            }
                            if (updateTarget != null) {
                                it.snapTo(
                                    target = updateTarget,
                                    reverse = it.reverse,
                                    force = true
                                )
                                it.changes.value = Unit
                                it.applyDelta(
                                    pending - it.pendingOffset, updateTarget
                                )
                            } else {
                                it.cancelAnimation?.let { handle -> (handle as ScrollJob).cancel() }
                                it.applyDelta(pending - it.pendingOffset, it.getCurrentTarget())
                            }
                        }
                        if (!(abs(it.pendingOffset) <= 0.5f)) {
                            delta -= it.pendingOffset
                            it.pendingOffset = 0f
                        }
                    }
                    -delta
                }
            }
// Kinds 11, 12 and 20 ignore p1 and wrap the target in a KindBinding with tags 0, 2 and 5.
11->{KindBinding(target as ItemOwner, 0)}
12->{KindBinding(target as SlotOwner, 2)}
// A null predicate, or a null test result, counts as a match.
13->{(target as Predicate?)?.test(p1)?:true}
// Kind 14 places every node of every paging item in list order.
14->{val items = target as ArrayList<PagingItem>
    val scope = p1 as PlacementScope
    val size = items.size
    for (i in 0 until size) {
        val item = items[i]
        val children = item.nodes
        val vertical = item.vertical
        // An item whose position is still Int.MIN_VALUE has not been positioned, so placement
        // fails the requirement.
        if (item.position == Int.MIN_VALUE) {
            Checks.requireFailed("position() should be called first")
        }
        val count = children.size
        for (index in 0 until count) {
            val child = children[index] as LayoutNode
            // offsets hold an (x, y) pair per child
            val offsets = item.offsets
            // Offsets hold x at 2*index and y at 2*index+1; they are packed with x in the high 32
            // bits and y in the low 32 bits, e.g. x 5 and y 7 give (5 shl 32) or 7, then the item
            // origin is added.
            val base = index * 2
            val x = offsets[base]
            val placement = OffsetMath.add(
                (offsets[base + 1].toLong() and 0xffffffffL) or (x.toLong() shl 32), item.origin
            )
            // Vertical items are placed directly; horizontal ones are attached and placed with the
            // default spec at zero z.
            if (vertical) {
                PlacementScope.place(scope, child, placement)
            } else {
                val defaultSpec = PlaceSpecs.defaultSpec
                if (scope.layoutDirection != LayoutDirection.Ltr && scope.parentWidth != 0) {
                    // mirror the x position for right-to-left layouts
                    val relativeX = scope.parentWidth - child.width
                    PlacementScope.attach(scope, child)
                    child.placeAt(
                        OffsetMath.add(
                            ((placement and 0xffffffffL).toInt().toLong() and 0xffffffffL)
                                    or ((relativeX - (placement shr 32).toInt()).toLong() shl 32),
                            child.offset
                        ),
                        0f,
                        defaultSpec
                    )
                } else {
                    PlacementScope.attach(scope, child)
                    child.placeAt(OffsetMath.add(placement, child.offset), 0f, defaultSpec)
                }
            }
        }
    }
    Unit
}
15->{(target as PredicateHolder)
.predicate?.test(p1)?:true}
// Kind 16 records p1 under the holder lock; a null current entry or key throws
// NullPointerException.
16->{
					val holder = target as Holder
					synchronized(holder.lock) {
						val entry = holder.current!!
						val key = entry.key!!
						val index = entry.index
						// The ValueMap is created once per entry and stored both on the entry and
						// in its table under the key, so later records reuse it.
						val values = entry.values ?: ValueMap().also {
							entry.values = it
							entry.table[key] = it
						}
						entry.record(p1, index, key, values)
					}
					Unit
				}
// Kind 17 walks the result twice: the first pass collects distinct route and stop ids as keys with
// empty lists, the relation loaders fill those maps, and the second pass builds the StopFavorite
// rows.
17->{val dao = target as StopFavoritesDao
    val connection = p1 as SqlConnection
    val statement = connection.prepare("SELECT * FROM stop_favorites")
    try {
        // The values a1_2.C returns for each column name are used as the read indices for both
        // passes.
        val routeIdIndex = a1_2.C(statement, "routeId")
        val stopIdIndex = a1_2.C(statement, "stopId")
        val isDirectionAbIndex = a1_2.C(statement, "isDirectionAB")
        
        val routeKeys = IndexedMap<String, ArrayList<Any>>(0)
        val stopKeys = IndexedMap<String, ArrayList<Any>>(0)
        while (statement.step()) {
            val routeId = statement.getText(routeIdIndex)
            if (!routeKeys.containsKey(routeId)) {
                routeKeys[routeId] = arrayListOf()
            }
            val stopId = statement.getText(stopIdIndex)
            if (!stopKeys.containsKey(stopId)) {
                stopKeys[stopId] = arrayListOf()
            }
        }
        // Resetting rewinds the statement so the second loop sees the same rows again.
        statement.reset()
        
        dao.loadRouteRelations(connection, routeKeys)
        
        dao.loadStopRelations(connection, stopKeys)
        
        val resultList = arrayListOf<StopFavorite>()
        while (statement.step()) {
            // getValue succeeds because every id read here was added as a key in the first pass; a
            // nonzero isDirectionAB column maps to true.
            resultList.add(StopFavorite(
                routeId = statement.getText(routeIdIndex),
                stopId = statement.getText(stopIdIndex),
                isDirectionAB = statement.getLong(isDirectionAbIndex).toInt() != 0,
                routes = routeKeys.getValue(statement.getText(routeIdIndex)),
                stop = stopKeys.getValue(statement.getText(stopIdIndex))
            ))
        }
        resultList
    } finally {
        statement.close()
    }}
// Kind 18 writes the string first and then the kind 5 marker; the order is fixed.
18->{Encoders.writeValue(p1 as Writer, target as String)
Encoders.writeKind(p1 as Writer, 5)
Unit}
// Kind 19 merges the node into the writer and always returns false.
19->{(p1 as SemanticsNode)
.mergeInto(target as Writer)
false}
20->{KindBinding(target as StateSource, 5)}
// Kind 21 takes p1 as the stop id and copies route, trip and direction from the query.
21->{StopInfo(
id=p1 as String,
routeId = (target as StopQuery).routeId,
tripId = (target as StopQuery).tripId,
direction = (target as StopQuery).direction
)}
// Kind 22 runs the function inside a transaction through RunnableWrapper tag 3 and drops its
// result.
22->{(target as AppDatabase)
.runInTransaction(RunnableWrapper(3, p1 as Function0<*>))
Unit
}
24->{(target as ValueSink).offer(p1)
Unit}
// Kind 25 runs when the effect job completes, turning the optional cause into a cancellation
// error.
25->{val runner = target as EffectRunner
            val cause = p1 as Throwable?
            val error = CancellationReasons.create(
                "Recomposer effect job completed",
                cause
            )
            synchronized(runner.lock) {
                val effectJob = runner.job
                // With a job still attached, state moves to ShuttingDown, the job is cancelled,
                // pending is cleared and a callback waits for its completion; otherwise the error
                // is stored as the failure and state goes straight to ShutDown.
                if (effectJob != null) {
                    runner.stateFlow.updateState(null, RunState.ShuttingDown)
                    effectJob.cancel(error)
                    runner.pending = null
                    effectJob.invokeOnCompletion(EffectCallback(25, runner, cause))
                } else {
                    runner.failure = error
                    runner.stateFlow.updateState(null, RunState.ShutDown)
                }
            }
            Unit}
else->{val notifier = target as Notifier
    // Only Event arguments get flag 4 set before dispatch; other values are dispatched unchanged.
    if (p1 is Event) {
        p1.updateFlags(4)
    }
    notifier.dispatch(p1)
    Unit
}
}
}
}
