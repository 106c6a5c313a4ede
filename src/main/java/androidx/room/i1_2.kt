/*
 * Runs one of twenty-nine small actions on a stored target object and takes one argument, with the
 * action picked by an integer kind fixed at construction. Most kinds cast the target and the
 * argument to concrete types and write named fields into a JsonObjectBuilder, building
 * descriptions of requests, ads, devices, sessions and services. Other kinds bind SQL statement
 * arguments, route an ad click callback, set Firebase fetch settings or update stored Firebase
 * service data. The caller must pair each kind with a target and an argument of the matching
 * types, because every branch casts them directly and a mismatch throws ClassCastException. Kind 0
 * passes its work to another instance of this class, so instances can be chained.
 */
package androidx.room

import android.content.SharedPreferences
import android.os.Build
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.appodeal.ads.a5_2
import com.appodeal.ads.adapters.bidonmediation.usecases.GetAdAuctionParamsUseCase
import com.appodeal.ads.d0_2
import com.appodeal.ads.ext.JsonArrayBuilder
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.h0_2
import com.appodeal.ads.modules.common.internal.service.ConnectorCallback
import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.modules.common.internal.service.ServiceInfo
import com.appodeal.ads.modules.common.internal.service.ServiceOptions
import com.appodeal.ads.o0_2
import com.appodeal.ads.segments.l_2
import com.appodeal.ads.services.firebase.FirebaseService
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.z4_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.ironsource.sdk.controller.v_2
import com.ironsource.y8_2
import java.math.BigDecimal
import app.ads.JsonBindingFactory
import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.sdk.ads.Ad
import org.bidon.sdk.ads.AdType
import org.bidon.sdk.ads.AdUnitInfo
import org.bidon.sdk.stats.models.BidType
import org.json.JSONArray
import org.json.JSONObject
import sql.SqlStatement

/**
 * Function that runs one of several small actions on [target], chosen by [kind].
 */
public class i1_2(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

  // The second argument is not used.
  public constructor(kind: Int, ignored: Any?, target: Any?) : this(target, kind)

  /**
   * Returns Unit for most kinds. Kind 5 returns a key/value Pair or null, kind 8 returns the
   * result of GetAdAuctionParamsUseCase.a, and the fallback branch returns the result of v_2.d.
   */
  public override fun invoke(p1: Any?): Any? {
    // Kinds 0 to 28 each have their own branch. Any other value, including a negative one, reaches
    // the final else.
    return when (kind) {
      0 -> {
        val inner: i1_2 = target as i1_2
        val statement: SqlStatement = p1 as SqlStatement
        // The inner function does not get the raw statement. It gets the wrapper c_2(statement,
        // 0).
        inner.invoke(c_2(statement, 0))
        Unit
      }

      1 -> {
        val args: k1_2 = target as k1_2
        val statement: SqlStatement = p1 as SqlStatement
        // Positions run from 1 to args.i inclusive, matching the one-based parameter indices used
        // by SQL binding, so when args.i is 0 nothing is bound. For example, with i = 2, h[1] = 3
        // and h[2] = 4, e[1] is bound as a long at index 1 and f[2] as text at index 2.
        for (index: Int in 1..args.i) {
          // The code in h at each position picks the source of the value: 1 binds null, 2 reads d,
          // 3 reads e, 4 reads f and 5 reads g. A position with any other code is skipped and left
          // unbound.
          when (args.h[index]) {
            1 -> {
              statement.bindNull(index)
            }

            2 -> {
              statement.bindDouble(index, args.d[index])
            }

            3 -> {
              statement.bindLong(index, args.e[index])
            }

            4 -> {
              // If f holds null where h says 4, this throws IllegalArgumentException, so h and f
              // must agree. The same applies to g and code 5.
              val text: String = requireNotNull(args.f[index])
              statement.bindText(index, text)
            }

            5 -> {
              val blob: ByteArray = requireNotNull(args.g[index])
              statement.bindBlob(index, blob)
            }
          }
        }
        Unit
      }

      2 -> {
        val holder: o0_2 = target as o0_2
        val adUnitCallbackListener: UnifiedAdCallbackClickTrackListener = p1 as UnifiedAdCallbackClickTrackListener
        val router = d0_2.c()
        val adRequest = holder.a
        // The request stored in holder.a is passed whole, and its fields a and r are also passed
        // as separate arguments, together with the listener received as the argument.
        router.e(adRequest.a, adRequest, adRequest.r, adUnitCallbackListener)
        Unit
      }

      3 -> {
        val ad: MaxAd = target as MaxAd
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Six ad values are copied under the same key names they are read with.
        builder.hasValue("max_placement", ad.getAdValue("max_placement"))
        builder.hasValue("max_ecpm", ad.getAdValue("max_ecpm"))
        builder.hasValue("ad_unit_uid", ad.getAdValue("ad_unit_uid"))
        builder.hasValue("demand_id", ad.getAdValue("demand_id"))
        builder.hasValue("price", ad.getAdValue("price"))
        builder.hasValue("bid_type", ad.getAdValue("bid_type"))
        Unit
      }

      4 -> {
        val info: MaxNetworkResponseInfo = target as MaxNetworkResponseInfo
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // When mediatedNetwork is null, all three network keys receive null.
        builder.hasValue("network_name", info.mediatedNetwork?.name)
        builder.hasValue("network_sdk_version", info.mediatedNetwork?.sdkVersion)
        builder.hasValue("network_adapter_version", info.mediatedNetwork?.adapterVersion)
        // Only the three listed load states are turned into names. Any other state writes null
        // under ad_load_state.
        val adLoadState: String? = when (info.adLoadState) {
          MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED -> {
            "AD_LOAD_NOT_ATTEMPTED"
          }

          MaxNetworkResponseInfo.AdLoadState.AD_LOADED -> {
            "AD_LOADED"
          }

          MaxNetworkResponseInfo.AdLoadState.AD_FAILED_TO_LOAD -> {
            "AD_FAILED_TO_LOAD"
          }

          else -> null
        }

        builder.hasValue("ad_load_state", adLoadState)
        builder.hasValue("bidding", info.isBidding)
        val latencyMillis: Long = info.latencyMillis
        // Integer division truncates the value, so 2500 ms becomes 2 and anything under 1000 ms
        // becomes 0.
        builder.hasValue("latency", latencyMillis / 1000L)
        var credentials: JSONObject? = null
        // Credentials are built only when info.credentials is non-null. Otherwise credentials
        // stays null and null is written under "credentials".
        val credentialKeys: Set<String>? = info.credentials?.keySet()
        if (credentialKeys != null) {
          credentials = jsonObject(JsonBindingFactory(5, credentialKeys, info))
        }

        builder.hasObject("credentials", credentials)
        // This is the message of info.error, or null when there is no error.
        builder.hasValue("error", info.error?.message)
        Unit
      }

      5 -> {
        val source: JSONObject = target as JSONObject
        val key: String = p1 as String
        // Any exception raised while reading the key is caught, and the whole call then returns
        // null.
        runCatching {
          val raw: Any? = source.opt(key)
          // Only String, Int, BigDecimal, Boolean, JSONObject and JSONArray values are kept, and a
          // BigDecimal is turned into a Double. A missing key (opt gives null) and other types
          // such as Long or Double fall to else.
          val value: Any? = when (raw) {
            is String -> source.getString(key)
            is Int -> source.getInt(key)
            is BigDecimal -> raw.toDouble()
            is Boolean -> source.getBoolean(key)
            is JSONObject -> source.getJSONObject(key)
            is JSONArray -> source.getJSONArray(key)
            else -> null
          }
          // For example, the source {"n": 3} with key "n" gives ("n", 3), while an absent key
          // gives null.
          if (value != null) key to value else null
        }.getOrNull()
      }

      6 -> {
        val ad: Ad = target as Ad
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("network_name", ad.networkName)
        builder.hasValue("dsp_name", ad.dsp)
        builder.hasValue("ad_unit_id", ad.adUnit.uid)
        // The credentials object is taken as is from the ad unit's extra member.
        builder.hasObject("credentials", ad.adUnit.extra)
        Unit
      }

      7 -> {
        val info: AdUnitInfo = target as AdUnitInfo
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Any failure stops the block at that step and is not rethrown. Fields already written
        // stay in the builder.
        runCatching {
          builder.hasValue("network_name", info.demandId)
          builder.hasValue("ad_load_state", info.status)
          // bidding is true only when bidType equals the RTB code.
          builder.hasValue("bidding", info.bidType == BidType.RTB.code)
          val fillStart: Long? = info.fillStartTs
          val fillFinish: Long? = info.fillFinishTs
          var latency: Long? = null
          // Latency is set only when both timestamps exist. For example, a start of 1000 and a
          // finish of 3500 give (3500 - 1000) / 1000 = 2. Otherwise null is written.
          if (fillStart != null && fillFinish != null) {
            latency = (fillFinish - fillStart) / 1000L
          }

          builder.hasValue("latency", latency)
          // When ext is null, JSONObject("") throws JSONException, and runCatching absorbs it, so
          // credentials is not written. Text that does not parse as JSON has the same effect.
          // Because this step comes last, all the earlier fields are kept.
          builder.hasObject("credentials", JSONObject(info.ext ?: ""))
        }
        Unit
      }

      8 -> {
        // Unlike most kinds, this returns the use case's result instead of Unit.
        GetAdAuctionParamsUseCase.a(target as AdType, p1 as AdAuctionParamSource)
      }

      9 -> {
        val adRequest = target as com.appodeal.ads.networking.binders.b_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("type", adRequest.a)
        builder.hasValue("main_id", adRequest.d)
        builder.hasValue("rewarded_video", adRequest.b)
        builder.hasValue("large_banners", adRequest.c)
        builder.hasValue("show_timestamp", adRequest.e)
        builder.hasValue("click_timestamp", adRequest.f)
        builder.hasValue("finish_timestamp", adRequest.g)
        builder.hasValue("impid", adRequest.h)
        Unit
      }

      10 -> {
        val location = target as com.appodeal.ads.networking.binders.i_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("lt", location.a)
        builder.hasValue("lat", location.b)
        builder.hasValue("lon", location.c)
        Unit
      }

      11 -> {
        val user = target as com.appodeal.ads.networking.binders.p_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("user_id", user.a)
        builder.hasValue("locale", user.b)
        builder.hasObject("consent_report", user.c)
        builder.hasObject("token", user.d)
        builder.hasValue("user_agent", user.e)
        builder.hasValue("timezone", user.f)
        builder.hasValue("local_time", user.g)
        Unit
      }

      12 -> {
        val segment = target as com.appodeal.ads.networking.binders.k_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        h0_2.a
        // segment_id comes from l_2.c().a and not from the target. Only custom_state is read from
        // the target.
        builder.hasValue("segment_id", l_2.c().a)
        builder.hasObject("custom_state", segment.a)
        Unit
      }

      13 -> {
        val session = target as com.appodeal.ads.networking.binders.n_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Each session measure has a "_m" twin, and each twin is filled from a separate member of
        // the target.
        builder.hasValue("session_id", session.a)
        builder.hasValue("session_uuid", session.b)
        builder.hasValue("session_uptime", session.c)
        builder.hasValue("session_uptime_m", session.d)
        builder.hasValue("session_start_ts", session.e)
        builder.hasValue("session_start_ts_m", session.f)
        builder.hasValue("app_uptime", session.g)
        builder.hasValue("app_uptime_m", session.h)
        builder.hasValue("app_session_average_length", session.i)
        builder.hasValue("app_session_average_length_m", session.j)
        Unit
      }

      14 -> {
        val previousSessions = target as com.appodeal.ads.networking.binders.o_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Only the array held in a is written, under previous_sessions.
        builder.hasArray("previous_sessions", previousSessions.a)
        Unit
      }

      15 -> {
        val appsFlyer: ServiceData.AppsFlyer = target as ServiceData.AppsFlyer
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("attribution_id", appsFlyer.attributionId)
        val conversionData: Map<String, Any?> = appsFlyer.conversionData
        // An empty conversion map writes null instead of an empty object. A non-empty map is
        // converted through a_2 with 2 as the second argument, where kind 16 passes 1.
        builder.hasObject("conversion_data", if (conversionData.isNotEmpty()) jsonObject(com.appodeal.ads.ext.a_2(conversionData, 2)) else null)
        Unit
      }

      16 -> {
        val adjust: ServiceData.Adjust = target as ServiceData.Adjust
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("attribution_id", adjust.attributionId)
        val conversionData: Map<String, Any?> = adjust.conversionData
        builder.hasObject("conversion_data", if (conversionData.isNotEmpty()) jsonObject(com.appodeal.ads.ext.a_2(conversionData, 1)) else null)
        Unit
      }

      17 -> {
        val facebookAnalytics: ServiceData.FacebookAnalytics = target as ServiceData.FacebookAnalytics
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("user_id", facebookAnalytics.userId)
        builder.hasValue("app_id", facebookAnalytics.appId)
        Unit
      }

      18 -> {
        val firebase: ServiceData.Firebase = target as ServiceData.Firebase
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Both values are copied as held. The keywords go in as the single string from
        // keywordsAsString.
        builder.hasValue("app_instance_id", firebase.appInstanceId)
        builder.hasValue("keywords", firebase.keywordsAsString)
        Unit
      }

      19 -> {
        val moduleInfo = target as com.appodeal.ads.networking.binders.a_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("ver", moduleInfo.a)
        builder.hasValue("sdk", moduleInfo.b)
        Unit
      }

      20 -> {
        val serviceInfo: ServiceInfo = target as ServiceInfo
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Unlike kind 19, this adds an initialized flag next to ver and sdk.
        builder.hasValue("ver", serviceInfo.buildVersion)
        builder.hasValue("sdk", serviceInfo.sdkVersion)
        builder.hasValue("initialized", serviceInfo.isInitialized)
        Unit
      }

      21 -> {
        val get = target as com.appodeal.ads.networking.binders.h_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Only two flags are written, under debug and check_sdk_version.
        builder.hasValue("debug", get.a)
        builder.hasValue("check_sdk_version", get.b)
        Unit
      }

      22 -> {
        val base = target as com.appodeal.ads.networking.binders.e_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("app_key", base.a)
        builder.hasValue("sdk", base.b)
        // os is always "Android". os_version, osv and android all carry Build.VERSION.RELEASE, and
        // manufacturer comes from Build instead of the target, so these keys depend on the device
        // and not on the target.
        builder.hasValue("os", "Android")
        builder.hasValue("os_version", Build.VERSION.RELEASE)
        builder.hasValue("osv", Build.VERSION.RELEASE)
        builder.hasValue("platform", base.c)
        builder.hasValue("android", Build.VERSION.RELEASE)
        builder.hasValue("android_level", base.d)
        builder.hasValue("package", base.e)
        builder.hasValue("package_version", base.f)
        builder.hasValue("version_code", base.g)
        builder.hasValue("install_time", base.h)
        builder.hasValue("installer", base.i)
        builder.hasValue("framework", base.j)
        builder.hasValue("framework_version", base.k)
        builder.hasValue("plugins_version", base.l)
        builder.hasValue("pxratio", base.m)
        builder.hasValue("device_type", base.n)
        builder.hasValue("http_allowed", base.o)
        builder.hasValue("manufacturer", Build.MANUFACTURER)
        builder.hasValue("model", base.p)
        builder.hasValue("rooted", base.q)
        builder.hasValue("webview_version", base.r)
        builder.hasValue("width", base.s)
        builder.hasValue("height", base.t)
        builder.hasValue("crr", base.u)
        builder.hasValue("battery", base.v)
        builder.hasValue("storage_size", base.w)
        builder.hasValue("storage_free", base.x)
        builder.hasValue("storage_used", base.y)
        builder.hasValue("ram_size", base.z)
        builder.hasValue("ram_free", base.A)
        builder.hasValue("ram_used", base.B)
        builder.hasValue("cpu_usage", base.C)
        builder.hasValue("coppa", base.D)
        builder.hasValue("test", base.E)
        // ext is the only entry here written as an object. Every other key goes through hasValue.
        builder.hasObject("ext", base.F)
        Unit
      }

      23 -> {
        val advertising = target as com.appodeal.ads.networking.binders.d_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Five advertising identifier fields are copied in order from members a through e.
        builder.hasValue("ifa", advertising.a)
        builder.hasValue("advertising_tracking", advertising.b)
        builder.hasValue("adidg", advertising.c)
        builder.hasValue("app_set_id", advertising.d)
        builder.hasValue("app_set_id_scope", advertising.e)
        Unit
      }

      24 -> {
        val connection = target as com.appodeal.ads.networking.binders.g_2
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        builder.hasValue("connection", connection.a)
        builder.hasValue("connection_subtype", connection.b)
        Unit
      }

      25 -> {
        val tracker: a5_2 = target as a5_2
        val arrayBuilder: JsonArrayBuilder = p1 as JsonArrayBuilder
        // Nothing is appended when f() returns null, when its list c is null, or when that list is
        // empty. Otherwise each entry becomes an object through z4_2(entry, 0), and all the
        // objects are appended in one putValues call.
        val session = tracker.e.a.f()
        if (session != null) {
          val entries = session.c
          if (entries != null) {
            val objects: List<JSONObject> = entries.map { entry -> jsonObject(z4_2(entry, 0)) }
            val nonEmpty: List<JSONObject>? = if (objects.isEmpty()) null else objects
            if (nonEmpty != null) {
              arrayBuilder.putValues(nonEmpty)
            }

          }

        }

        Unit
      }

      26 -> {
        val preferences: SharedPreferences = target as SharedPreferences
        val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
        // Each key/name pair in c_2.a.value produces one entry, built from preferences through
        // JsonBindingFactory(7, preferences, prefName). An object with length 0 is written as
        // null.
        for ((key, prefName) in com.appodeal.ads.regulator.shared.c_2.a.value) {
          builder.hasObject(key, jsonObject(JsonBindingFactory(7, preferences, prefName)).takeIf { it.length() > 0 })
        }

        Unit
      }

      27 -> {
        val options: ServiceOptions.Firebase = target as ServiceOptions.Firebase
        val settings: FirebaseRemoteConfigSettings.Builder = p1 as FirebaseRemoteConfigSettings.Builder
        // A null expirationDuration falls back to
        // ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS.
        settings.setMinimumFetchIntervalInSeconds(options.expirationDuration ?: ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
        Unit
      }

      28 -> {
        val service: FirebaseService = target as FirebaseService
        val firebaseAppInstanceId: String? = p1 as String?
        if (firebaseAppInstanceId.isNullOrBlank()) {
          // A null or blank id is only logged, and processing continues.
          logInternal("FirebaseService", "firebaseAppInstanceId is null or empty")
        }

        // A null id becomes an empty string, while a blank id that is not null is kept as it is.
        val appInstanceId: String = firebaseAppInstanceId ?: ""
        // Existing data in f is copied with the new id, keeping its other fields. When f is null,
        // a new record with an empty keyword list is created.
        val firebaseData: ServiceData.Firebase = service.f?.copy(appInstanceId) ?: ServiceData.Firebase(appInstanceId, emptyList())
        // f is assigned before the callback is checked. So even when g is null and requireNotNull
        // throws IllegalArgumentException with "callback can not be null!", the new data stays
        // stored.
        service.f = firebaseData
        val callback: ConnectorCallback = requireNotNull(service.g) { "callback can not be null!" }
        callback.onServiceDataUpdated(firebaseData)
        Unit
      }

      else -> {
        // Every kind outside 0 to 28 ends up here. In that case the target must be a v_2 and the
        // argument a y8_2.
        v_2.d(target as v_2, p1 as y8_2)
      }

    }
  }
}
