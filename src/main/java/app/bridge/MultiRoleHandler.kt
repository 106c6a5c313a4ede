/*
 * Bundles many unrelated roles into one class: the integer kind and four untyped slots, first
 * through fourth, are filled by whichever constructor built the instance, and each method casts
 * those slots to the types its role needs. The roles shown include decoding bitmap subtitles,
 * encrypting strings with a keystore AES key, wrapping framework action-mode callbacks, remapping
 * media load events from a child source, relaying MRAID ad events, sending stored metrics,
 * building notifications, tracking the resumed activity and downloading media in ranges. Only a
 * few subtitle methods and reset read kind; every other method assumes the slots already hold the
 * objects its matching constructor stored. Several methods also fill or replace slots lazily, so
 * the slots act as mutable per-instance state.
 */
package app.bridge

import a11y.ActionInfo
import actionmode.ActionModeCallback
import actionmode.ActionModeWrapper
import actionmode.CompatActionMode
import adform.HtmlAdForm
import adform.NextPageCommand
import adlistener.AdShowListener
import adlistener.WebViewAdListener
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.RemoteInput
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.view.ActionMode
import android.view.Menu
import android.webkit.WebView
import androidx.core.graphics.drawable.IconCompat
import animvector.AnimVector
import animvector.AnimVectors
import biderrors.BidErrors
import bitstream.BitStream
import bytesource.ByteSource
import bytesource.SourceReads
import codec.CodecHolder
import collection.SimpleMap
import collection.SmallSet
import colors.ColorMath
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import com.google.common.collect.ImmutableList
import com.google.protobuf.GeneratedMessageLite
import com.moloco.sdk.MetricsRequest.PostMetricsRequest
import com.moloco.sdk.acm.db.MetricsDb_Impl
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.t5_2
import com.moloco.sdk.v5_2
import com.vungle.ads.BidTokenCallback
import common.AdFormListener
import common.HeaderValues
import coreutil.BytesReader
import coreutil.CoreUtil
import coreutil.CueSink
import crypto.Encryptor
import cues.SubtitleCue
import debuglog.DebugLog
import decay.DecaySpecHolder
import describe.ResponseDescription
import detect.EdgeDetector
import dispatch.DispatcherRegistry
import drm.DrmEventListener
import app.media3.EventDispatcher
import edge.ColorThreshold
import edge.EdgeConfig
import edge.EdgeDirection
import edge.PixelsExtractor
import edgescan.BitmapScanTask
import events.EventCallback
import exoutil.ByteParser
import exoutil.CueCallback
import exoutil.ExoLog
import exoutil.ExoUtil
import fileext.FileWrites
import fileio.FileChannels
import fling.FlingCalculator
import fling.FlingConstants
import fling.FlingInfo
import fling.Splines
import iab.IabError
import inputs.RemoteInputSpec
import io.bidmachine.HeaderBiddingCollectParamsCallback
import io.bidmachine.NetworkAdUnit
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.Arrays
import java.util.zip.Inflater
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import legacyparse.LegacyParsing
import mediasource.CompositeSource
import mediasource.LoadInfo
import mediasource.MediaLoadEventListener
import mediasource.PeriodId
import mediasource.TrackGroupList
import menus.CompatMenu
import menus.CompatMenuItem
import menus.MenuItemWrapper
import menus.MenuWrapper
import methods.RequestMethods
import metrics.DataAgeChecker
import mraid.MraidAdView
import mraid.MraidViewListener
import mraid.MraidWebView
import mraid.OrientationProperties
import netresponse.ServerResponse
import network.NetworkCallback
import network.NetworkError
import network.NetworkRequest
import notify.Api24Builders
import notify.Api26Builders
import notify.Api28Builders
import notify.Api29Builders
import notify.Api31Builders
import notify.Api36Builders
import notify.NotificationAction
import notify.NotificationSpec
import notify.PersonInfo
import pagecmd.PreviousPageCommand
import pgs.PgsCueBuilder
import playback.LoadData
import playback.TrackGroups
import playlist.PlaylistEntry
import plugins.RequestPlugins
import pools.ObjectPool
import providers.CallbacksFactory
import rendering.EventTaskParams
import rendering.EventType
import rendering.PrivacySheetParams
import rendering.RenderError
import request.RequestBuilder
import request.RequestBuilders
import responseext.ResponseBodies
import roomsupport.RoomRunner
import statement.PreparedRequest
import subtitle.DecodedSubtitle
import subtitle.ParseOptions
import subtitle.SubtitleDecoder
import subtitle.TimedCues
import textcue.TextCue
import textparser.CueBatch
import textparser.ParsedSubtitle
import textparser.ParserOutputOptions
import textparser.TextSubtitleParser
import viewcompat.AccessibilityActions
import vobsub.VobsubState
import webclient.WebClient

/**
 * Implements every callback interface its roles need, so one instance can be handed to any of
 * those APIs. An override does meaningful work only when the slots hold the objects the matching
 * constructor stored, and several MRAID overrides are empty or simply return true.
 */
class MultiRoleHandler : ActivityProvider, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.m_2,
    MraidViewListener, BidTokenCallback, SubtitleDecoder, MediaLoadEventListener, DrmEventListener,
    ActionModeCallback, NetworkCallback, TextSubtitleParser {

    // Selects which of the roles below this instance plays.
    @JvmField
    val kind: Int

    /**
     * Holds the role's primary object. Examples are the reusable input parser in the subtitle
     * roles, the AES SecretKey once initKeystore succeeds, the framework ActionMode.Callback, the
     * child id used for media event remapping, and the weak reference to the resumed activity.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot, varying by role. It can hold the inflate target parser for subtitles, the
     * readiness marker that encryptString checks, the Context for action-mode wrappers, the
     * current media EventDispatcher, the activity state flow, or the Notification.Builder being
     * assembled.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot. It can hold the PGS cue builder or VobSub state, the CodecHolder that
     * decryptString checks, the list of ActionMode wrappers, the DRM EventDispatcher, the
     * resumed-activity flow, or the lazily created velocity vector.
     */
    @JvmField
    var third: Any? = null

    /**
     * Fourth slot, often created lazily by the method that needs it. It can hold the Inflater for
     * subtitle input, the KeyGenParameterSpec, the cached menu wrappers, the CompositeSource, the
     * extras Bundle for notifications, or the target vector for decay animation.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Stores the arguments as given, with no checks. The caller chooses kind and must supply
     * objects of the types that kind's methods later cast the slots to; otherwise those casts fail
     * at call time.
     */
    constructor(o1: Any?, o2: Any?, o3: Any?, o4: Any?, i1: Int) {
        kind = i1
        first = o1
        second = o2
        third = o3
        fourth = o4
    }

    private fun noopReset() {
    }

    private fun noopRelease() {
    }

    private fun noopFlush() {
    }

    override fun onAttach(mraidAdView: MraidAdView, privacySheetParams: PrivacySheetParams) {
    }

    /**
     * Kind 14 reads the input as a stream of segments, each starting with a one-byte type and a
     * two-byte length, and collects every bitmap completed by a type-128 segment. Every other kind
     * decodes the whole input as one VobSub packet, using the palette and plane size read by the
     * IDX constructor. Both branches point the reusable parser at the input and may swap in
     * inflated bytes. Each always delivers exactly one TimedCues to output, with an empty list
     * when nothing could be decoded.
     */
    override fun decodeSubtitleChunk(
        data: ByteArray,
        offset: Int,
        length: Int,
        options: ParseOptions,
        output: CueCallback
    ) {
        when (kind) {
            14 -> {
                val builder = third as PgsCueBuilder
                val inflated = second as ByteParser
                val buffer = first as ByteParser
                // The limit is set to offset + length and then the position moves to offset, so
                // reads cover exactly the requested slice and bytesLeft() equals length. Example:
                // offset 10 and length 50 give limit 60 and position 10.
                buffer.reset(data, offset + length)
                buffer.setPosition(offset)
                // The Inflater is created on first use and kept in fourth, so later chunks reuse
                // the same instance instead of allocating a new one.
                if ((fourth as Inflater?) == null) {
                    fourth = Inflater()
                }
                val inflater = fourth as Inflater
                // Inflation is tried only when the first unread byte equals 120. If
                // ExoUtil.inflate succeeds, the parser is re-pointed at the inflated bytes held by
                // the second parser, up to that parser's limit; otherwise parsing continues on the
                // original bytes unchanged.
                if (buffer.bytesLeft() > 0 && (buffer.data[buffer.position].toInt() and 0xff) == 120 &&
                    ExoUtil.inflate(buffer, inflated, inflater)
                ) {
                    buffer.reset(inflated.data, inflated.limit)
                }
                // Builder state is cleared before the segment loop. This keeps anything from a
                // previous call, such as a half-filled bitmap or an old palette flag, from
                // combining with this chunk.
                builder.planeWidth = 0
                val colors = builder.colors
                val bitmapData = builder.bitmapData as ByteParser
                builder.planeHeight = 0
                builder.bitmapX = 0
                builder.bitmapY = 0
                builder.bitmapWidth = 0
                builder.bitmapHeight = 0
                bitmapData.reset(0)
                builder.colorsSet = false
                val cues = ArrayList<SubtitleCue>()
                // Each pass needs three bytes for the segment header. Example: header bytes 20, 0,
                // 12 give type 20 and length 12, so the next segment begins 12 bytes after the
                // header.
                while (buffer.bytesLeft() >= 3) {
                    val limit = buffer.limit
                    val sectionType = buffer.readUnsignedByte()
                    val sectionLength = buffer.readUnsignedShort()
                    val nextSection = buffer.position + sectionLength
                    val cue: SubtitleCue?
                    if (nextSection > limit) {
                        // A segment whose declared length runs past the limit is abandoned by
                        // jumping to the limit. That leaves bytesLeft() at zero and ends the loop
                        // without a cue.
                        buffer.setPosition(limit)
                        cue = null
                    } else {
                        // Only type 128 can produce a cue. Types 20, 21 and 22 just gather
                        // palette, bitmap and placement data in the builder, and any other type is
                        // skipped whole by the jump to nextSection.
                        if (sectionType != 128) {
                            when (sectionType) {
                                // Accepted only when the length leaves exactly two leading bytes
                                // before whole five-byte entries. Each colour is rebuilt as ARGB
                                // with R = Y + 1.402 Cr', G = Y - 0.34414 Cb' - 0.71414 Cr' and B
                                // = Y + 1.772 Cb', where Cr' and Cb' are offset by 128 and each
                                // channel is clamped to 0..255. Example: Y 235, Cr 128, Cb 128
                                // gives R = G = B = 235, with the alpha byte in the top eight
                                // bits.
                                20 -> if (sectionLength % 5 == 2) {
                                    // Palette entries: id, Y, Cr, Cb, alpha.
                                    buffer.skipBytes(2)
                                    // Every palette slot is zeroed first, so ids not listed in
                                    // this segment end up with alpha 0 and all channels 0.
                                    Arrays.fill(colors, 0)
                                    // Integer division drops the two leading bytes. Example:
                                    // length 12 gives 2 entries, so 10 bytes are read after
                                    // skipping 2.
                                    val entries = sectionLength / 5
                                    for (i in 0 until entries) {
                                        val id = buffer.readUnsignedByte()
                                        val y = buffer.readUnsignedByte()
                                        val cr = buffer.readUnsignedByte()
                                        val cb = buffer.readUnsignedByte()
                                        val alpha = buffer.readUnsignedByte()
                                        val yValue = y.toDouble()
                                        val crValue = (cr - 128).toDouble()
                                        val cbValue = (cb - 128).toDouble()
                                        colors[id] = (ExoUtil.constrainValue((1.402 * crValue + yValue).toInt(), 0, 255) shl 16) or
                                            (alpha shl 24) or
                                            (ExoUtil.constrainValue((yValue - 0.34414 * cbValue - crValue * 0.71414).toInt(), 0, 255) shl 8) or
                                            ExoUtil.constrainValue((cbValue * 1.772 + yValue).toInt(), 0, 255)
                                    }
                                    builder.colorsSet = true
                                }
                                // Bitmap data may be split across several segments. The top bit of
                                // the fourth byte marks the first fragment, which also carries a
                                // 24-bit total length plus the width and height. That total
                                // includes the four size bytes, so the buffer is sized to total -
                                // 4; later fragments only append. Example: a first fragment of
                                // length 100 copies 100 - 11 = 89 bytes, because 11 header bytes
                                // come before the data.
                                21 -> run bitmap@{
                                    if (sectionLength < 4) {
                                        return@bitmap
                                    }
                                    buffer.skipBytes(3)
                                    val isFirstFragment = (0x80 and buffer.readUnsignedByte()) != 0
                                    var remaining = sectionLength - 4
                                    if (isFirstFragment) {
                                        if (remaining < 7) {
                                            return@bitmap
                                        }
                                        var totalLength = buffer.readUnsignedInt24()
                                        if (totalLength < 4) {
                                            return@bitmap
                                        }
                                        builder.bitmapWidth = buffer.readUnsignedShort()
                                        builder.bitmapHeight = buffer.readUnsignedShort()
                                        totalLength -= 4
                                        bitmapData.reset(totalLength)
                                        remaining = sectionLength - 11
                                    }
                                    val position = bitmapData.position
                                    val bitmapLimit = bitmapData.limit
                                    // Copies at most the space still free in bitmapData, so a
                                    // fragment longer than the declared total cannot overrun it.
                                    // The position then records how many bytes have arrived, and
                                    // the type-128 check compares it against the limit.
                                    if (position < bitmapLimit && remaining > 0) {
                                        val count = Math.min(remaining, bitmapLimit - position)
                                        buffer.readBytes(bitmapData.data, position, count)
                                        bitmapData.setPosition(position + count)
                                    }
                                }
                                // Needs at least 19 bytes: plane width and height, 11 skipped
                                // bytes, then the bitmap's x and y. Any bytes past those 19 are
                                // skipped by the jump to nextSection.
                                22 -> if (sectionLength >= 19) {
                                    builder.planeWidth = buffer.readUnsignedShort()
                                    builder.planeHeight = buffer.readUnsignedShort()
                                    buffer.skipBytes(11)
                                    builder.bitmapX = buffer.readUnsignedShort()
                                    builder.bitmapY = buffer.readUnsignedShort()
                                }
                            }
                            cue = null
                        } else {
                            // A cue is built only when all of these hold: the plane and bitmap
                            // sizes are non-zero, a palette was seen, and the bitmap buffer is
                            // non-empty and completely filled. Otherwise this end segment just
                            // discards what was gathered.
                            val dataLimit = bitmapData.limit
                            cue = if (builder.planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0 &&
                                builder.bitmapHeight != 0 && dataLimit != 0 && bitmapData.position == dataLimit &&
                                builder.colorsSet
                            ) {
                                bitmapData.setPosition(0)
                                val pixelCount = builder.bitmapWidth * builder.bitmapHeight
                                val pixels = IntArray(pixelCount)
                                var index = 0
                                // Run-length decode. A non-zero byte is one pixel of that palette
                                // index. A zero byte is followed by a flag byte: flag 0 produces
                                // no pixels; bit 0x40 makes the run length 14 bits using the next
                                // byte, otherwise it is the low six bits; bit 0x80 reads an
                                // explicit colour index instead of index 0. Example: 0, 0x85, 7
                                // fills 5 pixels with colors[7].
                                while (index < pixelCount) {
                                    val colorIndex = bitmapData.readUnsignedByte()
                                    val next: Int
                                    if (colorIndex != 0) {
                                        next = index + 1
                                        pixels[index] = colors[colorIndex]
                                    } else {
                                        val flags = bitmapData.readUnsignedByte()
                                        if (flags == 0) {
                                            continue
                                        }
                                        val runLength = if ((flags and 0x40) == 0) flags and 0x3f
                                        else ((flags and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                        val color = if ((flags and 0x80) == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                        next = runLength + index
                                        Arrays.fill(pixels, index, next, color)
                                    }
                                    index = next
                                }
                                // Position and size are expressed as fractions of the plane.
                                // Example: bitmapX 480 on a 1920-wide plane gives 0.25, and a
                                // 960-wide bitmap gives a width fraction of 0.5.
                                val bitmap = Bitmap.createBitmap(pixels, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888)
                                val x = builder.bitmapX.toFloat()
                                val planeWidth = builder.planeWidth.toFloat()
                                val y = builder.bitmapY.toFloat()
                                val planeHeight = builder.planeHeight.toFloat()
                                val widthFraction = builder.bitmapWidth / planeWidth
                                val heightFraction = builder.bitmapHeight / planeHeight
                                SubtitleCue(
                                    null, null, null, bitmap, y / planeHeight, 0, 0, x / planeWidth, 0,
                                    Int.MIN_VALUE, -3.4028235E38f, widthFraction, heightFraction, false, -16777216,
                                    Int.MIN_VALUE, 0.0f
                                )
                            } else {
                                null
                            }
                            // The builder is cleared after every type-128 segment, whether or not
                            // a cue was produced. Each display set therefore starts from empty
                            // state and must carry its own palette and bitmap.
                            builder.planeWidth = 0
                            builder.planeHeight = 0
                            builder.bitmapX = 0
                            builder.bitmapY = 0
                            builder.bitmapWidth = 0
                            builder.bitmapHeight = 0
                            bitmapData.reset(0)
                            builder.colorsSet = false
                        }
                        // Jumping to the computed start of the next segment keeps the loop
                        // aligned, even when a handler read fewer bytes than the segment's length
                        // or read nothing at all.
                        buffer.setPosition(nextSection)
                    }
                    if (cue != null) {
                        cues.add(cue)
                    }
                }
                // All cues found in this chunk go out together in one TimedCues; an input with no
                // complete display set yields an empty list.
                output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
                return
            }
            else -> {
                // VobSub branch. It uses the same slice setup and optional inflation as above, but
                // the third slot holds the VobsubState whose palette and plane size came from the
                // IDX constructor.
                val buffer = first as ByteParser
                buffer.reset(data, offset + length)
                buffer.setPosition(offset)
                val inflated = second as ByteParser
                val state = third as VobsubState
                if ((fourth as Inflater?) == null) {
                    fourth = Inflater()
                }
                val inflater = fourth as Inflater
                if (buffer.bytesLeft() > 0 && (0xff and buffer.data[buffer.position].toInt()) == 120 &&
                    ExoUtil.inflate(buffer, inflated, inflater)
                ) {
                    buffer.reset(inflated.data, inflated.limit)
                }
                // Per-packet fields are reset first, so colours, the bounding box and field
                // offsets from an earlier packet cannot leak into this one. The palette and plane
                // size are kept.
                state.hasColors = false
                state.boundingBox = null
                state.topFieldOffset = -1
                state.bottomFieldOffset = -1
                // The packet must start with a 16-bit size equal to the bytes available. A
                // mismatch, or fewer than two bytes, yields an empty cue list.
                val size = buffer.bytesLeft()
                val cue: SubtitleCue?
                if (size >= 2 && buffer.readUnsignedShort() == size) {
                    val palette = state.palette
                    // Without a palette and plane size from the IDX data, the control commands are
                    // not parsed, and the later check then produces no cue.
                    if (palette != null && state.hasPlane) {
                        // Positions for a packet starting at 0: after the size and this 16-bit
                        // field the position is 4, and skipping the field value minus 2 lands at
                        // value + 2, where end is read. Example: a field of 100 lands at 102, end
                        // is read there, and commands run from 104 while the position stays below
                        // end.
                        buffer.skipBytes(buffer.readUnsignedShort() - 2)
                        val end = buffer.readUnsignedShort()
                        val colors = state.colors
                        commands@ while (buffer.position < end && buffer.bytesLeft() > 0) {
                            // Command bytes 0, 1 and 2 take no operands. 3 picks four colours by
                            // 4-bit palette indices. 4 applies 4-bit alpha values and is honoured
                            // only after 3. 5 reads the bounding box and 6 reads the two field
                            // offsets. Any unknown byte, or too few operand bytes, stops the
                            // command loop.
                            when (buffer.readUnsignedByte()) {
                                0, 1, 2 -> continue@commands
                                3 -> {
                                    if (buffer.bytesLeft() < 2) {
                                        break@commands
                                    }
                                    val first = buffer.readUnsignedByte()
                                    val second = buffer.readUnsignedByte()
                                    colors[3] = VobsubState.paletteColor(first shr 4, palette)
                                    colors[2] = VobsubState.paletteColor(first and 0xf, palette)
                                    colors[1] = VobsubState.paletteColor(second shr 4, palette)
                                    colors[0] = VobsubState.paletteColor(second and 0xf, palette)
                                    state.hasColors = true
                                    continue@commands
                                }
                                4 -> {
                                    if (buffer.bytesLeft() >= 2 && state.hasColors) {
                                        val first = buffer.readUnsignedByte()
                                        val second = buffer.readUnsignedByte()
                                        colors[3] = VobsubState.withAlpha(colors[3], first shr 4)
                                        colors[2] = VobsubState.withAlpha(colors[2], first and 0xf)
                                        colors[1] = VobsubState.withAlpha(colors[1], second shr 4)
                                        colors[0] = VobsubState.withAlpha(colors[0], second and 0xf)
                                        continue@commands
                                    }
                                    break@commands
                                }
                                5 -> {
                                    if (buffer.bytesLeft() < 6) {
                                        break@commands
                                    }
                                    val b1 = buffer.readUnsignedByte()
                                    val b2 = buffer.readUnsignedByte()
                                    val b3 = buffer.readUnsignedByte()
                                    val b4 = buffer.readUnsignedByte()
                                    val b5 = buffer.readUnsignedByte()
                                    val b6 = buffer.readUnsignedByte()
                                    // Each coordinate is 12 bits packed across the six bytes, and
                                    // one is added to the right and bottom values so the Rect's
                                    // end is exclusive. Example: bytes 1, 0, 63 give left 16 and
                                    // right 64, a width of 48.
                                    state.boundingBox = Rect(
                                        (b1 shl 4) or (b2 shr 4),
                                        (b4 shl 4) or (b5 shr 4),
                                        (((b2 and 0xf) shl 8) or b3) + 1,
                                        (((b5 and 0xf) shl 8) or b6) + 1
                                    )
                                    continue@commands
                                }
                                6 -> {
                                    if (buffer.bytesLeft() < 4) {
                                        break@commands
                                    }
                                    state.topFieldOffset = buffer.readUnsignedShort()
                                    state.bottomFieldOffset = buffer.readUnsignedShort()
                                    continue@commands
                                }
                                else -> break@commands
                            }
                        }
                    }
                    if (state.palette != null && state.hasPlane && state.hasColors) {
                        val box = state.boundingBox
                        // A bitmap is made only when the commands set colours, a bounding box at
                        // least 2 by 2, and both field offsets.
                        if (box != null && state.topFieldOffset != -1 && state.bottomFieldOffset != -1 &&
                            box.width() >= 2 && state.boundingBox!!.height() >= 2
                        ) {
                            val rect = state.boundingBox!!
                            val width = rect.width()
                            val pixels = IntArray(rect.height() * width)
                            // The top field is decoded from its offset first and the bottom field
                            // from its own offset second, both into the same pixel array. The
                            // boolean passed to decodeField tells which field is being filled.
                            val bits = BitStream(2)
                            buffer.setPosition(state.topFieldOffset)
                            bits.load(buffer)
                            state.decodeField(bits, true, rect, pixels)
                            buffer.setPosition(state.bottomFieldOffset)
                            bits.load(buffer)
                            state.decodeField(bits, false, rect, pixels)
                            val bitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                            // Fractions use the plane size from the IDX data. Example: left 180 on
                            // a 720-wide plane gives x 0.25.
                            val x = rect.left.toFloat() / state.planeWidth
                            val y = rect.top.toFloat() / state.planeHeight
                            val widthFraction = rect.width().toFloat() / state.planeWidth
                            val heightFraction = rect.height().toFloat() / state.planeHeight
                            cue = SubtitleCue(
                                null, null, null, bitmap, y, 0, 0, x, 0, Int.MIN_VALUE,
                                -3.4028235E38f, widthFraction, heightFraction, false, -16777216, Int.MIN_VALUE, 0.0f
                            )
                        } else {
                            cue = null
                        }
                    } else {
                        cue = null
                    }
                } else {
                    cue = null
                }
                // One TimedCues is always emitted, holding either the single cue or an empty list.
                // Unlike the segment branch, its third argument is 5000000.
                output.accept(
                    TimedCues(
                        if (cue != null) ImmutableList.of(cue) else ImmutableList.of(),
                        -9223372036854775807L,
                        5000000L
                    )
                )
                return
            }
        }
    }

    /**
     * Goes through wrapActionMode so the framework callback receives the same ActionMode wrapper
     * it saw in create, prepare and click for this compat mode.
     */
    override fun finishActionMode(mode: CompatActionMode) {
        (first as ActionMode.Callback).onDestroyActionMode(wrapActionMode(mode))
    }

    /**
     * The menu item gets a new MenuItemWrapper on every click, whereas create and prepare cache
     * menu wrappers in fourth.
     */
    override fun dispatchActionItemClick(mode: CompatActionMode, item: CompatMenuItem): Boolean {
        return (first as ActionMode.Callback).onActionItemClicked(
            wrapActionMode(mode),
            MenuItemWrapper(second as Context, item)
        )
    }

    /**
     * Like the other notify methods, this forwards only when shouldDispatch can map the child's
     * window and period. It first rewrites the data's media times for the composite timeline, and
     * the forwarding call is dispatchFormatChanged.
     */
    override fun notifyLoadCompleted(windowIndex: Int, periodId: PeriodId?, data: LoadData) {
        if (shouldDispatch(windowIndex, periodId)) {
            (second as EventDispatcher).dispatchFormatChanged(adjustMediaTimes(data, periodId))
        }
    }

    override fun onConsoleMessage(mraidAdView: MraidAdView, url: String) {
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns null until initKeystore has stored an Encryptor in second; here that object serves
     * only as the readiness check. Otherwise it encrypts the UTF-8 bytes with AES/GCM/NoPadding
     * under the key in first and returns the Base64 IV and Base64 ciphertext as a pair. The caller
     * must keep the IV to pass to decryptString.
     */
    fun encryptString(str: String): Pair<String, String>? {
        if ((second as Encryptor?) != null) {
            val secretKey = first as SecretKey
            // A fresh 12-byte IV is drawn on every call, because GCM must never reuse an IV with
            // the same key. The 128 passed to GCMParameterSpec is the tag length in bits, and mode
            // 1 is Cipher.ENCRYPT_MODE.
            val iv = SecureRandom().generateSeed(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(1, secretKey, GCMParameterSpec(128, iv))
            val byteArrayOutputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(byteArrayOutputStream, cipher)
            cipherOutputStream.write(str.toByteArray(charset("UTF-8")))
            // Closing the CipherOutputStream runs the final cipher step, which appends the GCM
            // tag. Reading the byte array before this close would yield incomplete ciphertext.
            cipherOutputStream.close()
            val byteArray = byteArrayOutputStream.toByteArray()
            byteArrayOutputStream.close()
            // Both values use Base64 flag 0, the same flag decryptString decodes with, so the pair
            // round-trips.
            val encoded = Base64.encodeToString(byteArray, 0)
            return Pair(Base64.encodeToString(iv, 0), encoded)
        }
        return null
    }

    /**
     * Scans the pixels of rect in the order set by the direction's ordinal: 0 columns left to
     * right, 1 rows top to bottom, 2 columns right to left, 3 rows bottom to top. It returns the
     * absolute coordinate of the first column or row containing a pixel farther than maxDistance
     * from the threshold colour, or null when none is. The optional range limits the rows scanned
     * only for ordinals 0 and 2.
     */
    fun findEdgeOffset(
        edgeSearchDirection: EdgeDirection,
        rect: Rect,
        pixels: IntArray,
        scanFlag: Boolean,
        range: IntRange?
    ): Int? {
        val ranges: kotlin.Pair<IntProgression, IntProgression> = when (edgeSearchDirection.ordinal) {
            0 -> kotlin.Pair(rect.left until rect.right, range ?: (rect.top until rect.bottom))
            1 -> kotlin.Pair(rect.top until rect.bottom, rect.left until rect.right)
            2 -> kotlin.Pair(rect.right - 1 downTo rect.left, range ?: (rect.top until rect.bottom))
            3 -> kotlin.Pair(rect.bottom - 1 downTo rect.top, rect.left until rect.right)
            else -> throw NoWhenBranchMatchedException()
        }
        val outer = ranges.component1()
        val inner = ranges.component2()
        val width = rect.width()
        var outerValue = outer.first
        val outerLast = outer.last
        val outerStep = outer.step
        // The loops walk each IntProgression by hand and are entered only when it is non-empty. An
        // empty rect, such as one with right equal to left, returns null immediately.
        if (outerStep > 0 && outerValue <= outerLast || outerStep < 0 && outerLast <= outerValue) {
            while (true) {
                var innerValue = inner.first
                val innerLast = inner.last
                val innerStep = inner.step
                if (innerStep > 0 && innerValue <= innerLast || innerStep < 0 && innerLast <= innerValue) {
                    while (true) {
                        // axis decides whether the outer value is x (axis 1) or y. The pixels
                        // array is row-major and local to rect. Example: with rect left 10, top 20
                        // and width 100, pixel x 15, y 22 reads index 5 + 2 * 100 = 205.
                        val (x, y) = if (edgeSearchDirection.axis == 1) outerValue to innerValue else innerValue to outerValue
                        val edgeSearchConfig = second as EdgeDetector
                        val rowOffset = (y - rect.top) * width
                        val pixel = pixels[x - rect.left + rowOffset]
                        val edgeSearchConfig2 = edgeSearchConfig.colorThreshold as ColorThreshold
                        val reference = edgeSearchConfig2.color
                        // The difference is a Euclidean distance over the three channels after
                        // ColorMath.linearize, ignoring alpha. The comparison is strict, so a
                        // pixel exactly at maxDistance does not count as an edge.
                        val red = ColorMath.linearize(Color.red(pixel)) - ColorMath.linearize(Color.red(reference))
                        val green = ColorMath.linearize(Color.green(pixel)) - ColorMath.linearize(Color.green(reference))
                        val blue = ColorMath.linearize(Color.blue(pixel)) - ColorMath.linearize(Color.blue(reference))
                        if (Math.sqrt((blue * blue + (green * green + red * red)).toDouble()).toFloat() > edgeSearchConfig2.maxDistance) {
                            return outerValue
                        }
                        if (innerValue == innerLast) {
                            break
                        }
                        innerValue += innerStep
                    }
                }
                if (outerValue == outerLast) {
                    return null
                }
                outerValue += outerStep
            }
        }
        return null
    }

    /**
     * Reads every stored metric row through Room and keeps only those younger than 720 seconds. It
     * turns them into count and timer protobuf events and posts them using the request object in
     * first and the header function in fourth. With no surviving events it returns success with a
     * message and sends nothing. Otherwise the request's Result is logged and returned unchanged,
     * so failures reach the caller as Result.failure.
     */
    suspend fun sendMetrics(): Result<String> {
        val dao = second as com.moloco.sdk.acm.db.i_2
        val db: MetricsDb_Impl = dao.a
        val query = com.moloco.sdk.acm.db.e_2(dao, 0)
        val events = RoomRunner.run(db, androidx.room.z0_2(db, query, null, 0)) as List<*>
        com.moloco.sdk.acm.services.b_2.g("RequestAndPurgeDB", events.size.toString() + " events processed.")
        val timerEvents = ArrayList<GeneratedMessageLite<*, *>>()
        val countEvents = ArrayList<GeneratedMessageLite<*, *>>()
        for (entity in events as List<com.moloco.sdk.acm.db.b_2>) {
            // The clock is read once per row. Example: a row stamped 700,000 ms ago is kept, while
            // one stamped 720,000 ms ago or more is skipped.
            val now = System.currentTimeMillis()
            val timestamp = entity.c
            val value = entity.e
            val tags = entity.f
            val name = entity.b
            // Events older than 720 seconds are dropped.
            if (now - timestamp >= 720L * 1000) {
                continue
            }
            val type = entity.d
            // The event type's ordinal goes through the generated switch map: 1 builds a count
            // event, 2 builds a timer event, and any other mapping throws
            // NoWhenBranchMatchedException.
            when (com.moloco.sdk.acm.eventprocessing.b_2.`$SwitchMap$com$moloco$sdk$acm$db$c_2`[type.ordinal]) {
                1 -> {
                    val countBuilder: t5_2 = PostMetricsRequest.CountEvent.newBuilder()
                    countBuilder.d(name)
                    countBuilder.b(tags as List<*>)
                    // A missing value leaves the field unset. Counts are narrowed through Long to
                    // Int, while timers keep the Long.
                    if (value != null) {
                        countBuilder.c(value.toLong().toInt())
                    }
                    val lite: GeneratedMessageLite<*, *> = countBuilder.build()
                    countEvents.add(lite)
                }
                2 -> {
                    val timerBuilder: v5_2 = PostMetricsRequest.TimerEvent.newBuilder()
                    timerBuilder.e(name)
                    timerBuilder.b(tags as List<*>)
                    if (value != null) {
                        timerBuilder.d(value.toLong())
                    }
                    val lite: GeneratedMessageLite<*, *> = timerBuilder.build()
                    timerEvents.add(lite)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The request body is built before the empty check, so an empty run still allocates it but
        // never sends it.
        val body = com.moloco.sdk.acm.http.d_2(countEvents, timerEvents)
        if (countEvents.isEmpty() && timerEvents.isEmpty()) {
            return Result.success("No metrics to process")
        }
        val request = first as com.moloco.sdk.acm.http.h_2
        val headers = fourth as Function1<Any?, Any?>
        val result = request.b(body, headers)
        result.onSuccess {
            com.moloco.sdk.acm.services.b_2.g("RequestAndPurgeDB", "Request Success")
        }
        result.onFailure {
            com.moloco.sdk.acm.services.b_2.c("RequestAndPurgeDB", "Request failure: " + it.message, null, 12)
        }
        return result
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns null until initKeystore has stored a CodecHolder in third. Otherwise it decrypts
     * with the key in first, mode 2 being Cipher.DECRYPT_MODE, using the IV returned by
     * encryptString. The text must be the Base64 string that encryptString produced.
     */
    fun decryptString(str: String, iv: ByteArray): String? {
        if ((third as CodecHolder?) != null) {
            val secretKey = first as SecretKey
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(2, secretKey, GCMParameterSpec(128, iv))
            var i = 0
            val decoded = Base64.decode(str, 0)
            val byteArrayInputStream = ByteArrayInputStream(decoded)
            val cipherInputStream = CipherInputStream(byteArrayInputStream, cipher)
            val bytes = ArrayList<Byte>()
            // Plaintext is read one byte at a time into a list and then copied into an array. GCM
            // authentication completes only at the end of the stream, so a wrong IV or altered
            // ciphertext shows up during this loop rather than at init.
            while (true) {
                val read = cipherInputStream.read()
                if (read == -1) {
                    break
                }
                bytes.add(read.toByte())
            }
            val result = ByteArray(bytes.size)
            while (i < bytes.size) {
                result[i] = bytes[i]
                i++
            }
            return String(result, charset("UTF-8"))
        }
        return null
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    /**
     * Loads the Android keystore and generates an AES key under the fixed alias only if none
     * exists yet, using the KeyGenParameterSpec that the kind-22 constructor placed in fourth. It
     * then reads the key back. Only a SecretKey result fills first, second and third, which is
     * what lets encryptString and decryptString proceed. Repeated calls reuse the stored key, and
     * a missing alias with no spec in fourth fails at the cast.
     */
    fun initKeystore() {
        DebugLog.d("%s : init", "EncryptionManager")
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        if (!keyStore.containsAlias("dtx_ignite_service_storage")) {
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            keyGenerator.init(fourth as KeyGenParameterSpec)
            keyGenerator.generateKey()
        }
        val key: Key? = keyStore.getKey("dtx_ignite_service_storage", null)
        if (key is SecretKey) {
            first = key
            second = Encryptor()
            third = CodecHolder(29)
        }
    }

    fun flushTrackingEvents() {
        // Hands over the queued list once: the list in first and the object in fourth go to w_2.g,
        // then first is cleared so a second call does nothing.
        val present = first as ArrayList<*>?
        if (present != null) {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2.g(
                fourth as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k1_2,
                present,
                null,
                14
            )
            first = null
        }
    }

    /**
     * A download counts as complete when the file exists and its .range sidecar does not. Example:
     * video.mp4 is complete only while video.mp4.range is absent; completeDownload deletes that
     * sidecar.
     */
    fun isDownloadComplete(file: File): Boolean {
        return file.exists() && !rangeFileOf(file).exists()
    }

    // Depth-first visit that appends dependencies before the node itself.
    fun visitDependencies(node: Any?, sorted: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // Each node is appended once, after all its dependencies, using the edge map in second.
        // visiting holds the nodes on the current path, so meeting one of them again means a cycle
        // and throws. Example: A depends on B and B depends on C, giving the order C, B, A.
        if (sorted.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        val edges = (second as SimpleMap).get(node) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                visitDependencies(edges[i], sorted, visiting)
            }
        }
        // Removing the node from visiting once its children are done lets a node reached by two
        // separate paths be met again without a false cycle error; sorted.contains then returns
        // early.
        visiting.remove(node)
        sorted.add(node)
    }

    /**
     * Looks for an existing wrapper by reference identity with the compat mode and creates one
     * only if none matches, so every callback call for one mode sees the same wrapper object. The
     * list in third grows with each new mode, and nothing here removes entries.
     */
    fun wrapActionMode(mode: CompatActionMode): ActionModeWrapper {
        val wrappers = third as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (i in 0 until size) {
            val item = wrappers[i]
            if (item != null && item.actionMode === mode) {
                return item
            }
        }
        val wrapper = ActionModeWrapper(second as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * Builds a RenderingTaskPermission request from the event type in first, the source name in
     * second, the optional event value in third and the task parameters in fourth, and returns its
     * serialized bytes. Both enum conversions go by ordinal. Reordering EventType or the task enum
     * therefore changes the mapping, and adding a constant without a branch here throws
     * NoWhenBranchMatchedException.
     */
    fun serializeRequest(): ByteArray {
        val builder = RenderingTaskPermission.Request.newBuilder()
        val eventType = first as EventType
        val name = when (eventType.ordinal) {
            0 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_IMPRESSION
            1 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_BILLABLE_IMPRESSION
            2 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLICK
            3 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLICK_RESOLVED
            4 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_MUTE
            5 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_UNMUTE
            6 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_PAUSE
            7 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_RESUME
            8 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_SKIP
            9 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLOSE
            10 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_START
            11 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_FIRST_QUARTILE
            12 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_MIDPOINT
            13 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_THIRD_QUARTILE
            14 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_COMPLETE
            15 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_PROGRESS
            16 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_USE_CUSTOM_CLOSE
            17 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_SCHEDULED
            18 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_NAVIGATE
            19 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_EXPAND
            20 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_COLLAPSE
            else -> throw NoWhenBranchMatchedException()
        }
        val builder1 = builder.setEventName(name).setEventSource(second as String)
        val tasks = (fourth as List<EventTaskParams>).map { params ->
            val taskBuilder = Rendering.Phase.Event.Task.newBuilder()
            val taskName = when (params.task.ordinal) {
                0 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_TRACK
                1 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_OPEN
                2 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_NOTIFY_OPEN
                3 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SKIP
                4 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_CLOSE
                5 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_MUTE
                6 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNMUTE
                7 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPEAT
                8 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SHOW
                9 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_HIDE
                10 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_PROGRESS
                11 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SCHEDULE
                12 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_START
                13 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_LOCK_VISIBILITY
                14 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNLOCK_VISIBILITY
                15 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SIMULATE_CLICK
                16 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_PRIVACY_SHEET
                17 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_TOGGLE_STATE_GROUPS
                18 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_EXPAND
                19 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_COLLAPSE
                20 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REQUEST_PERMISSION
                21 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPORT_CLICK
                else -> throw NoWhenBranchMatchedException()
            }
            val builder3 = taskBuilder.setName(taskName).setTarget(params.target)
                .addAllStateGroups(params.stateGroups as Iterable<String>)
            // A task value is attached in its toString form, and only when present.
            val value = params.value
            if (value != null) {
                builder3.setValue(value.toString())
            }
            builder3.build()
        }
        val builder2 = builder1.addAllEventTasks(tasks)
        // The event value is optional and is set only when third is non-null.
        val eventValue = third as String?
        if (eventValue != null) {
            builder2.setEventValue(eventValue)
        }
        return RenderingTaskPermission.newBuilder().setRequest(builder2).build().toByteArray()
    }

    /**
     * Computes where each component of a decaying fling comes to rest. distance = exp(rate / (rate
     * - 1) * deceleration) * friction * coefficient, applied in the direction of the velocity and
     * added to the start value. A zero velocity gives signum 0, so the target equals the start
     * value. The result vector is created once in fourth from the first initialValue, then
     * overwritten and returned on each call, so all callers share it.
     */
    fun targetVector(initialValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        if ((fourth as AnimVector?) == null) {
            fourth = AnimVectors.copyOf(initialValue)
        }
        val target = fourth as AnimVector
        val size = target.size()
        for (i in 0 until size) {
            val vector = fourth as AnimVector
            val spec = first as DecaySpecHolder
            val value = initialValue.get(i)
            val velocity = initialVelocity.get(i)
            val calculator = spec.calculator as FlingCalculator
            val coefficient = calculator.physicalCoefficient
            val friction = calculator.friction
            val deceleration = Splines.deceleration(velocity, friction * coefficient)
            val rate = FlingConstants.decelerationRate
            val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * (friction * coefficient)).toFloat()
            vector.put(Math.signum(velocity) * distance + value, i)
        }
        return fourth as AnimVector
    }

    override fun decodeLegacy(offset: Int, length: Int, data: ByteArray): DecodedSubtitle {
        return when (kind) {
            14 -> com.mbridge.msdk.dycreator.baseview.a_2.e(this, data, length)
            else -> com.mbridge.msdk.dycreator.baseview.a_2.e(this, data, length)
        }
    }

    /**
     * Fills in the velocity at playTimeNanos for each component. The elapsed fraction of the
     * fling's duration picks a velocity coefficient from Splines, which is scaled by distance /
     * duration and by 1000 to turn per-millisecond into per-second. Example: 150,000,000 ns is 150
     * ms, so a 600 ms fling samples fraction 0.25. A non-positive duration samples fraction 1. The
     * output vector is created once, here in third, and reused.
     */
    fun velocityVector(playTimeNanos: Long, initialValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        if ((third as AnimVector?) == null) {
            third = AnimVectors.copyOf(initialValue)
        }
        val velocityVector = third as AnimVector
        val size = velocityVector.size()
        for (i in 0 until size) {
            val vector = third as AnimVector
            val spec = first as DecaySpecHolder
            val velocity = initialVelocity.get(i)
            val playTimeMillis = playTimeNanos / 1000000L
            val info: FlingInfo = (spec.calculator as FlingCalculator).flingInfo(velocity)
            val duration = info.duration
            val coefficient = Splines.position(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f).velocityCoefficient
            vector.put(Math.signum(info.initialVelocity) * coefficient * info.distance / duration * 1000.0f, i)
        }
        return third as AnimVector
    }

    /**
     * Emits OnNavigate with the URL through the event callback in third. onOpenUrl and onPlayUrl
     * also route here, so all three are reported as navigation.
     */
    override fun onNavigate(mraidAdView: MraidAdView, url: String) {
        val eventCallback = third as EventCallback
        eventCallback.emit(EventType.OnNavigate, *arrayOf<Any?>(url))
    }

    /**
     * Maps a child window and period into the composite source's coordinates. If a period is given
     * but cannot be mapped, the event is dropped by returning false; a null period stays null.
     * When the mapped index or period differ from those held by the cached dispatchers in second
     * and third, each is replaced with a new EventDispatcher over the same listeners. Callers must
     * therefore read second only after this returns true.
     */
    fun shouldDispatch(windowIndex: Int, periodId: PeriodId?): Boolean {
        val childId = first
        val source = fourth as CompositeSource
        val mappedId: PeriodId?
        if (periodId != null) {
            mappedId = source.mapPeriodId(childId, periodId)
            if (mappedId == null) {
                return false
            }
        } else {
            mappedId = null
        }
        val mappedIndex = source.mapWindowIndex(childId, windowIndex)
        val dispatcher = second as EventDispatcher
        if (dispatcher.windowIndex != mappedIndex || !CoreUtil.areEqual(dispatcher.periodId, mappedId)) {
            val base = source.eventDispatcher
            second = EventDispatcher(base.listeners, mappedIndex, mappedId)
        }
        val drmDispatcher = third as EventDispatcher
        if (drmDispatcher.windowIndex != mappedIndex || !CoreUtil.areEqual(drmDispatcher.periodId, mappedId)) {
            val base = source.drmEventDispatcher
            third = EventDispatcher(base.listeners, mappedIndex, mappedId)
        }
        return true
    }

    /**
     * Reuses the MenuWrapper cached in fourth for this framework Menu, creating and storing one on
     * first sight, so create and prepare hand the same wrapped menu to the callback. The menu must
     * be a CompatMenu for a new wrapper to be made.
     */
    override fun createActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        val callback = first as ActionMode.Callback
        val wrapper = wrapActionMode(mode)
        val menus = fourth as SimpleMap
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(second as Context, menu as CompatMenu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu)
    }

    /**
     * Returns the same LoadData object when neither media time changes, which saves an allocation.
     * Otherwise it copies every other field into a new LoadData with the mapped start and end.
     */
    fun adjustMediaTimes(data: LoadData, periodId: PeriodId?): LoadData {
        val source = fourth as CompositeSource
        val childId = first
        val startTime = data.mediaStartTimeMs
        val mappedStart = source.mapMediaTime(childId, startTime)
        val endTime = data.mediaEndTimeMs
        val mappedEnd = source.mapMediaTime(childId, endTime)
        if (mappedStart == startTime && mappedEnd == endTime) {
            return data
        }
        return LoadData(
            data.dataType,
            data.trackType,
            data.trackFormat as androidx.media3.common.b_2,
            data.trackSelectionReason,
            data.trackSelectionData,
            mappedStart,
            mappedEnd
        )
    }

    /**
     * Uses the same menu cache as createActionMode, so the callback prepares the wrapper it was
     * created with.
     */
    override fun prepareActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        val callback = first as ActionMode.Callback
        val wrapper = wrapActionMode(mode)
        val menus = fourth as SimpleMap
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(second as Context, menu as CompatMenu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrapper, wrappedMenu)
    }

    /**
     * Removes this instance's id from u_2.a, destroys the MRAID view and then the ad view, and
     * cancels the coroutine scope. Each shared reference is then nulled, so a second call finds
     * nulls and does nothing further. A null id skips only the removal.
     */
    override fun destroy() {
        val scopeRef = fourth as Ref.ObjectRef<Any?>
        val viewRef = third as Ref.ObjectRef<Any?>
        val mraidRef = second as Ref.ObjectRef<Any?>
        val id = first as Int?
        if (id != null) {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.u_2.a.remove(id)
        }
        val mraidView = mraidRef.element as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.q_2?
        mraidView?.destroy()
        mraidRef.element = null
        val adView = viewRef.element as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g0_2?
        adView?.destroy()
        viewRef.element = null
        val coroutineScope = scopeRef.element as CoroutineScope?
        if (coroutineScope != null) {
            coroutineScope.cancel(null)
        }
        scopeRef.element = null
    }

    /**
     * Reports the load failure to the ad form, with the IAB error's message wrapped in a
     * RenderError.
     */
    override fun onLoadFailed(mraidAdView: MraidAdView, iabError: IabError) {
        val htmlAdForm = first as HtmlAdForm
        htmlAdForm.onLoadError(RenderError(iabError.message))
    }

    override fun onPresented(mraidAdView: MraidAdView) {
    }

    /**
     * The optional web view listener in fourth receives the WebView before the form listener is
     * told the ad form has loaded.
     */
    override fun onPageLoaded(mraidAdView: MraidAdView, url: String, webView: WebView, isPreloaded: Boolean) {
        val listener: AdShowListener? = fourth as WebViewAdListener?
        if (listener != null) {
            listener.onWebViewReady(webView)
        }
        (second as AdFormListener).onLoaded(first as HtmlAdForm)
    }

    /**
     * Rebuilds the pager's page accessibility actions: all four page actions are removed first,
     * then only those that can act are added back. Horizontal pagers use left and right, swapped
     * when the layout direction is right-to-left; vertical pagers use up and down. Example: with
     * three items, index 0 gets only the next action and index 2 only the previous one. Nothing is
     * added when there is no adapter, no items, or pager.s is false.
     */
    fun configurePager() {
        val previous = second as PreviousPageCommand
        val next = first as NextPageCommand
        val pager = fourth as androidx.viewpager2.widget.b_2
        var previousAction = android.R.id.accessibilityActionPageLeft
        AccessibilityActions.remove(android.R.id.accessibilityActionPageLeft, pager)
        AccessibilityActions.refresh(0, pager)
        AccessibilityActions.remove(android.R.id.accessibilityActionPageRight, pager)
        AccessibilityActions.refresh(0, pager)
        AccessibilityActions.remove(android.R.id.accessibilityActionPageUp, pager)
        AccessibilityActions.refresh(0, pager)
        AccessibilityActions.remove(android.R.id.accessibilityActionPageDown, pager)
        AccessibilityActions.refresh(0, pager)
        if (pager.adapter != null) {
            val itemCount = pager.adapter!!.itemCount
            if (itemCount != 0 && pager.s) {
                if (pager.orientation == 0) {
                    val rtl = pager.h.layoutDirection == 1
                    val nextAction = if (rtl) android.R.id.accessibilityActionPageLeft
                    else android.R.id.accessibilityActionPageRight
                    if (rtl) {
                        previousAction = android.R.id.accessibilityActionPageRight
                    }
                    if (pager.e < itemCount - 1) {
                        AccessibilityActions.replace(pager, ActionInfo(nextAction, null as String?), null, next)
                    }
                    if (pager.e > 0) {
                        AccessibilityActions.replace(pager, ActionInfo(previousAction, null as String?), null, previous)
                        return
                    }
                } else {
                    if (pager.e < itemCount - 1) {
                        AccessibilityActions.replace(
                            pager,
                            ActionInfo(android.R.id.accessibilityActionPageDown, null as String?),
                            null,
                            next
                        )
                    }
                    if (pager.e > 0) {
                        AccessibilityActions.replace(
                            pager,
                            ActionInfo(android.R.id.accessibilityActionPageUp, null as String?),
                            null,
                            previous
                        )
                    }
                }
            }
        }
    }

    /**
     * The flow was created with a replay of one, so a new collector immediately receives the
     * latest state.
     */
    override fun getActivityFlow(): Flow<ActivityProvider.State> {
        return second as MutableSharedFlow<ActivityProvider.State>
    }

    /**
     * Held weakly so the activity can still be garbage-collected. Returns null before observe has
     * found an activity, or after it has been collected.
     */
    override fun getResumedActivity(): Activity? {
        val reference = first as WeakReference<*>?
        if (reference != null) {
            return reference.get() as Activity?
        }
        return null
    }

    override fun getResumedActivityFlow(): Flow<WeakReference<Activity>> {
        return third as MutableSharedFlow<WeakReference<Activity>>
    }

    /**
     * Every kind returns 2.
     */
    override fun cueReplacementBehavior(): Int {
        return when (kind) {
            14 -> 2
            20 -> 2
            else -> 2
        }
    }

    override fun notifyLoadStarted(windowIndex: Int, periodId: PeriodId?, info: LoadInfo, data: LoadData) {
        if (shouldDispatch(windowIndex, periodId)) {
            (second as EventDispatcher).dispatchLoadStarted(info, adjustMediaTimes(data, periodId))
        }
    }

    /**
     * The show listener is optional and is told first; the state listener always learns of the
     * display failure.
     */
    override fun onShowFailed(mraidAdView: MraidAdView, iabError: IabError) {
        val htmlAdForm = first as HtmlAdForm
        val error = RenderError(iabError.message)
        val showListener = htmlAdForm.showListener
        if (showListener != null) {
            showListener.onShowError(error)
        }
        htmlAdForm.stateListener.onDisplayFailed(htmlAdForm, error)
    }

    override fun onOpenUrl(mraidAdView: MraidAdView, url: String) {
        onNavigate(mraidAdView, url)
    }

    override fun onPlayUrl(mraidAdView: MraidAdView, url: String) {
        onNavigate(mraidAdView, url)
    }

    override fun notifyLoadCanceled(windowIndex: Int, periodId: PeriodId?, info: LoadInfo, data: LoadData) {
        if (shouldDispatch(windowIndex, periodId)) {
            (second as EventDispatcher).dispatchLoadCanceled(info, adjustMediaTimes(data, periodId))
        }
    }

    /**
     * Reports the ad error to the form listener in second, paired with the ad form in first.
     */
    override fun onAdError(mraidAdView: MraidAdView, iabError: IabError) {
        val adFormListener = second as AdFormListener
        val htmlAdForm = first as HtmlAdForm
        adFormListener.onError(htmlAdForm, RenderError(iabError.message))
    }

    override fun onOrientationChange(mraidAdView: MraidAdView, mraidOrientationProperties: OrientationProperties) {
    }

    /**
     * Runs only while the lazy lifecycle callbacks in fourth are uninitialized. It reads
     * ActivityThread's activity records by reflection to find the current activity and publishes a
     * weak reference to it on both flows. It then registers the callbacks with the Application,
     * which initializes the lazy value so later calls skip everything. If the context is not an
     * Application, nothing is registered and the next call repeats the scan.
     */
    override fun observe(applicationContext: Context) {
        val callbacks = fourth as Lazy<com.appodeal.ads.context.b_2>
        if (!callbacks.isInitialized()) {
            var application: Application? = null
            var activity: Activity? = null
            try {
                val threadClass = Class.forName("android.app.ActivityThread")
                val thread = threadClass.getMethod("currentActivityThread").invoke(null)
                if (thread != null) {
                    val activitiesField: Field = threadClass.getDeclaredField("mActivities")
                    activitiesField.isAccessible = true
                    val records = activitiesField.get(thread) as Map<*, *>
                    if (!records.isEmpty()) {
                        activity = null
                        // The first record that is not paused wins and ends the search. If all are
                        // paused, the first record with an ActivityInfo is kept as the fallback.
                        for (record in records.values) {
                            val recordClass = record?.javaClass
                            val infoField: Field? = recordClass?.getDeclaredField("activityInfo")
                            infoField?.isAccessible = true
                            val info = infoField?.get(record)
                            if ((info as? ActivityInfo) != null) {
                                val pausedField = recordClass!!.getDeclaredField("paused")
                                pausedField.isAccessible = true
                                val activityField = recordClass.getDeclaredField("activity")
                                activityField.isAccessible = true
                                if (!pausedField.getBoolean(record)) {
                                    activity = activityField.get(record) as Activity
                                    break
                                }
                                if (activity == null) {
                                    activity = activityField.get(record) as Activity
                                }
                            }
                        }
                    } else {
                        activity = null
                    }
                } else {
                    activity = null
                }
            } catch (e: Exception) {
                // Any reflection failure is logged and swallowed; whatever activity was found
                // before the failure is still published.
                logInternal("ActivityProvider", "Error while obtaining top activity", e)
            }
            // Both flows receive the same reference that getResumedActivity later reads from
            // first.
            if (activity != null) {
                val reference = WeakReference(activity)
                first = reference
                (second as MutableSharedFlow<ActivityProvider.State>).tryEmit(ActivityProvider.State.Resumed(reference))
                (third as MutableSharedFlow<WeakReference<Activity>>).tryEmit(reference)
            }
            if (applicationContext is Application) {
                application = applicationContext
            }
            if (application != null) {
                application.registerActivityLifecycleCallbacks(callbacks.value)
            }
        }
    }

    /**
     * Sends the app id, placement id and token to the collect callback in fourth. publisher_id
     * comes from the ad unit's mediation parameters and is included only when non-empty.
     */
    override fun onBidTokenCollected(bidToken: String) {
        val mediationParameter = (first as NetworkAdUnit).getMediationParameter("publisher_id")
        val hashMap = HashMap<String, String?>()
        hashMap["app_id"] = second as String?
        hashMap["placement_id"] = third as String?
        hashMap["token"] = bidToken
        if (!TextUtils.isEmpty(mediationParameter)) {
            hashMap["publisher_id"] = mediationParameter
        }
        (fourth as HeaderBiddingCollectParamsCallback).onCollectFinished(hashMap)
    }

    /**
     * Any token error is reported as a failure built by BidErrors.of with the token reason.
     */
    override fun onBidTokenError(errorMessage: String) {
        (fourth as HeaderBiddingCollectParamsCallback).onCollectFail(BidErrors.of("token"))
    }

    /**
     * Resumes the coroutine only while its continuation is still active, so a cancelled request is
     * left alone. The success builder in second turns the request in fourth and the response into
     * the resumed value.
     */
    override fun onSuccess(obj: Any?) {
        val continuation = first as CancellableContinuation<Any?>
        if (!continuation.isActive) {
            return
        }
        val successBuilder = second as Function2<Any?, Any?, Any?>
        continuation.resumeWith(Result.success(successBuilder.invoke(fourth as NetworkRequest?, obj)))
    }

    override fun onUnloaded(mraidAdView: MraidAdView) {
    }

    /**
     * Forwards the custom-close flag as the single argument of an OnUseCustomClose event.
     */
    override fun onUseCustomClose(mraidAdView: MraidAdView, useCustomClose: Boolean) {
        val eventCallback = third as EventCallback
        eventCallback.emit(EventType.OnUseCustomClose, *arrayOf<Any?>(useCustomClose))
    }

    override fun onClickRequested(mraidAdView: MraidAdView): Boolean {
        return true
    }

    /**
     * No kind does anything on reset.
     */
    override fun reset() {
        when (kind) {
            20 -> {
            }
        }
    }

    override fun notifyLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        info: LoadInfo,
        data: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        if (shouldDispatch(windowIndex, periodId)) {
            (second as EventDispatcher).dispatchLoadError(info, adjustMediaTimes(data, periodId), error, wasCanceled)
        }
    }

    override fun onExpandRequested(
        mraidAdView: MraidAdView,
        webView: MraidWebView,
        orientationProperties: OrientationProperties,
        isModal: Boolean
    ): Boolean {
        return true
    }

    override fun onClose(mraidAdView: MraidAdView) {
        val eventCallback = third as EventCallback
        eventCallback.emit(EventType.OnClose, *arrayOf<Any?>())
    }

    override fun notifyLoadFinished(windowIndex: Int, periodId: PeriodId?, info: LoadInfo, data: LoadData) {
        if (shouldDispatch(windowIndex, periodId)) {
            (second as EventDispatcher).dispatchLoadCompleted(info, adjustMediaTimes(data, periodId))
        }
    }

    /**
     * Decodes the same segment format as the kind-14 branch of decodeSubtitleChunk, but with
     * BytesReader parsers and CoreUtil helpers, producing TextCue objects in a CueBatch. The two
     * copies of the algorithm must stay in step for both entry points to decode alike.
     */
    override fun parseSubtitleChunk(
        data: ByteArray,
        offset: Int,
        length: Int,
        options: ParserOutputOptions,
        output: CueSink
    ) {
        val builder = third as PgsCueBuilder
        val buffer = first as BytesReader
        buffer.reset(data, offset + length)
        buffer.setPosition(offset)
        val inflated = second as BytesReader
        // Unlike decodeSubtitleChunk, the Inflater is created only after the byte-120 check has
        // passed, so input that is never inflated allocates none.
        if (buffer.bytesLeft() > 0 && (buffer.data[buffer.position].toInt() and 0xff) == 120) {
            if ((fourth as Inflater?) == null) {
                fourth = Inflater()
            }
            if (CoreUtil.inflate(buffer, inflated, fourth as Inflater)) {
                buffer.reset(inflated.data, inflated.limit)
            }
        }
        builder.planeWidth = 0
        val colors = builder.colors
        val bitmapData = builder.bitmapData as BytesReader
        builder.planeHeight = 0
        builder.bitmapX = 0
        builder.bitmapY = 0
        builder.bitmapWidth = 0
        builder.bitmapHeight = 0
        bitmapData.reset(0)
        builder.colorsSet = false
        val cues = ArrayList<TextCue>()
        // Uses the same three-byte header loop: a segment that overruns the limit ends the loop,
        // and every other segment is jumped past by its declared length.
        while (buffer.bytesLeft() >= 3) {
            val limit = buffer.limit
            val sectionType = buffer.readUnsignedByte()
            val sectionLength = buffer.readUnsignedShort()
            val nextSection = buffer.position + sectionLength
            val cue: TextCue?
            if (nextSection > limit) {
                buffer.setPosition(limit)
                cue = null
            } else {
                if (sectionType != 128) {
                    when (sectionType) {
                        // Same palette rule: two leading bytes, then five-byte entries converted
                        // from Y, Cr, Cb and alpha to clamped ARGB, with colours not listed reset
                        // to zero.
                        20 -> if (sectionLength % 5 == 2) {
                            // Palette entries: id, Y, Cr, Cb, alpha.
                            buffer.skipBytes(2)
                            Arrays.fill(colors, 0)
                            val entries = sectionLength / 5
                            for (i in 0 until entries) {
                                val id = buffer.readUnsignedByte()
                                val y = buffer.readUnsignedByte()
                                val cr = buffer.readUnsignedByte()
                                val cb = buffer.readUnsignedByte()
                                val alpha = buffer.readUnsignedByte()
                                val yValue = y.toDouble()
                                val crValue = (cr - 128).toDouble()
                                val cbValue = (cb - 128).toDouble()
                                colors[id] = (CoreUtil.constrainValue((1.402 * crValue + yValue).toInt(), 0, 255) shl 16) or
                                    (alpha shl 24) or
                                    (CoreUtil.constrainValue((yValue - 0.34414 * cbValue - crValue * 0.71414).toInt(), 0, 255) shl 8) or
                                    CoreUtil.constrainValue((cbValue * 1.772 + yValue).toInt(), 0, 255)
                            }
                            builder.colorsSet = true
                        }
                        // Fragmented bitmap data: the first fragment sizes bitmapData to its
                        // 24-bit total minus four, and later fragments append, capped at the free
                        // space.
                        21 -> run bitmap@{
                            if (sectionLength < 4) {
                                return@bitmap
                            }
                            buffer.skipBytes(3)
                            val isFirstFragment = (0x80 and buffer.readUnsignedByte()) != 0
                            var remaining = sectionLength - 4
                            if (isFirstFragment) {
                                if (remaining < 7) {
                                    return@bitmap
                                }
                                var totalLength = buffer.readUnsignedInt24()
                                if (totalLength < 4) {
                                    return@bitmap
                                }
                                builder.bitmapWidth = buffer.readUnsignedShort()
                                builder.bitmapHeight = buffer.readUnsignedShort()
                                totalLength -= 4
                                bitmapData.reset(totalLength)
                                remaining = sectionLength - 11
                            }
                            val position = bitmapData.position
                            val bitmapLimit = bitmapData.limit
                            if (position < bitmapLimit && remaining > 0) {
                                val count = Math.min(remaining, bitmapLimit - position)
                                buffer.readBytes(bitmapData.data, position, count)
                                bitmapData.setPosition(position + count)
                            }
                        }
                        22 -> if (sectionLength >= 19) {
                            builder.planeWidth = buffer.readUnsignedShort()
                            builder.planeHeight = buffer.readUnsignedShort()
                            buffer.skipBytes(11)
                            builder.bitmapX = buffer.readUnsignedShort()
                            builder.bitmapY = buffer.readUnsignedShort()
                        }
                    }
                    cue = null
                } else {
                    val dataLimit = bitmapData.limit
                    // A cue needs complete bitmap data, a palette and non-zero sizes; the builder
                    // is cleared afterwards either way.
                    cue = if (builder.planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0 &&
                        builder.bitmapHeight != 0 && dataLimit != 0 && bitmapData.position == dataLimit &&
                        builder.colorsSet
                    ) {
                        bitmapData.setPosition(0)
                        val pixelCount = builder.bitmapWidth * builder.bitmapHeight
                        val pixels = IntArray(pixelCount)
                        var index = 0
                        // Same run-length scheme: non-zero bytes are single pixels, and a zero
                        // byte introduces a flag byte giving a 6- or 14-bit run and an optional
                        // explicit colour index.
                        while (index < pixelCount) {
                            val colorIndex = bitmapData.readUnsignedByte()
                            val next: Int
                            if (colorIndex != 0) {
                                next = index + 1
                                pixels[index] = colors[colorIndex]
                            } else {
                                val flags = bitmapData.readUnsignedByte()
                                if (flags == 0) {
                                    continue
                                }
                                val runLength = if ((flags and 0x40) == 0) flags and 0x3f
                                else ((flags and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                val color = if ((flags and 0x80) == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                next = runLength + index
                                Arrays.fill(pixels, index, next, color)
                            }
                            index = next
                        }
                        val bitmap = Bitmap.createBitmap(pixels, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888)
                        val x = builder.bitmapX.toFloat()
                        val planeWidth = builder.planeWidth.toFloat()
                        val y = builder.bitmapY.toFloat()
                        val planeHeight = builder.planeHeight.toFloat()
                        val widthFraction = builder.bitmapWidth / planeWidth
                        val heightFraction = builder.bitmapHeight / planeHeight
                        TextCue(
                            null, null, null, bitmap, y / planeHeight, 0, 0, x / planeWidth, 0, Int.MIN_VALUE,
                            -3.4028235E38f, widthFraction, heightFraction, false, -16777216, Int.MIN_VALUE, 0.0f
                        )
                    } else {
                        null
                    }
                    builder.planeWidth = 0
                    builder.planeHeight = 0
                    builder.bitmapX = 0
                    builder.bitmapY = 0
                    builder.bitmapWidth = 0
                    builder.bitmapHeight = 0
                    bitmapData.reset(0)
                    builder.colorsSet = false
                }
                buffer.setPosition(nextSection)
            }
            if (cue != null) {
                cues.add(cue)
            }
        }
        // All cues from this chunk are handed to output in one CueBatch.
        output.accept(CueBatch(cues, -9223372036854775807L, -9223372036854775807L))
    }

    override fun onExpand(mraidAdView: MraidAdView) {
        val eventCallback = third as EventCallback
        eventCallback.emit(EventType.OnExpand, *arrayOf<Any?>())
    }

    /**
     * A network failure still resumes with Result.success. The error builder in third turns the
     * request and the NetworkError into an ordinary value, so the waiting coroutine does not see
     * an exception.
     */
    override fun onFailure(networkError: NetworkError) {
        val continuation = first as CancellableContinuation<Any?>
        if (!continuation.isActive) {
            return
        }
        val errorBuilder = third as Function2<Any?, Any?, Any?>
        continuation.resumeWith(Result.success(errorBuilder.invoke(fourth as NetworkRequest?, networkError)))
    }

    override fun notifyUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?, data: LoadData) {
        if (shouldDispatch(windowIndex, periodId)) {
            (second as EventDispatcher).dispatchUpstreamDiscarded(adjustMediaTimes(data, periodId))
        }
    }

    /**
     * Kind 5 sets up sendMetrics: the request object, the metrics DAO, the age checker and the
     * header function.
     */
    constructor(
        metricsRequest: com.moloco.sdk.acm.http.h_2,
        metricsDAO: com.moloco.sdk.acm.db.i_2,
        dataAgeChecker: DataAgeChecker,
        headers: com.moloco.sdk.acm.http.a_2
    ) {
        kind = 5
        first = metricsRequest
        second = metricsDAO
        third = dataAgeChecker
        fourth = headers
    }

    override fun parseLegacy(offset: Int, length: Int, data: ByteArray): ParsedSubtitle {
        return LegacyParsing.toSubtitle(this, data, length)
    }

    /**
     * Kind 7 supports the chunked media download helpers: fetchRange sends with the WebClient in
     * fourth, and streamToFile takes its read size from the config in first.
     */
    constructor(
        mediaConfig: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.l_2,
        connectivityService: com.moloco.sdk.internal.services.c0_2,
        errorReportingService: com.moloco.sdk.internal.error.b_2,
        httpClient: WebClient
    ) {
        kind = 7
        first = mediaConfig
        second = connectivityService
        third = errorReportingService
        fourth = httpClient
    }

    /**
     * Kind 10 backs the MRAID callbacks with the ad form, its listener, the event callback and an
     * optional web view listener.
     */
    constructor(
        htmlAdForm: HtmlAdForm,
        adFormListener: AdFormListener,
        eventCallback: EventCallback,
        webViewListener: WebViewAdListener?
    ) {
        kind = 10
        first = htmlAdForm
        second = adFormListener
        third = eventCallback
        fourth = webViewListener
    }

    /**
     * Kind 4 holds four strings as given; the label may be null.
     */
    constructor(key: String, packageName: String, packageVersion: String, label: String?) {
        kind = 4
        first = key
        second = packageName
        third = packageVersion
        fourth = label
    }

    /**
     * Kind 6 keeps the queued and sent lists with the request, and starts an empty
     * insertion-ordered set in fourth.
     */
    constructor(
        queued: List<*>?,
        sent: List<*>?,
        persistentHttpRequest: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.l_2
    ) {
        kind = 6
        first = queued
        second = sent
        third = persistentHttpRequest
        fourth = LinkedHashSet<Any?>()
    }

    /**
     * Kind 28 runs edge detection. The detector in second supplies the threshold colour for
     * findEdgeOffset, and fourth combines the given context with the registry's dispatcher so
     * processBitmapAsync runs scans there.
     */
    constructor(
        coroutineContext: CoroutineContext,
        config: EdgeConfig,
        detector: EdgeDetector,
        pixelsExtractor: PixelsExtractor
    ) {
        kind = 28
        first = config
        second = detector
        third = pixelsExtractor
        fourth = coroutineContext.plus(DispatcherRegistry.instance.dispatcher())
    }

    /**
     * Kind 8 stores up to three URL lists and the tracker from l1_2.a(); flushTrackingEvents hands
     * over the first list and that tracker once.
     */
    constructor(urls: ArrayList<*>?, secondaryUrls: List<*>?, tertiaryUrls: List<*>?) {
        kind = 8
        val vastTracker = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l1_2.a()
        first = urls
        second = secondaryUrls
        third = tertiaryUrls
        fourth = vastTracker
    }

    /**
     * Allocates the working objects for the kinds that need them; any other kind leaves all four
     * slots null.
     */
    constructor(i1: Int) {
        kind = i1
        when (i1) {
            3 -> {
                // A replay of one lets a late collector receive the latest activity state. The
                // lifecycle callbacks stay lazy so observe can tell whether registration has
                // happened yet.
                second = MutableSharedFlow<ActivityProvider.State>(1)
                third = MutableSharedFlow<WeakReference<Activity>>(1)
                fourth = lazy(CallbacksFactory(this, 5))
                return
            }
            // Kind 14 gets the input and inflate parsers plus a PGS builder for
            // decodeSubtitleChunk; fourth stays null until an Inflater is needed.
            14 -> {
                first = ByteParser()
                second = ByteParser()
                third = PgsCueBuilder(0)
                return
            }
            // Kind 21 gets the same layout with BytesReader parsers, for parseSubtitleChunk.
            21 -> {
                first = BytesReader()
                second = BytesReader()
                third = PgsCueBuilder(1)
                return
            }
            22 -> {
                first = null
                DebugLog.d("%s : create specs", "KeyGeneratorSpecCreator")
                // The spec asks for a key usable for both encryption and decryption (purposes 3),
                // GCM with no padding. It also turns off randomized-encryption enforcement, which
                // encryptString needs because it supplies its own IV.
                fourth = KeyGenParameterSpec.Builder("dtx_ignite_service_storage", 3).setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(false).build()
                return
            }
            23 -> {
                // Kind 23 holds a pool, the dependency map that visitDependencies reads from
                // second, a list and a set.
                first = ObjectPool(10)
                second = SimpleMap(0)
                third = ArrayList<Any?>()
                fourth = HashSet<Any?>()
                return
            }
            else -> return
        }
    }

    /**
     * Kind 27 carries the inputs of serializeRequest: event type, source name, optional event
     * value and task parameters.
     */
    constructor(eventType: EventType, sourceName: String, eventValue: String?, eventTaskParamsList: List<*>) {
        kind = 27
        first = eventType
        second = sourceName
        third = eventValue
        fourth = eventTaskParamsList
    }

    // Reads the palette and plane size from VobSub IDX data.
    constructor(initializationData: List<*>) {
        // Only the first element of initializationData is read. It is decoded as UTF-8, trimmed of
        // leading and trailing characters up to space, and split into lines on a newline with an
        // optional preceding carriage return.
        kind = 20
        first = ByteParser()
        second = ByteParser()
        val state = VobsubState()
        third = state
        val text = String(initializationData[0] as ByteArray, StandardCharsets.UTF_8).trim { it <= ' ' }
        for (line in text.split(Regex("\\r?\\n"))) {
            // palette lines hold comma-separated hexadecimal colours after the nine-character
            // prefix, and an entry that fails to parse becomes 0. Example: palette: 000000, ffffff
            // gives two entries, 0 and 16777215.
            if (line.startsWith("palette: ")) {
                val values = line.substring(9).split(",")
                state.palette = IntArray(values.size)
                for (i in values.indices) {
                    val palette = state.palette!!
                    val value = values[i].trim { it <= ' ' }
                    var color = 0
                    try {
                        color = Integer.parseInt(value, 16)
                    } catch (e: RuntimeException) {
                    }
                    palette[i] = color
                }
            } else if (line.startsWith("size: ")) {
                // size lines must split into exactly two parts on x. Example: size: 720x480 sets a
                // 720 by 480 plane and hasPlane. A non-number is logged and leaves hasPlane unset,
                // which later stops any cue from being made.
                val dimensions = line.substring(6).trim { it <= ' ' }.split("x")
                if (dimensions.size == 2) {
                    try {
                        state.planeWidth = Integer.parseInt(dimensions[0])
                        state.planeHeight = Integer.parseInt(dimensions[1])
                        state.hasPlane = true
                    } catch (e: RuntimeException) {
                        ExoLog.w("VobsubParser", "Parsing IDX failed", e)
                    }
                }
            }
        }
    }

    /**
     * Assembles a platform Notification.Builder from the spec: second holds the builder, fourth a
     * Bundle of extras, third the spec and first its context. Settings are copied from the spec's
     * template notification and fields, and actions are converted along with their remote inputs.
     * Each newer platform feature is applied only when SDK_INT reaches the level that has it.
     */
    constructor(spec: NotificationSpec) {
        kind = 26
        fourth = Bundle()
        third = spec
        val context = spec.context
        var people = spec.personUris as ArrayList<String>?
        val persons = spec.persons as ArrayList<PersonInfo>?
        val invisibleActions = spec.invisibleActions
        first = context
        // From SDK 26 the builder is created with the spec's channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            second = Api26Builders.newBuilder(context, spec.channelId)
        } else {
            second = Notification.Builder(context)
        }
        // Boolean options come from the template's flags: value 2 for ongoing, 8 for alert-once,
        // 0x10 for auto-cancel, and 0x80 for the priority argument of the full-screen intent.
        val notification = spec.notification
        (second as Notification.Builder).setWhen(notification.`when`)
            .setSmallIcon(notification.icon, notification.iconLevel)
            .setContent(notification.contentView).setTicker(notification.tickerText, null)
            .setVibrate(notification.vibrate)
            .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0).setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 0x10) != 0).setDefaults(notification.defaults)
            .setContentTitle(spec.contentTitle)
            .setContentText(spec.contentText).setContentInfo(null).setContentIntent(spec.contentIntent)
            .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags and 0x80) != 0)
            .setNumber(spec.number).setProgress(spec.progressMax, spec.progress, spec.progressIndeterminate)
        val builder = second as Notification.Builder
        val largeIcon = spec.largeIcon
        builder.setLargeIcon(if (largeIcon == null) null else largeIcon.f(context))
        (second as Notification.Builder).setSubText(spec.subText).setUsesChronometer(spec.usesChronometer)
            .setPriority(spec.priority)
        // A missing action icon is built from its resource id when one is set, and the resolved
        // icon is stored back on the action.
        for (action in spec.actions as ArrayList<NotificationAction>) {
            if (action.icon == null) {
                val iconRes = action.iconRes
                if (iconRes != 0) {
                    action.icon = IconCompat.c(null, "", iconRes)
                }
            }
            val icon = action.icon
            val semanticAction = action.semanticAction
            val allowGeneratedReplies = action.allowGeneratedReplies
            val extras = action.extras
            val platformIcon: Icon? = if (icon != null) icon.f(null) else null
            val actionBuilder = Notification.Action.Builder(platformIcon, action.title, action.actionIntent)
            val remoteInputs = action.remoteInputs
            // Each remote input is rebuilt as a platform RemoteInput; allowed data types need SDK
            // 26 and edit-before-sending needs SDK 29.
            if (remoteInputs != null) {
                val length = remoteInputs.size
                val platformInputs = arrayOfNulls<RemoteInput>(length)
                for (i in remoteInputs.indices) {
                    val input: RemoteInputSpec = remoteInputs[i]
                    val resultKey = input.resultKey as String
                    val inputBuilder = RemoteInput.Builder(resultKey).setLabel(input.label as CharSequence?)
                        .setChoices(input.choices as Array<CharSequence>?)
                        .setAllowFreeFormInput(input.allowFreeFormInput)
                        .addExtras(input.extras as Bundle?)
                    if (Build.VERSION.SDK_INT >= 26) {
                        val dataTypes = input.allowedDataTypes as Set<String>?
                        if (dataTypes != null) {
                            for (dataType in dataTypes) {
                                Api26Builders.setAllowDataType(inputBuilder, dataType)
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        Api29Builders.setEditChoicesBeforeSending(inputBuilder, input.editChoicesBeforeSending)
                    }
                    platformInputs[i] = inputBuilder.build()
                }
                for (i in 0 until length) {
                    actionBuilder.addRemoteInput(platformInputs[i])
                }
            }
            // The action's extras bundle is a copy of its own extras plus compat keys for
            // generated replies, semantic action and showsUserInterface. Readers of the extras
            // therefore see those values at every SDK level, while the typed setters are applied
            // only where the platform has them.
            val bundle = if (extras != null) Bundle(extras) else Bundle()
            bundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies)
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 24) {
                Api24Builders.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies)
            }
            bundle.putInt("android.support.action.semanticAction", semanticAction)
            if (sdkInt >= 28) {
                Api28Builders.setSemanticAction(actionBuilder, semanticAction)
            }
            if (sdkInt >= 29) {
                Api29Builders.setContextual(actionBuilder, action.isContextual)
            }
            if (sdkInt >= 31) {
                Api31Builders.setAuthenticationRequired(actionBuilder, action.authenticationRequired)
            }
            bundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface)
            actionBuilder.addExtras(bundle)
            (second as Notification.Builder).addAction(actionBuilder.build())
        }
        // The spec's extras are also merged into the Bundle in fourth.
        val specExtras = spec.extras
        if (specExtras != null) {
            (fourth as Bundle).putAll(specExtras)
        }
        (second as Notification.Builder).setShowWhen(spec.showWhen)
        (second as Notification.Builder).setLocalOnly(spec.localOnly)
        (second as Notification.Builder).setGroup(spec.groupKey)
        (second as Notification.Builder).setSortKey(null)
        (second as Notification.Builder).setGroupSummary(false)
        (second as Notification.Builder).setCategory(null)
        (second as Notification.Builder).setColor(spec.color)
        (second as Notification.Builder).setVisibility(spec.visibility)
        (second as Notification.Builder).setPublicVersion(null)
        (second as Notification.Builder).setSound(notification.sound, notification.audioAttributes)
        // Below SDK 28, people are passed as strings: each person's uri, otherwise name: followed
        // by the name, otherwise an empty string. These are merged with personUris through a
        // SmallSet, which drops duplicates, with the person-derived entries added first.
        if (Build.VERSION.SDK_INT < 28) {
            val personNames: ArrayList<String>?
            if (persons == null) {
                personNames = null
            } else {
                personNames = ArrayList(persons.size)
                for (person in persons) {
                    val name = person.name
                    var uri = person.uri
                    if (uri == null) {
                        uri = if (name != null) "name:" + name else ""
                    }
                    personNames.add(uri)
                }
            }
            if (personNames != null) {
                if (people == null) {
                    people = personNames
                } else {
                    val size = personNames.size
                    val total = people.size + size
                    val merged = SmallSet<String>(total)
                    merged.addAll(personNames)
                    merged.addAll(people)
                    people = ArrayList(merged)
                }
            }
        }
        if (people != null && !people.isEmpty()) {
            for (person in people) {
                (second as Notification.Builder).addPerson(person)
            }
        }
        // Invisible actions are serialized by hand into the car extensions bundle, one sub-bundle
        // per action keyed by its index as a string, such as 0 and 1. The result is written into
        // spec.extras and, as a copy, into the Bundle in fourth.
        if (invisibleActions.size > 0) {
            if (spec.extras == null) {
                spec.extras = Bundle()
            }
            var carExtensions = spec.extras!!.getBundle("android.car.EXTENSIONS")
            if (carExtensions == null) {
                carExtensions = Bundle()
            }
            val carExtensionsCopy = Bundle(carExtensions)
            val actionsBundle = Bundle()
            for (i in 0 until invisibleActions.size) {
                val key = Integer.toString(i)
                val action = invisibleActions[i] as NotificationAction
                val actionBundle = Bundle()
                if (action.icon == null) {
                    val iconRes = action.iconRes
                    if (iconRes != 0) {
                        action.icon = IconCompat.c(null, "", iconRes)
                    }
                }
                val icon = action.icon
                val extras = action.extras
                // The icon entry is the result of icon.d(), or 0 when the action has no icon.
                actionBundle.putInt("icon", if (icon != null) icon.d() else 0)
                actionBundle.putCharSequence("title", action.title)
                actionBundle.putParcelable("actionIntent", action.actionIntent)
                val extrasCopy = if (extras != null) Bundle(extras) else Bundle()
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies)
                actionBundle.putBundle("extras", extrasCopy)
                val remoteInputs = action.remoteInputs
                val inputBundles: Array<Bundle?>?
                if (remoteInputs == null) {
                    inputBundles = null
                } else {
                    inputBundles = arrayOfNulls(remoteInputs.size)
                    for (j in remoteInputs.indices) {
                        val input: RemoteInputSpec = remoteInputs[j]
                        val inputBundle = Bundle()
                        inputBundle.putString("resultKey", input.resultKey as String?)
                        inputBundle.putCharSequence("label", input.label as CharSequence?)
                        inputBundle.putCharSequenceArray("choices", input.choices as Array<CharSequence>?)
                        inputBundle.putBoolean("allowFreeFormInput", input.allowFreeFormInput)
                        inputBundle.putBundle("extras", input.extras as Bundle?)
                        val dataTypes = input.allowedDataTypes as Set<String>?
                        if (dataTypes != null && !dataTypes.isEmpty()) {
                            val size = dataTypes.size
                            val dataTypeList = ArrayList<String>(size)
                            for (dataType in dataTypes) {
                                dataTypeList.add(dataType)
                            }
                            inputBundle.putStringArrayList("allowedDataTypes", dataTypeList)
                        }
                        inputBundles[j] = inputBundle
                    }
                }
                actionBundle.putParcelableArray("remoteInputs", inputBundles)
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface)
                actionBundle.putInt("semanticAction", action.semanticAction)
                actionsBundle.putBundle(key, actionBundle)
            }
            carExtensions.putBundle("invisible_actions", actionsBundle)
            carExtensionsCopy.putBundle("invisible_actions", actionsBundle)
            if (spec.extras == null) {
                spec.extras = Bundle()
            }
            spec.extras!!.putBundle("android.car.EXTENSIONS", carExtensions)
            (fourth as Bundle).putBundle("android.car.EXTENSIONS", carExtensionsCopy)
        }
        // setExtras runs after the invisible actions were written, so from SDK 24 the builder
        // carries the car extensions too.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 24) {
            (second as Notification.Builder).setExtras(spec.extras)
            Api24Builders.clearRemoteInputHistory(second as Notification.Builder)
        }
        if (sdkInt >= 26) {
            Api26Builders.setBadgeIconType(second as Notification.Builder, spec.badgeIconType)
            Api26Builders.clearSettingsText(second as Notification.Builder)
            Api26Builders.clearShortcutId(second as Notification.Builder)
            Api26Builders.clearTimeout(second as Notification.Builder)
            Api26Builders.resetGroupAlertBehavior(second as Notification.Builder)
            if (spec.colorizedSet) {
                Api26Builders.setColorized(second as Notification.Builder, spec.colorized)
            }
            // When a channel id is set, the builder's sound, defaults, lights and vibration are
            // cleared on SDK 26 and later.
            if (!TextUtils.isEmpty(spec.channelId)) {
                (second as Notification.Builder).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
            }
        }
        // From SDK 28 each person is added as a platform Person, in place of the string form used
        // below 28.
        if (sdkInt >= 28) {
            for (person in persons as ArrayList<PersonInfo>) {
                val platformBuilder = second as Notification.Builder
                Api28Builders.addPerson(platformBuilder, Api28Builders.toPlatformPerson(person))
            }
        }
        val currentSdk = Build.VERSION.SDK_INT
        if (currentSdk >= 29) {
            Api29Builders.setAllowContextualActions(second as Notification.Builder, spec.allowContextualActions)
            Api29Builders.clearBubbleMetadata(second as Notification.Builder)
        }
        if (currentSdk >= 31) {
            val behavior = spec.foregroundServiceBehavior
            // A behaviour of 0 is skipped, so no foreground service behaviour is set.
            if (behavior != 0) {
                Api31Builders.setForegroundServiceBehavior(second as Notification.Builder, behavior)
            }
        }
        if (currentSdk >= 36) {
            Api36Builders.applyLatestDefaults(second as Notification.Builder)
        }
    }

    /**
     * Kind 29 needs only the decay spec; targetVector and velocityVector create their output
     * vectors in fourth and third on first call.
     */
    constructor(decaySpec: DecaySpecHolder) {
        kind = 29
        first = decaySpec
    }

    /**
     * Kind 18 wraps a framework ActionMode.Callback, keeping the context for wrappers, the list of
     * ActionMode wrappers in third and the menu cache in fourth.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 18
        second = context
        first = callback
        third = ArrayList<Any?>()
        fourth = SimpleMap(0)
    }

    /**
     * Kind 19 leaves fourth null, so both builders receive a null request argument.
     */
    constructor(
        continuation: CancellableContinuation<*>,
        successBuilder: Function2<*, *, *>,
        errorBuilder: Function2<*, *, *>
    ) {
        kind = 19
        first = continuation
        second = successBuilder
        third = errorBuilder
    }

    /**
     * Kind 15 starts with a media dispatcher from the source and a DRM dispatcher at window 0 with
     * no period. shouldDispatch replaces them as soon as an event maps elsewhere.
     */
    constructor(source: CompositeSource, childId: Any?) {
        kind = 15
        fourth = source
        second = source.createEventDispatcher(null)
        val drmDispatcher = source.drmEventDispatcher
        third = EventDispatcher(drmDispatcher.listeners, 0, null)
        first = childId
    }

    /**
     * The list is copied into an ImmutableList, and a null list becomes an empty one, so later
     * changes to the caller's list have no effect here.
     */
    constructor(list: ImmutableList<*>?, entry: PlaylistEntry?, secondEntry: PlaylistEntry?, thirdEntry: PlaylistEntry?) {
        kind = 17
        first = if (list != null) ImmutableList.copyOf(list) else ImmutableList.of<Any>()
        second = entry
        third = secondEntry
        fourth = thirdEntry
    }

    /**
     * Kind 13 with only a handler; the next constructor also carries a payload.
     */
    constructor(handler: io.sentry.android.core.b_2) {
        kind = 13
        first = handler
        second = null
        third = null
        fourth = null
    }

    constructor(handler: io.sentry.android.core.b_2, payload: ByteArray?) {
        kind = 13
        first = handler
        second = payload
        third = null
        fourth = null
    }

    /**
     * Kind 16 keeps the groups and selection, plus two BooleanArrays that start all false with one
     * entry per group.
     */
    constructor(groups: TrackGroupList, selected: BooleanArray?) {
        kind = 16
        first = groups
        second = selected
        val length = groups.length
        third = BooleanArray(length)
        fourth = BooleanArray(length)
    }

    /**
     * Kind 2 has the same layout as kind 16, built from TrackGroups.
     */
    constructor(groups: TrackGroups, selected: BooleanArray?) {
        kind = 2
        first = groups
        second = selected
        val length = groups.length
        third = BooleanArray(length)
        fourth = BooleanArray(length)
    }

    /**
     * Kind 11 creates the page commands with this handler, so configurePager can install them as
     * accessibility actions.
     */
    constructor(pager: androidx.viewpager2.widget.b_2) {
        kind = 11
        fourth = pager
        first = NextPageCommand(this, 1)
        second = PreviousPageCommand(this)
    }

    companion object {
        /**
         * Finishes a download. It removes the .etag and .range sidecars, after which
         * isDownloadComplete reports true. It then stores a c_2 result for the file in state.a,
         * invokes state.d with it if set, and returns an i_2 for the file.
         */
        @JvmStatic
        fun completeDownload(
            handler: MultiRoleHandler,
            file: File,
            state: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2
        ): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2 {
            etagFileOf(file).delete()
            rangeFileOf(file).delete()
            val result = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2(file)
            state.a = result
            val callback = state.d
            if (callback != null) {
                callback.invoke(result)
            }
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2(file)
        }

        /**
         * Maps the HTTP status. 400 to 499 logs the URL and status, reports a d_2 wrapping the
         * client error to the state, and returns that error; 500 to 599 does the same with the
         * server error. Any other status, including 2xx and 3xx, returns an i_2 for the file.
         * Example: 404 gives the client error and 503 the server error.
         */
        @JvmStatic
        fun handleErrorStatus(
            handler: MultiRoleHandler,
            file: File,
            response: ServerResponse,
            state: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2
        ): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j {
            val serverError = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.g_2.h
            val clientError = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.g_2.e
            val status = response.status().code
            if (400 <= status && status < 500) {
                MolocoLogger.error(
                    "ChunkedMediaDownloader",
                    "Failed to fetch media from url: " + ResponseBodies.requestOf(response).url + ", status: " + response.status()
                )
                state.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d_2(clientError))
                return clientError
            }
            if (500 <= status && status < 600) {
                MolocoLogger.error(
                    "ChunkedMediaDownloader",
                    "Failed to fetch media from url: " + ResponseBodies.requestOf(response).url + ", status: " + response.status()
                )
                state.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d_2(serverError))
                return serverError
            }
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2(file)
        }

        /**
         * Scans the whole bitmap, using a rect from the origin to its width and height, inside the
         * coroutine context stored in fourth by the kind-28 constructor.
         */
        @JvmStatic
        suspend fun processBitmapAsync(handler: MultiRoleHandler, bitmap: Bitmap): Any? {
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            val context = handler.fourth as CoroutineContext
            return withContext(context, BitmapScanTask(handler, bitmap, rect, null))
        }

        /**
         * Handles a response without range support. Any existing file is deleted first so the full
         * body is not appended to old bytes. The body channel is then copied to a write channel on
         * the file, and the copied byte count is logged along with the file size.
         */
        @JvmStatic
        suspend fun downloadFullFile(handler: MultiRoleHandler, file: File, response: ServerResponse): Unit {
            MolocoLogger.info("ChunkedMediaDownloader", "Range header not supported, downloading full file")
            if (file.exists()) {
                MolocoLogger.info("ChunkedMediaDownloader", "Deleting existing file and fully re-downloading it")
                file.delete()
            }
            val channel = ResponseBodies.bodyChannel(response) as io.ktor.utils.io.t_2
            val sink: io.ktor.utils.io.m0_2 = FileChannels.writeChannel(file)
            val longValue = (io.ktor.utils.io.p0_2.c(channel, sink) as Number).toLong()
            MolocoLogger.info(
                "ChunkedMediaDownloader",
                "Downloaded full response: " + ResponseDescription.describe(response) + " and saved to disk: " +
                    longValue + " bytes, file size: " + file.length()
            )
        }

        /**
         * Builds a GET for url and runs it on the WebClient in fourth. The request headers come
         * from an a_2 built from rangeStart, chunkSize and etag, and RequestPlugins.configure
         * applies an e_2 built with this handler before the request runs.
         */
        @JvmStatic
        suspend fun fetchRange(
            handler: MultiRoleHandler,
            url: String,
            rangeStart: Long,
            chunkSize: Int,
            etag: String?
        ): Any? {
            val client = handler.fourth as WebClient
            val builder = RequestBuilder()
            RequestBuilders.url(builder, url)
            RequestPlugins.configure(builder, com.moloco.sdk.acm.db.e_2(handler, 5))
            RequestBuilders.headers(
                builder,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.a_2(rangeStart, handler, chunkSize, etag)
            )
            builder.setMethod(RequestMethods.GET)
            return PreparedRequest(builder, client).execute()
        }

        /**
         * Writes the response's ETag into the .etag sidecar; a response without one deletes any
         * existing sidecar instead of leaving an old value behind.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun saveEtag(handler: MultiRoleHandler, file: File, response: ServerResponse) {
            val headers: HeaderValues = response.headers
            val etag = headers.get("ETag")
            if (etag != null) {
                MolocoLogger.info("ChunkedMediaDownloader", "ETag: ".concat(etag))
                FileWrites.writeText(etagFileOf(file), etag)
                return
            }
            MolocoLogger.warn("ChunkedMediaDownloader", "No ETag in header")
            etagFileOf(file).delete()
        }

        /**
         * Appends the response body to the file in pieces. It returns at once if channel.h() is
         * already true. Otherwise it repeatedly reads with p0_2.k using twice the a value of the
         * config in first, appends every byte of each piece and logs the growing file length,
         * stopping when channel.h() returns true. Because bytes are appended, an existing file
         * keeps its earlier content.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        suspend fun streamToFile(handler: MultiRoleHandler, file: File, response: ServerResponse): Unit {
            val channel = ResponseBodies.bodyChannel(response) as io.ktor.utils.io.t_2
            if (channel.h()) {
                return
            }
            var packet = io.ktor.utils.io.p0_2.k(
                channel,
                (handler.first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.l_2).a * 2L
            )
            while (true) {
                val source = packet as ByteSource
                while (!source.exhausted()) {
                    FileWrites.appendBytes(file, SourceReads.readByteArray(source, -1))
                    MolocoLogger.info("ChunkedMediaDownloader", "dst file length: " + file.length() + " bytes")
                }
                if (channel.h()) {
                    return
                }
                packet = io.ktor.utils.io.p0_2.k(
                    channel,
                    (handler.first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.l_2).a * 2L
                )
            }
        }

        /**
         * Sibling file with .etag appended to the name. Example: /cache/ad.mp4 maps to
         * /cache/ad.mp4.etag.
         */
        @JvmStatic
        fun etagFileOf(file: File): File {
            return File(file.parent, file.name + ".etag")
        }

        /**
         * Sibling file with .range appended to the name; while it exists, isDownloadComplete
         * treats the download as unfinished.
         */
        @JvmStatic
        fun rangeFileOf(file: File): File {
            return File(file.parent, file.name + ".range")
        }
    }
}
