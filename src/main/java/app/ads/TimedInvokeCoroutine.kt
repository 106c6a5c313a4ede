/*
 * Each call to run wraps the current state.c in a fresh t1.b_2 and hands it, with the stored
 * owner, to the suspending block.
 */
package app.ads

class TimedInvokeCoroutine(
    private val mode: Int,
    private val block: suspend (b2_2, t1.b_2) -> Unit,
    private val scopeOwner: b2_2,
    private val state: h2.t_2,
) {
    suspend fun run() {
        val rawValue = state.c
        val frameValue = t1.b_2(rawValue)
        block(scopeOwner, frameValue)
    }
}
