/*
 * Gathers media and ad helpers in one class: companion functions create codecs, parse paths,
 * choose load-retry and fallback behaviour, read HTTP responses and turn JSON into BidMachine
 * custom and targeting parameters. Instance methods implement many factory and callback
 * interfaces, and most of the callbacks are empty or return fixed values. kind only matters in
 * load(), where 5 selects NtpTimeSource and any other value selects LegacyNtpTimeSource. Subtitle
 * MIME routing appears twice: once for io.bidmachine.media3 formats, which read field n and data q
 * and also accept application/vobsub, and once for androidx.media3 formats, which read field m and
 * data p.
 */
package media.exo

import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.os.SystemClock
import android.os.Trace
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R
import app.ads.SvgHelpers
import app.logging.NoOpLogger
import bmdvb.BmDvbCueParser
import bmmp4vtt.Mp4VttComponent
import bmssa.BmSsaCueParser
import bmsubrip.BmSubripCueParser
import bmsubtitles.BmCueParser
import bmsubtitles.BmParserFactory
import bmttml.BmTtmlCueParser
import callbacks.ResultCallback
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import codecsync.SyncCodecAdapter
import com.explorestack.protobuf.adcom.Ad
import com.explorestack.protobuf.adcom.NativeAssetPosition
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import dvb.DvbCueParser
import extract.DiscardingTrackSink
import extract.ExtractorSink
import extract.SeekIndex
import extract.TrackSink
import http.ResponseReader
import indexed.IndexedComponent
import io.bidmachine.CustomParams
import io.bidmachine.LabelData
import io.bidmachine.PositionData
import io.bidmachine.TargetingParams
import io.bidmachine.media3.common.ParserException
import io.bidmachine.media3.datasource.DataSourceException
import io.bidmachine.media3.datasource.HttpDataSource.CleartextNotPermittedException
import io.bidmachine.media3.datasource.HttpDataSource.InvalidResponseCodeException
import io.bidmachine.media3.exoplayer.upstream.Loader.UnexpectedLoaderException
import io.ktor.utils.io.m_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import jobs.CoroutineJob
import kotlin.text.Charsets
import lifecycle.Releasable
import loading.LoadTask
import logapi.LogSink
import logapi.LogSinkFactory
import mapping.PositionDataMapper
import multirole.MultiRoleComponent
import ntp.NtpTimeSource
import ntplegacy.LegacyNtpTimeSource
import org.json.JSONObject
import pathparse.PathParsing
import player.view.TaskRunnable
import prefs.SummarySource
import retry.FallbackOptions
import retry.LoadErrorInfo
import retry.LoadRetryPolicy
import rolebased.RoleBasedComponent
import scroll.ScrollLimitCallback
import shared.FallbackSelection
import shared.SharedComponent
import ssa.SsaCueParser
import storage.FileHandle
import storage.SegmentBuffer
import subrip.SubripCueParser
import subtitles.CueParser
import subtitles.ParserFactory
import timing.TargetTimeMapper
import ttml.TtmlCueParser
import tx3g.Tx3gCueParser

class MediaUtils(@JvmField val kind: Int) : OnUserEarnedRewardListener, SummarySource, LoadRetryPolicy,
    BmParserFactory, CodecAdapterFactory, TargetTimeMapper, ResultCallback,
    io.sentry.hints.i_2, ExtractorSink, LogSinkFactory, kotlin.coroutines.f_2, LoadTask, ParserFactory,
    ScrollLimitCallback, ResponseReader, Releasable {

    /**
     * The mapper argument is ignored; the instance only gets kind 19.
     */
    constructor(positionDataMapper: PositionDataMapper) : this(19)

    /**
     * Both arguments are ignored; the instance only gets kind 10.
     */
    constructor(channel: m_2, job: CoroutineJob) : this(10)

    /**
     * Type 7 gets 6 retries and every other type gets 3, so minimumRetryCount(7) is 6 and
     * minimumRetryCount(2) is 3.
     */
    fun minimumRetryCount(type: Int): Int {
        if (type == 7) {
            return 6
        }
        return 3
    }

    companion object {
        @JvmField
        var instance: MediaUtils? = null

        /**
         * Creates the codec by the exact name in configuration.codecInfo inside a systrace section
         * tagged with that name, so codec creation shows up per codec in traces.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val name = configuration.codecInfo.name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        /**
         * Writes the string as UTF-8 into a fresh SegmentBuffer and parses that buffer with
         * PathParsing.toPath, passing false.
         */
        @JvmStatic
        fun parsePath(s: String): FileHandle {
            val buffer = SegmentBuffer()
            buffer.writeUtf8(s)
            return PathParsing.toPath(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): FileHandle {
            return parsePath(file.toString())
        }

        /**
         * Offers a fallback only when the load failed with an HTTP status of 403, 404, 410, 416,
         * 500 or 503. Fallback type 1 with 300000L is tried before type 2 with 60000L. For
         * example, a 404 where only type 2 is available gives FallbackSelection(2, 60000L, 2). Any
         * other exception or status, or no available type, returns null.
         */
        @JvmStatic
        fun fallbackSelectionFor(options: FallbackOptions, info: LoadErrorInfo): FallbackSelection? {
            val cause = info.exception
            if (cause !is InvalidResponseCodeException) return null
            val responseCode = cause.e
            if (responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416 || responseCode == 500 || responseCode == 503) {
                if (options.isAvailable(1)) return FallbackSelection(1, 300000L, 2)
                if (options.isAvailable(2)) return FallbackSelection(2, 60000L, 2)
            }
            return null
        }

        /**
         * Returns -9223372036854775807L (Long.MIN_VALUE + 1) instead of a delay for parser,
         * file-not-found, cleartext and unexpected-loader errors, and for any DataSourceException
         * with b equal to 2008. Every other error gets a delay that SvgHelpers.clampScaledDelta
         * computes from the error count with the arguments 1, 1000 and 5000.
         */
        @JvmStatic
        fun retryDelayMsFor(info: LoadErrorInfo): Long {
            var e: Throwable? = info.exception
            if (e is ParserException || e is FileNotFoundException || e is CleartextNotPermittedException || e is UnexpectedLoaderException) return -9223372036854775807L
            // Walks the whole cause chain, starting with the top-level exception itself, so a
            // wrapped DataSourceException with code 2008 is also caught.
            while (e != null) {
                if (e is DataSourceException && e.b == 2008) return -9223372036854775807L
                e = e.cause
            }
            return SvgHelpers.clampScaledDelta(info.errorCount, 1, 1000, 5000).toLong()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readResponseBytes(urlConnection: HttpURLConnection): ByteArray {
            urlConnection.getInputStream().use { return TaskRunnable.readBytes(it) }
        }

        /**
         * Returns null when the key is missing or is not an array, and drops empty strings. If
         * nothing is left, it also returns null rather than an empty list. For example, ["a", "",
         * "b"] gives [a, b], and [""] gives null.
         */
        @JvmStatic
        fun nonEmptyStrings(key: String, json: JSONObject): List<String>? {
            val arr = json.optJSONArray(key)
            val out = arrayListOf<String>()
            var i = 0
            arr ?: return null
            val ln = arr.length()
            while (i < ln) {
                val s = arr.optString(i)
                if (s.length > 0) out.add(s)
                i++
            }
            return out.ifEmpty { null }
        }

        // Extracts the 15-bit component stored at the given index of a packed value.
        @JvmStatic
        fun unpackComponent(index: Int, packed: Long): Int = (packed shr (index * 15)).toInt() and 0x7fff

        /**
         * mediation_mode=bidon is always added first. Then every key of the custom_parameters
         * object whose string value is non-empty is added. A null json or a missing object leaves
         * only mediation_mode.
         */
        @JvmStatic
        fun customParamsOf(json: JSONObject?): CustomParams {
            val params = CustomParams()
            params.addParam_2("mediation_mode", "bidon")
            val custom = json?.optJSONObject("custom_parameters")
            if (custom != null) {
                val keys = custom.keys()
                for (key in keys) {
                    var value: String? = custom.optString(key)
                    // optString yields an empty string instead of null for missing values, so the
                    // !! holds, and empty values are dropped here.
                    if (!(value!!.length > 0)) value = null
                    if (value != null) params.addParam_2(key, value)
                }
            }
            return params
        }

        /**
         * Reads the bcat, badv and bapps arrays into blocked IAB categories, advertiser domains
         * and applications. Through nonEmptyStrings, a null json, a missing array or an array with
         * no non-empty strings adds nothing for that category.
         */
        @JvmStatic
        fun targetingParamsOf(json: JSONObject?): TargetingParams {
            val params = TargetingParams()
            json?.let { nonEmptyStrings("bcat", it) }?.let { for (entry in it) params.addBlockedAdvertiserIABCategory_2(entry) }
            json?.let { nonEmptyStrings("badv", it) }?.let { for (entry in it) params.addBlockedAdvertiserDomain_2(entry) }
            json?.let { nonEmptyStrings("bapps", it) }?.let { for (entry in it) params.addBlockedApplication_2(entry) }
            return params
        }
    }

    /**
     * Only the four corner positions are accepted. A missing position, any other position, bad
     * Base64 or any exception thrown while building the label all give null. The content is
     * decoded with flag 2 (Base64.NO_WRAP) before the bytes are turned into a bitmap with the
     * asset's w and h.
     */
    fun labelDataOf(data: Ad.Display.Native.Asset.LabelAsset): LabelData? {
        return try {
            val pos = data.pos ?: return null
            val align = when (pos) {
                NativeAssetPosition.ASSET_POSITION_TOP_LEFT -> PositionData.TopLeft
                NativeAssetPosition.ASSET_POSITION_TOP_RIGHT -> PositionData.TopRight
                NativeAssetPosition.ASSET_POSITION_BOTTOM_LEFT -> PositionData.BottomLeft
                NativeAssetPosition.ASSET_POSITION_BOTTOM_RIGHT -> PositionData.BottomRight
                else -> return null
            }
            val bytesArray = data.content.toByteArray(Charsets.UTF_8)
            val decoded = try {
                Base64.decode(bytesArray, 2)
            } catch (_: Throwable) {
                null
            } ?: return null
            val image = BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
            LabelData(data.w, data.h, image, align)
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Reads the body in 1024-byte chunks until read returns 0 or less, then decodes the gathered
     * bytes as UTF-8. In the finally block, each flush and close is wrapped in runCatching, so a
     * failure in one still lets the others run and does not replace an exception thrown while
     * reading.
     */
    @Throws(IOException::class)
    fun readResponseText(connection: HttpURLConnection): String {
        var input: InputStream? = null
        var stream: ByteArrayOutputStream? = null
        try {
            input = connection.getInputStream()
            stream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            while (true) {
                val bytesRead = input.read(buffer)
                if (bytesRead <= 0) break
                stream.write(buffer, 0, bytesRead)
            }
            return String(stream.toByteArray(), StandardCharsets.UTF_8)
        } finally {
            runCatching { stream?.flush() }
            runCatching { stream?.close() }
            runCatching { input?.close() }
        }
    }

    /**
     * loaderLock lets only one caller run the slow loadOffsetMs. valueLock is held only to check
     * the flag and to publish the offset, not during the load. If loadOffsetMs throws,
     * isInitialized stays false, so a later call tries again.
     */
    private fun loadNetworkTime() {
        synchronized(NtpTimeSource.loaderLock) {
            val valueLock = NtpTimeSource.valueLock
            synchronized(valueLock) {
                if (NtpTimeSource.isInitialized) return
            }
            val offsetMs = NtpTimeSource.loadOffsetMs()
            synchronized(valueLock) {
                SystemClock.elapsedRealtime()
                NtpTimeSource.elapsedRealtimeOffsetMs = offsetMs
                NtpTimeSource.isInitialized = true
            }
        }
    }

    /**
     * Kind 5 loads NtpTimeSource. Any other kind runs the same locked check, load and publish
     * steps on LegacyNtpTimeSource, and both return at once when the source is already
     * initialized.
     */
    @Throws(IOException::class)
    override fun load() {
        when (kind) {
            5 -> {
                loadNetworkTime()
                return
            }
            else -> {
                synchronized(LegacyNtpTimeSource.loaderLock) {
                    val valueLock = LegacyNtpTimeSource.valueLock
                    synchronized(valueLock) {
                        if (LegacyNtpTimeSource.isInitialized) return
                    }
                    val offsetMs = LegacyNtpTimeSource.loadOffsetMs()
                    synchronized(valueLock) {
                        LegacyNtpTimeSource.elapsedRealtimeOffsetMs = offsetMs
                        LegacyNtpTimeSource.isInitialized = true
                    }
                }
                return
            }
        }
    }

    /**
     * Returns the raw body bytes from readResponseBytes as the response object.
     */
    @Throws(IOException::class)
    override fun readResponse(connection: HttpURLConnection): Any {
        return readResponseBytes(connection)
    }

    /**
     * Configures the codec with flags 0 and starts it, then wraps it in a SyncCodecAdapter. If
     * configure or start throws an IOException or RuntimeException, the codec is released before
     * the exception is rethrown. If createCodec itself throws, codec is still null and nothing is
     * released.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        var codec: MediaCodec? = null
        return try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            SyncCodecAdapter(codec)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    /**
     * Only works for a ListPreference, since any other Preference fails the cast. When the
     * selected entry is null or empty, the not_set string is returned, resolved through the
     * preference's b field.
     */
    override fun summaryOf(preference: Preference): CharSequence? {
        val listPreference: Preference = preference as ListPreference
        val entry = (listPreference as ListPreference).entry
        if (TextUtils.isEmpty(entry)) {
            return listPreference.b.getString(R.string.not_set)
        }
        return entry
    }

    /**
     * Accepts nine subtitle MIME types, read from field n and including application/vobsub. A null
     * MIME type gives false.
     */
    override fun isFormatSupported(format: io.bidmachine.media3.common.b_2): Boolean =
        format.n == "text/x-ssa" || format.n == "text/vtt" || format.n == "application/x-mp4-vtt" ||
            format.n == "application/x-subrip" || format.n == "application/x-quicktime-tx3g" ||
            format.n == "application/pgs" || format.n == "application/vobsub" ||
            format.n == "application/dvbsubs" || format.n == "application/ttml+xml"

    /**
     * Accepts the same nine MIME types as isFormatSupported. vtt, ssa, subrip and ttml map to 1,
     * and pgs, dvbsubs, tx3g, mp4-vtt and vobsub map to 2. Any other type, including null, throws
     * IllegalArgumentException.
     */
    override fun replacementBehaviorOf(format: io.bidmachine.media3.common.b_2): Int {
        val a = format.n ?: throw IllegalArgumentException("Unsupported MIME type: ${format.n}")
        return when (a) {
            "text/vtt" -> 1
            "text/x-ssa" -> 1
            "application/x-subrip" -> 1
            "application/pgs" -> 2
            "application/dvbsubs" -> 2
            "application/x-quicktime-tx3g" -> 2
            "application/x-mp4-vtt" -> 2
            "application/vobsub" -> 2
            "application/ttml+xml" -> 1
            else -> throw IllegalArgumentException("Unsupported MIME type: $a")
        }
    }

    /**
     * Covers the eight MIME types that supportsFormat accepts, which excludes vobsub. Text types
     * give 1 and the rest give 2, so a vobsub format throws here.
     */
    override fun cueReplacementBehavior(format: androidx.media3.common.b_2): Int {
        val s = format.m ?: throw IllegalArgumentException("Unsupported MIME type: ${format.m}")
        return when (s) {
            "text/vtt" -> 1
            "text/x-ssa" -> 1
            "application/x-subrip" -> 1
            "application/pgs" -> 2
            "application/dvbsubs" -> 2
            "application/x-quicktime-tx3g" -> 2
            "application/x-mp4-vtt" -> 2
            "application/ttml+xml" -> 1
            else -> throw IllegalArgumentException("Unsupported MIME type: $s")
        }
    }

    /**
     * Covers exactly the eight types in supportsFormat, so a format that passes supportsFormat
     * always gets a parser here. Field p is passed as initialization data to the SSA, tx3g and DVB
     * parsers, and tx3g gets 1 as its second argument.
     */
    override fun create(format: androidx.media3.common.b_2): CueParser {
        return when (format.m) {
            "text/x-ssa" -> SsaCueParser(format.p)
            "text/vtt" -> RoleBasedComponent(7)
            "application/x-subrip" -> SubripCueParser()
            "application/x-quicktime-tx3g" -> Tx3gCueParser(format.p, 1)
            "application/x-mp4-vtt" -> MultiRoleComponent(13)
            "application/pgs" -> SharedComponent(21)
            "application/dvbsubs" -> DvbCueParser(format.p)
            "application/ttml+xml" -> TtmlCueParser()
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.m}")
        }
    }

    override fun supportsFormat(format: androidx.media3.common.b_2): Boolean =
        format.m == "text/x-ssa" || format.m == "text/vtt" || format.m == "application/x-subrip" ||
            format.m == "application/x-quicktime-tx3g" || format.m == "application/x-mp4-vtt" ||
            format.m == "application/pgs" || format.m == "application/dvbsubs" || format.m == "application/ttml+xml"

    /**
     * Covers the same nine types as isFormatSupported. Field q is passed as initialization data to
     * the DVB, tx3g, SSA and vobsub parsers. tx3g gets 0 as its second argument, unlike the 1 used
     * in create.
     */
    override fun createParser(format: io.bidmachine.media3.common.b_2): BmCueParser {
        val initializationData = format.q
        return when (format.n) {
            "application/dvbsubs" -> BmDvbCueParser(initializationData)
            "application/pgs" -> SharedComponent(14)
            "application/x-mp4-vtt" -> Mp4VttComponent(0)
            "text/vtt" -> IndexedComponent(9)
            "application/x-quicktime-tx3g" -> Tx3gCueParser(initializationData, 0)
            "text/x-ssa" -> BmSsaCueParser(initializationData)
            "application/vobsub" -> SharedComponent(initializationData)
            "application/x-subrip" -> BmSubripCueParser()
            "application/ttml+xml" -> BmTtmlCueParser()
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.n}")
        }
    }

    /**
     * The seek index is ignored, and timeUsToTargetTime returns its input unchanged, so 5000 maps
     * to 5000.
     */
    override fun onSeekIndex(seekIndex: SeekIndex) {}
    override fun timeUsToTargetTime(timeUs: Long): Long = timeUs

    override fun endTracks() {}
    override fun release() {}

    /**
     * Every call returns a new DiscardingTrackSink, whatever the id and type.
     */
    override fun track_2(id: Int, type: Int): TrackSink =
        DiscardingTrackSink()

    override fun onUserEarnedReward(item: RewardItem) {}

    override fun cancelLoad() {}

    override fun onScrollProgress(currentPage: Int, scrolledWidth: Int, containerSize: Int, deltaPages: Int) {}
    override fun onScrollLimit(currentPage: Int, targetPage: Int, maxPages: Int, isVertical: Boolean) {}

    /**
     * Every logger name gets the same NoOpLogger.INSTANCE.
     */
    override fun sinkFor(name: String): LogSink {
        return NoOpLogger.INSTANCE
    }

    /**
     * Both results are only logged at debug level, using the tags onSuccess and onFailure.
     */
    override fun onSuccess(s: String) {
        Log.d("onSuccess", s)
    }
    override fun onFailure(t: Throwable) { Log.d("onFailure", t.toString()) }

    private fun resetSecondState() {}
    private fun resetFirstState() {}
}
