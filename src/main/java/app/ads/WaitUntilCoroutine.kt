package app.ads

class WaitUntilCoroutine(
    private val state: h2.t_2,
) {
    suspend operator fun invoke(scope: h2.l0_2): h2.t_2 {
        scope.m()
        // Deadline is state.b plus 40: a start of 100 loops until b reaches 140.
        val deadline = state.b + 40L

        var result: h2.t_2
        // Repeat until a result's b reaches the deadline
        do {
            result = n3_2.c(scope, 3)
        } while (result.b < deadline)
        return result
    }
}
