/*
 * Provides stateless top-level helpers with no state of their own. The only state they touch lives
 * in the objects passed to them, such as the RectF and radii array that the path helpers create
 * lazily on a PathHolder and then reuse. They fall into a few groups: compare-and-set retry loops
 * over AtomicReferenceFieldUpdater, text span and view helpers, rectangle and path building, small
 * integer and hash arithmetic, and map filling. A table maps numeric event codes to event name
 * strings.
 */
package app.util2

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.Space

import java.util.HashMap
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.regex.Matcher

import kotlin.NoWhenBranchMatchedException

import app.mraid.DeeplinkProcessor

import urls.UrlEncoder
import callbacks.UrlCallback

import input.FlagHolder
import input.KeyCode
import input.KeyEventReceiver
import input.KeyEventTarget

import logging.EventData
import logging.Logger

import sending.EventSender

import sg.bigo.ads.p.a_2

import geometry.RectData
import geometry.RoundRectData

import nodes.CellHolder
import nodes.NodeLink
import nodes.NodeRef
import nodes.NodeState

import holders.NodeHolder
import holders.NodeItem

import graphics.DirectionMapping
import graphics.PathCanvas
import graphics.PathHolder
import graphics.PathLogger

/**
 * Installs the value only while the field is null. The loop retries if a failed CAS is followed by
 * a read of null, which means another thread cleared the field in between. It stops as soon as the
 * field is non-null, so the caller cannot tell whether its own value was the one installed.
 */
fun setIfNullSpin(updater: AtomicReferenceFieldUpdater<NodeLink, NodeLink>, holder: NodeLink, value: NodeLink) {
    while (!updater.compareAndSet(holder, null, value)) {
        if (updater.get(holder) != null) return
    }
}

/**
 * Returns true when the swap succeeds. It returns false as soon as the field holds anything other
 * than expected, compared by identity just as compareAndSet does. It only retries while the field
 * still appears to hold expected.
 */
fun casReplaceMatching(updater: AtomicReferenceFieldUpdater<NodeHolder, Any?>, holder: NodeHolder, expected: NodeState, newValue: NodeItem): Boolean {
    while (true) {
        if (updater.compareAndSet(holder, expected, newValue)) return true
        if (updater.get(holder) !== expected) return false
    }
}

/**
 * Follows the same identity-based retry loop as casReplaceMatching, but the field is typed to
 * NodeState.
 */
fun casReplaceSame(updater: AtomicReferenceFieldUpdater<NodeHolder, NodeState>, holder: NodeHolder, expected: NodeState, newValue: NodeState): Boolean {
    while (true) {
        if (updater.compareAndSet(holder, expected, newValue)) return true
        if (updater.get(holder) !== expected) return false
    }
}

/**
 * Follows the same retry loop, over a field of any type.
 */
fun casReplaceObject(updater: AtomicReferenceFieldUpdater<CellHolder, Any?>, holder: CellHolder, expected: Any?, newValue: CellHolder): Boolean {
    while (true) {
        if (updater.compareAndSet(holder, expected, newValue)) return true
        if (updater.get(holder) !== expected) return false
    }
}

/**
 * For example, a=1, b=2, c=3, d=20 gives 20 - 9 = 11.
 */
fun subtractProduct(a: Int, b: Int, c: Int, d: Int): Int = d - (a + b) * c

fun applyStyleSpan(style: Int, holder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    holder.setSpan(StyleSpan(style), start, end, flags)
}

fun hasFlag7(holder: FlagHolder): Boolean = holder.hasFlag(7)

fun loadUrl(loader: DeeplinkProcessor, context: Context, url: String, callback: UrlCallback?) {
    // The URL is encoded before it reaches the processor. A null callback is passed through
    // unchanged.
    val encoded = UrlEncoder.encode(url)
    loader.process(context, encoded, callback)
}

fun drawRectFromRect(host: PathCanvas, rect: RectData) {
    // Always passes 1 as the last argument; drawRectF below does the same.
    host.drawRect(rect.left, rect.top, rect.right, rect.bottom, 1)
}

fun dispatchWithZeroFlag(holder: EventSender, event: EventData, value: Int) {
    // The third argument is always 0.
    holder.send(event, value, 0)
}

fun addPathTo(holder: PathHolder, path: PathHolder?) {
    // The target path is read before the argument is checked. A null path fails the `is` test and
    // throws, and a valid path is added with no offset.
    val target = holder.path
    if (path !is PathHolder) throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    target.addPath(path.path, 0.0f, 0.0f)
}

fun addRectPath(holder: PathHolder, rect: RectData) {
    val left = rect.left
    val top = rect.top
    val right = rect.right
    val bottom = rect.bottom

    // NaN coordinates are only reported; nothing in this function returns early on them.
    if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
        PathLogger.report("Invalid rectangle, make sure no value is NaN")
    }
    // The RectF is created once per holder and then overwritten on every call, so its contents
    // reflect only the most recent rectangle.
    if (holder.rectF == null) holder.rectF = RectF()

    val rectF = holder.rectF!!
    rectF.set(left, top, right, bottom)

    // The direction always comes from index 0 of the mapping, never from the rectangle. A value of
    // 1 gives CCW, 2 gives CW, and anything else throws.
    val dir = when (DirectionMapping.directionCases[0]) {
        1 -> Path.Direction.CCW
        2 -> Path.Direction.CW
        else -> throw NoWhenBranchMatchedException()
    }
    holder.path.addRect(holder.rectF!!, dir)
}

fun addRoundRectPath(holder: PathHolder, rr: RoundRectData) {
    if (holder.rectF == null) holder.rectF = RectF()
    holder.rectF!!.set(rr.left, rr.top, rr.right, rr.bottom)

    val tl = rr.topLeftRadius
    val tr = rr.topRightRadius
    val br = rr.bottomRightRadius
    val bl = rr.bottomLeftRadius

    // The radii array is created once per holder and overwritten on each call. It holds x,y pairs
    // in the order top-left, top-right, bottom-right, bottom-left.
    if (holder.radii == null) holder.radii = FloatArray(8)

    // Each corner radius packs x in the high 32 bits and y in the low 32 bits.
    val radii = holder.radii!!
    // toInt keeps only the low 32 bits, so the sign extension from shr does not matter. If the
    // high half of tl holds the bit pattern of 4f and the low half holds that of 2f, radii[0]
    // becomes 4f and radii[1] becomes 2f.
    radii[0] = java.lang.Float.intBitsToFloat((tl shr 32).toInt())
    radii[1] = java.lang.Float.intBitsToFloat((tl and 0xFFFFFFFFL).toInt())
    radii[2] = java.lang.Float.intBitsToFloat((tr shr 32).toInt())
    radii[3] = java.lang.Float.intBitsToFloat((tr and 0xFFFFFFFFL).toInt())
    radii[4] = java.lang.Float.intBitsToFloat((br shr 32).toInt())
    radii[5] = java.lang.Float.intBitsToFloat((br and 0xFFFFFFFFL).toInt())
    radii[6] = java.lang.Float.intBitsToFloat((bl shr 32).toInt())
    radii[7] = java.lang.Float.intBitsToFloat((bl and 0xFFFFFFFFL).toInt())

    val dir = when (DirectionMapping.directionCases[0]) {
        1 -> Path.Direction.CCW
        2 -> Path.Direction.CW
        else -> throw NoWhenBranchMatchedException()
    }
    holder.path.addRoundRect(holder.rectF!!, holder.radii!!, dir)
}

fun resetState(holder: KeyEventReceiver) {
    (holder as KeyEventTarget).reset(8, false, true)
}

fun drawPath(host: PathCanvas, path: PathHolder) {
    host.drawPath(path)
}

fun drawRectF(host: PathCanvas, left: Float, top: Float, right: Float, bottom: Float) {
    host.drawRect(left, top, right, bottom, 1)
}

fun drawOval(host: PathCanvas, rect: RectData) {
    host.drawOval(rect)
}

fun dispatchKeyEvent(holder: KeyEventReceiver, event: KeyEvent): Boolean {
    // Uses the same cast as resetState and always passes KeyCode.DEFAULT.
    return (holder as KeyEventTarget).dispatchKeyEvent(event, KeyCode.DEFAULT)
}

fun getEventName(value: Int): String {
    // Codes 1 through 16 map to event name strings and 17 maps to "none". Any other code,
    // including 0, throws NullPointerException.
    return when (value) {
        1 -> "net.pubnative.nextgen.rewarded.open"
        2 -> "net.pubnative.nextgen.rewarded.click"
        3 -> "net.pubnative.nextgen.rewarded.playable.click"
        4 -> "net.pubnative.nextgen.rewarded.close"
        5 -> "net.pubnative.nextgen.rewarded.error"
        6 -> "net.pubnative.nextgen.rewarded.video_error"
        7 -> "net.pubnative.nextgen.rewarded.video_start"
        8 -> "net.pubnative.nextgen.rewarded.video_skip"
        9 -> "net.pubnative.nextgen.rewarded.video_dismiss"
        10 -> "net.pubnative.nextgen.rewarded.video_finish"
        11 -> "net.pubnative.nextgen.rewarded.custom_end_card_show"
        12 -> "net.pubnative.nextgen.rewarded.custom_end_card_click"
        13 -> "net.pubnative.nextgen.rewarded.default_end_card_show"
        14 -> "net.pubnative.nextgen.rewarded.default_end_card_click"
        15 -> "net.pubnative.nextgen.interstitial.end_card_load_success"
        16 -> "net.pubnative.nextgen.interstitial.end_card_load_failure"
        17 -> "none"
        else -> throw NullPointerException()
    }
}

/**
 * Truncating the Long keeps the low 32 bits with the sign bit set, which gives Int.MIN_VALUE.
 */
fun getSentinelValue(): Int = 0x80000000L.toInt()

/**
 * For example, a=2, b=3, c=10, d=1 gives 10 - 6 + 1 = 5.
 */
fun computeLinear(a: Int, b: Int, c: Int, d: Int): Int = c - a * b + d

/**
 * Folds the high word into the low word, as Long.hashCode does. For (1L shl 32) or 5, the result
 * is 5 xor 1 = 4.
 */
fun hashLong(value: Long): Int = (value xor (value ushr 32)).toInt()

/**
 * Flipping the sign bit maps unsigned order onto signed order. For a=-1 (the largest unsigned
 * value) and b=1, the operands become Long.MAX_VALUE and Long.MIN_VALUE+1, so the result is
 * positive.
 */
fun compareUnsigned(a: Long, b: Long): Int = (a xor Long.MIN_VALUE).compareTo(b xor Long.MIN_VALUE)

fun hashCombine(obj: Map<*, *>, initial: Int, multiplier: Int): Int {
    // Integer overflow in the sum or the product wraps around silently.
    val base = obj.hashCode() + initial
    return base * multiplier
}

fun parseGroupInt(matcher: Matcher, group: Int, radix: Int): Int {
    val str = matcher.group(group)
    // A group that did not match throws NullPointerException through !!, and non-numeric text
    // throws NumberFormatException. For example, "ff" with radix 16 gives 255.
    return Integer.parseInt(str!!, radix)
}

fun putIntegerKeys(flag: Int, map: HashMap<String, Any?>, key1: String, constResult: Int, key2: String): Int? {
    // Both keys receive the same flag, so equal keys leave a single entry. The returned value
    // never depends on the map.
    map[key1] = flag
    map[key2] = flag
    return constResult
}

fun addSpacerView(width: Int, height: Int, weight: Float, holder: a_2, view: Space) {
    // The view is added with fresh LinearLayout params built from the given width, height and
    // weight.
    holder.addView(view, LinearLayout.LayoutParams(width, height, weight))
}

fun applyColorSpan(color: Int, holder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    holder.setSpan(ForegroundColorSpan(color), start, end, flags)
}

fun logMessage(count: Int, tag: String, message: String) {
    // The count is appended directly after the tag, so tag "x" with count 3 becomes "x3". That
    // string is passed as the second argument, after the message.
    val sb = StringBuilder(tag)
    sb.append(count)
    Logger.log(message, sb.toString())
}

fun applyUnderlineSpan(holder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    holder.setSpan(UnderlineSpan(), start, end, flags)
}

fun putStringAndInt(key: String, value: Int, str: String, map: MutableMap<String, String>, key2: String) {
    // The int is stored as a decimal string. If both keys are equal, the second write wins.
    map[key] = str
    map[key2] = value.toString()
}

fun putBoxedAndInt(map: HashMap<String, Any?>, key1: String, value: Int?, constResult: Int, key2: String) {
    // A null value is stored as a null entry rather than skipped.
    map[key1] = value
    map[key2] = constResult
}

/**
 * Despite the name, this swaps from expected rather than from null. It returns silently both on
 * success and once the field no longer holds expected, so the caller cannot tell which happened.
 */
fun setIfNullSpinNode(updater: AtomicReferenceFieldUpdater<NodeRef, NodeLink>, holder: NodeRef, expected: NodeLink, value: NodeLink) {
    while (true) {
        if (updater.compareAndSet(holder, expected, value)) return
        if (updater.get(holder) !== expected) return
    }
}
