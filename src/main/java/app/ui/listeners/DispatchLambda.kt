/*
 * Lambda runs one of many unrelated actions chosen by index, casts tag to whatever that branch
 * needs and returns the branch's value, or Unit for pure side effects. The largest branch lists
 * class-path roots. Directory resources map straight to paths. Each jar found through its manifest
 * is opened, its end-of-central-directory and optional zip64 records are parsed, and the entries
 * that pass a filter become a file system for that archive. Other branches build scheduled
 * executors, a scale matrix, an encoder video format, log messages, and a layer created on demand
 * for a node.
 */
package app.ui.listeners

import android.content.res.Configuration
import android.graphics.Matrix
import android.media.MediaCodec
import android.media.MediaFormat
import android.webkit.ConsoleMessage
import androidx.compose.ui.modifier.ModifierLocalConsumer
import app.ui.listeners.g_2
import com.moloco.sdk.internal.services.bidtoken.t_2
import io.bidmachine.AdResponseCacheParamsCollector
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.replay.ReplayIntegration
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import java.util.concurrent.Executors
import kotlin.math.max
import ui.dialog.k0_2
import n2.o_2
import o2.w1_2
import z0.l2_2

class Lambda(val tag: Any?, val index: Int) : () -> Any? {

    /**
     * A tag whose type does not match its index fails with ClassCastException before the branch
     * does any work.
     */
    override fun invoke(): Any? = when (index) {
        0 -> {
            (tag as g_2).onCloseClickListener.invoke()
            Unit
        }
        1 -> (tag as Function0<*>).invoke()
        2 -> {
            // The result pairs a file system with a root path inside it, one pair for each usable
            // class-loader resource.
            val resourceFileSystem = tag as fx.f_2
            val classLoader = resourceFileSystem.b
            val systemFileSystem = resourceFileSystem.c
            // Only URLs with the file protocol count as directory roots, each mapped onto the
            // system file system.
            val fileRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                if (url.protocol != "file") null
                else systemFileSystem to en.h_2.t(File(url.toURI()))
            }
            // Jars are found through their manifest resources; URLs not shaped like
            // jar:file:...!... are dropped.
            val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                val urlString = url.toString()
                if (!urlString.startsWith("jar:file:")) return@mapNotNull null
                val suffixStart = urlString.indexOf("!")
                if (suffixStart == -1) return@mapNotNull null
                // Strip the "jar:" prefix and the "!..." suffix to get the archive file
                val zipPath = en.h_2.t(File(URI.create(urlString.substring(4, suffixStart))))
                val predicate = fx.e_2.i
                val fileHandle = systemFileSystem.j(zipPath)
                val zipFileSystem = try {
                    // The scan starts 22 bytes before the end, so shorter files are rejected at
                    // once; e.g. a 100-byte file starts at 78.
                    var scanOffset = fileHandle.size() - 22
                    if (scanOffset < 0L) {
                        throw IOException("not a zip: size=" + fileHandle.size())
                    }
                    // The backward scan stops at most 65536 bytes below the start and never below
                    // 0; for the 100-byte file it may run down to offset 0.
                    val stopOffset = max(scanOffset - 65536L, 0L)
                    lateinit var record: c8.e_2
                    var commentByteCount = 0
                    // Scan backwards for the end of central directory record
                    while (true) {
                        // Each step opens a fresh source at the current offset and closes it in
                        // finally, then moves back one byte if the signature did not match.
                        val source = wa.a_2.n(fileHandle.g(scanOffset))
                        try {
                            if (source.readIntLe() == 101010256) {
                                val diskNumber = source.readShortLe().toInt() and 0xffff
                                val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                // The entry count must equal the total count and both disk numbers
                                // must be zero; otherwise the archive spans disks and is refused.
                                if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                    diskNumber != 0 || diskWithCentralDir != 0
                                ) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                source.skip(4L)
                                // Masking reads the offset as unsigned 32 bits, so values above
                                // Int.MAX_VALUE stay positive.
                                val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                commentByteCount = source.readShortLe().toInt() and 0xffff
                                record = c8.e_2(entryCount, centralDirectoryOffset, commentByteCount)
                                // The comment is read only to consume it; its length is kept for a
                                // zip64 record that may replace this one.
                                source.readUtf8(commentByteCount.toLong())
                                break
                            }
                        } finally {
                            source.close()
                        }
                        scanOffset--
                        if (scanOffset < stopOffset) {
                            throw IOException("not a zip: end of central directory signature not found")
                        }
                    }
                    // A zip64 locator, if present, sits just before the end of central directory record
                    val zip64LocatorOffset = scanOffset - 20
                    // A locator is looked for only when there is room before the record; e.g. a
                    // record at 78 checks offset 58. On a match, the zip64 record replaces the
                    // earlier one with 64-bit count and offset but keeps the comment length.
                    if (zip64LocatorOffset > 0L) {
                        wa.a_2.n(fileHandle.g(zip64LocatorOffset)).use { locator ->
                            if (locator.readIntLe() == 117853008) {
                                val diskWithCentralDir = locator.readIntLe()
                                val zip64RecordOffset = locator.readLongLe()
                                // The locator must report one disk in total, with the zip64 record
                                // on disk 0.
                                if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                wa.a_2.n(fileHandle.g(zip64RecordOffset)).use { zip64Record ->
                                    val signature = zip64Record.readIntLe()
                                    if (signature != 101075792) {
                                        throw IOException(
                                            "bad zip: expected " + gx.a_2.w(101075792) +
                                                " but was " + gx.a_2.w(signature)
                                        )
                                    }
                                    zip64Record.skip(12L)
                                    val diskNumber = zip64Record.readIntLe()
                                    val diskWithCentralDirStart = zip64Record.readIntLe()
                                    val entryCount = zip64Record.readLongLe()
                                    if (entryCount != zip64Record.readLongLe() ||
                                        diskNumber != 0 || diskWithCentralDirStart != 0
                                    ) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    zip64Record.skip(8L)
                                    val centralDirectoryOffset = zip64Record.readLongLe()
                                    record = c8.e_2(entryCount, centralDirectoryOffset, commentByteCount)
                                }
                            }
                        }
                    }
                    val entries = ArrayList<fx.g_2>()
                    // Central directory entries are read one after another from the offset stored
                    // in the record.
                    wa.a_2.n(fileHandle.g(record.b)).use { source ->
                        for (entryIndex in 0L until record.a) {
                            val entry = gx.a_2.E(source)
                            // An entry whose local header lies at or past the central directory
                            // makes the whole archive fail.
                            if (entry.h >= record.b) {
                                throw IOException("bad zip: local file header offset >= central directory offset")
                            }
                            // Only entries accepted by the predicate are kept, but every entry is
                            // still read to advance the source.
                            if (predicate.invoke(entry) as Boolean) {
                                entries.add(entry)
                            }
                        }
                    }
                    ex.l0_2(zipPath, systemFileSystem, gx.a_2.m(entries))
                } catch (e: Throwable) {
                    // On any failure the handle is closed before rethrowing. An error from that
                    // close is passed with the original to nu.f_2.a, and the original is still
                    // thrown.
                    try {
                        fileHandle.close()
                    } catch (closeError: Throwable) {
                        nu.f_2.a(e, closeError)
                    }
                    throw e
                }
                // On success the handle is closed as well, and errors from this close are ignored.
                try {
                    fileHandle.close()
                } catch (ignored: Throwable) {
                }
                zipFileSystem to fx.f_2.e
            }
            // Directory roots come first in the returned list, followed by jar roots.
            fileRoots + jarRoots
        }
        3 -> {
            (tag as gs.c_2).dismiss()
            Unit
        }
        4 -> ss.a_2((tag as AdResponseCacheParamsCollector).ioDispatcher)
        5 -> {
            // The executor is single-threaded, so its tasks run one at a time in submission order.
            val service = Executors.newSingleThreadScheduledExecutor(io.sentry.n0_2(2))
            io.sentry.android.replay.util.c_2(service, (tag as ReplayIntegration).e)
        }
        6 -> {
            val service = Executors.newSingleThreadScheduledExecutor(io.sentry.n0_2(3))
            io.sentry.android.replay.util.c_2(service, (tag as io.sentry.android.replay.capture.c_2).a)
        }
        7 -> {
            val matrix = Matrix()
            // The matrix scales x by config.c and y by config.d.
            val config = (tag as io.sentry.android.replay.screenshot.c_2).d
            matrix.preScale(config.c, config.d)
            matrix
        }
        8 -> {
            val holder = tag as t_2
            val config = holder.d as io.sentry.android.replay.video.a_2
            val options = holder.c as SentryOptions
            // The requested bit rate is clamped into the encoder's supported range for video/avc.
            // If the capabilities cannot be read, the requested value is kept and only a debug
            // message is logged.
            var bitRate = config.e
            try {
                val videoCapabilities = (holder.f as MediaCodec).codecInfo
                    .getCapabilitiesForType("video/avc").videoCapabilities
                if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                    options.logger.g(
                        SentryLevel.DEBUG,
                        "Encoder doesn't support the provided bitRate: $bitRate, the value will be clamped to the closest one"
                    )
                    bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                }
            } catch (e: Throwable) {
                options.logger.b(SentryLevel.DEBUG, "Could not retrieve MediaCodec info", e)
            }
            val format = MediaFormat.createVideoFormat("video/avc", config.b, config.c)
            format.setInteger("color-format", 2130708361)
            format.setInteger("bitrate", bitRate)
            format.setFloat("frame-rate", config.d)
            // For MediaFormat this interval is in seconds between key frames.
            format.setInteger("i-frame-interval", 6)
            format
        }
        9 -> {
            // The label is the owner's c string followed by its hash code in hex.
            val owner = tag as f6.d_2
            (owner.c as String) + " @" + Integer.toHexString(owner.hashCode())
        }
        10 -> {
            val holder = tag as l2.j0_2
            // l() runs only while the state value is false; a null c is skipped.
            if (!((holder.g as l2_2).value as Boolean)) {
                holder.c?.l()
            }
            Unit
        }
        11 -> tag as t1.c_2
        12 -> {
            val viewHolder = tag as l3.c0_2
            val view = viewHolder.C
            viewHolder.resetBlock.invoke(view)
            Unit
        }
        13 -> ov.b0_2.a(kotlin.coroutines.e_2.d(ov.b0_2.d(), (tag as ln.i_2).a))
        // The tag may be null, and the message then shows null as the percentage.
        14 -> "Cleanup is skipped due not existing eviction policy (free space ${(tag as os.a_2?)?.c}%)"
        15 -> "Return from cache: " + ((tag as Pair<*, *>).first as String)
        16 -> "Download and score stat:\n" + (tag as ArrayList<*>).joinToString("\n")
        17 -> "Unhold holder's media files, holder: $tag"
        18 -> ov.b0_2.a(kotlin.coroutines.e_2.d(ov.b0_2.d(), (tag as ls.r_2).a.a()))
        19 -> {
            val popup = tag as k0_2
            // The result is true only when coordinates exist, u() holds for them and the popup's
            // content size is known.
            val coordinates = k0_2.i(popup)
            coordinates != null && coordinates.u() && popup.popupContentSize != null
        }
        20 -> {
            val element = (tag as n2.c_2).p
            element as ModifierLocalConsumer
            // The element never implements ModifierLocalConsumer
            throw ClassCastException()
        }
        21 -> {
            val store = (tag as w1_2).a.c as i1.c_2
            // Nothing happens once c is set. Otherwise a second entry while d is already true is
            // reported through j1.a_2.a, and then a() runs and d is set.
            if (!store.c) {
                if (store.d) {
                    j1.a_2.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                }
                store.a()
                store.d = true
            }
            Unit
        }
        22 -> vr.a_2((tag as ds.e_2).i)
        23 -> (tag as com.appodeal.ads.network.httpclients.verification.a_2).b
        24 -> {
            val node = tag as r1.b_2
            // The layer is created on the first call and stored on the node, and it receives a
            // graphics context only once, so repeat calls return the same layer.
            var layer = node.r
            if (layer == null) {
                layer = r1.k_2()
                node.r = layer
            }
            if (layer.b == null) {
                val graphicsContext = o_2.n(node).graphicsContext
                layer.c()
                layer.b = graphicsContext
            }
            layer
        }
        25 -> {
            (tag as s1.z_2).z0()
            Unit
        }
        // Every occurrence of the prefix is removed, not just a leading one.
        26 -> (tag as ConsoleMessage).message().replace("AppodealAlert:", "")
        27 -> {
            val orientation = (tag as Configuration).orientation
            "onConfigurationChanged: " + when (orientation) {
                0 -> "UNDEFINED"
                1 -> "PORTRAIT"
                2 -> "LANDSCAPE"
                else -> "UNKNOWN"
            }
        }
        28 -> (tag as xr.k_2).a.invoke() as ls.p_2
        else -> zq.a_2.a(co.e_2.a((tag as yq.c_2).context))
    }
}
