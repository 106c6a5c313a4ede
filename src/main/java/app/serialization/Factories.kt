/*
 * Holds four factory caches built once, when the object is first accessed. The flag is read only
 * at that point, so changing it later does not swap the wrappers. The first two are typed as
 * FactoryCache and the last two as TypedFactoryCache, so both wrapper classes must fit both types.
 */
package app.serialization

import adapters.FactoryAdapter
import cache.FactoryCache
import cache.FeatureFlags
import cache.MoveToAbsolute
import cache.TypedFactoryCache
import com.appodeal.ads.u_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.l_2

// Each factory is wrapped by one of two implementations, chosen by the flag.
object Factories {

    val timerHolder: FactoryCache =
        if (FeatureFlags.isTypeAliasesEnabled) MoveToAbsolute(l_2(7)) else FactoryAdapter(l_2(7))

    val timerHolderAlt: FactoryCache =
        if (FeatureFlags.isTypeAliasesEnabled) MoveToAbsolute(l_2(8)) else FactoryAdapter(l_2(8))

    val factoryHolder: TypedFactoryCache =
        if (FeatureFlags.isTypeAliasesEnabled) MoveToAbsolute(u_2(7)) else FactoryAdapter(u_2(7))

    val factoryHolderAlt: TypedFactoryCache =
        if (FeatureFlags.isTypeAliasesEnabled) MoveToAbsolute(u_2(8)) else FactoryAdapter(u_2(8))

}
