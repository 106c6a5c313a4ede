/*
 * Implements several codec, parsing, download and reward interfaces with fixed answers or direct
 * pass-throughs. Codec listing goes straight to MediaCodecList, parsing reads either the first
 * line of a stream or an HTTP connection's response, and listener callbacks do nothing. The class
 * keeps no state, so calls may come in any order.
 */
package app.media2

import android.app.Activity
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.util.SparseIntArray
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import http.ResponseReader
import parsing.LineToAbsolute
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import text.LineToRelative
import stream.FloatMath
import codec.CodecInfoProvider
import download.DownloadListener
import download.DownloadTask
import connection.MoveToAbsolute

internal open class StubMediaHandler() : LineToAbsolute, CodecInfoProvider, DownloadListener, MoveToAbsolute, OnUserEarnedRewardListener {

    // The argument is not used; this creates the same handler as the no-argument constructor.
    constructor(variant: Int) : this()

    fun attachActivity(activity: Activity?) {}

    /**
     * No codec is ever reported as hardware.
     */
    override fun isHardwareCodec(codecName: String?, capabilities: MediaCodecInfo.CodecCapabilities?) = false

    override fun secureDecodersExplicit() = false

    /**
     * Only the first line of the stream is read and handed to the line parser.
     */
    override fun parseResponse(uri: Uri?, inputStream: FloatMath?): Any? = LineToRelative.parseLine(BufferedReader(InputStreamReader(inputStream)).readLine())

    /**
     * None of the capability tables are provided; each of these getters returns null.
     */
    fun getSampleRates(): Array<SparseIntArray?>? = null

    fun getSampleRatesFor(activity: Activity?): Array<SparseIntArray?>? = null

    fun getBitrateRanges(): Array<SparseIntArray?>? = null

    fun getFrameRates(): Array<SparseIntArray?>? = null

    override fun getCodecCount() = MediaCodecList.getCodecCount()

    override fun getCodecInfoAt(index: Int) = MediaCodecList.getCodecInfoAt(index)

    override fun parseRenderingPermission(urlConnection: HttpURLConnection): Any = RenderingTaskPermission.parseFrom(ResponseReader.process(urlConnection))

    /**
     * True only for the secure-playback feature on H.264 video, whatever the capabilities.
     */
    override fun isFeatureSupported(feature: String?, mime: String?, capabilities: MediaCodecInfo.CodecCapabilities?) = "secure-playback" == feature && "video/avc" == mime

    /**
     * Reward and download callbacks are accepted and ignored.
     */
    override fun onUserEarnedReward(item: RewardItem?) {}

    override fun onVideoDownloaded(task: DownloadTask, videoFileUri: Uri) {}

    override fun onTaskFinished(task: DownloadTask) {}
}
