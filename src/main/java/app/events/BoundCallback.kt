package app.events

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater

import media.seek.ViewState
import media.seek.ViewModelData
import media.seek.ViewListener
import media.seek.ViewConfig

import com.applovin.impl.j2
import com.applovin.impl.l8_2
import com.applovin.impl.q_2
import com.applovin.impl.r2_2
import com.applovin.impl.s2_2
import com.applovin.impl.s4_2
import com.applovin.sdk.AppLovinPostbackListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.utils.Log
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.common.collect.ImmutableList
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.my.target.a3_2
import com.my.target.common.models.ImageData
import com.my.target.h6_2
import com.startapp.sdk.ads.banner.BannerCreator
import com.startapp.sdk.ads.banner.BannerRequest

import et.TaskCallback

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.screenshot.impl.g0_2
import io.FrameCounter
import io.sentry.a7_2
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.b7_2
import io.sentry.c1_2
import io.sentry.c4
import io.sentry.d4
import io.sentry.d7_2
import io.sentry.i5_2
import io.sentry.m0_2
import io.sentry.n1_2
import io.sentry.r5_2
import io.sentry.w4_2
import io.sentry.y6_2
import io.sentry.z6

import `j$`.util.concurrent.ConcurrentHashMap

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference

import p.EventCallback

import yads.qf1
import yads.ur1
import yads.vq2

/**
 * One object for many single-method callbacks: it holds three captured values and a
 * selector, and each callback forwards them to its handler.
 */
class BoundCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) :
    a3_2.b_2,
    com.my.target.l_2.b_2,
    lo.Callback,
    s4_2.b_2,
    s2_2.a_2,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    NativeAd.OnNativeAdLoadedListener,
    Continuation<Any?, Any?>,
    BannerRequest.Callback,
    com.vallania.sdk.flow.components.banner.k_2,
    ep.TrackInfoFactory,
    TaskCallback,
    SynchronizationGuard.CriticalSection<Any?>,
    c4,
    d7_2,
    d4,
    ur1,
    vq2,
    FunctionWithThrowable<Any?, Any?>,
    com.vallania.sdk.base.common.executor.o_2 {
    override fun a() = (first as com.vallania.sdk.base.common.k_2).a(
        second as com.vallania.sdk.flow.context.a_2?,
        third as com.vallania.sdk.flow.components.banner.l_2?
    )

    override fun a(errorDescription: Any?) = qf1.a(
        first as qf1?,
        second as String?,
        third as Function1<*, *>?,
        errorDescription as String?
    )

    override fun accept(listener: Any?) {
        val dispatcher = first as ViewModelData
        val state = second as ViewState?
        val config = third as ViewConfig?
        (listener as ViewListener).onEvent(dispatcher.index, state, config)
    }

    override fun a(session: a7_2?) {
        val context = first as w4_2
        val scope = second as i5_2
        val hintHolder = third as m0_2
        if (session != null) {
            val crashedLastRun = scope.d()
            val status = if (crashedLastRun != null) z6.Crashed else null
            var crashedOrUnhandled = false
            if (z6.Crashed == status || scope.e()) {
                crashedOrUnhandled = true
            }
            val request = if (scope.e != null && scope.e!!.g != null && scope.e!!.g!!.containsKey("user-agent")) scope.e!!.g!!["user-agent"] as String? else null
            val abnormalMechanism = hintHolder.b("sentry:typeCheckHint")
            var finalStatus = status
            var reason: String? = null
            if (abnormalMechanism is io.sentry.hints.a_2) {
                reason = (abnormalMechanism as io.sentry.hints.a_2).c()
                finalStatus = z6.Abnormal
            }
            if (session.c(finalStatus, request, crashedOrUnhandled, reason) && session.h != z6.Ok) {
                session.b(io.sentry.p_2.a())
            }
        } else {
            context.b.getLogger().g(r5_2.INFO, "Session is null on scope.withSession")
        }
    }

    override fun a(success: Boolean, url: Any?, code: Any?) =
        l8_2.d(
            first as l8_2?,
            second as AppLovinPostbackListener?,
            third as String?,
            success,
            url as String?,
            code as String?
        )

    override fun d(transaction: b7_2?) {
        val tracer = first as y6_2
        val finishedCallback = second as d7_2?
        val sessionRef = third as AtomicReference<Any?>
        finishedCallback?.d(transaction)
        val activityInfo = tracer.r.j
        if (activityInfo != null) {
            val integration = activityInfo.b as ActivityLifecycleIntegration
            val weakActivity = activityInfo.c as WeakReference<*>
            val activityName = activityInfo.d as String?
            val activity = weakActivity.get() as Activity?
            if (activity != null) {
                val activityFramesTracker: EventCallback = integration.r
                val transactionId = tracer.a
                val token = (activityFramesTracker.lock as io.sentry.util.a_2).d()
                token.use {
                    if (activityFramesTracker.isEnabled()) {
                        val metricsListener = io.sentry.android.core.b_2(activityFramesTracker, activity, 1)
                        activityFramesTracker.runSafely(metricsListener, null)
                        val metrics = (activityFramesTracker.startCounts as WeakHashMap<Any?, Any?>)
                            .remove(activity) as io.sentry.android.core.c_2?

                        var diff: io.sentry.android.core.c_2? = null
                        if (metrics != null) {
                            val finalMetrics = activityFramesTracker.currentCounts()
                            if (finalMetrics != null) {
                                val totalFrames = finalMetrics.a - metrics.a
                                val slowFrames = finalMetrics.b - metrics.b
                                val frozenFrames = finalMetrics.c - metrics.c
                                diff = io.sentry.android.core.c_2(totalFrames, slowFrames, frozenFrames)
                            }
                        }

                        if (diff != null) {
                            val frozenFrames = diff.c
                            val slowFrames = diff.b
                            val totalFrames = diff.a
                            if (totalFrames != 0 || slowFrames != 0 || frozenFrames != 0) {
                                val totalFramesMeasurement = io.sentry.protocol.l_2("none", totalFrames)
                                val slowFramesMeasurement = io.sentry.protocol.l_2("none", slowFrames)
                                val frozenFramesMeasurement = io.sentry.protocol.l_2("none", frozenFrames)
                                val data = HashMap<String, Any?>()
                                data["frames_total"] = totalFramesMeasurement
                                data["frames_slow"] = slowFramesMeasurement
                                data["frames_frozen"] = frozenFramesMeasurement
                                (activityFramesTracker.measurements as ConcurrentHashMap<Any?, Any?>).put(transactionId, data)
                            }
                        }
                    }
                }
            } else {
                val logger = integration.e
                if (logger != null) {
                    logger.getLogger().g(r5_2.WARNING, "Unable to track activity frames as the Activity %s has been destroyed.", activityName)
                }
            }
        }
        val sessionTracker = tracer.q
        if (sessionTracker != null) {
            sessionRef.set(sessionTracker.b(tracer))
        }
    }

    override fun apply(input: Any?): Any? = io.appmetrica.analytics.screenshot.impl.d0_2.a(
        first as g0_2?,
        second as io.appmetrica.analytics.screenshot.impl.d0_2?,
        third as io.appmetrica.analytics.screenshot.impl.n_2?,
        input as ActivityManager?
    )

    override fun onConsentInfoUpdateSuccess() = com.applovin.impl.privacy.cmp.a_2.b(
        first as com.applovin.impl.privacy.cmp.a_2?,
        second as Activity?,
        third as com.applovin.impl.privacy.cmp.a_2.a_3?
    )

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val adapter = first as com.appodeal.ads.adapters.admobnative.mrec.a_2
        val context = second as Context?
        val mrecCallback = third as UnifiedMrecCallback
        try {
            adapter.a = nativeAd
            val nativeAdView = LayoutInflater.from(context).inflate(com.appodeal.ads.adapters.admob.R.layout.apd_admob_banner, null) as NativeAdView
            adapter.b = nativeAdView
            com.appodeal.ads.adapters.admobnative.mrec.b_2.a(nativeAdView, nativeAd)
            nativeAd.setOnPaidEventListener(
                UnifiedAdRevenueListener(
                    mrecCallback,
                    nativeAd.getResponseInfo()
                )
            )
            mrecCallback.onAdLoaded(nativeAdView)

        } catch (t: Exception) {
            Log.log(t)
            mrecCallback.onAdLoadFailed(LoadingError.InternalError)
        }
    }

    override fun onConsentFormLoadFailure(formError: FormError?) = com.applovin.impl.privacy.cmp.a_2.c(
        first as com.applovin.impl.privacy.cmp.a_2?,
        second as com.applovin.impl.privacy.cmp.a_2.a_3?,
        third as FormError?,
        formError
    )

    override fun a_6(): Any? = (first as com.vallania.sdk.flow.components.endcard.template.b_2).b(
        second as com.vallania.sdk.flow.components.endcard.template.a_2?,
        third as Bitmap?
    )

    // kind 9 activates fetched remote config; any other kind opens the realtime config connection
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            9 -> {
                val firebaseRemoteConfig = first as FirebaseRemoteConfig
                val remoteConfigTask = second as Task<ConfigContainer?>
                val activatedConfigTask = third as Task<ConfigContainer?>

                if (!remoteConfigTask.isSuccessful || remoteConfigTask.result == null) {
                    Tasks.forResult<Boolean>(java.lang.Boolean.FALSE)
                } else {
                    val fetchedConfigs = remoteConfigTask.result!!
                    if (activatedConfigTask.isSuccessful && activatedConfigTask.result != null) {
                        val activatedConfigs = activatedConfigTask.result!!
                        if (fetchedConfigs.fetchTime == activatedConfigs.fetchTime) {
                            return Tasks.forResult<Boolean>(java.lang.Boolean.FALSE)
                        }
                    }

                    val activatedConfigsPutTask = firebaseRemoteConfig.e.put(fetchedConfigs)
                    activatedConfigsPutTask.continueWith(
                        firebaseRemoteConfig.c,
                        com.google.firebase.remoteconfig.a_2(firebaseRemoteConfig)
                    )
                }
            }
            else -> {
                val configRealtimeHttpClient = first as ConfigRealtimeHttpClient
                val installationTokenTask = second as Task<InstallationTokenResult>
                val installationIdTask = third as Task<String>

                if (!installationTokenTask.isSuccessful) {
                    Tasks.forException<Any?>(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            installationTokenTask.exception
                        )
                    )
                } else if (!installationIdTask.isSuccessful) {
                    Tasks.forException<Any?>(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            installationIdTask.exception
                        )
                    )
                } else {
                    try {
                        val connection = configRealtimeHttpClient.b().openConnection() as HttpURLConnection
                        configRealtimeHttpClient.setRequestParams(
                            connection,
                            installationIdTask.result,
                            installationTokenTask.result!!.token
                        )
                        Tasks.forResult(connection)
                    } catch (e: IOException) {
                        Tasks.forException<Any?>(
                            FirebaseRemoteConfigClientException(
                                "Failed to open HTTP stream connection",
                                e
                            )
                        )
                    }
                }
            }
        }
    }

    // kind 4 forwards to the first handler; any other kind to the second
    override fun a(event: j2?, callback: r2_2?) {
        when (kind) {
            4 -> com.applovin.impl.p_2.d(
                first as com.applovin.impl.p_2?,
                second as com.applovin.impl.sdk.k_2?,
                third as com.applovin.impl.n_2?,
                event,
                callback
            )
            else -> q_2.c(
                first as q_2?,
                second as List<*>?,
                third as com.applovin.impl.sdk.k_2?,
                event,
                callback
            )
        }
    }

    override fun onFinished(
        creator: BannerCreator?,
        code: String?,
    ) = BannerRequest.c(
        first as BannerRequest?,
        second as BannerRequest.Callback?,
        third as String?,
        creator,
        code
    )

    override fun a(z: Boolean) = a3_2.a(
        first as WeakReference<*>?,
        second as ImageData?,
        third as a3_2.b_2?,
        z
    )

    override fun a(adInfo: com.my.target.t_2?, adLoadedCallback: com.my.target.m_2?) = (first as com.my.target.l_2).a(
        second as h6_2?,
        third as Context?,
        adInfo,
        adLoadedCallback
    )

    override fun buildItems(i: Int, itemsToAggregate: FrameCounter, support: IntArray): ImmutableList<Any?> {
        val type = first as ep.SelectionParameters?
        val traceId = second as String?
        val parentSpanId = third as String?
        val builder = ImmutableList.builder<Any?>()
        for (counterIx in 0 until itemsToAggregate.count) {
            builder.add(
                ep.TrackInfo(
                    i,
                    itemsToAggregate,
                    counterIx,
                    type,
                    support[counterIx],
                    traceId,
                    parentSpanId
                )
            )
        }
        return builder.build()
    }

    override fun c(previousTransaction: n1_2?) {
        val activeListener = first as io.sentry.android.core.internal.gestures.f_2
        val scope = second as c1_2
        val newTransaction = third as n1_2
        if (previousTransaction == null) {
            scope.l(newTransaction)
        } else {
            activeListener.d.getLogger().g(
                r5_2.DEBUG,
                "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                newTransaction.getName()
            )
        }
    }

    override fun execute(): Any? {
        val scheduler = first as DefaultScheduler
        val transportContext = second as TransportContext?
        val event = third as EventInternal?
        scheduler.d.persist(transportContext, event)
        scheduler.a.schedule(transportContext, 1)
        return null
    }

    override fun get(): Any? {
        val from = first as vs.Version
        val to = second as vs.Version
        val lastMax = third as vs.Version?
        return "Upgrade detected: $from -> $to, last max version: $lastMax"
    }
}
