/*
 * Bundles many unrelated zero-argument actions into one Function0 class, and the constructor's
 * kind picks which one invoke runs. Each branch casts receiver to the type it needs. Branches that
 * only cause side effects return Unit, and the others return a computed object. The larger
 * branches do four jobs: build analytics parameters from package and session data, read or create
 * a persisted audience bucket, restore stored sessions and open a new one, and read a system
 * property to switch on logging. Several branches also combine two state values through rv.m_2.A.
 */
package app.ads

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.Appodeal
import com.appodeal.ads.adapters.bidon.BidonNetwork
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.ext.asList
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.j5_2
import com.appodeal.ads.r4
import com.appodeal.ads.s5_2
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.lannedor.transport.ui.HomeActivityCompose
import com.mobilefuse.sdk.MobileFuseOmniAd
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.createAdInfo
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONArray
import java.util.Random
import java.util.UUID

/**
 * Both receiver and kind are fixed at construction, so every call to invoke runs the same branch
 * against the same object. If receiver does not match the type that kind expects, the cast inside
 * the branch throws ClassCastException.
 */
class SwitchFunction0(val receiver: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Read on every call, but only the three branches that combine two states pass it on to
        // rv.m_2.A.
        val sharingStarted = rv.j1_2.a
        return when (kind) {
            0 -> qv.l_2.a((receiver as qv.i_2).f()) as a0.n1_2
            1 -> {
                val compose = receiver as HomeActivityCompose
                val hasSubscriptions = compose.hasSubscriptions
                // Writing false to the activity's subscription holder is this branch's only
                // effect.
                hasSubscriptions.value = false
                Unit
            }

            2 -> {
                val activity = receiver as ComponentActivity
                // Tells the framework that the activity has finished drawing its initial content.
                activity.reportFullyDrawn()
                Unit
            }

            3 -> {
                (receiver as com.appodeal.ads.k1_2).k
                val context = com.appodeal.ads.context.g_2.b.a.b
                // Package info is looked up only when a context exists. Without one, the triple
                // falls back to two nulls and a version code of 0.
                val packageInfo: PackageInfo? = if (context != null) {
                    com.appodeal.ads.utils.app.a_2.g.getPackageInfo(context)
                } else {
                    null
                }
                val triple: Triple<String?, String?, Int?> = if (packageInfo != null) {
                    Triple(packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode)
                } else {
                    Triple(null, null, 0)
                }
                val packageName = triple.first
                val versionName = triple.second
                // The elvis fallback means versionCode is never null when it reaches
                // GeneralParams.
                val versionCode = triple.third ?: 0
                val session = com.appodeal.ads.utils.session.j.b.a.f()
                j5_2.a
                val id = com.appodeal.ads.q1_2.f.getId()
                val idEntry = session?.b
                // Every session-derived value falls back to 0, or to the string "null", when there
                // is no session or no entry. This keeps every argument to GeneralParams non-null.
                val sessionId = if (session == null || idEntry == null) 0L else idEntry.a
                val uuidEntry = session?.b
                val sessionUuid = if (session == null || uuidEntry == null || uuidEntry.b == null) "null" else uuidEntry.b
                val sessionUptime = if (session == null) 0L else {
                    val entry = session.b
                    (if (entry.h == 0L) 0L else SystemClock.elapsedRealtime() - entry.h) + entry.f
                }
                val startEntry = session?.b
                val sessionStartMonotonic = if (session == null || startEntry == null) 0L else startEntry.d
                val appUptime = if (session == null) 0L else {
                    val entry = session.b
                    (if (entry.h == 0L) 0L else SystemClock.elapsedRealtime() - entry.h) + session.a.c
                }
                val sessionValue = if (session == null) 0L else session.b()
                // A missing package name or version name is sent as the literal text "null", not
                // as a null value.
                val packageNameValue = packageName ?: "null"
                val versionNameValue = versionName ?: "null"
                val segmentId = Appodeal.getSegmentId()
                GeneralParams(
                    id,
                    sessionId,
                    sessionUuid,
                    sessionUptime,
                    sessionStartMonotonic,
                    appUptime,
                    sessionValue,
                    packageNameValue,
                    versionNameValue,
                    versionCode,
                    segmentId,
                )
            }

            4 -> BidonNetwork.a(receiver as AdNetworkInitializationListener)
            5 -> com.appodeal.ads.context.b_2(receiver as bb.v_2)
            6 -> {
                val nativeAd = receiver as com.appodeal.ads.nativead.a_2
                // Builds s5_2 from the native ad together with four of its fields.
                s5_2(nativeAd, nativeAd.b, nativeAd.d, nativeAd.e, nativeAd.f)
            }

            7 -> {
                (receiver as com.appodeal.ads.n0_2).invoke()
                Unit
            }

            8 -> {
                val container = receiver as com.appodeal.ads.nativead.d_2
                val relativeLayout = RelativeLayout(container.getContext())
                // The two -1 values are MATCH_PARENT, so the overlay fills the container except
                // for the equal margin on each side.
                val layoutParams = RelativeLayout.LayoutParams(-1, -1)
                val margin = com.appodeal.ads.nativead.e_2.a
                layoutParams.setMargins(margin, margin, margin, margin)
                relativeLayout.setLayoutParams(layoutParams)
                val stateListDrawable = StateListDrawable()
                // The alpha is 100 on the 0–255 drawable scale.
                stateListDrawable.setAlpha(100)
                stateListDrawable.addState(intArrayOf(16842919), ColorDrawable(0))
                // The empty state set matches any state, so it must be added after the specific
                // state to act as the fallback.
                stateListDrawable.addState(intArrayOf(), ColorDrawable(0))
                relativeLayout.setBackground(stateListDrawable)
                // The overlay is added to the container and also returned, so the caller can keep
                // using it.
                container.addView(relativeLayout)
                relativeLayout
            }

            9 -> com.appodeal.ads.regulator.shared.a_2(receiver as com.appodeal.ads.regulator.shared.b_2, 0)
            10 -> {
                val store = (receiver as com.appodeal.ads.segments.b_2).a.a
                val storedPart = store.b(com.appodeal.ads.storage.c_2.Default).getInt("part_of_audience", -1)
                // The default of -1 marks a bucket that was never stored.
                val partOfAudience = if (storedPart == -1) null else storedPart
                if (partOfAudience != null) {
                    partOfAudience
                } else {
                    // Pick a random bucket in 1..100 and persist it in the background
                    val generatedPart = Random().nextInt(100) + 1
                    // The new bucket is written on the store's coroutine scope. The value is
                    // returned at once, without waiting for that write to finish.
                    ov.b0_2.z(
                        store.b.value as CoroutineScope, null, null,
                        com.appodeal.ads.storage.i_2(store, generatedPart, null, 1), 3
                    )
                    generatedPart
                }
            }

            11 -> {
                // Adds the result of ov.y_2 for the label "AdpKeyValueStorage" to the storage's
                // dispatcher. It then hands the combination to ov.b0_2.a, whose result is
                // returned.
                val dispatcher = (receiver as com.appodeal.ads.storage.j).a.value as kotlinx.coroutines.c_2
                val name = ov.y_2("AdpKeyValueStorage")
                ov.b0_2.a(dispatcher.plus(name))
            }

            12 -> {
                val interactor = receiver as com.appodeal.ads.utils.session.i_2
                val sessionStorage = interactor.e
                // The session limit comes from the interactor's configuration value, read as a
                // Number and narrowed to Int.
                val sessionsLimitValue = (interactor.a.f as rv.q1_2).value as Number

                val sessionsLimit = sessionsLimitValue.toInt()
                val storage = (sessionStorage.c as a0.a_2).c_4 as com.appodeal.ads.storage.m_2
                val store = storage.a
                val storageType = com.appodeal.ads.storage.c_2.Default

                val hasKey = store.b(storageType)
                    .contains("first_ad_session_launch_time")
                // The presence of the first-launch key decides whether the stored counters are
                // reloaded or initialised.
                val firstLaunchTime = if (hasKey) store.b(storageType).getLong("first_ad_session_launch_time", 0L) else null
                val lastSessionData = if (firstLaunchTime != null) {
                    val sessionId = store.b(storageType).getLong("session_id", 0L).toInt()
                    val appUptime = store.b(storageType).getLong("app_uptime", 0L)
                    val appUptimeMonotonic = store.b(storageType).getLong("app_uptime_m", 0L)
                    com.appodeal.ads.utils.session.a_2(appUptime, appUptimeMonotonic, firstLaunchTime, sessionId)
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    // On a first run, all four keys are written together with apply, so the write
                    // to disk is asynchronous. The in-memory result reflects the same zeros and
                    // the current time.
                    store.b(storageType)
                        .edit()
                        .putLong("first_ad_session_launch_time", currentTimeMillis)
                        .putLong("session_id", 0L)
                        .putLong("app_uptime", 0L)
                        .putLong("app_uptime_m", 0L)
                        .apply()
                    com.appodeal.ads.utils.session.a_2(0L, 0L, currentTimeMillis, 0)
                }
                // Copies the last data with its a field raised by one. For example, a stored value
                // of 4 gives 5, and a first run gives 1.
                val newSession = com.appodeal.ads.utils.session.a_2.a(lastSessionData, lastSessionData.a + 1, 0L, 0L, 14)
                logInternal("SessionsInteractor", "Initial $newSession")
                val sessionUuid: String? = store.b(storageType).getString("session_uuid", null)
                val currentSession: com.appodeal.ads.utils.session.b_2? = if (sessionUuid != null) {
                    // A stored uuid that is blank counts as no current session. Any other missing
                    // numeric fields read as 0.
                    val nonEmpty = if (!sessionUuid.isBlank()) sessionUuid else null
                    if (nonEmpty != null) {
                        val uuid = nonEmpty
                        val storedSessionId = store.b(storageType).getLong("session_id", 0L).toInt()
                        val startTs = store.b(storageType).getLong("session_start_ts", 0L)
                        val startTsMonotonic = store.b(storageType).getLong("session_start_ts_m", 0L)
                        val uptime = store.b(storageType).getLong("session_uptime", 0L)
                        val uptimeMonotonic = store.b(storageType).getLong("session_uptime_m", 0L)
                        com.appodeal.ads.utils.session.b_2(
                            storedSessionId, uuid, startTs, startTsMonotonic, uptime, uptimeMonotonic, 0L, 0L, 0L
                        )
                    } else null
                } else null
                // The restored current session, if there is one, goes first so that it survives
                // the limit applied later.
                val lastSession: List<com.appodeal.ads.utils.session.b_2> =
                    if (currentSession != null) listOf(currentSession) else emptyList()
                // Any Throwable while reading or parsing the stored array gives null, and the
                // merge below treats null as an empty list. Elements that a0.a_2.a maps to null
                // are skipped.
                val previousSessions: List<com.appodeal.ads.utils.session.b_2>? = try {
                    val sessionArrayJson = store.b(storageType).getString("sessions_array", null)
                    val sessionsArray = JSONArray(sessionArrayJson)
                    val sessionObjects = sessionsArray.asList()
                    val entries = ArrayList<com.appodeal.ads.utils.session.b_2>()
                    for (sessionObject in sessionObjects) {
                        val entry = a0.a_2.a(sessionObject)
                        if (entry != null) entries.add(entry)
                    }
                    logInternal("SessionStorageInteractor", "Sessions list retrieved: $entries")
                    entries
                } catch (t: Throwable) {
                    null
                }
                // Example: with a limit of 3, a current session and five stored sessions, the
                // result is the current session plus the first two stored ones. A limit of 0 gives
                // an empty list.
                val takeEntries = lastSession.plus(previousSessions ?: emptyList()).take(sessionsLimit)
                val sessionStart = System.currentTimeMillis()
                // The new session records both the wall-clock time and the elapsed-realtime clock
                // at the same moment, and both values appear twice in the constructor.
                val uptimeStart = SystemClock.elapsedRealtime()
                val sessionNumber = newSession.a
                // Each invocation creates a fresh random UUID for the new session.
                val newSessionUuid = UUID.randomUUID().toString()
                val currentSessionData = com.appodeal.ads.utils.session.b_2(
                    sessionNumber, newSessionUuid, sessionStart, uptimeStart, 0L, 0L, sessionStart, uptimeStart, 0L
                )
                val sessionInfo = com.appodeal.ads.utils.session.c_2(newSession, currentSessionData, takeEntries)
                val scopeName = ov.y_2("ApdSessionsInteractor")
                // The session info is persisted on a separate named scope built from vv.d_2.d. The
                // branch does not wait for that write before returning.
                ov.b0_2.z(
                    ov.b0_2.a(vv.d_2.d.plus(scopeName)), null, null,
                    com.appodeal.ads.g1_2(sessionStorage, sessionInfo, null, 10), 3
                )
                rv.m_2.c(sessionInfo)
            }

            13 -> {
                (receiver as ConfigUpdateListenerRegistration).remove()
                Unit
            }

            14 -> MobileFuseOmniAd.f(receiver as MobileFuseOmniAd)
            15 -> {
                // "power" is the framework's power service name, so the result is cast to
                // PowerManager.
                val systemService = ((receiver as r4).c as Context).getSystemService("power")
                systemService as PowerManager
            }

            16 -> {
                val loggingConfig = receiver as bb.p_2
                val property = try {
                    // Reads the property through reflection on android.os.SystemProperties. Any
                    // exception, including a result that is not a String, gives null.
                    val method = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                    val value = method.invoke(null, "debug.moloco.internal_logging")
                    value as String
                } catch (e: Exception) {
                    null
                }
                // An empty property value is also turned into null before it is parsed.
                val value = if (property == null) {
                    property
                } else {
                    try {
                        if (TextUtils.isEmpty(property)) null else property
                    } catch (e: Exception) {
                        property
                    }
                }
                // parseBoolean returns true only for "true" in any letter case, and null gives
                // false. For example, "TRUE" enables logging, while "1" or a missing property
                // disables it.
                loggingConfig.b = java.lang.Boolean.parseBoolean(value)
                Unit
            }

            // Returns whatever getVerifyBannerVisible reports on the wrapped object.
            17 -> (receiver as com.moloco.sdk.internal.e_2).a.getVerifyBannerVisible()
            18 -> {
                val ilrdData = (receiver as com.moloco.sdk.internal.ilrd.e_2).b
                val existingId = if (ilrdData == null) null else ilrdData.a
                // Nothing in this branch stores the generated id, so every call without existing
                // data returns a different UUID.
                existingId ?: UUID.randomUUID().toString()
            }

            19 -> {
                val listener = receiver as com.moloco.sdk.internal.publisher.f_2
                // Flag f decides whether showing the close or skip button grants the reward at
                // once through listener.a. When f is false, the branch only logs.
                if (listener.f) {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - granting reward as skip button is now available (feature flag enabled)"
                    )
                    listener.a(createAdInfo(listener.e))
                } else {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - skip button shown but reward requires user click (feature flag disabled)"
                    )
                }
                Unit
            }

            20 -> (receiver as com.moloco.sdk.internal.ortb.model.u_2).d.d
            21 -> {
                val content = ((receiver as bb.d2_2).b as com.moloco.sdk.internal.ortb.model.u_2).c
                // A missing content value gives null instead of a wrapped object.
                if (content != null) com.moloco.sdk.internal.publisher.a0_2(content) else null
            }

            22 -> {
                val nativeModel = receiver as com.moloco.sdk.internal.publisher.nativead.model.n_2
                // Joins the four parts with plus in the order a, b, c, d.
                val firstTwo = nativeModel.a.plus(nativeModel.b)
                val firstThree = firstTwo.plus(nativeModel.c)
                firstThree.plus(nativeModel.d)
            }

            23 -> {
                val resources = (receiver as com.moloco.sdk.internal.services.t_2).a.getResources()
                // For example, a smallest width of 720dp gives true, and 360dp gives false.
                resources.getConfiguration().smallestScreenWidthDp >= 600
            }

            24 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2.c(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2
            )
            25 -> {
                val renderer = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g_2
                val state = renderer.h
                val visibilityState = renderer.f.h
                // The last argument to h0_2 is 3 here, 4 in the next branch and 5 in the fallback
                // branch. The other two arguments are the same in all three.
                val combiner = com.moloco.sdk.internal.publisher.h0_2(3, null, 3)
                // Passes the renderer's state h and the visibility value f.h to rv.z0_2 together
                // with the combiner. That result goes to rv.m_2.A along with the renderer's field
                // e, sharingStarted and false.
                rv.m_2.A(rv.z0_2(state, visibilityState, combiner), renderer.e, sharingStarted, false)
            }

            26 -> {
                val renderer = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j
                val state = renderer.l
                // Same shape as the branch above, but the second value comes from calling
                // renderer.j.l().
                val otherState = renderer.j.l()
                val combiner = com.moloco.sdk.internal.publisher.h0_2(3, null, 4)
                rv.m_2.A(rv.z0_2(state, otherState, combiner), renderer.e, sharingStarted, false)
            }

            27 -> {
                @Suppress("UNCHECKED_CAST")
                val ref = receiver as Ref.ObjectRef<Job?>
                // Cancels the held job and clears the reference, so a repeated call finds null and
                // does nothing.
                ref.element?.cancel(null)
                ref.element = null
                Unit
            }

            28 -> {
                val stream = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2
                // Drops the stream's three references.
                stream.c = null
                stream.d = null
                stream.e = null
                Unit
            }

            else -> {
                // Any kind not listed above, whether 29 and over or negative, ends up here and
                // casts receiver to the template type.
                val template = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
                val state = template.g
                val combiner = com.moloco.sdk.internal.publisher.h0_2(3, null, 5)
                // Combines the template's g state with template.d.h, using the template's field b
                // as the owning value.
                rv.m_2.A(rv.z0_2(state, template.d.h, combiner), template.b, sharingStarted, false)
            }
        }
    }
}
