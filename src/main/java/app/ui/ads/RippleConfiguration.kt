/*
 * Holds a ripple color and builds equality, hashing and text from the color helpers in u1.v_2 and
 * q7.a_2.
 */
package app.ui.ads

class RippleConfiguration {
    @JvmField
    val color: Long = u1.v_2.j_2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleConfiguration) return false
        // rippleAlpha is always null, so only the colors are compared.
        return u1.v_2.c(color, other.color)
    }

    override fun hashCode(): Int {
        // Equal colors give equal q7.a_2.o values, so equal objects share a hash.
        return q7.a_2.o(color) * 31
    }

    override fun toString(): String {
        return "RippleConfiguration(color=" + u1.v_2.i(color) + ", rippleAlpha=null)"
    }
}
