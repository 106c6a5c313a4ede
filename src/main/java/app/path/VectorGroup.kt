/*
 * Immutable value for a group of vector nodes with a transform, a clip path and child nodes.
 * equals and hashCode cover every property, and iteration walks the children read-only through
 * ModeIterator.
 */
package app.path

import app.path.l0_2
import app.ads.MessageFormatter
import app.hashing.ScriptBuilder

class VectorGroup(
    val name: String,
    val rotation: Float,
    val pivotX: Float,
    val pivotY: Float,
    val scaleX: Float,
    val scaleY: Float,
    val translationX: Float,
    val translationY: Float,
    val clipPathData: List<Any?>,
    val children: List<Any?>
) : l0_2(), Iterable<Any?> {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && other is VectorGroup) {
            val group: VectorGroup = other
            val otherName = group.name
            if (name != otherName) {
                return false
            }
            // The float fields use IEEE ==, so NaN never matches itself and 0.0 matches -0.0. The
            // list fields use equals.
            if (rotation == group.rotation && pivotX == group.pivotX && pivotY == group.pivotY && scaleX == group.scaleX && scaleY == group.scaleY && translationX == group.translationX && translationY == group.translationY) {
                if (clipPathData != group.clipPathData) {
                    return false
                }
                if (children != group.children) {
                    return false
                }
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val afterName: Int = name.hashCode() * 31
        val afterRotation: Int = ScriptBuilder.hashFloat(rotation, afterName, 31)
        val afterPivotX: Int = ScriptBuilder.hashFloat(pivotX, afterRotation, 31)
        val afterPivotY: Int = ScriptBuilder.hashFloat(pivotY, afterPivotX, 31)
        val afterScaleX: Int = ScriptBuilder.hashFloat(scaleX, afterPivotY, 31)
        val afterScaleY: Int = ScriptBuilder.hashFloat(scaleY, afterScaleX, 31)
        val afterTranslationX: Int = ScriptBuilder.hashFloat(translationX, afterScaleY, 31)
        // The running value is passed through hashFloat for each float in declaration order, then
        // through hashWithSeed for clipPathData. The hash of children is added last, with no
        // further multiply by 31.
        val afterClipPath: Int = MessageFormatter.hashWithSeed(ScriptBuilder.hashFloat(translationY, afterTranslationX, 31), 31, clipPathData)
        return afterClipPath + children.hashCode()
    }

    /**
     * The returned iterator throws on remove, so iteration cannot change children.
     */
    override fun iterator(): MutableIterator<Any?> {
        return ModeIterator(this)
    }
}
