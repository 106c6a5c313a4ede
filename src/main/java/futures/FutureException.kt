package futures

class FutureException : Throwable {
    @JvmField
    val kind: Int

    constructor(message: String, kind: Int) : super(message) {
        // Kind is stored before fillInStackTrace runs, so the override can decide by kind whether
        // to capture a trace.
        this.kind = kind
        // Throwable's constructor ran before the kind was known, so capture the trace now.
        fillInStackTrace()
    }

    constructor(message: String) : super(message) {
        kind = 1
        fillInStackTrace()
    }

    /**
     * Kind 0 is assigned after super() already called fillInStackTrace while kind still read 0, so
     * this exception never captures a trace.
     */
    constructor() : super("Failure occurred while trying to finish a future.") {
        kind = 0
    }

    @Synchronized
    private fun markFailed(): Throwable {
        return this
    }

    @Synchronized
    private fun markDone(): Throwable {
        return this
    }

    @Synchronized
    private fun markCancelled(): Throwable {
        return this
    }

    // Kinds 0, 2 and 3 return without capturing a stack trace.
    override fun fillInStackTrace(): Throwable {
        when (kind) {
            0 -> markFailed()
            2 -> markDone()
            3 -> markCancelled()
            else -> return super.fillInStackTrace()
        }
        return this
    }
}
