/*
 * Immutable value holding one vector path's data together with its fill, stroke and trim settings.
 * equals and hashCode both cover every constructor property.
 */
package app.path

import app.path.l0_2
import app.ads.MessageFormatter
import app.hashing.ScriptBuilder

class VectorPath(
    val name: String,
    val pathData: List<Any?>,
    val fillType: Int,
    val fill: u1.r_2?,
    val fillAlpha: Float,
    val stroke: u1.r_2?,
    val strokeAlpha: Float,
    val strokeWidth: Float,
    val strokeLineCap: Int,
    val strokeLineJoin: Int,
    val strokeMiterLimit: Float,
    val trimPathStart: Float,
    val trimPathEnd: Float,
    val trimPathOffset: Float
) : l0_2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null) {
            // Unlike the is-check in VectorGroup, this requires the exact same runtime class.
            if (other.javaClass == this.javaClass) {
                val path: VectorPath = other as VectorPath
                if (name != path.name) {
                    return false
                }
                if (fill != path.fill) {
                    return false
                }
                if (fillAlpha == path.fillAlpha) {
                    if (stroke != path.stroke) {
                        return false
                    }
                    // The float settings use IEEE ==. pathData is compared only after every scalar
                    // field matches.
                    if (strokeAlpha == path.strokeAlpha && strokeWidth == path.strokeWidth && strokeLineCap == path.strokeLineCap && strokeLineJoin == path.strokeLineJoin && strokeMiterLimit == path.strokeMiterLimit && trimPathStart == path.trimPathStart && trimPathEnd == path.trimPathEnd && trimPathOffset == path.trimPathOffset && fillType == path.fillType) {
                        if (pathData != path.pathData) {
                            return false
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val afterPathData: Int = MessageFormatter.hashWithSeed(name.hashCode() * 31, 31, pathData)
        val fillValue = fill
        // A null fill or stroke adds 0 before the running value is multiplied by 31.
        val afterFill: Int = (afterPathData + (fillValue?.hashCode() ?: 0)) * 31
        val afterFillAlpha: Int = ScriptBuilder.hashFloat(fillAlpha, afterFill, 31)
        val strokeValue = stroke
        val afterStroke: Int = (afterFillAlpha + (strokeValue?.hashCode() ?: 0)) * 31
        val afterStrokeAlpha: Int = ScriptBuilder.hashFloat(strokeAlpha, afterStroke, 31)
        // The Int cap and join values are added directly, each followed by a multiply by 31, while
        // the floats go through hashFloat.
        val afterLineStyle: Int = ((ScriptBuilder.hashFloat(strokeWidth, afterStrokeAlpha, 31) + strokeLineCap) * 31 + strokeLineJoin) * 31
        val afterMiter: Int = ScriptBuilder.hashFloat(strokeMiterLimit, afterLineStyle, 31)
        val afterTrimStart: Int = ScriptBuilder.hashFloat(trimPathStart, afterMiter, 31)
        val afterTrimEnd: Int = ScriptBuilder.hashFloat(trimPathEnd, afterTrimStart, 31)
        // fillType is added last with no multiply, so two paths that differ only in fillType have
        // hashes differing by that same amount.
        return ScriptBuilder.hashFloat(trimPathOffset, afterTrimEnd, 31) + fillType
    }
}
