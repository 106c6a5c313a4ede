/*
 * Chooses one of thirty one-argument behaviours by caseId. These include building enter and exit
 * transition pairs, taking a state's class, creating a centre-cropped image view, testing single
 * characters, registering JSON element names on a builder, formatting a map entry, indenting a
 * line, configuring a pipeline, and passing input to static helpers. Every case casts its input
 * itself, so an input of the wrong type throws ClassCastException. Cases that only inspect or
 * configure their input return Unit.
 */
package app.dispatch

import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.A3
import com.inmobi.media.B1
import com.inmobi.media.J2
import com.inmobi.media.Sh
import com.inmobi.media.Ug
import com.inmobi.media.Xf
import com.inmobi.media.af_2
import com.inmobi.media.eh_2
import com.inmobi.media.fh_2
import com.inmobi.media.h6_2
import com.inmobi.media.nk_2

import java.lang.ref.WeakReference

import l2.l1_2

class SwitchFunction1(val caseId: Int) : Function1<Any?, Any?> {

    // Always dispatches to case 4, whatever index is passed
    constructor(caseIndex: Int, owner: g0.n_2?) : this(4)

    override fun invoke(
        input: Any?
    ): Any? {
        return when (caseId) {
            0 -> {
                val scope = input as w.p_2
                val transform: w.c0_2
                // When b() is non-null, enter and exit are both built from x.f_2.n with 220.
                // Otherwise the fixed s0.b and t0_2.b are used.
                if (scope.b() != null) {
                    val enter = w.n0_2.a(x.f_2.n(220, 6, null), 2)
                    val exit = w.n0_2.b(x.f_2.n(220, 6, null), 2)
                    w.h_2.b
                    transform = w.c0_2(enter, exit)
                } else {
                    val enter = w.s0.b
                    val exit = w.t0_2.b
                    w.h_2.b
                    transform = w.c0_2(enter, exit)
                }
                transform
            }
            1 -> {
                input as w.p_2
                // Same shape as the first branch of case 0 but with 300, and it never reads the
                // scope.
                val enter = w.n0_2.a(x.f_2.n(300, 6, null), 2)
                val exit = w.n0_2.b(x.f_2.n(300, 6, null), 2)
                w.h_2.b
                w.c0_2(enter, exit)
            }
            2 -> {
                val screenState = input as ScreenState
                // Returns the runtime KClass, so two states of the same class yield equal results.
                screenState::class
            }
            3 -> {
                val context = input as Context
                val imageView: ImageView = AppCompatImageView(context)
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                imageView
            }
            4 -> {
                input as i0.f1_2
                Unit
            }
            // True only when input is an instance of that class; a null input gives false.
            5 -> io.bidmachine.analytics.internal.h.a_2::class.java.isInstance(input)
            6 -> {
                input as l1_2
                Unit
            }
            // Cases 7 to 12 are single-character tests: 7 and 8 accept '-', 9 accepts 'T' in
            // either case, 10 and 11 accept ':', and 12 accepts only ASCII '0' to '9'. A non-Char
            // input throws.
            7 -> (input as Char) == '-'
            8 -> (input as Char) == '-'
            9 -> {
                val ch = input as Char
                ch == 'T' || ch == 't'
            }
            10 -> (input as Char) == ':'
            11 -> (input as Char) == ':'
            12 -> (input as Char) in '0'..'9'
            13 -> {
                val builder = input as ew.a_2
                // Registers five element names with the builder in this fixed order, each paired
                // with its own hw.n_2 wrapper.
                ew.a_2.a(
                    builder,
                    "JsonPrimitive",
                    hw.n_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.r_2(28))
                )
                ew.a_2.a(
                    builder,
                    "JsonNull",
                    hw.n_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.r_2(29))
                )
                ew.a_2.a(builder, "JsonLiteral", hw.n_2(hw.l_2(0)))
                ew.a_2.a(builder, "JsonObject", hw.n_2(hw.l_2(1)))
                ew.a_2.a(builder, "JsonArray", hw.n_2(hw.l_2(2)))
                Unit
            }
            14 -> {
                val entry = input as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as kotlinx.serialization.json.b_2
                // The key is written into sb by iw.k0_2.a, then ':' is appended, then the value's
                // toString.
                val sb = StringBuilder()
                iw.k0_2.a(key, sb)
                sb.append(':')
                    .append(value)
                    .toString()
            }
            15 -> {
                val text = input as String
                text
            }
            16 -> {
                var line = input as String
                // A blank line shorter than 4 characters becomes exactly four spaces, and a blank
                // line of 4 or more is returned unchanged. A non-blank line gets a four-space
                // prefix. For example, "ab" becomes "    ab", "  " becomes "    ", and five spaces
                // stay five.
                if (line.isBlank()) {
                    if (line.length < 4) {
                        line = "    "
                    }
                } else {
                    line = "    " + line
                }
                line
            }
            17 -> {
                val config = input as lt.e_2
                val sharedInstance = qt.k_2.a
                // Adds an lt.c_2 entry on f at tt.f_2.i. Then it adds two entries to pipeline g at
                // the same phase: first qt.j bound to config, then another lt.c_2.
                config.f.f(tt.f_2.i, lt.c_2(3, null, 1))
                val pipeline = config.g
                val phase = ut.e_2.g
                pipeline.f(phase, qt.j(config, null))
                pipeline.f(phase, lt.c_2(3, null, 2))
                Unit
            }
            18 -> Unit
            19 -> {
                input as pt.e_2
                Unit
            }
            // From case 20 on, each case casts the input and returns the result of a static
            // helper; the else branch covers every caseId above 28.
            20 -> A3.a(input as J2)
            21 -> B1.a(input as AppSetIdInfo)
            22 -> Sh.a(input as J2)
            23 -> Ug.a(input as String)
            24 -> Ug.b(input as String)
            25 -> Xf.a(input as WeakReference<*>)
            26 -> af_2.a(input as Map.Entry<*, *>)
            27 -> eh_2.a(input as fh_2)
            28 -> h6_2.a(input as Int)
            else -> nk_2.a(input as J2)
        }
    }
}
