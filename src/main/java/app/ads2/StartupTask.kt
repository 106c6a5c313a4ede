/*
 * Packs many startup and maintenance actions into one Runnable, where an integer id fixed at
 * construction selects the action that run() performs. AnrReporter.reporterTask, for example, is
 * the id 0 instance. Most ids call straight into a static member of another library. The rest go
 * to private helpers here, which read and replace shared static fields of other classes. Several
 * helpers first ask CrashGuard whether the class they touch is flagged and do nothing if so, and
 * they hand any Throwable they catch back to CrashGuard.
 */
package app.ads2

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log
import app.analytics.AppEventStore
import app.crash.CrashGuard
import com.amazon.device.ads.DtbDeviceRegistration
import com.appodeal.ads.TestActivity
import com.appodeal.ads.h0_2
import com.appodeal.ads.z0_2
import com.appsflyer.internal.AFj1rSDK
import com.facebook.appevents.h_2
import com.facebook.appevents.i_2
import com.facebook.appevents.k_2
import com.facebook.appevents.n_2
import com.facebook.internal.r_2
import com.facebook.internal.u_2
import com.facebook.internal.v_2
import com.facebook.j
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.inmobi.media.A3
import com.inmobi.media.B5
import com.ogury.ad.internal.v6
import com.vungle.ads.AnalyticsClient
import com.vallania.sdk.base.common.p_2
import io.appmetrica.analytics.impl.q0_2
import io.bidmachine.SessionManager
import io.sentry.android.core.internal.util.f_2
import io.sentry.android.ndk.SentryNdk
import logging.Logger
import mapping.ImpressionLevelMapper
import org.json.JSONException
import org.json.JSONObject
import parsing.RuleParser
import rules.RuleRegistry
import rules.RulesManager

class StartupTask(@JvmField val id: Int) : Runnable {

    /**
     * The source argument is discarded; only id decides what run() does.
     */
    constructor(source: Any?, id: Int) : this(id)

    override fun run() {
        // Ids 0 through 28 each pick one branch, and ids 1 and 16 do nothing. Any other id, such
        // as -1 or 29, falls to else and calls B5.J.
        when (id) {
            0 -> checkForAnr()
            1 -> {}
            2 -> DtbDeviceRegistration.a()
            3 -> {
                val testActivity: TestActivity = h0_2.c
                testActivity.e()
                testActivity.c()
            }
            4 -> warmUp()
            5 -> runPendingCallbacks()
            6 -> AFj1rSDK.d()
            7 -> com.facebook.appevents.c_2.a()
            8 -> handleTimer()
            9 -> resetEventStore()
            10 -> refreshApplicationSettings()
            11 -> checkPackageVisibility()
            12 -> {
                val value = AlarmManagerSchedulerBroadcastReceiver.a
            }
            13 -> AnalyticsClient.b()
            14 -> p_2.e()
            15 -> v6.a()
            16 -> {}
            17 -> loadRulesFromServer()
            18 -> {
                Logger.log("FileLoader", "disconnect()", null)
                throw NullPointerException()
            }
            19 -> q0_2.e()
            // A Throwable from getting or pausing the session is caught and dropped here, so it
            // does not propagate out of run().
            20 -> try {
                SessionManager.get().pause()
            } catch (th: Throwable) {
            }
            // Stores the id of whichever thread runs this task, so the value depends on where id
            // 21 is executed rather than where the task was created.
            21 -> f_2.b = Process.myTid()
            22 -> SentryNdk.a()
            23 -> A3.a()
            24 -> B5.P()
            25 -> B5.L()
            26 -> B5.N()
            27 -> B5.H()
            28 -> B5.F()
            else -> B5.J()
        }
    }

    /**
     * Gets the ActivityManager from the context returned by j.a() and hands it to AnrReporter.
     * Ordinary Exceptions, such as a failed cast, are dropped here, while any other Throwable is
     * recorded against AnrReporter through CrashGuard.
     */
    private fun checkForAnr() {
        if (!CrashGuard.isCrashed(AnrReporter::class.java)) {
            try {
                val am = j.a().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                AnrReporter.reportAnr(am)
            } catch (e2: Exception) {
            } catch (e3: Throwable) {
                CrashGuard.recordCrash(AnrReporter::class.java, e3)
            }
        }
    }

    private fun warmUp() {
        z0_2.e.set(false)
    }

    // Runs every queued callback and clears the queue once no new ones arrived meanwhile.
    private fun runPendingCallbacks() {
        val pending = com.appodeal.ads.adapters.bidon.d_2.a
        var snapshot: Any?
        do {
            val value = pending.value
            snapshot = value
            for (callback in value as List<*>) {
                (callback as Function0<*>).invoke()
            }
        } while (!pending.compareAndSet(snapshot, emptyList<Any>()))
    }

    /**
     * Clears h_2.c in every case, but calls h_2.d with TIMER only when a_2.r() returns something
     * other than 2. A Throwable is recorded against h_2.
     */
    private fun handleTimer() {
        if (!CrashGuard.isCrashed(h_2::class.java)) {
            try {
                h_2.c = null
                val setting = k_2.c
                if (com.appodeal.ads.utils.reflection.a_2.r() != 2) {
                    h_2.d(n_2.TIMER)
                }
            } catch (th: Throwable) {
                CrashGuard.recordCrash(h_2::class.java, th)
            }
        }
    }

    private fun resetEventStore() {
        if (!CrashGuard.isCrashed(h_2::class.java)) {
            try {
                // The current store goes to i_2.G before the field is replaced. Swapping the two
                // lines would hand over the new empty AppEventStore instead of the old one.
                i_2.G(h_2.a)
                h_2.a = AppEventStore(1)
            } catch (th: Throwable) {
                CrashGuard.recordCrash(h_2::class.java, th)
            }
        }
    }

    /**
     * Gathers each distinct application id from the pairs in h_2.a and calls r_2.k once per id
     * with true. The HashSet means that two pairs sharing one app id cause a single call.
     */
    private fun refreshApplicationSettings() {
        var accessTokenAppIdPairs: Set<com.facebook.appevents.b_2>? = null
        val uniqueApplicationIds: MutableSet<String> = HashSet()
        val persistedEvents = h_2.a
        if (!CrashGuard.isCrashed(h_2::class.java)) {
            try {
                accessTokenAppIdPairs = h_2.a.getAccessTokenAppIdPairs()
            } catch (th2: Throwable) {
                CrashGuard.recordCrash(h_2::class.java, th2)
            }
        }
        for (accessTokenAppIdPair in accessTokenAppIdPairs!!) {
            uniqueApplicationIds.add(accessTokenAppIdPair.b)
        }
        for (applicationId in uniqueApplicationIds) {
            r_2.k(applicationId, true)
        }
    }

    /**
     * Walks each entry in v_2.b while holding that entry's lock and asks v_2.a for its matches. An
     * entry whose a is 1, with no matches, logs the package-visibility warning when the app
     * targets API 30 or higher.
     */
    private fun checkPackageVisibility() {
        val checking = v_2.c
        if (CrashGuard.isCrashed(v_2::class.java)) {
            return
        }
        try {
            try {
                for (entry in v_2.b as ArrayList<u_2>) {
                    synchronized(entry) {
                        val validator = v_2.a
                        val found: Collection<*>? = if (!CrashGuard.isCrashed(v_2::class.java)) {
                            try {
                                validator.b(entry)
                            } catch (e1: Throwable) {
                                CrashGuard.recordCrash(v_2::class.java, e1)
                                null
                            }
                        } else {
                            null
                        }
                        // Null stands for both a failed lookup and an already flagged guard, so
                        // both are treated the same as finding no match.
                        if (found == null || found.isEmpty()) {
                            if (entry.a == 1 && j.a().applicationInfo.targetSdkVersion >= 30) {
                                val tag = if (!CrashGuard.isCrashed(v_2::class.java)) "com.facebook.internal.v" else null
                                Log.w(tag, "Apps that target Android API 30+ (Android 11+) cannot call Facebook native apps unless the package visibility needs are declared. Please follow https://developers.facebook.com/docs/android/troubleshooting/#faq_267321845055988 to make the declaration.")
                            }
                        }
                    }
                }
            } finally {
                // Runs even when the loop throws, so v_2.c is reset before the outer catch records
                // the failure. The early return above skips this reset.
                checking.set(false)
            }
        } catch (e: Throwable) {
            CrashGuard.recordCrash(v_2::class.java, e)
        }
    }

    /**
     * Does nothing when the identifiers loaded by ImpressionLevelMapper have e set. Otherwise it
     * fetches settings through r_2.k(j.b(), false), and when they carry a rules string, it
     * replaces the registry's current rules with the parsed JSON.
     */
    private fun loadRulesFromServer() {
        if (CrashGuard.isCrashed(RulesManager::class.java)) {
            return
        }
        try {
            val context = j.a()
            val identifiers = ImpressionLevelMapper.load(context)
            // This early return leaves RulesManager.enabled unchanged.
            if (identifiers != null && identifiers.e) {
                return
            }
            val manager = RulesManager
            if (!CrashGuard.isCrashed(manager)) {
                try {
                    val settings = r_2.k(j.b(), false)
                    if (settings != null) {
                        val rulesFromServer = settings.i
                        if (rulesFromServer != null) {
                            val ruleSet = RuleRegistry.ruleSet
                            try {
                                // The rules are cleared before parsing, so a JSONException leaves
                                // the registry empty or holding only what was parsed before the
                                // error, not the old rules.
                                RuleRegistry.currentRules().clear()
                                RuleParser.parse(JSONObject(rulesFromServer))
                            } catch (e: JSONException) {
                            }
                        }
                    }
                } catch (th: Throwable) {
                    CrashGuard.recordCrash(manager, th)
                }
            }
            // Reached whether or not settings or rules were found, and even when the inner step
            // failed. Only the early return or a Throwable caught by the outer handler keeps
            // enabled from being set.
            RulesManager.enabled = true
        } catch (th: Throwable) {
            CrashGuard.recordCrash(RulesManager::class.java, th)
        }
    }
}
