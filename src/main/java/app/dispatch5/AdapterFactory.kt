/*
 * Maps one argument to a result chosen by the integer kind fixed at construction, so one function
 * type can stand in for many different conversions. Kinds 0 to 4 forward to static helpers, kind 5
 * splits an event into one or two entries, kind 6 runs a side effect and kind 7 returns its input.
 * Every kind from 8 up reads an AdAuctionParamSource and builds a network-specific auction
 * parameter object. Each branch casts the argument without a check, so an argument of the wrong
 * type fails with ClassCastException.
 */
package app.dispatch5

import com.inmobi.media.pi_2
import com.inmobi.media.v7_2
import com.inmobi.media.xi_2
import org.bidon.amazon.impl.g_2
import org.bidon.bigoads.impl.f_2
import org.bidon.ironsource.impl.o_2
import org.bidon.sdk.adapter.AdAuctionParamSource
import org.json.JSONObject
import app.semantics.c0_2
import app.semantics.x_2
import x2.d0_2
import x2.e_2
import x2.l_2

/**
 * kind never changes after construction, so every call on one instance takes the same branch.
 */
class AdapterFactory(val kind: Int) : (Any?) -> Any? {
    // The owner is only captured, never kept; this form always runs the bidmachine branch.
    constructor(owner: en.h_2) : this(14)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> pi_2.a(p1 as xi_2)
            1 -> pi_2.a(p1 as JSONObject)
            2 -> pi_2.c(p1 as xi_2)
            3 -> pi_2.b(p1 as xi_2)
            4 -> v7_2.a(p1 as pi_2)
            // An event whose a is an l_2 with at least one non-null field among a, b, c and d
            // comes back alongside a copy built from its b and c; any other event comes back alone
            // in a one-element list.
            5 -> {
                val events = p1 as e_2
                val eventType = events.a
                if (eventType is l_2 && eventType.a().let { it != null && (it.a != null || it.b != null || it.c != null || it.d != null) }) {
                    val operations = events.a as l_2
                    // The copy takes the first field of that group, or a fresh d0_2 when that
                    // field is null; for example, a group with only c set still yields two
                    // entries, and the second holds a new d0_2.
                    val operation = operations.a()?.a ?: d0_2()
                    arrayListOf(events, e_2(events.b, events.c, operation))
                } else {
                    arrayListOf(events)
                }
            }
            6 -> {
                (p1 as c0_2).a(x_2.A, Unit)
                Unit
            }
            // The argument is returned as given, including null.
            7 -> p1
            8 -> {
                // The branches from here on differ only in which fields of the source they pass
                // and to which constructor. Several neighbouring kinds build the same object from
                // the same fields: 9 and 10, 12 and 13, 16 and 17, 19 and 20, 22 and 23, 25 and
                // 26, and 28 with any other value.
                val source = p1 as AdAuctionParamSource
                g_2(source.activity, source.bannerFormat, source.adUnit)
            }
            9 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.amazon.impl.h_2(source.activity, source.adUnit)
            }
            10 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.amazon.impl.h_2(source.activity, source.adUnit)
            }
            11 -> {
                val source = p1 as AdAuctionParamSource
                val activity = source.activity
                val adUnit = source.adUnit
                val bannerFormat = source.bannerFormat
                org.bidon.applovin.d_2(activity, bannerFormat, adUnit)
            }
            12 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.applovin.e_2(source.adUnit)
            }
            13 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.applovin.e_2(source.adUnit)
            }
            14 -> {
                val source = p1 as AdAuctionParamSource
                // extra may be null; the safe calls below then give a null payload and placement,
                // while both en.h_2 helpers receive the null as is.
                val extra = source.adUnit.extra
                val pricefloor = source.adUnit.pricefloor
                val timeout = source.adUnit.timeout
                val applicationContext = source.activity.applicationContext
                val adUnit = source.adUnit
                val customParams = en.h_2.m(extra)
                val targetingParams = en.h_2.n(extra)
                // For a non-null extra that lacks the key, optString returns its default string
                // rather than null.
                val payload = extra?.optString("payload")
                val placement = extra?.optString("placement")
                org.bidon.bidmachine.b_2(pricefloor, adUnit, applicationContext, timeout, customParams, targetingParams, payload, placement)
            }
            15 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.bigoads.impl.b_2(source.activity, source.bannerFormat, source.adUnit)
            }
            16 -> {
                val source = p1 as AdAuctionParamSource
                f_2(source.adUnit)
            }
            17 -> {
                val source = p1 as AdAuctionParamSource
                f_2(source.adUnit)
            }
            18 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.chartboost.impl.c_2(source.activity, source.bannerFormat, source.adUnit)
            }
            19 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.chartboost.impl.f_2(source.adUnit)
            }
            20 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.chartboost.impl.f_2(source.adUnit)
            }
            21 -> {
                val source = p1 as AdAuctionParamSource
                val adUnit = source.adUnit
                val bannerFormat = source.bannerFormat
                val activity = source.activity
                org.bidon.dtexchange.impl.e_2(activity, bannerFormat, adUnit)
            }
            22 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.dtexchange.impl.a_2(source.adUnit)
            }
            23 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.dtexchange.impl.a_2(source.adUnit)
            }
            24 -> {
                val source = p1 as AdAuctionParamSource
                val adUnit = source.adUnit
                val activity = source.activity
                val bannerFormat = source.bannerFormat
                org.bidon.inmobi.impl.a_2(activity, bannerFormat, adUnit)
            }
            // Kinds 25 and 26 pass the application context rather than the activity.
            25 -> {
                val source = p1 as AdAuctionParamSource
                val adUnit = source.adUnit
                val applicationContext = source.activity.applicationContext
                org.bidon.inmobi.impl.d_2(applicationContext, adUnit)
            }
            26 -> {
                val source = p1 as AdAuctionParamSource
                val adUnit = source.adUnit
                val applicationContext = source.activity.applicationContext
                org.bidon.inmobi.impl.d_2(applicationContext, adUnit)
            }
            27 -> {
                val source = p1 as AdAuctionParamSource
                org.bidon.ironsource.impl.c_2(source.activity, source.bannerFormat, source.adUnit)
            }
            28 -> {
                val source = p1 as AdAuctionParamSource
                o_2(source.activity, source.adUnit)
            }
            else -> {
                val source = p1 as AdAuctionParamSource
                o_2(source.activity, source.adUnit)
            }
        }
    }
}
