/*
 * Top-level helpers that turn names into numbers, measure how far a range overflows its bounds,
 * and wrap small string-building, logging, map and receiver-registration calls. The functions
 * share no state of their own; getSharedDefaults hands back whatever DefaultSettingsHolder.shared
 * holds. The two name parsers come in pairs that map to the same numbers and differ only in the
 * text of the exception they throw for an unknown name.
 */
package app.ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AttrEnumB
import calls.Invoker
import dispatch.Dispatcher
import org.xml.sax.Attributes
import settings.DefaultSettings
import sources.Source
import svg.AttrEnumA
import tasks.Completion
import wrapping.Wrapper
import java.nio.ByteBuffer

// Maps a gradient spread name to its 1-based constant number.
inline fun String?.parseSpreadMode(): Int {
    // A null name throws NullPointerException here and never reaches the else branch, so callers
    // see two different exception types.
    if (this == null) {
        throw NullPointerException("Name is null")
    }
    // Matching is exact and case-sensitive: "reflect" gives 2, while "Reflect" throws
    // IllegalArgumentException with the name appended.
    return when (this) {
        "pad" -> 1
        "reflect" -> 2
        "repeat" -> 3
        else -> throw IllegalArgumentException(
            "No enum constant com.verve.ng.sdk.utils.svgparser.utils.SVGBase.GradientSpread." + this
        )
    }
}

// Maps a unit name to its 1-based constant number.
inline fun String?.parseUnit(): Int {
    if (this == null) {
        throw NullPointerException("Name is null")
    }
    // For example "cm" gives 5 and "percent" gives 9; a symbol such as "%" is not accepted and
    // throws.
    return when (this) {
        "px" -> 1
        "em" -> 2
        "ex" -> 3
        "in" -> 4
        "cm" -> 5
        "mm" -> 6
        "pt" -> 7
        "pc" -> 8
        "percent" -> 9
        else -> throw IllegalArgumentException(
            "No enum constant com.verve.ng.sdk.utils.svgparser.utils.SVGBase.Unit." + this
        )
    }
}

// Distance by which the range [this, this + start] sticks out of [0, end]; 0 when it fits or covers it.
fun Float.boundaryOverflow(start: Float, end: Float): Float {
    val trailing = start + this
    // The range fits when the receiver is non-negative and trailing stays within end, or the
    // receiver is negative and trailing passes end. For example 2 with start 3 and end 10 gives
    // trailing 5 and returns 0.
    if (this >= 0.0f && trailing <= end || this < 0.0f && trailing > end) {
        return 0.0f
    }
    val overflow = trailing - end
    // Returns whichever shift has the smaller magnitude, and the overflow on a tie. For example 8
    // with start 5 and end 10 gives an overflow of 3, and |8| is not less than |3|, so the result
    // is 3.
    return if (Math.abs(this) < Math.abs(overflow)) this else overflow
}

fun getSharedDefaults(): DefaultSettings = DefaultSettingsHolder.shared

fun Invoker.dispatchCall(request: Request, value: Float, callback: Callback): Any? =
    this.dispatch(request, value, Options.DEFAULT, callback)

fun createWrapper(source: Source, depth: Int, bufferSize: Int): Wrapper =
    Wrapper(source, depth, bufferSize)

/**
 * The index is relative to the buffer's current position, so position 4 and index 2 read byte 6.
 * The absolute get leaves the position unchanged.
 */
fun readByteAt(index: Int, buffer: ByteBuffer): Byte = buffer.get(index + buffer.position())

fun Int.scaleAndOffset(numerator: Int, denominator: Int, offset: Int): Int =
    this * numerator / denominator + offset

/**
 * The result depends on the declaration order of AttrEnumA's constants.
 */
fun Attributes.getAttrOrdinal(index: Int): Int =
    AttrEnumA.fromName(this.getLocalName(index)).ordinal

fun registerActionReceiver(action: String, context: Context, receiver: BroadcastReceiver): Intent? =
    context.registerReceiver(receiver, IntentFilter(action))

fun appendHex(value: Int, builder: StringBuilder): String =
    builder.append(Integer.toHexString(value)).toString()

fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String =
    builder.append(view.exceptionLabel()).toString()

fun String.concatFragment(fragment: Fragment, suffix: String): String =
    StringBuilder(this).append(fragment).append(suffix).toString()

inline fun String.formatWithCount(expression: String, count: Int, args: Array<Any?>): String =
    String.format(this, *args.copyOf(count))

fun String.concatStrings(expression: String, prefix: String, suffix: String): String =
    StringBuilder(prefix).append(suffix).toString()

fun StringBuilder.appendListAndSuffix(list: List<*>?, suffix: String): String =
    this.append(list).append(suffix).toString()

fun StringBuilder.appendBoolAndChar(flag: Boolean, ch: Char): String =
    this.append(flag).append(ch).toString()

fun buildStringBuilder(value: Int, prefix: String, sep: String, label: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(sep).append(label).append(value).append(suffix)

fun logWarning(value: Int, message: String, tag: String) {
    // The value is appended right after the message with no separator.
    Log.w(tag, message + value)
}

inline fun putIntPair(value3: Int, map: HashMap<String, Any>, key3: String, value4: Int, key4: String) {
    map.put(key3, value3)
    // If key3 equals key4, value4 overwrites value3.
    map.put(key4, value4)
}

inline fun StringBuilder.appendAndLogError(prefix: Char, value: String, tag: String) {
    this.append(prefix).append(value)
    // Logs the builder's entire content, including text appended before this call.
    Log.e(tag, this.toString())
}

fun HashMap<String, Any?>.putIntegerPair(key1: String, value1: Int?, value2: Int, key2: String) {
    this.put(key1, value1)
    this.put(key2, value2)
}

// Any non-null list is rejected.
fun List<Any>?.rejectNonNullList() {
    // A null receiver returns silently; any list, even an empty one, throws ClassCastException.
    if (this != null) {
        throw ClassCastException()
    }
}

fun clampScaledDelta(current: Int, previous: Int, multiplier: Int, total: Int): Int =
    Math.min((current - previous) * multiplier, total)

fun Attributes.getAttrOrdinalAlt(index: Int): Int =
    AttrEnumB.fromName(this.getLocalName(index)).ordinal

fun ContextRunner.runWithDefaultDispatcher(
    block: Function2<Any?, Any?, Any?>,
    completion: Completion
): Any? = runWith(Dispatcher.Default, block, completion)

// Maps a gradient spread name to its 1-based constant number.
fun String?.parseSpreadModeLegacy(): Int {
    if (this == null) {
        throw NullPointerException("Name is null")
    }
    return when (this) {
        "pad" -> 1
        "reflect" -> 2
        "repeat" -> 3
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread." + this)
    }
}

// Maps a unit name to its 1-based constant number.
fun String?.parseUnitLegacy(): Int {
    if (this == null) {
        throw NullPointerException("Name is null")
    }
    return when (this) {
        "px" -> 1
        "em" -> 2
        "ex" -> 3
        "in" -> 4
        "cm" -> 5
        "mm" -> 6
        "pt" -> 7
        "pc" -> 8
        "percent" -> 9
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit." + this)
    }
}
