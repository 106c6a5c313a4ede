package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.q_2
import app.util3.TrackOutputWrapper
import h2.DispatchState
import h2.TouchInteropFilter
import i3.Strings
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import app.callback.LayoutChangeWatcher
import l2.Placeable
import l2.PlacementScope
import ui.dialog.PopupDisposable
import ui.dialog.PopupHost
import ui.dialog.PositionProvider
import n3.Completer
import o2.ChoreographerClock
import o2.PendingFrameCallback
import ov.AsyncResult
import sw.Cache
import w.LayerState
import y9.ValueHolder

// Runs one of several small callbacks, chosen by caseIndex, over the two captured values.
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(
    val caseIndex: Int,
    val capture0: Any?,
    val capture1: Any?,
) : (Any?) -> Any? {

    /**
     * This builds case 6, capturing the recorder and the canvas to draw on.
     */
    constructor(
        screenshot: io.sentry.android.replay.screenshot.f_2,
        list: ArrayList<*>,
        canvas: Canvas,
    ) : this(6, screenshot, canvas)

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val intValue = (o as Number).toInt()
                val prefix = capture1 as String
                val text = capture0 as String
                // Zero yields "". Below the threshold, the trimmed text is shortened using
                // min(intValue, text length). Otherwise the result is "prefix:text".
                if (intValue == 0) {
                    ""
                } else if (intValue < com.android.billingclient.api.a_2.g(text.length, 1, prefix)) {
                    val trimmed = kotlin.text.y_2.D(text).toString()
                    kotlin.text.y_2.D(kotlin.text.y_2.E(Math.min(intValue, text.length), trimmed)).toString()
                } else {
                    Strings.concat(prefix, ":", text)
                }
            }

            1 -> {
                val event = o as MotionEvent
                val filter = capture1 as TouchInteropFilter
                // Only ACTION_DOWN records whether the filter consumed the gesture; later events
                // are just forwarded.
                if (event.actionMasked == 0) {
                    val holder = capture0 as ValueHolder
                    holder.value =
                        if (filter.onTouchEvent.invoke(event) as Boolean) {
                            DispatchState.Dispatching
                        } else {
                            DispatchState.NotDispatching
                        }
                } else {
                    filter.onTouchEvent.invoke(event)
                }
                Unit
            }

            2 -> {
                val error = o as Throwable?
                val completer = capture0 as Completer<Any?>
                // A null error means success, and the completer gets the async result's value.
                if (error != null) {
                    if (error is CancellationException) {
                        completer.cancelled = true
                        val future = completer.future
                        // The references are dropped only when the delegate actually accepted the
                        // cancel.
                        if (future != null && future.delegate.cancel(true)) {
                            completer.target = null
                            completer.future = null
                            completer.cancellation = null
                        }
                    } else {
                        completer.setException(error)
                    }
                } else {
                    completer.set((capture1 as AsyncResult<*>).getCompletedValue())
                }
                Unit
            }

            3 -> {
                val segment = o as io.sentry.android.replay.capture.j
                val strategy = capture0 as io.sentry.android.replay.capture.e_2
                val pending = strategy.v
                val scopes = strategy.s
                var created = pending.removeFirstOrNull() as io.sentry.android.replay.capture.h_2?
                while (created != null) {
                    io.sentry.android.replay.capture.h_2.a(created, scopes)
                    created = pending.removeFirstOrNull() as io.sentry.android.replay.capture.h_2?
                    Thread.sleep(100L)
                }
                // Only h_2 segments are sent, and only they report their timestamp.
                if (segment is io.sentry.android.replay.capture.h_2) {
                    io.sentry.android.replay.capture.h_2.a(segment, scopes)
                    val onSegmentSent = capture1 as q_2
                    val timestamp = segment.a.v
                    onSegmentSent.invoke(timestamp)
                }
                Unit
            }

            4 -> {
                val event = o as io.sentry.rrweb.b_2
                // Keeps events whose c is at or after the date's epoch milliseconds.
                if (event.c >= (capture0 as Date).time) {
                    (capture1 as ArrayList<Any?>).add(event)
                }
                Unit
            }

            5 -> {
                val segment = o as io.sentry.android.replay.capture.j
                val strategy = capture0 as io.sentry.android.replay.capture.m_2
                // The strategy is reset with j(-1) and the file handled whether or not a segment
                // was sent.
                if (segment is io.sentry.android.replay.capture.h_2) {
                    io.sentry.android.replay.capture.h_2.a(segment, strategy.s)
                }
                strategy.j(-1)
                io.sentry.util.c_2.a(capture1 as File)
                Unit
            }

            6 -> {
                // Paints a mask over the node's bounds (or over each text line) on the canvas.
                val node = o as io.sentry.android.replay.viewhierarchy.f_2
                val recorder = capture0 as io.sentry.android.replay.screenshot.f_2
                val paintLazy = recorder.k as Lazy<Paint>
                val pixelLazy = recorder.f as Lazy<Bitmap>
                val bounds = node.e
                // Only nodes with d set and positive a and b are masked. Missing bounds returns
                // false, and every other path returns true.
                if (node.d && node.a > 0 && node.b > 0) {
                    if (bounds == null) {
                        return false
                    }
                    // The default mask colour is opaque black (0xFF000000).
                    var color = -16777216
                    val pair: Pair<List<Rect>, Int>
                    if (node is io.sentry.android.replay.viewhierarchy.d_2) {
                        val list = listOf(bounds)
                        val screenshot = recorder.g
                        // The screenshot region, mapped through the matrix, is scaled into a 1x1
                        // bitmap and its pixel becomes the mask colour. If sampling is not
                        // possible, the mask stays black.
                        if (!recorder.m.get() && !screenshot.isRecycled && !pixelLazy.value.isRecycled) {
                            val rect = Rect(bounds)
                            val rectF = RectF(rect)
                            (recorder.i as Lazy<Matrix>).value.mapRect(rectF)
                            rectF.round(rect)
                            (recorder.h as Lazy<Canvas>).value.drawBitmap(screenshot, rect, Rect(0, 0, 1, 1), null)
                            color = pixelLazy.value.getPixel(0, 0)
                        }
                        pair = list to color
                    } else if (node is io.sentry.android.replay.viewhierarchy.e_2) {
                        val layout = node.g
                        // The layout's colour wins, then node.h, then black.
                        val textColor = layout?.e() ?: node.h
                        if (textColor != null) {
                            color = textColor
                        }
                        val paddingLeft = node.i
                        val paddingTop = node.j
                        val list: List<Rect> =
                            if (layout == null) {
                                listOf(bounds)
                            } else {
                                val lines = ArrayList<Rect>()
                                // One rectangle is built per text line, offset by the node's
                                // bounds and padding.
                                for (line in 0 until layout.o()) {
                                    val start = layout.c(line, layout.d(line)).toInt()
                                    val lineStart = layout.r(line)
                                    var lineEnd = layout.p(line)
                                    var end = layout.c(line, lineEnd - lineStart + (if (lineStart > 0) 1 else 0)).toInt()
                                    if (end == 0 && lineEnd > 0) {
                                        lineEnd--
                                        end = layout.c(line, lineEnd).toInt() + 1
                                    }
                                    val top = layout.b(line)
                                    val bottom = layout.k(line)
                                    val rect = Rect()
                                    rect.left = bounds.left + paddingLeft + start
                                    // Width is end - start and height is bottom - top, so each
                                    // rectangle covers just that line's glyph extent.
                                    rect.right = end - start + rect.left
                                    rect.top = bounds.top + paddingTop + top
                                    rect.bottom = bottom - top + rect.top
                                    lines.add(rect)
                                }
                                lines
                            }
                        pair = list to color
                    } else {
                        pair = listOf(bounds) to -16777216
                    }
                    val (rects, maskColor) = pair
                    paintLazy.value.color = maskColor
                    val canvas = capture1 as Canvas
                    for (rect in rects) {
                        // Corners are rounded with a 10 px radius.
                        canvas.drawRoundRect(RectF(rect), 10.0f, 10.0f, paintLazy.value)
                    }
                    recorder.b.replayController.javaClass
                }
                true
            }

            7 -> {
                (capture0 as View).removeOnLayoutChangeListener(capture1 as LayoutChangeWatcher)
                Unit
            }

            8 -> {
                val popup = capture0 as PopupHost
                // The provider is set before updatePosition so that the update uses it.
                popup.setPositionProvider(capture1 as PositionProvider)
                popup.updatePosition()
                PopupDisposable()
            }

            9 -> {
                (capture0 as ChoreographerClock).choreographer.removeFrameCallback(capture1 as PendingFrameCallback)
                Unit
            }

            10 -> {
                val cache = capture0 as Cache
                val writer = capture1 as TrackOutputWrapper
                // markFailed runs under the cache's lock, which serialises it with other code
                // locking the same cache.
                synchronized(cache) {
                    writer.markFailed()
                }
                Unit
            }

            else -> {
                (o as PlacementScope).place(capture0 as Placeable, 0, 0, (capture1 as LayerState).zIndexState.readFloat())
                Unit
            }
        }
    }
}
