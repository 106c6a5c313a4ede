/*
 * Packs a deferred call into one Runnable. The selector b is fixed at construction and picks which
 * branch of run executes, and c and d are the two values that branch casts and hands on. Most
 * branches only cast c and d to the types they expect and pass them to a static helper or a
 * listener method. The branch for 0 does its own work: it probes the class path for a fixed list
 * of library classes and records the result in shared preferences. Any selector outside 0 through
 * 28 falls into the last branch, and each cast throws ClassCastException when c or d holds another
 * type, so the selector and both values must be chosen together.
 */
package com.facebook.appevents

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.os.Bundle
import android.widget.ImageView
import app.RemoteConfigHandler
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.remoteconfig.ConfigUpdate
import com.ironsource.adapters.mintegral.MintegralAdapter
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.sdk.controller.v_2
import com.mbridge.msdk.config.component.info.provider.subprovider.e_2
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.mbridge.msdk.config.dynamic.utils.image.b_2
import com.mbridge.msdk.setting.i_2
import com.mobilefuse.sdk.MobileFuseOmniAd
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.MolocoAdError
import com.ogury.ad.async.Single
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function1
import remoteconfig.ConfigUpdateListener

/**
 * Runs one of several deferred calls, chosen by [b], on the two stored arguments [c] and [d].
 */
class j(
    @JvmField val b: Int,
    @JvmField val c: Any,
    @JvmField val d: Any
) : Runnable {
    /**
     * Sets the selector to 21 and puts the context in c and the loader in d, which is the slot
     * order the 21 branch casts them from; swapping them would make that branch throw
     * ClassCastException.
     */
    constructor(
        loader: e_2,
        context: Context
    ) : this(21, context, loader)

    /**
     * Keeps no state of its own between calls, so running the same instance twice repeats the
     * chosen branch; for branch 0 a second run with unchanged classes finds the stored mask equal
     * and logs nothing.
     */
    override fun run() {
        when (b) {
            0 -> {
                val appContext = c as Context
                val appEventLogger = d as k_2
                val parameters = Bundle()
                // Paired by index with libraryParameterNames: entry i of both arrays describes the
                // same library and owns bit i of the mask, so both arrays must keep the same
                // length and order, and reordering them changes what a stored mask means.
                val libraryClassNames = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                // Read with the indices of libraryClassNames, so an array shorter than that one
                // would throw ArrayIndexOutOfBoundsException inside the loop.
                val libraryParameterNames = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // Bit i is set when class i loads; finding only the first class and the
                // BillingClient class gives 1 or (1 shl 9) = 513, and with eleven entries the
                // highest bit is 1 shl 10, well inside an Int.
                var bitmask = 0
                for (i in libraryClassNames.indices) {
                    // Class.forName loads and initializes the class when it is present; a missing
                    // class leaves its bit clear and its key out of the bundle, so the bundle only
                    // ever holds keys whose value is 1.
                    try {
                        Class.forName(libraryClassNames[i])
                        parameters.putInt(libraryParameterNames[i], 1)
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                        // Do nothing
                    }
                }
                // MODE_PRIVATE limits the file to this app, and the mask persists across launches
                // so the comparison below sees the value stored by an earlier run.
                val preferences: SharedPreferences = appContext.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                // Log the initialization only when the set of included libraries changed
                val previousBitmask: Int = preferences.getInt("kitsBitmask", 0)
                // Because the stored default is 0, a first run that finds none of the classes
                // stores and logs nothing, while any other first-run mask differs from 0 and is
                // logged.
                if (previousBitmask != bitmask) {
                    // The mask is stored before the logging call and apply writes it
                    // asynchronously, so if that call throws, the next run with the same libraries
                    // already sees an equal mask and does not log again.
                    preferences.edit().putInt("kitsBitmask", bitmask).apply()
                    appEventLogger.g(parameters, "fb_sdk_initialize")
                }
            }
            1 -> {
                val jobService: JobService = c as JobInfoSchedulerService
                val jobParameters = d as JobParameters
                // Passing false to jobFinished tells the scheduler not to reschedule the job, so
                // this branch ends the job without asking for another attempt.
                jobService.jobFinished(jobParameters, false)
            }
            // Branches 2 to 9 each hand one ExoPlayer component and one value to a static method
            // on that component's class; the casts set which types c and d must hold for each of
            // those selectors.
            2 -> {
                val eventDispatcher = c as AudioRendererEventListener.EventDispatcher
                val audioCodecName = d as String
                AudioRendererEventListener.EventDispatcher.c(eventDispatcher, audioCodecName)
            }
            3 -> {
                val audioTrack = c as AudioTrack
                val releasingConditionVariable = d as ConditionVariable
                DefaultAudioSink.a(audioTrack, releasingConditionVariable)
            }
            4 -> {
                val networkTypeObserver = c as NetworkTypeObserver
                val observerListener = d as NetworkTypeObserver.Listener
                NetworkTypeObserver.a(networkTypeObserver, observerListener)
            }
            5 -> {
                // Both futures are cast with a wildcard, so their element types are not checked at
                // this point.
                val outputFuture = c as SettableFuture<*>
                val inputFuture = d as ListenableFuture<*>
                Util.a(outputFuture, inputFuture)
            }
            6 -> {
                val eventDispatcher = c as VideoRendererEventListener.EventDispatcher
                val videoSize = d as VideoSize
                VideoRendererEventListener.EventDispatcher.f(eventDispatcher, videoSize)
            }
            7 -> {
                val eventDispatcher = c as VideoRendererEventListener.EventDispatcher
                val mimeType = d as String
                VideoRendererEventListener.EventDispatcher.j(eventDispatcher, mimeType)
            }
            8 -> {
                val eventDispatcher = c as VideoRendererEventListener.EventDispatcher
                val exception = d as Exception
                VideoRendererEventListener.EventDispatcher.b(eventDispatcher, exception)
            }
            9 -> {
                val sphericalGLSurfaceView = c as SphericalGLSurfaceView
                val surfaceTexture = d as SurfaceTexture
                SphericalGLSurfaceView.b(sphericalGLSurfaceView, surfaceTexture)
            }
            10 -> {
                // Unlike the branches above, this one calls the Guava listener interface directly;
                // the unchecked casts mean key and value types are not checked until the listener
                // uses them.
                @Suppress("UNCHECKED_CAST")
                val listener = c as RemovalListener<Any?, Any?>
                @Suppress("UNCHECKED_CAST")
                val notification = d as RemovalNotification<Any?, Any?>
                listener.onRemoval(notification)
            }
            11 -> {
                // c must be a map entry whose key is the event handler; the entry's value is not
                // read here.
                val entry = c as Map.Entry<*, *>
                @Suppress("UNCHECKED_CAST")
                val event = d as Event<Any?>
                @Suppress("UNCHECKED_CAST")
                val handler = entry.key as EventHandler<Any?>
                handler.handle(event)
            }
            12 -> {
                val updateListener = c as ConfigUpdateListener
                val configUpdate = d as ConfigUpdate
                RemoteConfigHandler.handleConfigUpdate(updateListener, configUpdate)
            }
            13 -> {
                val filePath = c as String
                val mintegralAdapter = d as MintegralAdapter
                MintegralAdapter.e(filePath, mintegralAdapter)
            }
            14 -> {
                val rewardedAd = c as PAGRewardedAd
                val activity = d as Activity
                PangleAdapter.f(rewardedAd, activity)
            }
            15 -> {
                val interstitialAd = c as PAGInterstitialAd
                val activity = d as Activity
                PangleAdapter.j(interstitialAd, activity)
            }
            16 -> {
                val adapter = c as PangleAdapter
                val placementID = d as String
                PangleAdapter.g(adapter, placementID)
            }
            17 -> {
                // This branch only forwards the Runnable and the latch; it neither runs the task
                // nor counts down the latch itself.
                val task = c as Runnable
                val timeDiff: CountDownLatch = d as CountDownLatch
                IronSourceThreadManager.b(task, timeDiff)
            }
            18 -> {
                val controllerBridge = c as v_2
                val message = d as String
                v_2.f(controllerBridge, message)
            }
            19 -> {
                // Branches 19 and 20 both take the same listener type from d but need a different
                // type in c: a subprovider for 19 and the loader for 20.
                val infoProviderSubprovider = c as com.mbridge.msdk.config.component.info.provider.subprovider.a_2
                val listener: com.mbridge.msdk.config.component.info.provider.listener.a_2 =
                    d as com.mbridge.msdk.config.component.info.provider.listener.a_2
                com.mbridge.msdk.config.component.info.provider.subprovider.a_2.a(infoProviderSubprovider, listener)
            }
            20 -> {
                val infoProviderLoader = c as e_2
                val listener: com.mbridge.msdk.config.component.info.provider.listener.a_2 =
                    d as com.mbridge.msdk.config.component.info.provider.listener.a_2
                e_2.b(infoProviderLoader, listener)
            }
            21 -> {
                // Reads d before c, unlike the other branches, which matches the slot order the
                // secondary constructor fills.
                val infoProviderLoader = d as e_2
                val context = c as Context
                e_2.a(infoProviderLoader, context)
            }
            22 -> {
                val cpt = c as WeiCpt
                val model = d as com.mbridge.msdk.config.component.wei.model.a_2
                WeiCpt.g(cpt, model)
            }
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val source = c as Array<Bitmap>
                val iv = d as ImageView
                b_2.b(source,iv)
            }
			24 -> {
                // The image view sits in c here but in d for branch 23, so these two selectors
                // need their view in opposite slots.
                val iv = c as ImageView
                val shape = d as com.mbridge.msdk.video.dynview.shape.a_2
                b_2.i(iv,shape)
            }
			25 -> {
                val holder = c as i_2
                val url = d as String
                // The arguments reach i_2.a in the reverse of their slot order: the string from d
                // first, then the holder from c.
                i_2.a(url,holder)
            }
			26 -> {
                val mobileFuseOmniAd = c as MobileFuseOmniAd
                val state = d as MobileFuseOmniAd.AdState
                MobileFuseOmniAd.e(mobileFuseOmniAd,state)
            }
			27 -> {
                val unityBridgeListener = c as MolocoUnityShowCallback
                val placementId: String = d as String
                // The failure text is a fixed string, so only the placement id varies, and it is
                // taken straight from d.
                unityBridgeListener.onAdShowFailed(placementId, "Ad cannot be shown as it was not loaded")
            }
			28 -> {
                val unityBridgeListener = c as MolocoUnityShowCallback
                val error: MolocoAdError = d as MolocoAdError
				// Here both the unit id and the message text come from the error object, so d
				// alone decides what the callback receives.
				unityBridgeListener.onAdShowFailed(error.adUnitId, error.toString())
            }
            else -> {
                // Reached by every selector not matched above, including negatives and values past
                // 28, so any such selector casts c to Single and throws ClassCastException if c is
                // not one.
                val single = c as Single<*>
                val thenCallback = d as Function1<*, *>
                Single.a(single,thenCallback)
            }
        }
    }
}
