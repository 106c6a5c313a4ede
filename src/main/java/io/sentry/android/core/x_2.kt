/*
 * A single class stands in for many callback and listener interfaces at once, and each overridden
 * method forwards its call to the object stored in c. The int b picks which branch runs in the
 * methods that switch on it, so the caller must pair each b with a c of the matching type. A
 * mismatch fails at runtime with a ClassCastException or, after a !!, a NullPointerException. The
 * instance holds no mutable state of its own, so every side effect lands on the object in c or on
 * static helpers it calls.
 */
package io.sentry.android.core

import adinfo.AdInfoManager
import adinfo.AdvertisingInfo
import android.content.ClipData
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import app.bridge2.AdapterListener
import callbacks.MoveToRelativeSwitchFunction1
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.collect.ImmutableList
import com.inmobi.media.B1
import com.smaato.sdk.core.SmaatoSdk
import content.ContentInfoWrapper
import app.dbreset.DatabaseResetListener
import app.dispatch.SwitchFunction1
import editor.EditorView
import impressions.ImpressionStore
import io.sentry.ILogger
import io.sentry.b4_2
import io.sentry.c1_2
import io.sentry.g4_2
import io.sentry.r5_2
import io.sentry.v3_2
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.StringsKt
import loader.ClassLoaderUtil
import mathutil.MathUtil
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.TopicManager
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs
import net.pubnative.lite.sdk.provider.TopicProvider
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.browser.BrowserActivity
import seek.StreamMetadata
import signal.IdHashing
import source.FormatGroup
import trackselection.SelectionConfig
import trackselection.TrackInfo
import view.CompatContentInfoBuilder
import view.ContentInfoBuilder
import view.PlatformContentInfoBuilder
import view.ViewSupport

class x_2 : io.sentry.util.runtime.a_2, g4_2, io.sentry.util.h_2, b4_2, OnSuccessListener<Any?>, DatabaseResetListener, trackselection.ArcToAbsolute, HyBidAdvertisingId.Listener, TopicProvider.Callback, AdRequestFactory.Callback, MRAIDView.OnExpandCreativeFailListener, BrowserActivity.WebViewCloseListener, signal.ArcToAbsolute, OnDatabaseResetListener, com.vallania.sdk.base.common.executor.n_2, seek.TimestampConverter {
    /**
     * Chooses the branch in run, e, g, onDatabaseReset and onExpandFailed; the other methods
     * ignore it.
     */
    @JvmField
    val b: Int

    /**
     * The target each callback casts and forwards to; the type it must have depends on the method
     * called and, for switching methods, on b.
     */
    @JvmField
    val c: Any?

    constructor(b: Int, ignored: Any?, c: Any?) {
        // The middle constructor argument is discarded, so this constructor and the one below
        // differ only in parameter order.
        this.b = b
        this.c = c
    }

    constructor(c: Any?, b: Int) {
        this.b = b
        this.c = c
    }

    /**
     * Expects c to be another x_2 whose own c is a SmaatoSdkInitialisationListener, and hands that
     * listener to SmaatoSdk.a with true.
     */
    fun c() {
        val base = this.c as x_2?
        val tag = AdInfoManager.tag
        val smaatoSdkInitialisationListener = base!!.c
        SmaatoSdk.a(smaatoSdkInitialisationListener as SmaatoSdk.SmaatoSdkInitialisationListener?, true)
    }

    /**
     * Builds one TrackInfo per track index i, pairing it with formatSupport[i] and the
     * SelectionConfig in c. An empty group yields an empty list, and formatSupport must have at
     * least group.length entries or indexing throws.
     */
    override fun d(rendererIndex: Int, group: FormatGroup, formatSupport: IntArray?): ImmutableList<TrackInfo> {
        val selectionConfig = this.c as SelectionConfig?
        val trackGroup = group
        val rendererFormatSupports = formatSupport
        val builder: ImmutableList.Builder<TrackInfo> = ImmutableList.builder<TrackInfo>()
        for (i in 0..<trackGroup.length) {
            val trackFormatSupport = rendererFormatSupports!![i]
            builder.add(TrackInfo(rendererIndex, trackGroup, i, selectionConfig, trackFormatSupport))
        }
        return builder.build()
    }

    /**
     * Scales microseconds to a sample index as positionUs * sampleRate / 1,000,000, clamped to [0,
     * totalSamples - 1]; e.g. 2,500,000 us at 44,100 gives 110,250, which becomes 99,999 if
     * totalSamples is 100,000, and negative positions clamp to 0.
     */
    override fun timeUsToTargetTime(positionUs: Long): Long {
        val converter = this.c as StreamMetadata?
        return MathUtil.clamp(positionUs * converter!!.sampleRate / 1000000L, 0L, converter.totalSamples - 1L)
    }

    /**
     * For b 0 the y_2 in c is used, for 1 the k0_2, and for any other value the m0_2; in each case
     * one field of it goes to q0_2.a, and that call's result is returned.
     */
    override fun run(): Any? {
        return when (b) {
            0 -> {
                q0_2.a((this.c as y_2).b)
            }
            1 -> {
                q0_2.a((this.c as k0_2).b)
            }
            else -> {
                q0_2.a((this.c as m0_2).a)
            }
        }
    }

    /**
     * With b 8 the serializer of the object in c is returned, with 9 a breadcrumbs queue is built,
     * and any other b checks whether the FrameMetricsAggregator class can be loaded, using c as
     * the logger.
     */
    override fun e(): Any? {
        when (b) {
            8 -> {
                return (this.c as io.sentry.cache.a_2).b.getSerializer()
            }
            9 -> {
                val cache = this.c as io.sentry.cache.f_2
                val options = cache.a
                // The queue lives in the ".scope-cache" directory derived from the options held by
                // the cache in c.
                val cacheDir = io.sentry.cache.b_2.b(options, ".scope-cache")
                var queue: io.sentry.cache.tape.e_2?
                if (cacheDir == null) {
                    options.getLogger().g(r5_2.INFO, "Cache dir is not set, cannot store in scope cache")
                    queue = io.sentry.cache.tape.b_2()
                } else {
                    val breadcrumbsFile = File(cacheDir, "breadcrumbs.json")
                    // h_2.a opens the file before the h_2 constructor wraps it with the breadcrumb
                    // limit; if the constructor throws, the opened object is closed before
                    // rethrowing so it is not left open.
                    val breadcrumbsQueue: io.sentry.cache.tape.h_2 = try {
                        val maxBreadcrumbs = options.getMaxBreadcrumbs()
                        val breadcrumbsFileFromPath = io.sentry.cache.tape.h_2.a(breadcrumbsFile)
                        try {
                            io.sentry.cache.tape.h_2(breadcrumbsFile, breadcrumbsFileFromPath, maxBreadcrumbs)
                        } catch (e: Throwable) {
                            breadcrumbsFileFromPath.close()
                            throw e
                        }
                    } catch (e: IOException) {
                        // Retry once with a fresh file.
                        try {
                            // Deleting first means the retry starts from an empty file, so any
                            // breadcrumbs stored earlier are lost.
                            breadcrumbsFile.delete()
                            val maxBreadcrumbs = options.getMaxBreadcrumbs()
                            val breadcrumbsFileFromPath = io.sentry.cache.tape.h_2.a(breadcrumbsFile)
                            try {
                                io.sentry.cache.tape.h_2(breadcrumbsFile, breadcrumbsFileFromPath, maxBreadcrumbs)
                            } catch (e1: Throwable) {
                                breadcrumbsFileFromPath.close()
                                throw e1
                            }
                        } catch (e1: IOException) {
                            // On a second failure the error is logged and a bare b_2 is returned
                            // straight from e(), skipping the d_2 wrapper applied below.
                            options.getLogger().b(r5_2.ERROR, "Failed to create breadcrumbs queue", e1)
                            return io.sentry.cache.tape.b_2()
                        }
                    }
                    // Only a file-backed queue reaches this wrapper, which also receives a
                    // SwitchFunction1 built from the cache with selector 12.
                    queue = io.sentry.cache.tape.d_2(breadcrumbsQueue, SwitchFunction1(cache, 12))
                }
                return queue
            }
            else -> {
                return ClassLoaderUtil.isClassAvailable("androidx.core.app.FrameMetricsAggregator", this.c as ILogger?)
            }
        }
    }

    /**
     * The incoming event is ignored; a fresh v3_2 is passed to t on the object in c instead.
     */
    override fun b(event: v3_2?) {
        (this.c as c1_2?)!!.t(v3_2())
    }

    override fun g(scope: c1_2?) {
        when (b) {
            3 -> {
                val instance = this.c as r0?
                val lastSeenDate = instance!!.b
                // With b 3 the stored value is set only while it is still 0, so the first session
                // start seen wins and later scopes cannot overwrite it. The value stored is the
                // start date's time in milliseconds.
                if (lastSeenDate.get() == 0L) {
                    val currentSession = scope!!.getSession()
                    if (currentSession != null) {
                        val started = currentSession.b
                        val startDate = if (started == null) null else (started.clone()!! as Date)
                        if (startDate != null) {
                            val starteDate = if (started == null) null else (started.clone()!! as Date)
                            lastSeenDate.set(starteDate!!.time)
                        }
                    }
                }
            }
            4 -> {
                // With b 4 the flag is set to true once the scope has a session with a non-null
                // start; nothing here resets it to false.
                val hasSession = this.c as AtomicBoolean
                val scope = scope
                val currentSession = scope!!.getSession()
                if (currentSession != null) {
                    val started = currentSession.b
                    val startDate = if (started == null) null else (started.clone() as Date)
                    if (startDate != null) {
                        hasSession.set(true)
                    }
                }
            }
            5 -> {
                val scope = scope
                // With b 5 a d_2 built from selector 17, the object in c and the scope itself is
                // passed to scope.B.
                val gestureTargetLocator = this.c as io.sentry.android.core.internal.gestures.f_2?
                scope!!.B(io.bidmachine.d_2(17, gestureTargetLocator, scope))
            }
            6 -> {
                // With b 6 the value of recorder.g() is passed to scope.g.
                val recorder = this.c as io.sentry.android.replay.capture.e_2
                scope!!.g(recorder.g())
            }
            else -> {
                // The default branch does what b 6 does, then writes a value derived by
                // StringsKt.c0 from scope.v() through capture.l.setValue using descriptor q[2];
                // when v() returns null, null is written.
                val capture = this.c as io.sentry.android.replay.capture.m_2
                val r = capture.g()
                val scope = scope
                scope!!.g(r)
                val rotator = scope.v()
                var v: String? = null
                if (rotator != null) {
                    v = StringsKt.c0('.', rotator, rotator)
                }
                capture.l.setValue(capture, io.sentry.android.replay.capture.c_2.q[2], v)
            }
        }
    }

    override fun onDatabaseReset() {
        when (b) {
            // With b 16 the session impression key is overwritten with an empty string; any other
            // b calls nukePrefs on the prefs object in c.
            16 -> {
                val mRAIDImpressionPrefs = this.c as ImpressionStore
                // Locking on the store keeps this write from interleaving with other code that
                // synchronizes on the same object; a null editor means nothing is written.
                synchronized(mRAIDImpressionPrefs) {
                    val editor = mRAIDImpressionPrefs.editor as SharedPreferences.Editor?
                    if (editor != null) {
                        editor.putString("session_impression_key", "")
                    }
                }
            }
            else -> (this.c as SessionImpressionPrefs?)!!.nukePrefs()
        }
    }

    override fun onExpandFailed() {
        when (b) {
            // With b 21 the call goes to AdFeedbackActivity.a, and with any other b to
            // AdFeedbackView.a, each receiving c.
            21 -> {
                AdFeedbackActivity.a(this.c as AdFeedbackActivity?)
            }
            else -> {
                AdFeedbackView.a(this.c as AdFeedbackView?)
            }
        }
    }

    /**
     * Forwards the id and limit-tracking flag to the static DeviceInfo.a, with the DeviceInfo in c
     * as receiver.
     */
    override fun onHyBidAdvertisingIdFinish(advertiserId: String?, isLAT: Boolean?) {
        DeviceInfo.a(this.c as DeviceInfo?, advertiserId, isLAT)
    }

    /**
     * Hands the created request to RequestManager.a, with c as the manager.
     */
    override fun onRequestCreated(adRequest: AdRequest?) {
        RequestManager.a(this.c as RequestManager?, adRequest)
    }

    /**
     * Passes the topic list, possibly null, to TopicManager.a, with c as the manager.
     */
    override fun onResult(topicList: List<*>?) {
        TopicManager.a(this.c as TopicManager?, topicList)
    }

    /**
     * Routes the success value to B1.a, with c cast as the target function.
     */
    override fun onSuccess(data: Any?) {
        B1.a(this.c as MoveToRelativeSwitchFunction1?, data)
    }

    /**
     * Delegates the close request to BrowserActivity.b for the activity in c.
     */
    override fun onWebViewCloseRequested() {
        BrowserActivity.b(this.c as BrowserActivity?)
    }

    /**
     * Commits IME content to the EditorView in c. When the low flag bit is set on API 25+, read
     * permission is requested first, and a failure logs a warning and returns false. The content
     * is then wrapped as a ClipData with source 2, and the method returns true only when
     * ViewSupport.performReceiveContent returns null.
     */
    fun f(inputContentInfo: AdapterListener?, flags: Int, opts: Bundle?): Boolean {
        var opts = opts
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags and 1) != 0) {
                try {
                    (inputContentInfo!!.delegate as ContentInfoWrapper).requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }

                val maybeAlteredInfo = (inputContentInfo.delegate as ContentInfoWrapper).unwrap() as Parcelable?
                if (opts == null) {
                    opts = Bundle()
                } else {
                    // Copying the bundle keeps the caller's bundle from gaining the extra key
                    // added below.
                    opts = Bundle(opts)
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", maybeAlteredInfo)
            }
        }


        // On API levels below 25, or when the flag bit is clear, this is the first dereference, so
        // a null inputContentInfo throws here.
        val platformInputContentInfo: ContentInfoWrapper = inputContentInfo!!.delegate as ContentInfoWrapper
        val clip: ClipData = ClipData(
            platformInputContentInfo.getDescription(),
            ClipData.Item(platformInputContentInfo.getContentUri())
        )
        val builder: ContentInfoBuilder
        // From API 31 the platform builder takes clip and source directly; below that the compat
        // builder gets the same two values through fields.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = PlatformContentInfoBuilder(clip, 2)
        } else {
            val compatBuilder = CompatContentInfoBuilder()
            builder = compatBuilder
            compatBuilder.clip = clip
            compatBuilder.source = 2
        }


        builder.setLinkUri(platformInputContentInfo.getLinkUri())
        builder.setExtras(opts)


        return ViewSupport.performReceiveContent(this.c as EditorView?, builder.build()) == null
    }

    /**
     * The listener is cast to Serializable, so a non-null argument of any other type throws
     * ClassCastException.
     */
    override fun a(listener: Any?) {
        (this.c as com.vallania.sdk.base.common.mraid.t0_2).a(listener as Serializable?)
    }

    /**
     * Stores the limit-tracking flag, then a non-empty id with both hashes. With a null or empty
     * id, it falls back to the secure settings, reading the id there only when limit_ad_tracking
     * is 0.
     */
    override fun a(limitTracking: Boolean?, advertisingId: String?) {
        val info = this.c as AdvertisingInfo
        info.limitTracking = limitTracking
        if (!TextUtils.isEmpty(advertisingId)) {
            info.advertisingId = advertisingId
            info.advertisingIdPrimaryHash = IdHashing.primaryHash(advertisingId)
            // The secondary hash reads info.advertisingId after the assignment above, so both
            // hashes come from the same id.
            info.advertisingIdSecondaryHash = IdHashing.secondaryHash(info.advertisingId)
        } else {
            try {
                val context = info.context
                if (context != null) {
                    val contentResolver = context.contentResolver
                    // getInt throws SettingNotFoundException when the key is absent; the catch
                    // below then leaves the stored id unchanged.
                    if (contentResolver != null && Settings.Secure.getInt(contentResolver, "limit_ad_tracking") == 0) {
                        val string = Settings.Secure.getString(contentResolver, "advertising_id")
                        if (string != null && !string.isEmpty()) {
                            info.advertisingId = string
                            info.advertisingIdPrimaryHash = IdHashing.primaryHash(string)
                            info.advertisingIdSecondaryHash = IdHashing.secondaryHash(info.advertisingId)
                        }
                    }
                }
            } catch (e: Settings.SettingNotFoundException) {
                // Setting is missing: the id stays unset.
            }
        }
        // AdInfoManager.update runs whenever a listener is set, including when no id could be
        // found.
        if (info.listener != null) {
            AdInfoManager.update()
        }
    }
}
