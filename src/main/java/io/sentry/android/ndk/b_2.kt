/*
 * Runs one of many small deferred tasks, chosen by an integer code and fed two untyped arguments,
 * so a single Runnable type can carry work for error reporting, caching, media playback, ads,
 * analytics and network monitoring. Each branch casts its two arguments to the types it expects
 * and then works only on those objects or on shared static holders such as MraidView, AudioHolder,
 * CrashGuard and DeviceInfo. Several branches wrap their work so a failure is logged or recorded
 * instead of escaping the thread. Cases 25 and 26 cooperate: 25 registers a connectivity receiver
 * whose wrapper 26 later unpacks to classify the network.
 */
package io.sentry.android.ndk

import app.adview2.CompositeAdapter
import adplayer.AdPlayerWrapper
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Surface
import audio.AudioHolder
import banner.BannerEvent
import com.appodeal.ads.w4_2
import com.facebook.AccessToken
import com.facebook.appevents.k_2
import com.facebook.j
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Cj
import com.inmobi.media.D1
import com.inmobi.media.Fc
import com.inmobi.media.J2
import com.inmobi.media.Tj
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.moloco.sdk.internal.publisher.f0_2
import com.smaato.sdk.banner.widget.BannerView
import crash.CrashGuard
import errors.AdError2
import extractor.SeekMap
import extractor.UnseekableSeekMap
import graph.MraidView
import graph.RequestFactory
import indexing.AppEventLogger
import indexing.IndexingManager
import io.sentry.android.replay.capture.e_2
import io.sentry.c7_2
import io.sentry.cache.f_2
import io.sentry.g_2
import io.sentry.ndk.NativeScope
import io.sentry.p6_2
import io.sentry.protocol.v_2
import io.sentry.r5_2
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import listeners.ListenerEvent
import media.AudioController
import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.ReportingEvent
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker
import network.DeviceInfo
import network.NetworkTypeObserver
import network.TelephonyHelper
import playback.PlayerComponent
import playback.SurfaceListener
import source.MediaPeriod
import tasks.FinalizeReplayTask
import tracking.ImpressionLevelMapper
import video.VideoSurfaceHolder

/**
 * Holds a task code in b and two arguments in c and d; the meaning and required types of c and d
 * depend entirely on b, so a mismatched pair fails with ClassCastException when run is called.
 */
class b_2(
    @JvmField val b: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Runnable {

    /**
     * Dispatches on b; codes 0 through 28 have their own branch and any other value falls to the
     * else branch, which expects a J2 and an Fc.
     */
    override fun run() {
        when (b) {
          0 -> {
              // Both trace fields are converted with toString before crossing into native code, so
              // the native side receives plain strings.
              val traceContext = d as c7_2
              NativeScope.nativeSetTrace(traceContext.b.toString(), traceContext.c.toString())
          }
          1 -> {
              val file = c as File
              val recorder = d as e_2

              // The file call comes first and the recorder call second, with -1 passed as its
              // argument.
              io.sentry.util.c_2.a(file)
              recorder.j(-1)
          }
          2 -> {
              val runnable = c as FinalizeReplayTask
              val options = d as p6_2
              // Any Throwable from the replay finalisation task is caught and logged at ERROR
              // through the options logger, so the executing thread keeps running.
              try {
                  runnable.run()
              } catch (t: Throwable) {
                  options.logger
                      .b(r5_2.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", t)
              }
          }
          3 -> {
              val runnable = c as Runnable
              val executor = d as io.sentry.android.replay.util.c_2
              try {
                  runnable.run()
              } catch (t: Throwable) {
                  // The logged task name is taken from the runnable only when it is a d_2; for any
                  // other runnable the name part of the message is empty.
                  executor.c.logger
                      .b(
                          r5_2.ERROR,
                          "Failed to execute task ${if (runnable is io.sentry.android.replay.util.d_2) runnable.b else ""}",
                          t)
              }
          }
          4 -> {
              val cache = c as f_2
              val breadcrumb = d as g_2

              // Only IOException is caught here; other exceptions from the queue lookup or the add
              // propagate to the caller.
              try {
                  (cache.b.a() as io.sentry.cache.tape.e_2).a(breadcrumb)
              } catch (t: IOException) {
                  cache.a.logger.b(r5_2.ERROR, "Failed to add breadcrumb to file queue", t)
              }
          }
          5 -> {
              val replayQueue = c as f_2
              val replay = d as v_2
              // Writes the replay under the ".scope-cache" folder as "replay.json" using the
              // cache's first field.
              io.sentry.cache.b_2.d(
                  replayQueue.a, replay, ".scope-cache", "replay.json")
          }
          6 -> {
              val replayQueue = c as f_2
              val transaction = d as String?
              if (transaction == null) {
                  replayQueue.a("transaction.json")
              } else {
                  io.sentry.cache.b_2.d(
                      replayQueue.a, transaction, ".scope-cache", "transaction.json")
              }
          }
          7 -> {
              val replayQueue = c as f_2
              val task = d as Runnable
              // Any Throwable from the serialization task is caught and logged as "Serialization
              // task failed".
              try {
                  task.run()
              } catch (t: Throwable) {
                  replayQueue.a.logger.b(r5_2.ERROR, "Serialization task failed", t)
              }
          }
          8 -> {
              val replayQueue = c as f_2
              val contexts = d as io.sentry.protocol.c_2
              // Same write pattern as the replay case, storing the contexts in "contexts.json".
              io.sentry.cache.b_2.d(
                  replayQueue.a, contexts, ".scope-cache", "contexts.json")
          }
          9 -> {
              val it = c as VideoSurfaceHolder
              val texture = d as SurfaceTexture
              // The old texture and surface are captured before the fields are overwritten so they
              // can be released afterwards.
              val oldSurfaceTexture = it.surfaceTexture
              val oldSurface = it.surface
              val newSurface = Surface(texture)
              it.surfaceTexture = texture
              it.surface = newSurface
              (it.listeners as CopyOnWriteArrayList<SurfaceListener>).forEach { output ->
                  output.player.setVideoSurface(newSurface)
              }
              oldSurfaceTexture?.release()
              oldSurface?.release()
          }
          10 -> {
              val streamType = c as Int?
              val elements = d as List<*>
              // Codes in ignoredCodes stop here, and codes in neither list fall through with no
              // effect.
              if (MraidView.ignoredCodes.contains(streamType)) {
                  return
              }
              if (MraidView.retryCodes.contains(streamType)) {
                  // Retry limit example: with retryCount at 4 the events are put back at the front
                  // and the count becomes 5; the next retryable code then clears all pending
                  // events and resets the count to 0.
                  if (MraidView.retryCount >= 5) {
                      MraidView.pendingEvents().clear()
                      MraidView.retryCount = 0
                  } else {
                      // Inserting at index 0 keeps the returned events ahead of any events queued
                      // since they were taken.
                      MraidView.pendingEvents().addAll(0, elements as Collection<Nothing>)
                      MraidView.retryCount++
                  }
              }
          }
          11 -> {
              LevelPlayNativeAd.e(c as LevelPlayNativeAd, d as IronSourceError)
          }
          12 -> {
              BannerView.g(c as BannerView, d as BannerEvent)
          }
          13 -> {
              val context = c as Context
              val app = d as AudioController
              // The AudioManager is stored in the shared holder before the callback runs, so
              // onAudioManagerReady can read it; the safe cast leaves the holder null if the
              // service is unavailable.
              AudioHolder.audioManager = context.getSystemService("audio") as AudioManager?
              app.onAudioManagerReady()
          }
          14 -> {
              val renderer2 = c as MediaPeriod
              val timeline = d as SeekMap
              // The timeline's seek map is used only when there is no stream metadata; otherwise
              // an unseekable map with the same sentinel duration checked below replaces it.
              renderer2.seekMap = if (renderer2.streamMetadata == null) timeline else UnseekableSeekMap(-9223372036854775807L)
              renderer2.durationUs = timeline.getDurationUs()
              // A stream counts as live only when its length is unknown and the timeline reports
              // exactly that sentinel duration; live streams get dataType 7 and all others 1.
              renderer2.isLive = !renderer2.isLengthKnown && timeline.getDurationUs() == -9223372036854775807L
              renderer2.dataType = if (renderer2.isLive) 7 else 1
              // Once prepared, a refresh is reported to the listener; before that, the same update
              // may complete preparation instead.
              if (renderer2.prepared) {
                  renderer2.listener.onSourceInfoRefreshed(renderer2.durationUs, timeline.isSeekable(), renderer2.isLive)
              } else {
                  renderer2.maybeFinishPrepare()
              }
          }
          15 -> {
              val eventName = c as String
              val parameters = d as Bundle
              // If a crash was already recorded for AppEventLogger the event is dropped, and any
              // new Throwable is recorded so later calls are skipped too.
              if (CrashGuard.isCrashed(AppEventLogger::class.java)) {
                  return
              }
              try {
                  val app = j.a()
                  k_2(app, null).d(eventName, parameters)
              } catch (t: Throwable) {
                  CrashGuard.recordCrash(AppEventLogger::class.java, t)
              }
          }
          16 -> {
              val indexingJob = c as IndexingManager
              val config = d as com.appodeal.ads.adapters.iab.unified.e_2
              if (CrashGuard.isCrashed(IndexingManager::class.java)) {
                  return
              }
              // Inner catch logs ordinary Exceptions under IndexingManager.TAG; the outer catch
              // records any other Throwable with CrashGuard, which disables later indexing calls.
              try {
                  try {
                      // Cancelling the previous timer keeps at most one schedule running per
                      // IndexingManager when this task runs again.
                      if (indexingJob.timer != null) {
                          indexingJob.timer!!.cancel()
                      }
                      // Clearing the stored hash means the first tree seen after rescheduling is
                      // always sent, since no hash can match null.
                      indexingJob.lastTreeHash = null
                      val timer = Timer()
                      val delay = 0L
                      val period = 1000L

                      // The task starts immediately and repeats every 1000 ms at a fixed rate.
                      timer.scheduleAtFixedRate(config, delay, period)
                      indexingJob.timer = timer
                  } catch (e: Exception) {
                      Log.e(IndexingManager.TAG, "Error scheduling indexing job", e)
                  }
              } catch (t: Throwable) {
                  CrashGuard.recordCrash(IndexingManager::class.java, t)
              }
          }
          17 -> {
              val str = c as String
              val indexingJob = d as IndexingManager
              if (CrashGuard.isCrashed(IndexingManager::class.java)) {
                  return
              }
              try {
                  // MD5 hex of the tree; an unchanged hash is not sent again
                  val utf8Bytes = (str).toByteArray(Charsets.UTF_8)
                  // If MD5 is unavailable the digest stays null, and the null check below then
                  // sends the tree every time.
                  val messageDigest =
                      try {
                          MessageDigest.getInstance("MD5")
                      } catch (e: NoSuchAlgorithmException) {
                          null
                      }
                  var digestStr: String? = null
                  if (messageDigest != null) {
                      messageDigest.update(utf8Bytes)
                      var digest:ByteArray = messageDigest.digest()
                      val sb = StringBuilder()
                      for (b:Byte in digest) {
                          // Masking with 0x0F after the shift drops sign-extension bits, so a byte
                          // of -1 gives "f" then "f" rather than a long negative hex string; each
                          // byte always yields exactly two characters.
                          sb.append(Integer.toHexString((b.toInt() shr 4) and 0x0F))
                          sb.append(Integer.toHexString(b.toInt() and 0x0F))
                      }
                      digestStr = sb.toString()
                  }
                  val token = AccessToken.m
                  val deviceInfo = RequestFactory.currentAccessToken()
                  // The request is built and sent only when no hash exists or the hash differs
                  // from the last one stored, and the new hash is passed along with the data.
                  if (digestStr == null || digestStr != indexingJob.lastTreeHash) {
                      val appId = j.b()
                      val data = RequestFactory.newIndexRequest(str, deviceInfo, appId)
                      indexingJob.sendIndex(data, digestStr)
                  }
              } catch (t: Throwable) {
                  CrashGuard.recordCrash(IndexingManager::class.java, t)
              }
          }
          18 -> {
              val adSize = c as InMobiBanner
              val runnable = d as kotlin.jvm.functions.Function0<*>
              InMobiBanner.a(adSize, runnable)
          }
          19 -> {
              val adPlayerWrapper = c as AdPlayerWrapper
              val url = d as String
              try {
                  val player = f0_2.M(adPlayerWrapper.context, url)
                  // The player keeps a CompositeAdapter pointing back to this wrapper, which the
                  // load case later uses to report errors to its owner.
                  player.adPlayerRef = CompositeAdapter(adPlayerWrapper, 19)
                  val eventListener = adPlayerWrapper.listener
                  // The listener is told the view is ready before the player is stored on the
                  // wrapper.
                  eventListener?.onViewReady(player.view)
                  adPlayerWrapper.player = player
              } catch (e:Throwable){
                  // On any failure the error is passed to wrapFailure and the wrapper gets an
                  // AdError2 carrying the message, or "Unknown error" when the message is null.
                  ImpressionLevelMapper.wrapFailure(e)
                  val errorMessage = e.message ?: "Unknown error"
                  adPlayerWrapper.onError(AdError2(errorMessage))
              }
          }
          20 -> {
              val adPlayerWrapper = c as AdPlayerWrapper
              val videoUri = d as Uri
              try {
                  val player = adPlayerWrapper.player
                  // With no player yet the branch does nothing.
                  if (player != null) {
                      // An exception from load or from setting sourceUri is dropped and reset
                      // still runs.
                      try {
                          player.load(videoUri)
                          player.sourceUri = videoUri
                      } catch(e: Exception){ }
                      try{
                          player.reset()
                      } catch(e: Exception) {
                          val errorMessage = e.message ?: "Unknown error"
                          val adError = AdError2(errorMessage)
                          // A reset failure is reported to the owning wrapper only while the
                          // player has not completed, and only if the player still holds its
                          // adapter.
                          if (!player.completed.get()) {
                              val adapter = player.adPlayerRef
                              if (adapter != null) {
                                  (adapter.owner as AdPlayerWrapper).onError(adError)
                              }
                          }
                      }
                  }
              } catch (e:Throwable){
                  ImpressionLevelMapper.wrapFailure(e)
                  val errorMessage = e.message ?: "Unknown error"
                  adPlayerWrapper.onError(AdError2(errorMessage))
              }
          }
          21 -> {
              ReportingController.b(c as ReportingController, d as ReportingEvent)
          }
          22 -> {
              ReportingController.a(c as ReportingController, d as ReportingTracker)
          }
          23 -> {
              (c as com.vallania.sdk.base.common.download.f_2).a(d as Bitmap)
          }
          24 -> {
              val oyModuleHolder = c as w4_2
              val previousVolume = oyModuleHolder.f
              oyModuleHolder.f = d

              // Renderer messages and the listener event are sent only when the new value differs
              // from the stored one; the value is stored either way.
              if (!previousVolume.equals(d)) {
                  val playerHolder = oyModuleHolder.e as PlayerComponent
                  val newVolume = d
                  val player = playerHolder.player

                  // The thread check runs before any renderer message is sent; the value must be
                  // an Int or the cast below throws.
                  player.verifyApplicationThread()

                  val volume = newVolume as Int
                  player.sendRendererMessage(1, 10, volume)
                  player.sendRendererMessage(2, 10, volume)

                  val streamTypeChangePayload = ListenerEvent(volume, 4)
                  player.listeners.sendEvent(21, streamTypeChangePayload)
              }
          }
          25 -> {
             val networkChangeReceiver = c as NetworkTypeObserver
             val context = d as Context
             // The receiver wrapper is built with code 4 around the observer, and case 26 reads
             // the observer back from that wrapper's b field.
             val intentFilter = IntentFilter()

             intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
             context.registerReceiver(
                 com.facebook.internal.d_2(
                     networkChangeReceiver,
                     4), intentFilter)
          }
          26 -> {
              val wrapper = c as com.facebook.internal.d_2
              val context = d as Context
              val listener = wrapper.b as NetworkTypeObserver
              val cm = context.getSystemService("connectivity") as ConnectivityManager?
              // Maps the active network to a network type code
              val connectivityType: Int =
                  if (cm == null) {
                      0
                  } else {
                      var accessDenied = false
                      val networkInfo =
                          try {
                              // Reading the active network can throw SecurityException, which is
                              // mapped to code 0 rather than 1 so missing access is not reported
                              // as disconnected.
                              cm.activeNetworkInfo
                          } catch (e: SecurityException) {
                              accessDenied = true
                              null
                          }
                      if (accessDenied) {
                          0
                      } else if (networkInfo == null || !networkInfo.isConnected) {
                          1
                      } else {
                          when (networkInfo.type) {
                              ConnectivityManager.TYPE_WIFI -> 2
                              ConnectivityManager.TYPE_WIMAX -> 5
                              ConnectivityManager.TYPE_ETHERNET -> 7
                              ConnectivityManager.TYPE_MOBILE,
                              ConnectivityManager.TYPE_MOBILE_DUN,
                              ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                                  when (networkInfo.subtype) {
                                      TelephonyManager.NETWORK_TYPE_GPRS,
                                      TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                      TelephonyManager.NETWORK_TYPE_UMTS,
                                      TelephonyManager.NETWORK_TYPE_CDMA,
                                      TelephonyManager.NETWORK_TYPE_EVDO_0,
                                      TelephonyManager.NETWORK_TYPE_EVDO_A,
                                      TelephonyManager.NETWORK_TYPE_1xRTT,
                                      TelephonyManager.NETWORK_TYPE_HSDPA,
                                      TelephonyManager.NETWORK_TYPE_HSUPA,
                                      TelephonyManager.NETWORK_TYPE_HSPA,
                                      TelephonyManager.NETWORK_TYPE_IDEN,
                                      TelephonyManager.NETWORK_TYPE_EVDO_B,
                                      TelephonyManager.NETWORK_TYPE_EHRPD,
                                      TelephonyManager.NETWORK_TYPE_HSPAP,
                                      TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                      TelephonyManager.NETWORK_TYPE_LTE -> 5
                                      TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                      TelephonyManager.NETWORK_TYPE_NR -> {
                                          // NR maps to 9 only when DeviceInfo.sdkInt is Q or
                                          // newer, otherwise to 0.
                                          if (DeviceInfo.sdkInt >= Build.VERSION_CODES.Q) 9 else 0
                                      }
                                      else -> 6
                                  }
                              }
                              else -> 8
                          }
                      }
                  }
              // On SDK 31 and above, code 5 (from LTE or WiMAX) is not delivered directly;
              // TelephonyHelper.register is called instead, and all other cases update the
              // observer at once.
              if (DeviceInfo.sdkInt >= 31 && connectivityType == 5) {
                  TelephonyHelper.register(context, listener)
              } else {
                  listener.updateNetworkType(connectivityType)
              }
          }
          27->{
              val callback = c as Tj
              val bitmap = d as Bitmap
              Cj.a(callback, bitmap)
          }
          28->{
              D1.a(c as Context, d as D1)
          }
          else->{
              val event = c as J2
              val callback = d as Fc
              Fc.a(event, callback)
          }
        }
    }
}
