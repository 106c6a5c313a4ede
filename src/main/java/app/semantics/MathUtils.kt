/*
 * Holds stateless helpers: float arithmetic on packed Long offsets, wrappers that fill in default
 * arguments for DrawingScope and ClickTarget drawing calls, small string builders and formatters,
 * and setup for a HandlerThread or a reflected mutable property. The draw wrappers that work out a
 * size from the drawing area use subtractOffsets, which reads each Long as two Float bit patterns:
 * x in the high 32 bits and y in the low 32. No state is shared, so the methods can be called in
 * any order.
 */
package app.semantics

import android.os.HandlerThread
import androidx.datastore.preferences.protobuf.k0_2
import draw.CanvasScope
import draw.DrawingScope
import draw.DrawingStyle
import draw.FillStyle
import draw.PaintStyle
import graphics.Brush
import graphics.ColorFilter
import graphics.ImageBitmap
import graphics.Path
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import node.ClickTarget
import source.LengthSource

// In the draw helpers, each set bit in mask replaces the matching argument with its default value.
object MathUtils {

    /**
     * A position equal to the length already counts as past the end. For length 10, position 9
     * gives false and 10 gives true.
     */
    fun isPastEnd(source: LengthSource, position: Long): Boolean =
        position >= source.length()

    /**
     * Unpacks both Longs into x and y floats, subtracts each axis and repacks the result. For a =
     * (10f, 20f) and b = (3f, 5f), the result packs (7f, 15f).
     */
    fun subtractOffsets(a: Long, b: Long): Long {
        val ax = Float.fromBits((a shr 32).toInt())
        val ay = Float.fromBits((a and 0xffffffffL).toInt())
        val bx = Float.fromBits((b shr 32).toInt())
        val by = Float.fromBits((b and 0xffffffffL).toInt())

        val resultX = ax - bx
        val resultY = ay - by

        val xBits = resultX.toRawBits().toLong()
        val yBits = resultY.toRawBits().toLong()

        // Masking the low word stops y's sign-extended bits from overwriting x when y is negative.
        return (xBits shl 32) or (yBits and 0xffffffffL)
    }

    /**
     * Passes through to drawArc. Bit 0x10 moves topLeft to 0L, and bit 0x40 sets alpha to 1.0f;
     * colour, angles, size and style pass unchanged.
     */
    fun drawLineDefaults(
        drawScope: DrawingScope,
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawingStyle,
        mask: Int
    ) {
        drawScope.drawArc(
            color,
            startAngle,
            sweepAngle,
            if ((mask and 0x10) != 0) 0L else topLeft,
            size,
            if ((mask and 0x40) != 0) 1.0f else alpha,
            style
        )
    }

    /**
     * Draws on the target's canvas at the canvas centre, with angle as the first argument. The
     * paint is built by CanvasScope.configurePaint from pivot, the fill style, alpha 1.0f, no
     * filter and 3.
     */
    fun rotateAboutCenter(angle: Float, pivot: Long, target: ClickTarget) {
        val centerOffset = target.canvasScope.center()
        val canvasScope = target.canvasScope
        canvasScope.drawContext.canvas.drawCircle(
            angle,
            centerOffset,
            CanvasScope.configurePaint(canvasScope, pivot, FillStyle.instance, 1.0f, null, 3)
        )
    }

    /**
     * The source offset is always 0L. Bit 0x10 reuses topLeft as the size argument, bit 0x20 sets
     * alpha to 1.0f and bit 0x200 sets filter quality to 1.
     */
    fun drawImageDefaults(
        scope: DrawingScope,
        image: ImageBitmap,
        topLeft: Long,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: Int,
        mask: Int
    ) {
        scope.drawImage(
            image,
            0L,
            topLeft,
            if ((mask and 0x10) != 0) topLeft else size,
            if ((mask and 0x20) != 0) 1.0f else alpha,
            colorFilter,
            if ((mask and 0x200) != 0) 1 else filterQuality
        )
    }

    /**
     * Only style can take a default here: bit 0x10 replaces it with 0 before drawLine.
     */
    inline fun drawRoundRectDefaults(
        scope: DrawingScope,
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Float,
        style: Int,
        mask: Int
    ) {
        scope.drawLine(
            color,
            topLeft,
            size,
            cornerRadius,
            if ((mask and 0x10) != 0) 0 else style
        )
    }

    /**
     * Bit 4 sets alpha to 1.0f and bit 8 sets the fill style. Bit 0x20 passes 3 instead of 0 as
     * the last drawBrushPath argument.
     */
    fun drawPathDefaults(
        drawScope: DrawingScope,
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawingStyle,
        mask: Int
    ) {
        drawScope.drawBrushPath(
            path,
            brush,
            if ((mask and 4) != 0) 1.0f else alpha,
            if ((mask and 8) != 0) FillStyle.instance else style,
            if ((mask and 0x20) != 0) 3 else 0
        )
    }

    fun drawPathAtOffset(
        drawScope: DrawingScope,
        path: Path,
        color: Long,
        alpha: Float,
        style: DrawingStyle,
        mask: Int
    ) {
        drawScope.drawColorPath(
            path,
            color,
            if ((mask and 4) != 0) 1.0f else alpha,
            if ((mask and 8) != 0) FillStyle.instance else style
        )
    }

    inline fun drawImageAt(
        scope: ClickTarget,
        image: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        colorFilter: PaintStyle,
        mask: Int
    ) {
        // The offset is resolved first because the default size depends on it. With bit 4, the
        // size runs from the offset to the far corner of drawSize(), so drawSize (100f, 50f) and
        // offset (20f, 10f) give (80f, 40f).
        val offset = if ((mask and 2) != 0) 0L else topLeft
        scope.drawBrushRect(
            image,
            offset,
            if ((mask and 4) != 0) subtractOffsets(scope.drawSize(), offset) else size,
            if ((mask and 8) != 0) 1.0f else alpha,
            if ((mask and 0x10) != 0) FillStyle.instance else colorFilter
        )
    }

    fun drawRectDefaults(
        drawScope: DrawingScope,
        color: Long,
        rectSize: Long,
        alpha: Float,
        colorFilter: ColorFilter?,
        mask: Int
    ) {
        // The rectangle always starts at 0L and is filled. With bit 4, subtracting the 0L offset
        // leaves drawScope.size() unchanged, so the whole area is covered. Bit 0x40 picks blend
        // value 3 over 0.
        val topLeft = 0L
        val size = if ((mask and 4) != 0) subtractOffsets(drawScope.size(), 0L) else rectSize
        val filter = if ((mask and 0x20) != 0) null else colorFilter
        val blendMode = if ((mask and 0x40) != 0) 3 else 0
        val style = FillStyle.instance
        drawScope.drawColorRect(color, topLeft, size, if ((mask and 8) != 0) 1.0f else alpha, style, filter, blendMode)
    }

    fun drawImageRectAt(
        target: ClickTarget,
        image: Brush,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        filterQuality: PaintStyle,
        mask: Int
    ) {
        // As in drawImageAt, the offset is resolved first so bit 4 can size the rect from it to
        // the far corner. Alpha here is always 1.0f.
        val offset = if ((mask and 2) != 0) 0L else srcSize
        target.drawBrushRoundRect(
            image,
            offset,
            if ((mask and 4) != 0) subtractOffsets(target.drawSize(), offset) else dstOffset,
            dstSize,
            1.0f,
            if ((mask and 0x20) != 0) FillStyle.instance else filterQuality
        )
    }

    inline fun mapRange(
        value: Float,
        inputStart: Float,
        inputEnd: Float,
        outputStart: Float
    ): Float {
        // inputEnd is used as a divisor, not as a range end. Value 5, inputStart 1, inputEnd 2 and
        // outputStart 10 give (5 - 1) / 2 + 10 = 12.
        return (value - inputStart) / inputEnd + outputStart
    }

    fun startHandlerThread(name: String): HandlerThread {
        val thread = HandlerThread(name)
        // The thread is returned already started, and the caller must quit it.
        thread.start()
        return thread
    }

    fun substringTrimmed(suffixLen: Int, fromIndex: Int, str: String): String {
        // Keeps the text from fromIndex up to suffixLen characters before the end: "abcdef" with
        // fromIndex 1 and suffixLen 2 gives "bcd". Throws if fromIndex is negative or past length
        // - suffixLen.
        return str.substring(fromIndex, str.length - suffixLen)
    }

    fun joinWithInt(
        value: Int,
        middle: String,
        tail: String
    ): String {
        // Value 7 with middle "x=" and tail ";" gives "x=7;".
        return buildString {
            append(middle)
            append(value)
            append(tail)
        }
    }

    fun appendFile(file: File, base: String): String {
        return buildString {
            append(base)
            append(file)
        }
    }

    fun appendObject(obj: Any?, base: String): String {
        return buildString {
            append(base)
            // A null obj is appended as the text null.
            append(obj)
        }
    }

    /**
     * The argument is ignored, and each call returns a new random UUID as text.
     */
    fun randomUuidString(unused: String): String = UUID.randomUUID().toString()

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
        return buildString {
            append(a)
            append(b)
            append(c)
            append(d)
            append(e)
        }
    }

    /**
     * Changes the caller's builder and returns its whole content, not only the appended part.
     */
    fun appendStringAndChar(builder: StringBuilder, s: String, c: Char): String {
        builder.append(s)
        builder.append(c)
        return builder.toString()
    }

    fun appendThree(builder: StringBuilder, a: String, b: String, c: String): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        return builder.toString()
    }

    fun formatLocalized(args: Array<out Any?>, size: Int, locale: Locale, format: String, unused: String): String {
        // copyOf(size) cuts args down to size or pads them with nulls. Three args with size 2 pass
        // only the first two; a negative size throws.
        return String.format(locale, format, *args.copyOf(size))
    }

    fun createMutableProperty(clazz: Class<*>, name: String, sig1: String, sig2: Int, reflectionFactory: ReflectionFactory): KMutableProperty1<*, *> {
        val reference = MutablePropertyReference1Impl(clazz, name, sig1, sig2)
        val property = reflectionFactory.mutableProperty1(reference)
        return property
    }

    inline fun resetAndSeek(
        outputBuffer: k0_2,
        position: Long
    ) {
        outputBuffer.g().m()
        outputBuffer.u(position)
    }

    fun isNotNull(obj: Any?): Boolean = obj != null
}
