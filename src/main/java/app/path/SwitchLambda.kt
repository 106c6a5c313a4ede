/*
 * Packs many small no-argument callbacks into one class. invoke switches on caseIndex and casts
 * target to the type that case expects, so an instance only works with the target it was built
 * for. The cases include fetching the input-method service, invalidating layout nodes, removing a
 * cached file path under a lock, collecting a handshake's certificates and validating a
 * preferences file extension.
 */
package app.path

import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.graphics.vector.VectorPainter
import java.io.File
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import l2.z1_2
import o2.q2_2
import x.k1_2
import z0.l2_2

/** Function object whose work is picked by [caseIndex]; [target] is the value it works on. */
class SwitchLambda(val target: Any?, val caseIndex: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Uses the given function as target with case 9, so its result is read as a list.
     */
    constructor(function: () -> Any?) : this(function as Lambda<*>, 9)

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                ((target as VectorPainter).j as l2_2).setValue(Unit)
                return Unit
            }
            1 -> {
                val systemService = ((target as y9.c_2).a as View).context.getSystemService("input_method")
                return systemService as InputMethodManager
            }
            2 -> {
                return BaseInputConnection((target as b3.e_2).a, false)
            }
            3 -> {
                return (target as g2.d_2).d
            }
            4 -> {
                return (target as g2.i_2).x0()
            }
            5 -> {
                val state = (target as z1_2).a()
                val node = state.b
                val currentId = (node.p() as b1.b_2).b.d
                // Work is done only when the stored id differs from the node's current id;
                // otherwise the call returns Unit at once.
                if (state.o != currentId) {
                    // Flag every occupied slot of the map, scanning the control words eight slots at a time.
                    val map = state.g
                    val entries = map.c
                    val control = map.a
                    val lastGroup = control.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var word = control[group]
                            if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // count is 8 for every group before lastGroup and 7 for lastGroup
                                // itself. For example, with lastGroup 3, groups 0 to 2 scan 8
                                // slots, group 3 scans 7, and then the loop breaks.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // Each slot is one byte of the word, lowest first. A byte
                                    // below 128 flags the matching entry, and the shift moves on
                                    // to the next slot.
                                    if ((0xffL and word) < 128L) {
                                        (entries[(group shl 3) + slot] as l2.j0_2).d = true
                                    }
                                    word = word shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // The helper that is called depends on whether j_2 is set, and each call is
                    // skipped when node.I.e or node.t() is true.
                    if (node.j_2 != null) {
                        if (!node.I.e) {
                            n2.h0_2.Y(node, false, 7)
                        }
                    } else if (!node.t()) {
                        n2.h0_2.a0(node, false, 7)
                    }
                }
                return Unit
            }
            6 -> {
                val delegate = (target as n2.h0_2).I
                delegate.p.B = true
                val pass = delegate.q
                if (pass != null) {
                    pass.v = true
                }
                return Unit
            }
            7 -> {
                target as q2_2
                return Unit
            }
            8 -> {
                return target as List<*>
            }
            9 -> {
                val list: List<*> = try {
                    (target as () -> Any?).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    // Only SSLPeerUnverifiedException is turned into an empty list; any other
                    // exception propagates.
                    emptyList<Any?>()
                }
                return list
            }
            10 -> {
                val lock = s4.f0_2.e
                val file = target as File
                // d is changed only while holding e, and it is keyed by the file's absolute path.
                synchronized(lock) {
                    s4.f0_2.d.remove(file.absolutePath)
                }
                return Unit
            }
            11 -> {
                // Throws NullPointerException when e is null. Any element from a() that is not an
                // X509Certificate fails with ClassCastException.
                val handshake = (target as uw.l_2).e!!
                val iterable = handshake.a() as Iterable<*>
                return iterable.map { it as X509Certificate }
            }
            12 -> {
                val dispatcher = target as v2.b_2
                dispatcher.g = null
                // g is cleared before dispatching. The finally block keeps the trace section
                // balanced even if a() throws.
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.a()
                } finally {
                    Trace.endSection()
                }
                return Unit
            }
            13 -> {
                val transition = target as k1_2
                val current = transition.c()
                val postExit = w.g0_2.PostExit
                return current == postExit && (transition.d as l2_2).getValue() == postExit
            }
            else -> {
                val file = (target as n2.g0_2).invoke() as File
                val ext: String = file.extension
                val expectedExt = "preferences_pb"
                // For any other extension, such as settings.json, check throws
                // IllegalStateException with this message. A file named x.preferences_pb passes,
                // and its absolute file is returned.
                check(ext == expectedExt) { "File extension for file: $file does not match required extension for Preferences file: $expectedExt" }
                return file.absoluteFile
            }
        }
    }
}
