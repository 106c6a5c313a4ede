/*
 * Packs up to three captured values and an integer kind into one two-argument function object, so
 * a single class can stand in for many different callbacks. On invoke, kind picks a branch that
 * casts the captured values and the arguments to the types that branch expects and forwards them.
 * A value of the wrong type for the chosen kind makes the cast throw. Composable branches return
 * Unit, while the ad-loading branches return whatever the adapter call returns. The fields are
 * fixed at construction, so one instance takes the same branch on every call.
 */
package app.ads

import androidx.lifecycle.q_2
import androidx.lifecycle.z_2
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.ironsource.adapters.moloco.interstitial.MolocoInterstitialAdapter
import com.ironsource.adapters.moloco.rewardedvideo.MolocoRewardedVideoAdapter
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2
import content.ContentLambda
import draw.withShadow
import effects.ComposableImage
import favorites.FavoriteRouteItem
import graphics.ColorValue
import kotlin.jvm.internal.t0_2
import lambdas.rememberComposableLambda
import layout.ContentInsets
import layout.roundedShape
import lists.ListState
import material.TopBar
import app.ui.model.FavoriteRouteUi
import app.ui.model.RouteUi
import app.navigation.ProductSheet
import product.ProductDetailsList
import route.RouteCard
import runtime.Composer
import runtime.ComposerImpl
import runtime.Composers
import runtime.CompositionLocalProvider
import runtime.MutableState
import runtime.ObservableState
import runtime.updateChangedFlags
import app.dispatch.SettingsUiState
import settings.settingsActionItem
import settings.settingsScreen
import style.TextStyleDefaults
import style.TextStyleParams
import theme.ContentColorLocal
import theme.InsetsContentLambda
import vast.VastCompanionFallbackDefaultWrapper

/**
 * A two-argument callback that holds three captured values and forwards to the body
 * selected by [kind].
 */
class DispatchingFunction2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    // The second argument is accepted but not used.
    constructor(first: Any?, ignored: Int, second: Any?, third: Any?, kind: Int) : this(first, second, third, kind)

    /**
     * Kinds 0 through 12 each have their own branch, and any other value, including a negative
     * one, falls to the final rewarded-video branch. Kinds 0, 1, 4, 5, 6, 8, 9 and 10 never read
     * p2, and the composable ones among them pass a fixed value through updateChangedFlags
     * instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val offsetRef = first as t0_2
                val logic = second as ScrollLogic
                val dispatchScope = third as ScrollDispatchScope
                val floatValue = p1 as Float
                // Only the difference between p1 and the running value held in the captured
                // reference is requested, reversed first if the logic needs it. For example, p1 of
                // 10f with a running value of 4f asks for a 6f scroll.
                val offset = logic.toOffset(logic.reverseIfNeeded(floatValue - offsetRef.b))
                val scopeLogic = dispatchScope.logic
                // The amount performScroll reports is converted back to a float and reversed the
                // same way, so it is in the same direction as p1.
                val consumed = logic.reverseIfNeeded(
                    logic.toFloat(scopeLogic.performScroll(scopeLogic.scrollScope, offset, 1))
                )
                // The running value grows by the amount consumed, not the amount requested, so any
                // part that was not consumed is included again in the next call's difference. If
                // all 6f from the example is consumed, the running value becomes 10f.
                offsetRef.b += consumed
                Unit
            }
            1 -> {
                // Forwards the captured values with the composer taken from p1.
                ProductSheet(
                    first as ProductDetailsList, second as Function2<*, *, *>, third as Function0<*>,
                    p1 as Composer, updateChangedFlags(1)
                )
                Unit
            }
            // The adapter's result is returned as is. A null or differently typed p2 fails the
            // non-null cast to AdCreateError.
            2 -> MolocoMediationAdapter.a(
                first as MolocoMediationAdapter, second as MaxInterstitialAdapterListener,
                third as MaxAdapterResponseParameters, p1 as InterstitialAd, p2 as MolocoAdError.AdCreateError
            )
            // Rewarded counterpart of kind 2. It takes a RewardedInterstitialAd as p1 instead of
            // an InterstitialAd.
            3 -> MolocoMediationAdapter.f(
                first as MolocoMediationAdapter, second as MaxRewardedAdapterListener,
                third as MaxAdapterResponseParameters, p1 as RewardedInterstitialAd, p2 as MolocoAdError.AdCreateError
            )
            4 -> {
                VastCompanionFallbackDefaultWrapper(
                    first as g_2, second as Function0<*>, third as TextStyleParams,
                    p1 as Composer, updateChangedFlags(385)
                )
                Unit
            }
            5 -> {
                FavoriteRouteItem(
                    first as FavoriteRouteUi, second as Function1<*, *>, third as TextStyleParams,
                    p1 as Composer, updateChangedFlags(1)
                )
                Unit
            }
            6 -> {
                RouteCard(
                    first as RouteUi, second as Function1<*, *>, third as TextStyleParams,
                    p1 as Composer, updateChangedFlags(1)
                )
                Unit
            }
            7 -> {
                val listState = first as ListState
                val title = second as String
                val onAction = third as Function0<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                // shouldRun is false only when the low two bits of changed equal 2, as with
                // changed = 6. Values such as 0, 1 or 3 in those bits make it true.
                val shouldRun = (changed and 3) != 2
                val changedBit = changed and 1
                val composerImpl = composer as ComposerImpl
                // When shouldExecute declines, the else branch calls skipToGroupEnd instead of
                // composing the bar.
                if (composerImpl.shouldExecute(changedBit, shouldRun)) {
                    var remembered = composerImpl.rememberedValue()
                    // The derived state built from listState is created only when nothing has been
                    // remembered yet, and then it is stored. Later passes read the same state
                    // object instead of building a new one.
                    if (remembered === Composers.empty) {
                        remembered = androidx.compose.runtime.d_2.c(
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2(
                                listState, 11
                            )
                        )
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val scrolledState = remembered as ObservableState
                    val height = 64f
                    val shape = roundedShape(0, 14)
                    // The value must be a Boolean, or the cast throws. This value decides whether
                    // the shadow below is applied.
                    val isScrolled = scrolledState.value as Boolean
                    val base = TextStyleDefaults.base
                    // Adds a shadow while the derived state is true
                    val modifier = if (isScrolled) withShadow(base, 4f, null, 30) else base
                    // The title and the action callback are each wrapped in a remembered
                    // composable lambda and passed to TopBar along with the 64f height, the
                    // rounded shape and the modifier chosen above.
                    TopBar(
                        rememberComposableLambda(-1173152439, ContentLambda(title, 9), composerImpl), modifier,
                        rememberComposableLambda(-606618805, ContentLambda(onAction, 10), composerImpl),
                        null, height, shape, null, composerImpl, 24966
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                settingsActionItem(
                    first as String, second as Function0<*>, third as TextStyleParams,
                    p1 as Composer, updateChangedFlags(1)
                )
                Unit
            }
            9 -> {
                settingsScreen(
                    first as SettingsUiState, second as Function1<*, *>, third as TextStyleParams,
                    p1 as Composer, updateChangedFlags(1)
                )
                Unit
            }
            10 -> {
                ComposableImage(
                    first as q_2, second as z_2, third as Function0<*>,
                    p1 as Composer, updateChangedFlags(7)
                )
                Unit
            }
            11 -> {
                // The current value of the mutable state must be a ColorValue, or the cast below
                // throws.
                val colorState: ObservableState = first as MutableState
                val insets = second as ContentInsets
                val content = third as Function3<*, *, *>
                val composer = p1 as Composer
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val changedBit = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changedBit, shouldRun)) {
                    // The unboxed color is provided as the content color local, and the inset
                    // content lambda is composed within that provider.
                    CompositionLocalProvider(
                        ContentColorLocal.local.provides(ColorValue.box((colorState.value as ColorValue).value)),
                        rememberComposableLambda(-869936862, InsetsContentLambda(insets, content, 0), composerImpl),
                        composerImpl, 56
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Unlike kinds 2 and 3, this branch and the fallthrough take a String as the second
            // captured value and a smash listener as the third.
            12 -> MolocoInterstitialAdapter.a(
                first as MolocoInterstitialAdapter, second as String,
                third as InterstitialSmashListener, p1 as InterstitialAd, p2 as MolocoAdError.AdCreateError
            )
            else -> MolocoRewardedVideoAdapter.a(
                first as MolocoRewardedVideoAdapter, second as String,
                third as RewardedVideoSmashListener, p1 as RewardedInterstitialAd, p2 as MolocoAdError.AdCreateError
            )
        }
    }
}
