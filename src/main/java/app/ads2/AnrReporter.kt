/*
 * Looks for an app-not-responding entry that belongs to this process. When it finds one, it
 * captures the main thread's current stack as a JSON array of frame strings and passes that, with
 * the error's short message, to i_2.f. StartupTask with id 0, the kind held in reporterTask, calls
 * reportAnr with the ActivityManager. lastReport is the shared state that stops an unchanged trace
 * from being passed on twice. Throwables are handed to CrashGuard.
 */
package app.ads2

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.crash.CrashGuard
import com.facebook.appevents.i_2
import com.facebook.appevents.m_2
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrReporter {

    @JvmField
    val myUid = Process.myUid()

    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    var lastReport = ""

    @JvmField
    val reporterTask = StartupTask(0)

    @JvmStatic
    fun reportAnr(am: ActivityManager?) {
        if (!CrashGuard.isCrashed(AnrReporter::class.java) && am != null) {
            try {
                val processErrors = am.processesInErrorState
                if (processErrors != null) {
                    for (error in processErrors) {
                        // Condition 2 is ProcessErrorStateInfo.NOT_RESPONDING, so crash entries
                        // and entries for other uids are skipped.
                        if (error.condition != 2 || error.uid != myUid) continue
                        val mainThread = Looper.getMainLooper().thread
                        val sh = mainThread.stackTrace
                        val a = JSONArray()
                        for (e in sh) {
                            a.put(e.toString())
                        }
                        val s = a.toString()
                        // A trace equal to the last one passed on is skipped, so a main thread
                        // stuck on the same frames across repeated checks is reported once. m_2.s
                        // is only consulted for a new trace, and lastReport changes only when it
                        // returns true.
                        if (s != lastReport && m_2.s(mainThread)) {
                            lastReport = s
                            i_2.f(error.shortMsg, s).b()
                        }
                    }
                }
            } catch (th: Throwable) {
                CrashGuard.recordCrash(AnrReporter::class.java, th)
            }
        }
    }
}
