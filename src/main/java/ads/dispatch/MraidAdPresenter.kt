/*
 * Bundles several roles in one class, chosen by the type that each constructor sets, and the
 * shared untyped fields mean something different in each role. Types 6 and 7 act as rewarded and
 * interstitial presenters. The caller sets a listener, calls load() to report readiness and show()
 * to register the broadcast receiver held in holder and launch the ad activity, then calls
 * destroy() to unregister it. Type 2 forwards a loaded bitmap to a renderer, type 3 caches the
 * declaring classes of methods, and types 1 and 4 lazily build media source factory suppliers per
 * content type.
 */
package ads.dispatch

import app.ads.MessageFormatter
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.google.common.base.Supplier
import com.moloco.sdk.internal.services.bidtoken.t_2
import com.verve.ng.sdk.interstitial.activity.MraidInterstitialActivity
import com.verve.ng.sdk.rewarded.activity.MraidRewardedActivity
import adview.AdError2
import adview.AdRequestParams2
import bidextraction.BidExtractorProvider
import bidmedia.BidFactorySupplier
import bidmedia.BidMediaSourceFactory
import bidmedia.ProgressiveFactorySupplier
import bidmedia.ReflectiveFactorySupplier
import bidupstream.BidDataSourceFactory
import callback.ResultCallback
import checks.StateCheck
import config.MediaConfig
import extraction.ExtractorProvider
import imageload.ImageLoadListener
import interstitial.InterstitialPresenter
import io.bidmachine.media3.exoplayer.dash.DashMediaSource.Factory as DashMediaSourceFactory
import io.bidmachine.media3.exoplayer.hls.HlsMediaSource.Factory as HlsMediaSourceFactory
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import mediacommon.SharedDefaults
import model.Ad
import org.json.JSONObject
import parsing.ParserFactory
import presenter.AdPresenter
import presenter.PresenterListener
import receiver.ActionListener
import receiver.AdBroadcastReceiver
import rewarded.RewardedPresenter
import upstream.DataSourceFactory
import video.VideoEventListener

/**
 * No field is typed per role, so every read casts. Calling a method meant for a different type
 * fails at that cast.
 */
class MraidAdPresenter : ResultCallback, AdPresenter, ActionListener, InterstitialPresenter, RewardedPresenter {
    // Selects which of the merged behaviours this instance carries
    @JvmField
    val type: Int
    /**
     * For presenters (6, 7), destroy() sets this flag and load()/show() refuse to act once it is
     * true. Type 2 instead stores its constructor flag here and passes it to the renderer. Types 1
     * and 4 start with it true.
     */
    @JvmField
    var destroyed: Boolean = false
    /**
     * Holds a Context for types 0, 6 and 7, the application context for 5, request params for 2, a
     * list for 3 and an extractor provider for 1 and 4.
     */
    @JvmField
    val context: Any?
    @JvmField
    val ad: Any?
    @JvmField
    var extras: Any? = null
    /**
     * Presenters keep their AdBroadcastReceiver here, or null when no usable context was given.
     * Type 2 keeps a WeakReference to the target view, type 3 a reusable StringBuilder and type 0
     * a default handler.
     */
    @JvmField
    var holder: Any? = null
    /**
     * Holds the presenter listener once setListener or setAdListener runs. Type 2 stores its
     * renderer here, types 1 and 4 a parser factory and type 5 a shared default.
     */
    @JvmField
    var listener: Any? = null

    /**
     * Captures every argument of a renderer call so that onSuccess can replay it once the bitmap
     * arrives.
     */
    constructor(
        renderer: t_2?,
        view: View,
        flag: Boolean,
        requestParams: AdRequestParams2?,
        value: Int?,
        imageListener: ImageLoadListener?
    ) {
        type = 2
        listener = renderer
        destroyed = flag
        context = requestParams
        ad = value
        extras = imageListener
        // The view is held weakly, so a pending image load does not keep it reachable. onSuccess
        // skips rendering if the view has been collected.
        holder = WeakReference(view)
    }

    /**
     * The four private hooks and the two overrides below have empty bodies, so a video or
     * secondary listener passed to them is not stored.
     */
    private fun onPresenterAttached(presenterListener: PresenterListener?) {
    }

    private fun onPresenterDetached(presenterListener: PresenterListener?) {
    }

    private fun onVideoEventAttached(videoListener: VideoEventListener?) {
    }

    private fun onVideoEventDetached(videoListener: VideoEventListener?) {
    }

    override fun setVideoEventListener(videoListener: VideoEventListener?) {
    }

    override fun setSecondaryListener(presenterListener: PresenterListener?) {
    }

    override fun onActionReceived(i: Int, bundle: Bundle) {
        // Throws NullPointerException when no receiver was created, which happens when the
        // constructor got a null context or one without an application context.
        Objects.requireNonNull(holder)
        // The listener is read at call time, so one set after show() still receives the action.
        AdBroadcastReceiver.handleAction(
            i,
            this,
            bundle,
            listener as PresenterListener?,
            null,
            null
        )
    }

    override fun onBroadcastReceived(i: Int, bundle: Bundle?) {
        Objects.requireNonNull(holder)
        AdBroadcastReceiver.dispatchAction(
            i,
            bundle,
            this,
            listener as PresenterListener?,
            null,
            null
        )
    }

    /**
     * Every branch does the same work: unregister the receiver and mark it destroyed, drop the
     * listener, then set destroyed so that later load() and show() calls fail their state check.
     */
    override fun destroy() {
        when (type) {
            7 -> {
                (holder as AdBroadcastReceiver?)?.let { receiver ->
                    receiver.broadcastManager.unregister(receiver)
                    receiver.destroyed = true
                }
                listener = null
                destroyed = true
            }
            6 -> {
                (holder as AdBroadcastReceiver?)?.let { receiver ->
                    receiver.broadcastManager.unregister(receiver)
                    receiver.destroyed = true
                }
                listener = null
                destroyed = true
            }
            else -> {
                (holder as AdBroadcastReceiver?)?.let { receiver ->
                    receiver.broadcastManager.unregister(receiver)
                    receiver.destroyed = true
                }
                listener = null
                destroyed = true
            }
        }
    }

    // Keeps the first recorded declaring class per method name and class unless the new one is a subclass of it;
    // returns false when the recorded class is not a supertype of the method's declaring class
    fun cacheDeclaringClass(clazz: Class<*>, method: Method): Boolean {
        // Example: for a method named run, declared in A and looked up on class C, the key is run,
        // '>' and C's name. A first call stores A and returns true. A later call whose declaring
        // class B extends A replaces A with B and returns true, while one with an unrelated
        // declaring class keeps A and returns false.
        val holder = this.holder as StringBuilder
        // One StringBuilder from holder is reused for every key, so it must be cleared before the
        // next key is built.
        holder.setLength(0)
        val sb = holder.append(method.name).append('>').append(clazz.name)
        val declaringClass = method.declaringClass
        // Needs the map that the type 3 constructor puts in extras.
        val hashMap = this.extras as HashMap<*, *>?
        hashMap as HashMap<String, Class<*>?>
        val class1 = hashMap[sb.toString()]
        if (class1 != null && !class1.isAssignableFrom(declaringClass)) {
            // Writing back the existing value leaves the map unchanged.
            hashMap[sb.toString()] = class1
            return false
        } else {
            hashMap[sb.toString()] = declaringClass
            return true
        }
    }

    // Lazily creates and caches one factory supplier per content type
    fun getMediaSourceFactory(i: Int): Supplier<*> {
        // Keys are content types, and ad must be the map made by the type 1 or type 4 constructor.
        // Example: the first call with 2 builds an HLS supplier and stores it; a second call with
        // 2 returns that same supplier without reading holder.
        val ads = this.ad as HashMap<Int?, Supplier<*>>
        var supplier = ads[i]
        // Type 1 builds suppliers over the io.bidmachine media3 factories and a
        // BidDataSourceFactory in holder. Every other type uses the androidx media3 classes and a
        // DataSourceFactory.
        if (type == 1) {
            if (supplier == null) {
                // holder is read only on a cache miss, and this cast fails unless holder holds a
                // BidDataSourceFactory.
                val dataSourceFactory = this.holder as BidDataSourceFactory
                Objects.requireNonNull(dataSourceFactory)
                when (i) {
                    0 -> {
                        val cls =
                            DashMediaSourceFactory::class.java.asSubclass(BidMediaSourceFactory::class.java)
                        supplier = BidFactorySupplier(cls, dataSourceFactory, 0)
                    }
                    2 -> {
                        val cls2 =
                            HlsMediaSourceFactory::class.java.asSubclass(BidMediaSourceFactory::class.java)
                        supplier = BidFactorySupplier(cls2, dataSourceFactory, 2)
                    }
                    1 -> {
                        // The smooth streaming and RTSP factories are looked up by name, so on a
                        // cache miss Class.forName throws ClassNotFoundException when that class
                        // is absent, and nothing is cached.
                        val cls3 =
                            Class.forName("io.bidmachine.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory")
                                .asSubclass(BidMediaSourceFactory::class.java)
                        supplier = BidFactorySupplier(cls3, dataSourceFactory, 1)
                    }
                    3 -> {
                        val cls4 =
                            Class.forName("io.bidmachine.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                                .asSubclass(BidMediaSourceFactory::class.java)
                        // RTSP gets a ReflectiveFactorySupplier without the data source factory.
                        // It takes 0 here, where the androidx path passes 1.
                        supplier = ReflectiveFactorySupplier(0, cls4)
                    }
                    // The progressive supplier also receives this instance, besides the data
                    // source factory.
                    4 -> supplier = ProgressiveFactorySupplier(0, this, dataSourceFactory)
                    else -> throw IllegalArgumentException(MessageFormatter.appendNumber(i, "Unrecognized contentType: "))
                }
                // Reached only after a supplier was built, because an unknown content type throws
                // first and so leaves no entry.
                ads[i] = supplier
            }
        } else if (supplier == null) {
            val dataSourceFactory2 = this.holder as DataSourceFactory
            Objects.requireNonNull(dataSourceFactory2)
            when (i) {
                0 -> {
                    val cls5 =
                        androidx.media3.exoplayer.dash.DashMediaSource.Factory::class.java
                            .asSubclass(mediasource.MediaSourceFactory::class.java)
                    supplier = mediasource.FactorySupplier(cls5, dataSourceFactory2, 0)
                }
                2 -> {
                    val cls6 =
                        androidx.media3.exoplayer.hls.HlsMediaSource.Factory::class.java
                            .asSubclass(mediasource.MediaSourceFactory::class.java)
                    supplier = mediasource.FactorySupplier(cls6, dataSourceFactory2, 2)
                }
                1 -> {
                    val cls7 =
                        Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory")
                            .asSubclass(mediasource.MediaSourceFactory::class.java)
                    supplier = mediasource.FactorySupplier(cls7, dataSourceFactory2, 1)
                }
                3 -> {
                    val cls8 =
                        Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                            .asSubclass(mediasource.MediaSourceFactory::class.java)
                    supplier = ReflectiveFactorySupplier(1, cls8)
                }
                4 -> supplier = ProgressiveFactorySupplier(1, this, dataSourceFactory2)
                else -> throw IllegalArgumentException(MessageFormatter.appendNumber(i, "Unrecognized contentType: "))
            }
            ads[i] = supplier
        }
        // Never null here: a hit returns the cached supplier, and a miss either assigns one or
        // throws.
        return supplier!!
    }

    /**
     * A failed image load is ignored, and the view stays as it was.
     */
    override fun onFailure(error: AdError2) {
    }

    override fun getAd(): Ad? {
        // Returns whatever the constructor stored in ad. The type 6 constructor stores its Ad
        // there.
        return this.ad as Ad?
    }

    override fun getPlacementParams(): JSONObject? {
        // Every type returns null.
        when (type) {
            7 -> return null
            6 -> return null
            else -> return null
        }
    }

    override fun setListener(presenterListener: PresenterListener?) {
        // setListener and setAdListener write the same field.
        listener = presenterListener
    }

    /**
     * Does no loading of its own. It checks destroyed and reports the ad as loaded to the
     * listener, and does nothing when no listener is set.
     */
    override fun load() {
        when (type) {
            7 -> {
                // verify gets !destroyed, so it yields true only while the presenter is live. The
                // message names the presenter kind.
                val b2 = StateCheck.verify(
                    !destroyed,
                    "MraidInterstitialPresenter is destroyed"
                )
                val c2 = listener as PresenterListener?
                if (b2 && c2 != null) {
                    c2.onInterstitialLoaded(this)
                }
            }
            6 -> {
                // Type 6 is the rewarded presenter, so it reports onRewardedLoaded, while the
                // other types report an interstitial.
                val b3 = StateCheck.verify(!destroyed, "VastRewardedPresenter is destroyed")
                val c3 = listener as PresenterListener?
                if (b3 && c3 != null) {
                    c3.onRewardedLoaded(this)
                }
            }
            else -> {
                val b4 =
                    StateCheck.verify(!destroyed, "MraidInterstitialPresenter is destroyed")
                val c4 = listener as PresenterListener?
                if (b4 && c4 != null) {
                    c4.onInterstitialLoaded(this)
                }
            }
        }
    }

    override fun setAdListener(presenterListener: PresenterListener?) {
        listener = presenterListener
    }

    /**
     * Type 2 callback: obj must be a Bitmap. The renderer gets the stored view, flag, params,
     * value and image listener, but only while the view is still reachable.
     */
    override fun onSuccess(obj: Any?) {
        val renderer = listener as t_2?
        val bitmap = obj as Bitmap
        // Any Throwable from reading the view or from the renderer is caught here and not
        // rethrown. The Bitmap cast above lies outside this block.
        try {
            val weakReference = holder as WeakReference<*>
            val view = weakReference.get() as View?
            if (view != null) {
                val requestParams = context as AdRequestParams2?
                renderer!!.e(view, destroyed, bitmap, requestParams, ad as Int?, extras as ImageLoadListener?)
            }
        } catch (th: Throwable) {
        }
    }

    /**
     * Type 6 opens MraidRewardedActivity and the other types open MraidInterstitialActivity. Type
     * 6 takes the zone id from extras and type 7 from ad, and only the interstitial adds the skip
     * offset.
     */
    override fun show() {
        when (type) {
            6 -> {
                val context1 = context as Context?
                val holder1 = holder as AdBroadcastReceiver?
                val b1 = StateCheck.verify(!destroyed, "VastRewardedPresenter is destroyed")
                val c1 = holder1
                // c1 is null whenever the context was unusable at construction, so context1!!
                // below runs only with a non-null context.
                if (b1 && c1 != null) {
                    // Registration is skipped once the receiver is marked destroyed, but the
                    // activity is still started.
                    if (!c1.destroyed) {
                        c1.broadcastManager.register(c1, c1.intentFilter)
                    }
                    val intent = Intent(
                        context1,
                        MraidRewardedActivity::class.java
                    )
                    // Passes the id of the receiver whose listener the constructor set to this
                    // instance.
                    intent.putExtra("extra_pn_broadcast_id", c1.broadcastId)
                    intent.putExtra("extra_pn_zone_id", extras as String?)
                    intent.addFlags(268435456)
                    context1!!.startActivity(intent)
                }
            }
            7 -> {
                val context2 = context as Context?
                val holder2 = holder as AdBroadcastReceiver?
                val b2 = StateCheck.verify(
                    !destroyed,
                    "MraidInterstitialPresenter is destroyed"
                )
                val c2 = holder2
                if (b2 && c2 != null) {
                    if (!c2.destroyed) {
                        c2.broadcastManager.register(c2, c2.intentFilter)
                    }
                    val intent = Intent(
                        context2,
                        MraidInterstitialActivity::class.java
                    )
                    intent.putExtra("extra_pn_skip_offset", extras as Int?)
                    intent.putExtra("extra_pn_broadcast_id", c2.broadcastId)
                    intent.putExtra("extra_pn_zone_id", ad as String?)
                    intent.addFlags(268435456)
                    context2!!.startActivity(intent)
                }
            }
            else -> {
                val context3 = context as Context?
                val holder3 = holder as AdBroadcastReceiver?
                val b3 = StateCheck.verify(
                    !destroyed,
                    "MraidInterstitialPresenter is destroyed"
                )
                val c3 = holder3
                if (b3 && c3 != null) {
                    if (!c3.destroyed) {
                        c3.broadcastManager.register(c3, c3.intentFilter)
                    }
                    val intent = Intent(
                        context3,
                        MraidInterstitialActivity::class.java
                    )
                    intent.putExtra("extra_pn_skip_offset", extras as Int?)
                    intent.putExtra("extra_pn_broadcast_id", c3.broadcastId)
                    intent.putExtra("extra_pn_zone_id", ad as String?)
                    intent.addFlags(268435456)
                    context3!!.startActivity(intent)
                }
            }
        }
    }

    /**
     * Rewarded presenter (type 6). A receiver is created with argument 0 only when context and its
     * application context are non-null. Otherwise holder stays null and show() does nothing.
     */
    constructor(context: Context?, ad: Ad?, zoneId: String?) {
        type = 6
        this.context = context
        this.ad = ad
        extras = zoneId
        if (context != null && context.applicationContext != null) {
            val receiver = AdBroadcastReceiver(context, 0)
            holder = receiver
            receiver.listener = this
        } else {
            holder = null
        }
    }

    /**
     * Interstitial presenter (type 7). The zone id goes into ad and the skip offset into extras,
     * matching what show() reads. The receiver gets argument 1.
     */
    constructor(context: Context?, ad: Ad?, zoneId: String?, skipOffset: Int?) {
        type = 7
        this.context = context
        this.ad = zoneId
        extras = skipOffset
        if (context != null && context.applicationContext != null) {
            val receiver = AdBroadcastReceiver(context, 1)
            holder = receiver
            receiver.listener = this
        } else {
            holder = null
        }
    }

    /**
     * Type 5 keeps the application context rather than the Context it was given.
     */
    constructor(context: Context, config: MediaConfig?) {
        type = 5
        this.context = context.applicationContext
        ad = config
        listener = SharedDefaults.DEFAULT
    }

    /**
     * Type 3 sets up the map in extras and the StringBuilder in holder that cacheDeclaringClass
     * reads.
     */
    constructor() {
        type = 3
        context = ArrayList<Any?>()
        ad = HashMap<Any?, Any?>()
        extras = HashMap<Any?, Any?>()
        holder = StringBuilder(128)
    }

    constructor(context: Context?) {
        type = 0
        this.context = context
        ad = PresenterDefaults.DEFAULT
        holder = DefaultHandler.INSTANCE
    }

    /**
     * Type 4 takes the androidx path of getMediaSourceFactory, with its supplier cache in ad.
     */
    constructor(extractorProvider: ExtractorProvider?, parserFactory: ParserFactory?) {
        type = 4
        context = extractorProvider
        listener = parserFactory
        ad = HashMap<Any?, Any?>()
        extras = HashMap<Any?, Any?>()
        destroyed = true
    }

    /**
     * Type 1 is the only type that makes getMediaSourceFactory use the io.bidmachine classes.
     */
    constructor(extractorProvider: BidExtractorProvider?, parserFactory: ParserFactory?) {
        type = 1
        context = extractorProvider
        listener = parserFactory
        ad = HashMap<Any?, Any?>()
        extras = HashMap<Any?, Any?>()
        destroyed = true
    }
}
