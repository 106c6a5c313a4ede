/*
 * Draws one vector path with an optional fill and stroke, rebuilding its geometry lazily. The draw
 * call a rebuilds sourcePath from pathData when fillDirty is set, or recomputes only the trim when
 * invalidated is set, and then clears both flags. updateTrimPath derives renderPath from
 * sourcePath through the lazily created path measure. The stroke paint is cached until strokeDirty
 * is set.
 */
package app.path

import app.path.b_2
import app.path.f0_2
import app.path.k0_2
import android.graphics.Path

class TrimPath : f0_2() {
    var fill: u1.r_2? = null
    var strokeWidth: Float = 0.0f
    var stroke: u1.r_2? = null
    var trimPathStart: Float = 0.0f
    var trimPathOffset: Float = 0.0f
    var invalidated: Boolean = false
    var strokePaint: w1.g_2? = null
    var trimmedPath: u1.j? = null
    var fillAlpha: Float = 1.0f
    var pathData: List<Any?> = k0_2.a
    var strokeAlpha: Float = 1.0f
    var strokeLineCap: Int = 0
    var strokeLineJoin: Int = 0
    var strokeMiterLimit: Float = 4.0f
    var trimPathEnd: Float = 1.0f
    var fillDirty: Boolean = true
    var strokeDirty: Boolean = true
    val sourcePath: u1.j = u1.m_2.a()
    var renderPath: u1.j = sourcePath
    /**
     * NONE means no synchronization; the measure is created by the shared provider on first
     * access.
     */
    val pathMeasure: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, StaticInitLambda.PROVIDER_INSTANCE)

    override fun a(drawScope: w1.d_2) {
        if (fillDirty) {
            b_2.e(pathData, sourcePath)
            updateTrimPath()
        } else if (invalidated) {
            updateTrimPath()
        }
        fillDirty = false
        invalidated = false
        val fill = this.fill
        if (fill != null) {
            u2.z_2.g(drawScope, renderPath, fill, fillAlpha, null, 56)
        }
        val stroke = this.stroke
        if (stroke != null) {
            var paint = strokePaint
            // A new stroke paint is built only when strokeDirty is set or no paint exists yet.
            if (strokeDirty || paint == null) {
                val width = strokeWidth
                val miter = strokeMiterLimit
                val cap = strokeLineCap
                val join = strokeLineJoin
                paint = w1.g_2(cap, join, width, miter, 16)
                strokePaint = paint
                strokeDirty = false
            }
            u2.z_2.g(drawScope, renderPath, stroke, strokeAlpha, paint, 48)
        }
    }

    fun updateTrimPath() {
        val start = trimPathStart
        val source = sourcePath
        // With the full range 0 to 1 there is nothing to trim, so renderPath just shares
        // sourcePath.
        if (start == 0.0f && trimPathEnd == 1.0f) {
            renderPath = source
            return
        }
        // The first trim gives renderPath its own path so sourcePath is never overwritten. Later
        // trims rewind that path and keep its fill type.
        if (renderPath == source) {
            renderPath = u1.m_2.a()
        } else {
            val fillType = if (renderPath.a.fillType == Path.FillType.EVEN_ODD) 1 else 0
            renderPath.a.rewind()
            renderPath.e(fillType)
        }
        (pathMeasure.value as u1.k_2).c(source)
        val length = (pathMeasure.value as u1.k_2).a()
        val trimStart = trimPathStart
        val offset = trimPathOffset
        // For example, start 0.25, end 0.75 and offset 0.5 on length 100 give from 75 and to 25
        // (1.25 % 1 * 100). Since from > to, the wrap branch draws 75 to 100 and then 0 to 25.
        val from = (trimStart + offset) % 1.0f * length
        val to = (trimPathEnd + offset) % 1.0f * length
        // A segment that wraps past the end is drawn as two pieces.
        if (from > to) {
            var segment = trimmedPath
            if (segment == null) {
                segment = u1.m_2.a()
                trimmedPath = segment
            }
            segment.d()
            (pathMeasure.value as u1.k_2).b(from, length, segment)
            q7.a_2.d(renderPath, segment)
            segment.d()
            (pathMeasure.value as u1.k_2).b(0.0f, to, segment)
            q7.a_2.d(renderPath, segment)
            return
        }
        (pathMeasure.value as u1.k_2).b(from, to, renderPath)
    }

    override fun toString(): String {
        return sourcePath.toString()
    }
}
