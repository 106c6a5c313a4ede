package app.ads

import android.util.Log
import com.lannedor.transport.data.Calendar
import com.lannedor.transport.data.Departure
import com.lannedor.transport.data.StopDepartureIndexed
import `j$`.time.DayOfWeek
import `j$`.time.LocalDate
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.sign
import kotlin.text.Charsets

class LogHelper(val type: Int) : CoroutineContext.Key<CoroutineContext.Element>, n8.d_2 {
    constructor() : this(2) {
        u.v_2(16)
        u.r0.a
        u.k0_2()
    }

    companion object {
        fun serviceIdsForDay(
            obs: List<Calendar>,
            date: LocalDate,
        ): ArrayList<String> {
            val weekday = date.dayOfWeek
            val eligible =
                obs.filter { c ->
                    when (weekday) {
                        DayOfWeek.MONDAY -> c.monday
                        DayOfWeek.TUESDAY -> c.tuesday
                        DayOfWeek.WEDNESDAY -> c.wednesday
                        DayOfWeek.THURSDAY -> c.thursday
                        DayOfWeek.FRIDAY -> c.friday
                        DayOfWeek.SATURDAY -> c.saturday
                        DayOfWeek.SUNDAY -> c.sunday
                    }
                }
            return ArrayList(eligible.map { it.serviceId_ })
        }

        operator fun get(
            str: String,
        ): ex.k_2 {
            val bytes = str.toByteArray(Charsets.UTF_8)
            val kVar = ex.k_2(bytes)

            kVar.d = str
            return kVar
        }

        fun scheduleTimeout(
            timeout: ex.e_2,
            timeoutNanos: Long,
            hasDeadline: Boolean,
        ) {
            var timeoutNanos = timeoutNanos
            val ruptureLock: ReentrantLock = ex.e_2.h
            ruptureLock.lock()
            try {
            if (ex.e_2.l == null) {
                ex.e_2.l = ex.e_2()
                val t: Thread = ex.b_2("Okio Watchdog")
                t.isDaemon = true
                t.start()
            }
            val now = System.nanoTime()
            if (timeoutNanos != 0L && hasDeadline) {
                timeout.g =
                    (Math.min(timeoutNanos, timeout.c() - now) + now)
            } else {
                if (timeoutNanos != 0L) {
                    timeout.g = now + timeoutNanos
                } else {
                    if (hasDeadline) {
                        timeout.g = timeout.c()
                    } else {
                        throw AssertionError()
                    }
                }
            }
            timeoutNanos = timeout.g - now
            var prev: ex.e_2 = ex.e_2.l!!
            while (true) {
                if (prev.f == null ||
                    timeoutNanos < prev.f!!.g - now
                ) {
                    break
                }
                prev = prev.f!!
            }
            timeout.f = prev.f
            prev.f = timeout
            if (prev === ex.e_2.l) {
                ex.e_2.i.signal()
            }
            } finally {
                ruptureLock.unlock()
            }
        }

        fun interpolate(
            x: Float,
            xArray: FloatArray,
            yArray: FloatArray,
        ): Float {
            val absX = abs(x)
            val signX = sign(x)
            val index = xArray.binarySearch(absX)
            if (index >= 0) return signX * yArray[index]
            val insertionIndex = -(index + 1)
            val lowerIndex = insertionIndex - 1
            if (lowerIndex >= xArray.size - 1) {
                val xMax = xArray[xArray.size - 1]
                val yMax = yArray[xArray.size - 1]
                if (xMax == 0f) return 0f
                return yMax / xMax * x
            }
            val lowerX = if (lowerIndex == -1) 0f else xArray[lowerIndex]
            val upperX = xArray[insertionIndex]
            val lowerY = if (lowerIndex == -1) 0f else yArray[lowerIndex]
            val upperY = yArray[insertionIndex]

            return zw.l_2.p(lowerY, upperY, lowerX, upperX, absX) * signX
        }

        // Returns a copy whose field h is cleared, or the input when h is already null
        fun stripPayload(value: qw.m0_2?): qw.m0_2? {
            var result = value
            if (result?.h != null) {
                val builder = result.t()
                builder.g = null
                result = builder.a()
            }
            return result
        }

        fun createScope(): rv.c1_2 = rv.c1_2(o1_2(null))

        fun toDeparture(
            indexed: StopDepartureIndexed,
            date: Long,
        ): Departure {
            val seconds = indexed.a()
            val time = "%02d:%02d".format(Locale.ROOT, seconds / 3600, seconds % 3600 / 60)
            return Departure(
                indexed.f(),
                indexed.e(),
                indexed.c() ?: "",
                indexed.d(),
                indexed.b(),
                time,
                indexed.a() + date,
            )
        }

        @Throws(InterruptedException::class)
        fun awaitTimeout(): ex.e_2? {
            val head = ex.e_2.l!!
            val node = head.f

            if (node == null) {
                val startNanos = System.nanoTime()
                ex.e_2.i.await(
                    ex.e_2.j,
                    TimeUnit.MILLISECONDS,
                )
                val timedOut = (ex.e_2.l!!.f == null && (System.nanoTime() - startNanos) >= ex.e_2.k)
                return if (timedOut) ex.e_2.l else null
            }
            val waitNanos: Long = node.g - System.nanoTime()

            if (waitNanos > 0L) {
                ex.e_2.i.await(
                    waitNanos,
                    TimeUnit.NANOSECONDS,
                )
                return null
            }

            ex.e_2.l!!.f = node.f
            node.f = null
            node.e = 2
            return node
        }

        // Bit 2 of mask selects the owner's default factory instead of the given one
        fun createViewModelProvider(
            owner: androidx.lifecycle.n1_2,
            factory: androidx.lifecycle.a1_2?,
            mask: Int,
        ): androidx.lifecycle.l1_2 {
            val actualFactory: androidx.lifecycle.k1_2 =
                if ((mask and 2) != 0) {
                    if (owner is androidx.lifecycle.k_2) {
                        owner.defaultViewModelProviderFactory
                    } else {
                        l5.b_2.a
                    }
                } else {
                    factory!!
                }

            val creationExtras: j5.b_2 =
                when {
                    owner is androidx.lifecycle.k_2 -> owner.defaultViewModelCreationExtras
                    else -> j5.a_2.b
                }

            return androidx.lifecycle.l1_2(owner.viewModelStore, actualFactory, creationExtras)
        }

        fun hexToByteString(hex: String): ex.k_2 {
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val bytes = ByteArray(hex.length / 2)
            for (i in bytes.indices) {
                val high = fx.b_2.a(hex[i * 2]) shl 4
                bytes[i] = (fx.b_2.a(hex[i * 2 + 1]) + high).toByte()
            }
            return ex.k_2(bytes)
        }

        // False for hop-by-hop header names
        fun isEndToEndHeader(name: String): Boolean =
            !"Connection".equals(name, ignoreCase = true) &&
                !"Keep-Alive".equals(name, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                !"TE".equals(name, ignoreCase = true) &&
                !"Trailers".equals(name, ignoreCase = true) &&
                !"Transfer-Encoding".equals(name, ignoreCase = true) &&
                !"Upgrade".equals(name, ignoreCase = true)

        fun copyToByteString(bytes: ByteArray): ex.k_2 {
            val length = bytes.size
            v3.a_2.l(bytes.size, 0, length)
            return ex.k_2(bytes.copyOfRange(0, length))
        }
    }

    fun logError(msg: String?) {
        when (type) {
            16 -> {
                logMessage(Log.ERROR, null, msg, null, null)
            }
        }
    }

    private fun setStateValue(
        code: Int,
        newState: Any?,
    ) {
    }

    fun formatMessage(
        tag: Any?,
        message: String?,
        messageSupplier: et.b_2?,
        throwable: Throwable?,
    ): String {
        val sb = StringBuilder()

        if (tag != null) {
            sb.append("[").append(tag).append("] ")
        }

        if (message != null) {
            sb.append(message)
        } else if (messageSupplier != null) {
            sb.append(messageSupplier.get() as String?)
        }

        if (throwable != null) {
            if (sb.isNotEmpty()) sb.append("\n")
            val sw = StringWriter(256)
            val pw = PrintWriter(sw, false)
            throwable.printStackTrace(pw)
            pw.flush()
            sb.append(sw.toString())
        }

        return sb.toString()
    }

    fun logWithThrowable(
        str: Any?,
        exception: Throwable?,
    ) {
        when (type) {
            16 -> {
                logMessage(Log.WARN, str, null, null, exception)
            }
        }
    }

    override fun toString(): String =
        when (type) {
            21 -> "CompositionErrorContext"
            else -> super.toString()
        }

    private fun skipThrowable(throwable: Throwable?) {}

    private fun skipMessage(message: String?) {}

    private fun skipSupplier(supplier: et.b_2?) {}

    private fun skipTaggedMessage(
        tag: Any?,
        message: String?,
    ) {
    }

    private fun dropMessage(message: String?) {}

    private fun resetState() {}

    private fun skipTaggedThrowable(
        tag: Any?,
        throwable: Throwable?,
    ) {
    }

    fun logMessage(
        level: Int,
        tag: Any?,
        message: String?,
        messageSupplier: et.b_2?,
        throwable: Throwable?,
    ) {
        val logMessage = formatMessage(tag, message, messageSupplier, throwable)

        if (logMessage.length > 1000) {
            val chunks = (logMessage.length + 999) / 1000
            for (i in 0 until chunks) {
                val start = i * 1000
                val end = minOf(start + 1000, logMessage.length)
                Log.println(level, "BidMachineLog", logMessage.substring(start, end))
            }
        } else {
            Log.println(level, "BidMachineLog", logMessage)
        }
    }

    fun logWithSupplier(
        str: Any?,
        messageSupplier: et.b_2?,
    ) {
        when (type) {
            16 -> {
                logMessage(Log.WARN, str, null, messageSupplier, null)
            }
        }
    }

    override fun b(
        resultCode: Int,
        resultData: Any?,
    ) {
        when (type) {
            23 -> {}
            else -> {
                val name =
                    when (resultCode) {
                        1 -> "RESULT_INSTALL_SUCCESS"
                        2 -> "RESULT_ALREADY_INSTALLED"
                        3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                        4 -> "RESULT_NOT_WRITABLE"
                        5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                        6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                        7 -> "RESULT_IO_EXCEPTION"
                        8 -> "RESULT_PARSE_EXCEPTION"
                        10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                        11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                        else -> ""
                    }

                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", name)
                } else {
                    Log.e("ProfileInstaller", name, resultData as Throwable?)
                }
            }
        }
    }

    override fun d() {
        when (type) {
            23 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    fun logContextNotAttached() {
        when (type) {
            16 -> {
                logMessage(Log.WARN, "SessionManager", "Context not attached", null, null)
            }
        }
    }

    private fun skipValue(value: ft.b_2?) {}

    private fun skipSupplied(
        tag: Any?,
        supplier: et.b_2?,
    ) {
    }

    private fun omitMessage(message: String?) {}

    private fun dropSupplied(
        tag: Any?,
        supplier: et.b_2?,
    ) {
    }

    private fun dropSupplier(supplier: et.b_2?) {}

    private fun omitSupplied(
        tag: Any?,
        supplier: et.b_2?,
    ) {
    }

    private fun reset() {
    }
}
