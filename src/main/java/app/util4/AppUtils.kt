/*
 * Gathers unrelated top-level helpers: WAV and length-prefixed block parsing from byte input,
 * Facebook SDK token, settings and indexing-request helpers, Compose functions for a
 * lifecycle-bound view, a departure countdown and a close button, geometry helpers over packed
 * 64-bit coordinates, and a coroutine call runner. The helpers share no state apart from the
 * top-level `enabled` flag, and none of them calls another except two: showCloseButton calls
 * createCloseButtonModel, and isLoggedIn calls getCurrentAccessToken. The Compose functions all
 * follow one pattern. They mark which parameters changed, run or skip their body, cache objects in
 * composer slots (L/i0 against the sentinel z0.n_2.a), and store their arguments in the scope from
 * r() so they can run again.
 */
package app.util4

import app.ads.m0_2
import app.ads.p1_2
import app.ads.y1_2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.lifecycle.z_2

import app.bridge.q_2

import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.r4
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.internal.t_2
import com.facebook.u_2
import com.moloco.sdk.R
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p0_2

import e5.n_2

import app.transit.db.p_2

import io.bidmachine.media3.common.ParserException

import java.nio.ByteBuffer
import java.time.Clock
import java.util.Date
import java.util.Locale

import jp.o_2

import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import n2.i2_2
import n2.j2

import org.json.JSONException
import org.json.JSONObject

import ov.b0_2
import ov.j1_2
import ov.z0_2

import app.mraid2.q0_2

import app.ui.ads.b5_2
import app.ui.ads.d5_2
import app.ui.ads.j4_2

import x2.d0_2
import x2.k0_2

import z0.r2_2
import z0.r_2
import z0.x_2

/**
 * Reads chunk headers one after another until one has b equal to chunkId, and returns that header.
 * Every other chunk is logged and skipped whole. If the stream ends first, the end-of-input
 * handling belongs to q_2.d or skipFully, not to this loop.
 */
@Throws(ParserException::class)
fun findWavChunk(chunkId: Int, input: o_2, scratch: lo.p_2): q_2 {
    var chunk = q_2.d(input, scratch)
    while (chunk.b != chunkId) {
        ix.b_2.z(chunk.b, "Ignoring unknown WAV chunk: ", "WavHeaderReader")

        // Header plus payload, padded to an even number of bytes.
        var bytesToSkip = 8L + chunk.c
        // An odd payload adds one pad byte, so c = 5 skips 8 + 5 + 1 = 14 bytes and c = 6 also
        // skips 14.
        if (chunk.c % 2L != 0L) {
            bytesToSkip = 9L + chunk.c
        }
        // skipFully takes an Int, so a larger count fails here instead of being truncated by
        // toInt().
        if (bytesToSkip > Int.MAX_VALUE) {
            throw ParserException.c("Chunk is too large (~2GB+) to skip; id: " + chunk.b)
        }
        input.skipFully(bytesToSkip.toInt())
        chunk = q_2.d(input, scratch)
    }
    return chunk
}
fun parseBlocks(buffer: ByteBuffer): ArrayList<mo.q_2> {
    // The read-only view has its own position, so the caller's buffer position and limit stay as
    // they were, and its bytes cannot be written through the returned blocks.
    val readOnly = buffer.asReadOnlyBuffer()
    val list = ArrayList<mo.q_2>()
    while (readOnly.hasRemaining()) {
        // Header byte: type in bits 3-6, extra byte flag in bit 2, varint length flag in bit 1.
        val header = readOnly.get().toInt()
        val type = ((header shr 3) and 0xF)
        // The extra byte is consumed and ignored.
        if (((header shr 2) and 1) != 0) readOnly.get()
        var length: Int
        // The length is read in 7-bit groups, lowest group first, until a byte has its top bit
        // clear, reading at most 8 bytes. For example, bytes 0x96 0x01 give 0x16 or (1 shl 7) =
        // 150.
        if (((header shr 1) and 1) != 0) {
            length = 0
            for (index in 0..7) {
                val next = readOnly.get().toInt()
                length = length or ((next and 0x7F) shl (index * 7))
                if ((next and 0x80) == 0) break
            }
        } else {
            // Without a length flag the block takes everything that is left, which ends the loop.
            length = readOnly.remaining()
        }
        // The duplicate shares content with readOnly, and its window runs from the current
        // position through length bytes. If length runs past the data, limit or the following
        // position call throws IllegalArgumentException.
        val block = readOnly.duplicate()
        block.limit(readOnly.position() + length)
        list.add(mo.q_2(type, block))
        readOnly.position(readOnly.position() + length)
    }
    return list
}
fun createPathMeasure(): u1.k_2 {
    return u1.k_2(PathMeasure())
}
/**
 * Only wraps the two arguments in an x_2. It does not read or copy them.
 */
fun createPreferencesState(value: androidx.datastore.preferences.protobuf.k0_2, owner: z0.u_2): x_2 = x_2(value, owner)
/**
 * Stores the Cloudbridge dataset id, endpoint and access key in the "CloudBridgeSavedCredentials"
 * preferences, in private mode 0. It writes only when all three map entries are present and
 * non-null, and otherwise it does nothing. Each value is saved through toString().
 */
fun saveCloudBridgeSettings(map: HashMap<String?, Any?>) {
    val sharedPreferences = com.facebook.j.a().getSharedPreferences(
        "com.facebook.sdk.CloudBridgeSavedCredentials",
        0
    )
    if (sharedPreferences != null) {
        val datasetValue = map["dataset_id"]
        val urlString = map["endpoint"]
        val accessKeyString = map["access_key"]
        if (datasetValue != null && urlString != null && accessKeyString != null) {
            val editor = sharedPreferences.edit()
            editor.putString("dataset_id", datasetValue.toString())
            editor.putString("endpoint", urlString.toString())
            editor.putString("access_key", accessKeyString.toString())
            // apply() commits asynchronously, so a read right after this call may still be served
            // by the in-memory editor state rather than disk.
            editor.apply()
            // The access key is logged as "****", and only the dataset id and endpoint are
            // printed.
            t_2.c.u(
                u_2.APP_EVENTS, "jc.c",
                " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                datasetValue, urlString, "****"
            )
        }
    }
}
/**
 * info.s holds two 32-bit values. Vertical takes the low half and every other orientation takes
 * the high half. For example, s = 0x0000000A_00000014 gives 20 when vertical and 10 otherwise.
 */
fun getPackedSize(info: p_2, orientation: y1_2): Int {
    return if (orientation == y1_2.Vertical) (info.s and 0xffffffffL).toInt() else (info.s shr 32).toInt()
}
/**
 * Builds a new n_2 from transformed pieces. The start point comes from shape.b and shape.c, and
 * each curve in shape.a goes through the same transform object with its shared 2-float buffer. The
 * result is the mapped curves plus the mapped start x and y.
 */
fun transformShape(shape: n_2, matrix: Matrix): n_2 {
    val point = FloatArray(2)
    val transform = r4(27, point, matrix)
    val start = ij.a_2.K(u.i_2.a(shape.b, shape.c), transform)
    val list = buildList {
        for (curve in shape.a) {
            add(curve.a(transform))
        }
    }
    val x = ij.a_2.x(start)
    return n_2(list, x, ij.a_2.y(start))
}
/**
 * Shows a view created from a cached factory and starts an effect bound to the current Activity
 * and its Lifecycle. When active is false it draws nothing and returns after registering its
 * re-run. Every run that executes the body replaces the modifier argument with n1.j.b.
 */
fun observeLifecycle(active: Boolean, modifier: n1.m_2?, composer: z0.o_2, changed: Int) {
    var currentModifier = modifier
    val composerImpl = composer as r_2
    composerImpl.Z(1597096182)
    // Bits 1–3 of dirty record whether active changed (4) or not (2). Or-ing in 0x30 fixes the
    // modifier slot as unchanged, so only active can force the body to run.
    val dirty = (if ((changed and 6) == 0) (if (composerImpl.g(active)) 4 else 2) or changed else changed) or 0x30
    if (composerImpl.O(dirty and 1, (dirty and 0x13) != 18)) {
        currentModifier = n1.j.b
        if (!active) {
            val scope = composerImpl.r()
            if (scope != null) {
                // The early return still registers a re-run with the current arguments, so a later
                // change to active brings the view back.
                scope.d = ce.a_2(changed, 0, currentModifier, active)
            }
            return
        }
        val activity = composerImpl.j(d.g_2.a) as Activity
        val theme = composerImpl.j(he.d_2.c) as he.c_2
        val lifecycle = (composerImpl.j(h5.h_2.a) as z_2).lifecycle
        val empty = z0.n_2.a
        // The factory is created once and kept in the composer slot, so the view is not recreated
        // on every recomposition.
        var factory = composerImpl.L()
        if (factory == empty) {
            factory = m0_2(7)
            composerImpl.i0(factory)
        }

        l3.s_2.b(
            factory as Function1<Context, Any?>, z.o_2.c(
                androidx.compose.foundation.layout.b_2.c(androidx.compose.foundation.layout.b_2.a, 50),
                theme.A, u1.r_2.b
            ), null, composerImpl, 6, 4
        )

        // The effect object is rebuilt only when the activity or lifecycle instance changes, or on
        // first use. Otherwise the cached one is reused.
        val dependenciesChanged = composerImpl.h(activity) or composerImpl.h(lifecycle)
        var effect = composerImpl.L()
        if (dependenciesChanged || effect == empty) {
            effect = p1_2(activity, lifecycle, null, 7)
            composerImpl.i0(effect)
        }

        z0.j.g(activity, effect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composerImpl)
    } else {
        composerImpl.R()
    }
    val scope = composerImpl.r() ?: return
    scope.d = ce.a_2(changed, 1, currentModifier, active)
}
/**
 * Shows a departure as "<n> min" when it is 0–29 whole minutes away, and otherwise shows
 * departureTime. Any " min" text gets its digits and unit styled separately. In defaults, bit
 * 0x100 means textStyle is taken from the d5_2.a composition value and bit 0x200 means spacing
 * becomes i3.o_2.c. The dirty bits hold 3 bits per parameter: 4 shl slot if it changed, 2 shl slot
 * if not.
 */
fun showDepartureTime(
    departureEpochSec: Long, departureTime: String, nowEpochSec: r2_2, color: Long, digitsFontSize: Long,
    digitsFontWeight: a3.l_2, unitFontSize: Long, modifier: n1.m_2?, textStyle: k0_2?, spacing: Long,
    composer: z0.o_2, changed: Int, defaults: Int
) {
    var text = departureTime
    var currentSpacing = spacing
    var currentStyle = textStyle
    val composerImpl = composer as r_2
    composerImpl.Z(333770103)
    var dirty = if ((changed and 6) == 0) (if (composerImpl.e(departureEpochSec)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(departureTime)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(nowEpochSec)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.e(color)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.e(digitsFontSize)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.f(digitsFontWeight)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.e(unitFontSize)) 1048576 else 524288)
    }
    // The modifier slot is always marked static, whatever the caller passed.
    dirty = dirty or 0xc00000
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if ((defaults and 0x100) == 0 && composerImpl.f(textStyle)) 67108864 else 33554432)
    }
    val spacingDefault = defaults and 0x200
    if (spacingDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.e(spacing)) 536870912 else 268435456)
    }
    val currentModifier: n1.m_2?
    if (composerImpl.O(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        composerImpl.T()
        // On a re-run the stored values are kept, and the defaulted textStyle bits are cleared
        // from dirty so they do not count as changes.
        if ((changed and 1) != 0 && !composerImpl.y()) {
            composerImpl.R()
            if ((defaults and 0x100) != 0) {
                dirty = dirty and 0xf1ffffff.toInt()
            }
            currentModifier = modifier
        } else {
            if ((defaults and 0x100) != 0) {
                currentStyle = (composerImpl.j(d5_2.a) as b5_2).k
                dirty = dirty and 0xf1ffffff.toInt()
            }
            if (spacingDefault != 0) {
                currentSpacing = i3.o_2.c
            }
            currentModifier = n1.j.b
        }
        composerImpl.q()
        val now = (nowEpochSec.value as Number).toLong()
        // Rounded to the nearest minute
        val minutes = ((departureEpochSec - now + 30) / 60).toInt()
        if (minutes >= 0 && minutes < 30) {
            text = i3.h_2.m(minutes, " min")
        }
        // A departureTime the caller already supplied ending in " min" is also split and styled
        // here.
        if (text.endsWith(" min", false)) {
            composerImpl.X(496376723)
            val digits = text.removeSuffix(" min")
            composerImpl.X(-1369458529)
            val builder = x2.d_2()
            val stringBuilder = builder.b
            val digitsStyle = builder.d(d0_2(0L, digitsFontSize, digitsFontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65529))
            // Each pushed style is popped in finally, so a failed append does not leave the
            // builder's style stack unbalanced.
            try {
                stringBuilder.append(digits)
            } finally {
                builder.c(digitsStyle)
            }
            val unitFontWeight = a3.l_2.e
            // The unit color comes from the v0.u_2.a composition value, not from the color
            // parameter, which colors only the digits and the overall text.
            val unitColor = (composerImpl.j(v0.u_2.a) as v0.s_2).s
            val unitStyle = builder.d(d0_2(unitColor, unitFontSize, unitFontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65528))
            try {
                stringBuilder.append(" min")
            } finally {
                builder.c(unitStyle)
            }

            val annotatedText = builder.e()
            composerImpl.p(false)
            val shifted = dirty shr 3
            j4_2.c(
                annotatedText, currentModifier, color, 0L, currentSpacing, 0L, 0, false, 0, 0, null, null, currentStyle, composerImpl,
                ((dirty shr 18) and 0x70) or (shifted and 0x380) or (shifted and 0xe000000),
                dirty and 0xe000000
            )
            composerImpl.p(false)
        } else {
            // The plain-text branch uses its own group key, so switching between the two branches
            // replaces the slots instead of reusing them.
            composerImpl.X(497121653)
            val shifted = dirty shr 3
            j4_2.b(
                text, currentModifier, color, digitsFontSize, digitsFontWeight, currentSpacing, null, 0L, 0, false, 0, 0, currentStyle, composerImpl,
                ((dirty shr 18) and 0x70) or (shifted and 0x380) or (dirty and 0xe000) or (0x380000 and (dirty shl 3)) or (shifted and 0xe000000),
                shifted and 0x1c00000,
                130728
            )
            composerImpl.p(false)
        }
    } else {
        composerImpl.R()
        currentModifier = modifier
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The stored values are the resolved defaults, so a re-run reuses the style and spacing
        // chosen on first composition.
        scope.d = de.b_2(
            departureEpochSec, departureTime, nowEpochSec, color, digitsFontSize, digitsFontWeight,
            unitFontSize, currentModifier, currentStyle, currentSpacing, changed, defaults
        )
    }
}
// Packs two floats into the high and low 32 bits of a long.
fun packFloats(f: Float, f1: Float): Long {
    // The mask on f1's bits matters. A negative float such as −1.0f has raw bits 0xBF800000, which
    // toLong() sign-extends, and without the mask those extended bits would overwrite f's half.
    return (f.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xffffffffL)
}
fun createCloseButtonModel(
    icon: z1.a_2?, tint: Long, size: Long, composer: z0.o_2, defaults: Int
): v_2 {
    val composerImpl = composer as r_2
    composerImpl.Y(571957227)
    val painter = if ((defaults and 1) != 0) wa.a_2.T(R.drawable.ic_round_close_24, 0, composerImpl) else icon
    val currentTint = if ((defaults and 2) != 0) com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a_2.c else tint
    val shape = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a_2.e
    val currentSize = if ((defaults and 8) != 0) com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a_2.d else size
    val model = v_2(
        painter,
        "Close", currentTint, shape, currentSize
    )
    composerImpl.p(false)
    return model
}
/**
 * Resolves each defaulted argument and hands everything to f9.a_2.g with the CLOSE tag. Defaults
 * bits: 1 alignment, 2 uniform padding of a_2.a on all sides, 4 background from the q0.f_2.a
 * composition value, 8 tint, 16 size, 32 a default button model, 128 a null config.
 */
fun showCloseButton(
    alignment: n1.e_2?, padding: e0.l1_2?, backgroundColor: Long, tint: Long, size: Long,
    closeButton: v_2?, buttonConfig: com.moloco.sdk.internal.ortb.model.d0_2?, composer: z0.o_2, defaults: Int
): h1.r_2 {
    var currentAlignment = alignment
    var currentPadding = padding
    val composerImpl = composer as r_2
    composerImpl.Y(-992573618)
    if ((defaults and 1) != 0) {
        currentAlignment = n1.b_2.d
    }
    if ((defaults and 2) != 0) {
        val inset = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a_2.a
        currentPadding = e0.l1_2(inset, inset, inset, inset)
    }
    val currentBackground = if ((defaults and 4) != 0) (composerImpl.j(q0.f_2.a) as q0.e_2).b() else backgroundColor
    val currentTint = if ((defaults and 8) != 0) com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a_2.c else tint
    val currentSize = if ((defaults and 16) != 0) com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a_2.b else size
    // Passing 15 sets bits 1, 2, 4 and 8, so the nested model takes all of its own defaults and
    // its icon, tint and size arguments are ignored.
    val currentButton = if ((defaults and 32) != 0) createCloseButtonModel(null, 0L, 0L, composerImpl, 15) else closeButton
    val currentConfig = if ((defaults and 128) != 0) {
        null
    } else {
        buttonConfig
    }
    val result = f9.a_2.g(
        currentAlignment, currentPadding, currentBackground, currentTint, currentSize, currentButton,
        com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2.CLOSE, currentConfig, composerImpl
    )
    composerImpl.p(false)
    return result
}
/**
 * The when is exhaustive with no else branch, so a new AdType constant stops compilation here
 * until it is mapped. Rewarded maps to "REWARDED_VIDEO", not "REWARDED".
 */
fun toAdTypeName(type: AdType): String = when (type) {
    AdType.Banner -> "BANNER"
    AdType.Mrec -> "MREC"
    AdType.Interstitial -> "INTERSTITIAL"
    AdType.Rewarded -> "REWARDED_VIDEO"
    AdType.Native -> "NATIVE"
}
/**
 * Does not call the listener directly. It packs the listener and status into a block and hands
 * that block to b0_2.z with the scope in scheduling.c_2.a, which decides when and where it runs.
 */
fun notifyInitialization(listener: MolocoInitializationListener, initStatus: MolocoInitStatus) {
    val block = com.appodeal.ads.h_2(9, listener, initStatus)
    b0_2.z(
        com.moloco.sdk.internal.scheduling.c_2.a, null,
        null, com.moloco.sdk.internal.scheduling.b_2(block, null, 0), 3
    )
}
@Throws(mo.p_2::class)
fun throwIf(condition: Boolean) {
    if (condition) {
        throw mo.p_2()
    }
}
/**
 * Hit test: false unless node.b.o and the coordinator's V.o both hold. The origin is
 * coordinator.p(0L) as packed floats and node.r holds two packed ints (width high, height low).
 * Both edges are inclusive. For example, origin (10, 20) and size 100×50 accept x in 10..110 and y
 * in 20..70, so (110, 70) counts as inside.
 */
fun isPointInBounds(node: q1.g_2, position: Long): Boolean {
    if (!node.b.o) {
        return false
    }
    val coordinator = n2.o_2.m(node).H.c
    if (coordinator.V.o) {
        val origin = coordinator.p(0L)
        val left = Float.fromBits((origin shr 32).toInt())
        val top = Float.fromBits((origin and 0xffffffffL).toInt())
        val nodeSize = node.r
        val bottom = top + (nodeSize and 0xffffffffL).toInt()
        val x = Float.fromBits((position shr 32).toInt())
        if (left <= x && x <= left + (nodeSize shr 32).toInt()) {
            val y = Float.fromBits((position and 0xffffffffL).toInt())
            if (top <= y) {
                if (y <= bottom) {
                    return true
                }
            }
        }
    }
    return false
}
fun updateNode(node: q1.g_2, value: h6.y_2) {
    // y0 runs before A0 with the same value, and callers rely on that order.
    node.y0(value)
    node.A0(value)
}
/**
 * Runs request on engine under a dedicated job and suspends until deferred.q() returns, then gives
 * back its result. The context is the engine context plus the new job and ot.h_2.a, with ot.i_2
 * added at launch.
 */
suspend fun runInCallContext(engine: pt.c_2, request: tt.d_2): Any? {
    val callJob: j1_2 = ov.a1_2(request.e)
    val callContext = engine.coroutineContext.plus(callJob).plus(ot.h_2.a)
    // Ties the call job to the caller's job, if there is one
    val callerJob = coroutineContext.get(z0_2.b) as Job?
    if (callerJob != null) {
        val handle = callerJob.Y(true, true, androidx.room.a_2(callJob, 4))
        // The handle from the caller job's registration is given to a handler on callJob, which
        // links the two registrations in both directions.
        callJob.t(androidx.room.a_2(handle, 3))
    }
    val deferred = b0_2.f(engine, callContext.plus(ot.i_2(callContext)), null, p0_2(engine, request, null, 21), 2)
    return deferred.q()
}
/**
 * Returns a state seeded once with the current epoch seconds, for example 12_345 ms gives 12. The
 * state lives in a composer slot, and the effect that updates it is stored beside it and started
 * under the constant key Unit.
 */
fun rememberClockSeconds(composer: z0.o_2): z0.j2 {
    val clock = Clock.systemDefaultZone()
    val composerImpl = composer as r_2
    val empty = z0.n_2.a
    var cached = composerImpl.L()
    if (cached == empty) {
        cached = androidx.compose.runtime.d_2.g(
            clock.millis() / 1000
        )
        composerImpl.i0(cached)
    }
    val seconds = cached as z0.j2
    // A new Clock is obtained on every call, so this comparison decides whether the stored effect
    // object is replaced.
    val clockChanged = composerImpl.h(clock)
    var effect = composerImpl.L()
    if (clockChanged || effect == empty) {
        effect = p0_2(seconds, clock, null, 7)
        composerImpl.i0(effect)
    }
    z0.j.g(Unit, effect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composerImpl)
    return seconds
}
/**
 * Accepts input only if the first chunk id is one of the two accepted ids and the next 4 bytes
 * read as the accepted form type. Other form types are logged and rejected. The form type is
 * peeked, and the 8-byte scratch holds both the header and that peek.
 */
fun isWaveHeader(input: o_2): Boolean {
    val scratch = lo.p_2(8)
    val id = q_2.d(input, scratch).b
    if (id != 1380533830 && id != 1380333108) { // RIFF or RF64 as id
        return false
    }
    input.peekFully(scratch.a, 0, 4)
    // The position is reset so g() reads the 4 bytes just peeked from offset 0.
    scratch.F(0)
    val formType = scratch.g()
    if (formType != 1463899717) { // WAVE as type
        lo.a_2.n("WavHeaderReader", "Unsupported form type: $formType")
        return false
    }
    return true
}
/**
 * Rebuilds a token from its JSON form, and any version above 1 is refused. Missing required keys
 * make get* throw JSONException. expired_permissions falls back to an empty list,
 * data_access_expiration_time to Date(0), and graph_domain to null. All time values are epoch
 * milliseconds.
 */
@Throws(JSONException::class)
fun AccessToken(jsonObject: JSONObject): AccessToken {
    val version = jsonObject.getInt("version")
    if (version > 1) {
        throw FacebookException("Unknown AccessToken serialization format.")
    }

    val token = jsonObject.getString("token")
    val expiresAt = jsonObject.getLong("expires_at")
    val expires = Date(expiresAt)

    val permissionsArray = jsonObject.getJSONArray("permissions")
    val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
    val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
    val lastRefresh = jsonObject.getLong("last_refresh")
    val lastRefreshTime = Date(lastRefresh)

    val sourceString = jsonObject.getString("source")
    val source = com.facebook.f_2.valueOf(sourceString)

    val applicationId = jsonObject.getString("application_id")
    val userId = jsonObject.getString("user_id")

    val dataAccessExpireTimeLong = jsonObject.optLong("data_access_expiration_time", 0L)
    val dataAccessExpireTime = Date(dataAccessExpireTimeLong)
    val graphDomain = jsonObject.optString("graph_domain", null)
    val permissions = com.facebook.internal.z_2.q0(permissionsArray)
    val declinedPermissions =
        com.facebook.internal.z_2.q0(declinedPermissionsArray)
    val expiredPermissions = if (expiredPermissionsArray == null)
        ArrayList<String?>()
    else
        com.facebook.internal.z_2.q0(expiredPermissionsArray)
    return com.facebook.AccessToken(
        token,
        applicationId,
        userId,
        permissions,
        declinedPermissions,
        expiredPermissions,
        source,
        expires,
        lastRefreshTime,
        dataAccessExpireTime,
        graphDomain
    )
}
/**
 * A non-null drawable takes priority and is set at once, so imageView must be non-null then,
 * because !! throws otherwise. Without a drawable, a uri with a non-empty path is loaded on the
 * e4.g_2.a() executor, and every other case is only logged.
 */
fun loadImageInto(context: Context?, imageView: ImageView?, uri: Uri?, drawable: Drawable?) {
    if (drawable != null) {
        imageView!!.setImageDrawable(drawable)
        return
    }
    val callback = q0_2(0)
    if (uri != null && !TextUtils.isEmpty(uri.path)) {
        if (imageView == null) {
            mn.a_2.d("Target ImageView is null")
            return
        }
        e4.g_2.a().execute(com.appodeal.ads.f_2(context, uri, imageView, callback))
        return
    }
    mn.a_2.d("ImagePath is invalid")
}
fun isLoggedIn(): Boolean {
    val token: AccessToken? = getCurrentAccessToken()
    // True only while the current time is not after token.b. An equal time still counts.
    return token != null && !Date().after(token.b)
}
fun getPackedPosition(info: p_2, orientation: y1_2): Int {
    // Same packing as getPackedSize but read from info.t. Vertical takes the low 32 bits and every
    // other orientation takes the high 32 bits.
    return if (orientation == y1_2.Vertical) (info.t and 0xffffffffL).toInt() else (info.t shr 32).toInt()
}
/**
 * Replaces path's contents with one closed contour. Only the first curve supplies a moveTo from
 * a[0], a[1]. Every curve adds a cubic with control points a[2..5], ending at curve.a(),
 * curve.b(). An empty list leaves the path rewound with only close() applied.
 */
fun buildPath(path: Path, list: List<e5.d_2>) {
    path.rewind()
    val size = list.size
    var first = true
    for (index in 0 until size) {
        val curve = list[index]
        if (first) {
            path.moveTo(curve.a[0], curve.a[1])
            first = false
        }
        val points = curve.a
        path.cubicTo(points[2], points[3], points[4], points[5], curve.a(), curve.b())
    }
    path.close()
}

fun traverseNodes(node: j2, visitor: (j2) -> i2_2) {
    val action = visitor.invoke(node)
    // Any action other than ContinueTraversal stops here, so nothing further is handed to n2.o_2.s
    // for this node.
    if (action != i2_2.ContinueTraversal) {
        return
    }
    n2.o_2.s(node, visitor)
}

/**
 * Returns null for a null tree. Otherwise it builds a request through li.a_2.w with a path formed
 * from appId and "%s/app_indexing" under Locale.US. It adds tree, app version, platform, request
 * type and device session id to the request's existing Bundle, or to a new one, and attaches the
 * m_2(2) callback.
 */
fun buildAppIndexingRequest(tree: String?, accessToken: AccessToken?, appId: String?): com.facebook.p_2? {
    if (tree == null) {
        return null
    }
    val locale = Locale.US
    val request = li.a_2.w(
        accessToken,
        u2.z_2.v(arrayOf<Any?>(appId), 1, locale, "%s/app_indexing", "format(locale, format, *args)"), null, null
    )
    var parameters = request.d
    if (parameters == null) {
        parameters = Bundle()
    }
    parameters.putString("tree", tree)
    val context: Context = com.facebook.j.a()
    val versionName: String? = try {
        val pckManager = context.packageManager
        val pckInfo =
            pckManager.getPackageInfo(context.packageName, 0)
        pckInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
    parameters.putString("app_version", versionName)
    parameters.putString("platform", "android")
    parameters.putString("request_type", "app_indexing")
    parameters.putString("device_session_id", kc.d_2.a())
    request.d = parameters
    request.j(com.facebook.m_2(2))
    return request
}

@JvmField
var enabled = false

/**
 * May return null, and isLoggedIn treats that as logged out.
 */
fun getCurrentAccessToken(): AccessToken? = com.facebook.e_2.f.k().c
/**
 * Abstract base with no state of its own. Subclasses supply a priority value, an activity check
 * and a release step.
 */
abstract class AppUtils {
    abstract val priority: Int
    abstract fun isActive(): Boolean
    abstract fun release()
}
