/*
 * A single Runnable picks one action by an integer type code and casts its two untyped arguments
 * to the types that branch expects. The actions include delivering a bitmap or error to a one-shot
 * callback and looking up the advertising ID by reflection. Others load playlists, push an
 * observable's value to observers, deliver a font, or apply a playback update to a video player.
 * Callers must pair each code with arguments of matching types, or the cast fails when run.
 */
package app.tasks3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import adsupport.AdLogger
import adsupport.ArcToAbsolute
import adsupport.DefaultSettingsHolder
import com.applovin.impl.i9_2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.vallania.sdk.flow.components.helper.c_2
import common.Logger
import diagnostics.Diagnostics
import fonts.FontResultCallback
import hls.PlaylistItem
import hls.PlaylistLoader
import hls.PlaylistSession
import hlstracking.PlaylistBundle
import imaging.CustomView
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import app.media.MediaCallbackAdapter
import observable.ObservableValue
import observers.ValueObserver
import player.MediaSourceHolder
import player.PlaybackState
import player.PlaylistTimeline
import player.VideoPlayer
import app.mraid2.TimetableViewHolder
import source.MediaPeriodKey
import timeline.MediaTimeline
import updates.PlaybackUpdate

class DispatchTask(val _type: Int, val _arg1: Any?, val _arg2: Any?) : Runnable {
    override fun run() {
        // Any code outside 0 to 9 reaches the else branch.
        when (_type) {
            0 -> n_2.a(_arg1 as n_2, _arg2 as RequestConfig)
            1 -> CustomView.showBitmap(_arg1 as CustomView, _arg2 as Bitmap)
            2 -> {
                val holder = _arg1 as DefaultSettingsHolder
                val error = _arg2 as Exception
                val callback = holder.callback
                // The field is cleared before invoking, so the callback fires at most once; a
                // later task for the same holder finds null and does nothing.
                holder.callback = null
                callback?.onFailure(error)
            }
            3 -> {
                val holder = _arg1 as DefaultSettingsHolder
                val bitmap = _arg2 as Bitmap
                val callback = holder.callback
                holder.callback = null
                callback?.onBitmapReady(bitmap)
            }
            4 -> {
                val adapter = _arg1 as MediaCallbackAdapter
                val listener = _arg2 as ArcToAbsolute
                val contextRef = adapter.target as WeakReference<*>
                // If the context has already been collected, nothing happens and the listener is
                // never called.
                if (contextRef.get() != null) {
                    try {
                        var clazz: Class<*>? = AdvertisingIdClient::class.java
                        val j_methodArgTypes = ArrayList<Class<*>>()
                        val j_methodArgs = ArrayList<Any?>()
                        j_methodArgTypes.add(Context::class.java)
                        j_methodArgs.add(contextRef.get() as Context)
                        val j_methodArgTypesArray = j_methodArgTypes.toTypedArray<Class<*>>()
                        // Walk up the class hierarchy until the method is found
                        while (clazz != null) {
                            // getDeclaredMethod only sees methods declared on that exact class,
                            // hence the walk; each miss is noted to diagnostics.
                            val j_method: Method = try {
                                clazz.getDeclaredMethod("getAdvertisingIdInfo", *j_methodArgTypesArray)
                            }
                            catch (e: NoSuchMethodException) {
                                Diagnostics.noteException()
                                clazz = clazz.superclass
                                continue
                            }
                            // The null receiver means the method is invoked as a static method.
                            val info = j_method.invoke(null, *j_methodArgs.toTypedArray<Any?>())
                            val adId = MediaCallbackAdapter.readId(info)
                            val limitAdTracking = MediaCallbackAdapter.isLimitAdTracking(info)
                            // A task built from the listener and both values is posted to the main
                            // looper, so it runs on the main thread.
                            Handler(Looper.getMainLooper()).postDelayed(i9_2(listener, adId, limitAdTracking, 11), 0L)
                            return
                        }
                        // Reaching here means the hierarchy was exhausted, so the catch below logs
                        // this the same way as other failures.
                        throw NoSuchMethodException()
                    }
                    catch (e: Exception) {
                        // Any failure, including errors raised by the reflective call, is logged,
                        // and the listener is not called.
                        Diagnostics.noteException()
                        AdLogger.log("NextGenAdvertisingId", "Unable to obtain Advertising ID.", null)
                    }
                }
            }
            5 -> {
                // This calls load(true) on the bundle tracked for the item's URI, found through
                // the loader's holder and its owning session.
                val loader = _arg1 as PlaylistLoader
                val item = _arg2 as PlaylistItem
                (((loader.holder as TimetableViewHolder).owner as PlaylistSession).tracker.bundles.get(item.uri) as PlaylistBundle).load(true)
            }
            6 -> {
                val observers = _arg1 as List<ValueObserver>
                val source = _arg2 as ObservableValue
                for (observer: ValueObserver in observers) {
                    // lastValue is set before deliver, so each observer receives exactly the value
                    // it now stores.
                    observer.lastValue = source.value
                    observer.deliver(observer.target, observer.lastValue)
                }
            }
            7 -> {
                val bundle = _arg1 as PlaylistBundle
                val uri = _arg2 as Uri
                // The pending flag is already false while loadPlaylist runs.
                bundle.loadPending = false
                bundle.loadPlaylist(uri)
            }
            8 -> (_arg1 as FontResultCallback).onFontRetrieved(_arg2 as Typeface)
            9 -> {
                val player = _arg1 as VideoPlayer
                val update = _arg2 as PlaybackUpdate
                var discontinuity = true
                // The update is applied only when the outstanding count reaches zero. For example,
                // pending 3 with acks 2 leaves 1 and applies nothing; a next update with acks 1
                // reaches 0 and applies.
                player.pendingOperations -= update.operationAcks
                val i = player.pendingOperations
                if (update.hasDiscontinuity) {
                    // A later update's reason overwrites an earlier pending one.
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (i == 0) {
                    val newTimeline = (update.state as PlaybackState).timeline
                    // Going from a non-empty to an empty timeline resets the masking index to -1
                    // and its position to 0.
                    if (!player.playbackState.timeline.isEmpty()) {
                        if (newTimeline.isEmpty()) {
                            player.maskingWindowIndex = -1
                            player.maskingWindowPositionMs = 0L
                        }
                    }
                    if (!newTimeline.isEmpty()) {
                        val list = Arrays.asList(*(newTimeline as PlaylistTimeline).timelines)
                        // Child timelines must match source holders one-to-one, and holder j
                        // receives child j.
                        Logger.checkState(list.size == player.sourceHolders.size)
                        var j = 0
                        while (j < list.size) {
                            (player.sourceHolders[j] as MediaSourceHolder).timeline = list[j] as MediaTimeline
                            j++
                        }
                    }
                    // This initial value is kept unless a discontinuity start position is computed
                    // below.
                    var startPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // Within the same period, it counts as a discontinuity only if the new
                        // start differs from the current position; a different period keeps it
                        // true.
                        if ((update.state as PlaybackState).periodId == player.playbackState.periodId) {
                            discontinuity = ((update.state as PlaybackState).startPositionUs != player.playbackState.positionUs)
                        }
                        if (discontinuity) {
                            if (!newTimeline.isEmpty() && !(update.state as PlaybackState).periodId.isAd()) {
                                val state = update.state as PlaybackState
                                val periodId: MediaPeriodKey = state.periodId
                                val positionUs = state.startPositionUs
                                newTimeline.lookupPeriod(periodId.uid, player.period)
                                // A non-ad start is shifted by the window offset found through the
                                // reused player.period; for example, start 5000000 with offset
                                // 1000000 gives 6000000.
                                startPositionUs = positionUs + player.period.windowOffsetUs
                            }
                            else {
                                // Ad periods or an empty timeline keep the raw start position.
                                startPositionUs = (update.state as PlaybackState).startPositionUs
                            }
                        }
                    }
                    else {
                        discontinuity = false
                    }
                    // Clearing the flag before applying means the next batch of updates starts
                    // with no pending discontinuity.
                    player.pendingDiscontinuity = false
                    player.updateState((update.state as PlaybackState), 1, discontinuity, player.pendingDiscontinuityReason, startPositionUs, -1, false)
                }
            }
            else -> c_2.a(_arg1, _arg2 as com.vallania.sdk.flow.context.a_2)
        }
    }
}
