/*
 * Runs one of many unrelated bodies on each invoke, chosen by the integer kind and fed by the two
 * captured values plus the call's argument, each cast to the types that body expects. The bodies
 * cover clipping a layer to a link's text path, placing measured children, assembling headers,
 * database inserts, replace-all calls and a raw trip query, scaling a dragged sheet, setting
 * accessibility properties, launching press handling, registry bookkeeping, drawing paths and
 * shutting a frame scheduler down. The instance keeps no state of its own beyond its three
 * constructor values. A kind paired with values of the wrong types fails with a ClassCastException
 * at its first cast.
 */
package app.dispatch2

import android.app.Activity
import android.graphics.Point
import androidx.room.a1_2
import androidx.room.i1_2
import animation.ActiveTracker
import animation.AnimatedValue
import animation.TrackedItem
import app.transport.db.CalendarDao
import app.transport.db.CalendarDaoUtils
import app.transport.db.FavoriteRouteDao
import app.transport.db.FavoriteStopDao
import app.transport.db.RouteDao
import app.transport.db.RouteDaoUtils
import app.transport.db.StopDao
import app.transport.db.StopDaoUtils
import app.transport.db.TimeDaoImpl
import app.transport.db.TimePackDaoHelper
import app.transport.db.TimePackDaoImpl
import app.transport.db.TripDaoImpl
import app.transport.db.TripDaoUtils
import collection.ValueMap
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.Time
import com.lannedor.transport.data.TripWithStopTimes
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.f_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.j
import content.OutgoingBody
import coroutines.Launcher
import drawing.ContentDrawer
import errors.Exceptions
import graphics.ColorValue
import graphics.LayerScope
import graphics.PathOutline
import graphics.PathImpl
import http.HeaderBuilder
import http.HeaderDefaults
import http.HeaderSet
import input.InputEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import layout.PlaceableItem
import layout.Placer
import material.DraggableSheet
import material.GestureState
import material.PressHandler
import material.ScaleMath
import org.bidon.sdk.ads.banner.render.AdRendererImpl
import query.RawQuery
import runtime.FrameScheduler
import runtime.SchedulerState
import runtime.SnapshotValue
import sqlite.Connection
import tasks.TaskEntry
import tasks.TaskGroup
import tasks.TaskRegistry
import textlayout.LayoutResult
import textlayout.LinkRange
import uikit.Actions
import uikit.DrawDefaults
import uikit.LabeledAction
import uikit.Properties
import uikit.PropertyReceiver
import uikit.Semantics
import unit.PackedOffset

/**
 * Lambda body shared by several call sites; [kind] selects which one runs
 * with the captured [first] and [second] values.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Kinds 0 to 24 are matched one by one, and any other value falls into the scheduler-shutdown
     * branch. Most branches return Unit; kinds 2 and 3 return the ad renderer call's result, kind
     * 15 returns the mapped list, and kind 20 returns the value built from the tracker and item.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // A clip path is built only when the stored layout was made from the same text as the
            // scope; otherwise path stays null and the layer is left as it was.
            0 -> {
                val scope = first as LinkScope
                val range = second as LinkRange
                val layer = arg as LayerScope
                val text = scope.text
                val state = scope.layoutResultState
                val layoutResult = (state as SnapshotValue).value as LayoutResult?
                val layoutText = layoutResult?.input?.text
                var path: PathImpl? = null
                if (text == layoutText) {
                    val current = (state as SnapshotValue).value as LayoutResult?
                    val clamped = if (current != null) LinkScope.clampRange(range, current) else null
                    if (current != null && clamped != null) {
                        val end = clamped.end
                        val start = clamped.start
                        val rangePath = current.getPathForRange(start, end)
                        val firstBox = current.getBoundingBox(start)
                        // The last character's box is read at end - 1, so for start 3 and end 7
                        // the boxes come from offsets 3 and 6.
                        val last = end - 1
                        val lastBox = current.getBoundingBox(last)
                        // On a single line, left is the smaller of the two boxes' left edges; when
                        // the range spans lines, left is 0 and the path keeps its x position.
                        val left = if (current.getLineForOffset(start) == current.getLineForOffset(last)) {
                            Math.min(lastBox.left, firstBox.left)
                        } else {
                            0.0f
                        }
                        // With left 40 and top 120, the path is shifted by (-40, -120), so its
                        // top-left corner lands at (0, 0).
                        val top = firstBox.top
                        // Packs (left, top) as an offset and flips both sign bits to move the path back to the origin
                        rangePath.translate(
                            ((left.toRawBits().toLong() shl 32) or (0xffffffffL and top.toRawBits().toLong()))
                                xor -0x7fffffff80000000L
                        )
                        path = rangePath
                    }
                }
                // setShape and setClip run together, and both are skipped when no path was built.
                if (path != null) {
                    layer.setShape(LinkShape(path))
                    layer.setClip(true)
                }
                return Unit
            }
            // Each list holds (item, position) pairs, and a null list is skipped; fixed packed
            // offsets are placed first, then the deferred items, whose positions are computed only
            // at this call.
            1 -> {
                val placed = first as List<*>?
                val deferred = second as List<*>?
                val placer = arg as Placer
                if (placed != null) {
                    val size = placed.size
                    for (index in 0 until size) {
                        val pair = placed[index] as Pair<*, *>
                        Placer.place(placer, pair.component1() as PlaceableItem, (pair.component2() as PackedOffset).packedValue)
                    }
                }
                if (deferred != null) {
                    val size = deferred.size
                    for (index in 0 until size) {
                        val pair = deferred[index] as Pair<*, *>
                        val item = pair.component1() as PlaceableItem
                        val position = pair.component2() as Function0<*>?
                        Placer.place(placer, item, if (position != null) (position.invoke() as PackedOffset).packedValue else 0L)
                    }
                }
                return Unit
            }
            // Kinds 2 and 3 pass the captured renderer, the captured value and the argument
            // straight through and return that call's result.
            2 -> return AdRendererImpl.a(first as AdRendererImpl, second as Activity, arg as Activity)
            3 -> return AdRendererImpl.e(first as AdRendererImpl, second as Function0<*>, arg as Point)
            4 -> {
                val headers = first as HeaderSet
                val body = second as OutgoingBody
                val builder = arg as HeaderBuilder
                // The captured headers are appended before the defaults, so their order in the
                // builder is captured first, then the body's own, then extra defaults.
                builder.appendAll(headers)
                builder.appendAll(body.headers())
                builder.appendAll(HeaderDefaults.extraHeaders)
                return Unit
            }
            // Kinds 5, 10, 11, 13 and 14 hand the captured DAO and list to that DAO's replaceAll
            // helper and ignore arg.
            5 -> {
                CalendarDaoUtils.replaceAll(first as CalendarDao, second as List<*>)
                return Unit
            }
            // Kinds 6 to 9 and 12 use arg as the connection and pass the DAO's insert adapter
            // either the captured Iterable or a single captured entity.
            6 -> {
                (first as FavoriteRouteDao).insertAdapter.F(arg as Connection, second as Iterable<*>)
                return Unit
            }
            7 -> {
                (first as FavoriteRouteDao).insertAdapter.G(arg as Connection, second as FavoriteRoute)
                return Unit
            }
            8 -> {
                (first as FavoriteStopDao).insertAdapter.G(arg as Connection, second as FavoriteStop)
                return Unit
            }
            9 -> {
                (first as FavoriteStopDao).insertAdapter.F(arg as Connection, second as Iterable<*>)
                return Unit
            }
            10 -> {
                RouteDaoUtils.replaceAll(first as RouteDao, second as List<*>)
                return Unit
            }
            11 -> {
                StopDaoUtils.replaceAll(first as StopDao, second as List<*>)
                return Unit
            }
            12 -> {
                (first as TimeDaoImpl).insertAdapter.G(arg as Connection, second as Time)
                return Unit
            }
            13 -> {
                TimePackDaoHelper.replaceAll(first as TimePackDaoImpl, second as List<*>)
                return Unit
            }
            14 -> {
                TripDaoUtils.replaceAll(first as TripDaoImpl, second as List<*>)
                return Unit
            }
            // Runs the captured SQL on the argument connection and maps each row to a
            // TripWithStopTimes; the finally block closes the statement even when binding or a
            // column check throws.
            15 -> {
                val sql = first as String
                val query = second as RawQuery
                val connection = arg as Connection
                val statement = connection.prepare(sql)
                try {
                    (query.binder as i1_2).invoke(statement)
                    // Column positions are looked up once by name before the loop, and the code
                    // treats -1 as a column missing from the result.
                    val tripIdIndex = a1_2.B(statement, "tripId")
                    val stopsIndex = a1_2.B(statement, "stops")
                    val timesIndex = a1_2.B(statement, "times")
                    val routeIdIndex = a1_2.B(statement, "routeId")
                    val directionIndex = a1_2.B(statement, "direction")
                    val shortNameIndex = a1_2.B(statement, "shortName")
                    val routeTypeIndex = a1_2.B(statement, "routeType")
                    val list = ArrayList<TripWithStopTimes>()
                    while (statement.step()) {
                        // tripId is the only column allowed to be missing, and it then defaults to
                        // 0; a present value is read as a Long and truncated to Int.
                        val tripId = if (tripIdIndex == -1) 0 else statement.getLong(tripIdIndex).toInt()
                        // The required-column checks run inside the loop, so an empty result
                        // returns an empty list even when a required column is absent.
                        if (stopsIndex == -1) {
                            throw IllegalStateException("Missing column 'stops' for a NON-NULL value, column not found in result.")
                        }
                        val stops = statement.getText(stopsIndex)
                        if (timesIndex == -1) {
                            throw IllegalStateException("Missing column 'times' for a NON-NULL value, column not found in result.")
                        }
                        val times = statement.getText(timesIndex)
                        if (routeIdIndex == -1) {
                            throw IllegalStateException("Missing column 'routeId' for a NON-NULL value, column not found in result.")
                        }
                        val routeId = statement.getText(routeIdIndex)
                        if (directionIndex == -1) {
                            throw IllegalStateException("Missing column 'direction' for a NON-NULL value, column not found in result.")
                        }
                        val direction = statement.getText(directionIndex)
                        if (shortNameIndex == -1) {
                            throw IllegalStateException("Missing column 'shortName' for a NON-NULL value, column not found in result.")
                        }
                        val shortName = statement.getText(shortNameIndex)
                        if (routeTypeIndex == -1) {
                            throw IllegalStateException("Missing column 'routeType' for a NON-NULL value, column not found in result.")
                        }
                        val routeType = statement.getText(routeTypeIndex)
                        list.add(TripWithStopTimes(tripId, stops, times, routeId, direction, shortName, routeType))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            // Here second is the connection and arg is the map, the reverse of kinds 6 to 9 and
            // 12, where arg is the connection.
            16 -> {
                (first as TripDaoImpl).fetchRelationship(second as Connection, arg as ValueMap)
                return Unit
            }
            // Scales the layer by the animated fraction and moves its transform origin according
            // to the sheet's current offset; all three settings are skipped when the offset or the
            // height is NaN or the height is zero.
            17 -> {
                val sheet = first as DraggableSheet
                val animated = second as AnimatedValue
                val layer = arg as LayerScope
                val offset = sheet.anchoredState.currentOffset()
                // The low 32 bits of the packed size are read as float bits and used as the
                // height.
                val height = Float.fromBits((0xffffffffL and layer.size).toInt())
                // A zero height is excluded because it is the divisor in the origin below.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val fraction = (animated.current() as Number).toFloat()
                    layer.setScaleX(ScaleMath.scaleX(layer, fraction))
                    layer.setScaleY(ScaleMath.scaleY(layer, fraction))
                    // The origin's y is (offset + height) / height, so an offset of 100 on a
                    // height of 400 gives 1.25; x stays at the centre, 0.5.
                    layer.setTransformOrigin(ColorValue.packFloats(0.5f, (offset + height) / height))
                }
                return Unit
            }
            // On arg it sets the float property to 1.0, sets the label, and sets a primary action
            // with a null label that is built from the captured callback.
            18 -> {
                val label = first as String
                val onAction = second as Function0<*>
                val receiver = arg as PropertyReceiver
                val key = Properties.floatKey
                receiver.set(key, 1.0f)
                Semantics.setLabel(receiver, label)
                val action = f_2(6, onAction)
                receiver.set(Actions.primaryAction, LabeledAction(null, action))
                return Unit
            }
            // Each event passed in starts its own launch in the captured scope, with a
            // PressHandler holding the event and the gesture state.
            19 -> {
                val scope = first as CoroutineScope
                val state = second as GestureState
                val event = arg as InputEvent
                Launcher.launch(scope, null, null, PressHandler(event, state, null, 2), 3)
                return Unit
            }
            // Adds the item to the tracker's registry and then sets the active flag to true; the
            // value returned is built from the tracker and the item.
            20 -> {
                val tracker = first as ActiveTracker
                val item = second as TrackedItem
                tracker.registry.add(item)
                val active = tracker.active
                (active as SnapshotValue).value = true
                return j(5, tracker, item)
            }
            // Kinds 21 and 24 remove a single entry or a whole group from the captured registry
            // and ignore arg.
            21 -> {
                (first as TaskRegistry).remove(second as TaskEntry)
                return Unit
            }
            22 -> {
                val path = first as PathImpl
                val color = second as ColorValue
                val drawer = arg as ContentDrawer
                // The content is drawn first, so the path is painted over it; kind 23 differs only
                // in taking its path from an outline.
                drawer.drawContent()
                DrawDefaults.drawPath(drawer, path, color, 0.0f, null, 60)
                return Unit
            }
            23 -> {
                val outline = first as PathOutline
                val color = second as ColorValue
                val drawer = arg as ContentDrawer
                drawer.drawContent()
                DrawDefaults.drawPath(drawer, outline.path, color, 0.0f, null, 60)
                return Unit
            }
            24 -> {
                (first as TaskRegistry).remove(second as TaskGroup)
                return Unit
            }
            else -> {
                // The cause and the ShutDown state are both written while holding stateLock, so
                // they are set under one lock.
                val scheduler = first as FrameScheduler
                val cause = second as Throwable?
                val error = arg as Throwable?
                synchronized(scheduler.stateLock) {
                    // Cancellation is not recorded as a suppressed failure
                    val suppressed = if (error is CancellationException) null else error
                    // The error is attached to the cause as suppressed only when both are
                    // non-null; with a null cause the error is dropped and closeCause becomes
                    // null.
                    if (cause != null && suppressed != null) {
                        Exceptions.addSuppressed(cause, suppressed)
                    }
                    scheduler.closeCause = cause
                    // The state moves to ShutDown whatever state was set before.
                    scheduler.stateFlow.value = SchedulerState.ShutDown
                }
                return Unit
            }
        }
    }
}
