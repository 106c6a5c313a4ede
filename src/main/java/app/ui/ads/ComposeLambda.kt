/*
 * Implements several composable bodies as one function object: the constructor captures a content
 * lambda, one captured value and a kind, and invoke casts the composer and dispatches on the kind.
 * Kinds 0 and 2 emit a node through the same call sequence, setting measure policy, recompose
 * scope, key hash and modifier before running the content inside it. Kind 1 forwards a field of
 * the capture to a helper, and any other kind passes the capture as a list. A capture of the wrong
 * type for its kind throws ClassCastException.
 */
package app.ui.ads

import java.util.ArrayList

/** Composable content bodies sharing one class; [kind] selects the body. */
class ComposeLambda(
    private val impl: h1.r_2,
    private val capture1: Any?,
    private val kind: Int,
) : (z0.o_2, Int) -> Unit {

    /**
     * Takes the same values in swapped order and builds an identical object.
     */
    constructor(capture1: Any?, impl: h1.r_2, kind: Int) : this(impl, capture1, kind)

    override fun invoke(composer: z0.o_2, changed: Int) {
        val composerImpl = composer as z0.r_2
        // Skip when nothing changed and the group can be reused.
        if (!composerImpl.O(changed and 1, (changed and 3) != 2)) {
            // The check above passes the low bit of changed and whether its two low bits differ
            // from 2, so changed = 2 gives 0 and false. When O returns false, R is called and no
            // body runs.
            composerImpl.R()
            return
        }

        when (kind) {
            0 -> {
                // Kind 0 combines a modifier built from n1.j.b, j.c and j.d with the capture,
                // which must be an e0.j1_2.
                val layout = e0.h1_2.j(
                    androidx.compose.foundation.layout.b_2.a(
                        n1.j.b,
                        j.c,
                        j.d
                    ), capture1 as e0.j1_2
                )
                val measurePolicy = e0.p1_2.a(e0.g_2.e, n1.b_2.l, composerImpl, 54)
                val currentCompositeKeyHash = q7.a_2.o(composerImpl.T)
                val currentRecomposeScope = composerImpl.l()
                val modifier = y9.f_2.M(layout, composerImpl)
                val constructorLambda = n2.j.b
                // S is read twice in this sequence: here it chooses between creating the node with
                // the constructor lambda and calling l0, and below it forces the key-hash write.
                composerImpl.b0()
                if (composerImpl.S) {
                    composerImpl.k(constructorLambda)
                } else {
                    composerImpl.l0()
                }
                z0.j.w(measurePolicy, n2.j.f, composerImpl)
                z0.j.w(currentRecomposeScope, n2.j.e, composerImpl)
                val setCompositeKeyHash = n2.j.g
                // The hash is written only for a new node or when L() differs from it, so an
                // unchanged hash costs nothing.
                if (composerImpl.S || composerImpl.L() != currentCompositeKeyHash) {
                    i3.h_2.F(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setCompositeKeyHash)
                }
                z0.j.w(modifier, n2.j.d, composerImpl)
                impl.invoke(e0.t1_2.a, composerImpl, 6)
                // p(true) closes the group that b0 opened, so every exit after b0 must reach it.
                composerImpl.p(true)
            }

            1 -> {
                j4_2.a((capture1 as b5_2).j, impl, composerImpl, 0)
            }

            2 -> {
                // Kind 2 hands the capture to the content as its receiver. The node's modifier
                // comes only from n1.j.b, with nothing taken from the capture.
                val contentScale = capture1 as z2_2
                val measurePolicy2 = e0.k_2.d(n1.b_2.b, false)
                val currentCompositeKeyHash2 = q7.a_2.o(composerImpl.T)
                val currentRecomposeScope2 = composerImpl.l()
                val modifier2 = y9.f_2.M(n1.j.b, composerImpl)
                val constructorLambda2 = n2.j.b
                composerImpl.b0()
                if (composerImpl.S) {
                    composerImpl.k(constructorLambda2)
                } else {
                    composerImpl.l0()
                }
                z0.j.w(measurePolicy2, n2.j.f, composerImpl)
                z0.j.w(currentRecomposeScope2, n2.j.e, composerImpl)
                val setCompositeKeyHash2 = n2.j.g
                if (composerImpl.S || composerImpl.L() != currentCompositeKeyHash2) {
                    i3.h_2.F(currentCompositeKeyHash2, composerImpl, currentCompositeKeyHash2, setCompositeKeyHash2)
                }
                z0.j.w(modifier2, n2.j.d, composerImpl)
                impl.invoke(contentScale, composerImpl, 6)
                composerImpl.p(true)
            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here, with change flags of 0.
                impl.invoke(capture1 as ArrayList<*>, composerImpl, 0)
            }
        }
    }
}
