/*
 * Defers one parser call until invoked; each public constructor fixes the argument order, and
 * invoke passes the stored parser, holder and flags to the matching Wl.a overload.
 */
package app.dispatch5

import com.inmobi.media.Wl
import kotlin.jvm.internal.Ref.BooleanRef
import org.xmlpull.v1.XmlPullParser

class ParserAction private constructor(val kind: Int, val parser: XmlPullParser, val holder: Wl, val flagA: BooleanRef, val flagB: BooleanRef) : () -> Any? {
    /**
     * Flag before holder selects kind 0; the next constructor's holder-first order selects kind 1.
     */
    constructor(parser: XmlPullParser, flag: BooleanRef, holder: Wl, flagB: BooleanRef) : this(0, parser, holder, flag, flagB)
    constructor(parser: XmlPullParser, holder: Wl, flag: BooleanRef, flagB: BooleanRef) : this(1, parser, holder, flag, flagB)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> Wl.a(parser, flagA, holder, flagB)
            else -> Wl.a(parser, holder, flagA, flagB)
        }
    }
}
