/*
 * Wraps a deferred parse: kind 0 calls Wl.b, and any other kind calls Wl.a, each with the same
 * stored parser, holder and flag.
 */
package app.dispatch5

import com.inmobi.media.Wl
import kotlin.jvm.internal.Ref.BooleanRef
import org.xmlpull.v1.XmlPullParser

class ParserTask(val parser: XmlPullParser, val holder: Wl, val flag: BooleanRef, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Wl.b(parser, holder, flag)
            else -> Wl.a(parser, holder, flag)
        }
    }
}
