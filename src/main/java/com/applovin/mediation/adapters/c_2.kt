/*
 * Packs up to five stored values and a kind code into one two-argument function, so a single class
 * can serve as several callbacks. invoke casts the stored fields and its two arguments to the
 * types the kind needs. Kind 0 forwards to the Moloco adapter and kind 1 finishes an interstitial
 * load. Kind 2 draws the stop tabs, and kind 3 or any other kind draws nearby screen content
 * through the composer.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.os.Handler
import app.dispatch.NearbyPermissionState
import app.dispatch.PermissionScreenParams
import app.dispatch.ScrollToTabAction
import app.dispatch.StopTabLabel
import app.transport.paging.ScrollViewModel
import app.transport.theme.TransportColors
import app.ui.ads.Tab
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.lannedor.transport.ui.compose.screens.NearbyPermissionGate
import com.lannedor.transport.ui.compose.screens.NearbyStopsList
import com.ironsource.fi
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.internal.unity_bridge.internal.b_2
import com.moloco.sdk.internal.unity_bridge.internal.e_2
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import composing.ChangedFlags
import composing.NodeComposer
import composing.NodeComposerImpl
import composing.ObservableState
import composing.SlotMarkers
import kotlinx.coroutines.CoroutineScope
import lambdas.TrackedLambdas
import products.ProductDetailsList
import sizing.IntSizeValue
import styling.TextStyleDefaults
import styling.TextStyleParams

/**
 * Two-argument callback whose work is chosen by [kind]. Kinds 0 and 1 handle Moloco
 * ad creation results. The other kinds compose parts of the nearby screen.
 */
class c_2(
    val owner: Any?,
    val adFormat: Any?,
    val listener: Any?,
    val params: Any?,
    val activity: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Drops flags and stores modifier in the activity slot, which kinds 3 and above read as
     * TextStyleParams.
     */
    constructor(
        owner: Any?,
        adFormat: Any?,
        listener: Any?,
        params: Any?,
        modifier: TextStyleParams,
        flags: Int,
        kind: Int,
    ) : this(owner, adFormat, listener, params, modifier, kind)

    /**
     * A stored field or argument of the wrong type for the kind throws ClassCastException at its
     * cast.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // p1 is the created native ad and p2 the creation error, and the adapter's result is
            // returned unchanged.
            0 -> MolocoMediationAdapter.c(owner as MolocoMediationAdapter, adFormat as MaxAdFormat, listener as MaxAdViewAdapterListener, params as MaxAdapterResponseParameters, activity as Activity, p1 as NativeAd?, p2 as MolocoAdError.AdCreateError?)
            1 -> {
                val handler = owner as Handler
                // For kind 1 the fields take other meanings: adFormat is the bridge, listener the
                // ad unit id, params the ad markup and activity the Unity load callback.
                val bridge = adFormat as e_2
                val adUnitId = listener as String
                val ad = p1 as InterstitialAd?
                val adMarkup = params as String
                val callback = activity as MolocoUnityLoadCallback
                val loadError = p2 as MolocoAdError.AdCreateError?
                when {
                    // bid load failed — report error back to Unity
                    loadError != null ->
                        handler.post(fi(callback, adUnitId, loadError, 14))
                    else -> {
                        // With no error the ad must be non-null, and a null ad here throws.
                        val created = ad as InterstitialAd
                        // an ad already loaded for this unit is reported as is; otherwise the old one is destroyed and the new one loads
                        val alreadyLoaded = bridge.a.b[adUnitId] as InterstitialAd?
                        when {
                            // A missing entry and an entry not yet loaded both fail this check and
                            // fall through to the load path.
                            alreadyLoaded?.isLoaded == true ->
                                handler.post(com.moloco.sdk.internal.unity_bridge.internal.a_2(callback, adUnitId, 0))
                            else -> {
                                alreadyLoaded?.destroy()
                                created.load(adMarkup, b_2(bridge, adUnitId, created, handler, callback))
                            }
                        }
                    }
                }
                Unit
            }
            2 -> {
                val tabLabels = owner as List<String>
                val scope = adFormat as CoroutineScope
                val pager = listener as ScrollViewModel
                val currentPage = params as ObservableState
                val colors = activity as TransportColors
                val composer = p1 as NodeComposer
                val changed = p2 as Int
                val impl = composer as NodeComposerImpl
                // Passes bit 0 of changed and whether its low two bits differ from 2, so changed 3
                // gives (1, true) and changed 2 gives (0, false). When shouldRun returns false the
                // whole row is skipped.
                if (impl.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // A tab is selected when the current page, read as a Number, equals its index.
                    // With page 1, only the second label is selected.
                    tabLabels.forEachIndexed { index, label ->
                        val isSelected = (currentPage.getValue() as Number).toInt() == index
                        // the remembered tab action is rebuilt when its inputs change
                        val inputsChanged = impl.changedInstance(scope) or impl.changedValue(pager) or impl.changedInt(index)
                        // The three checks are joined with or, not ||, so each one runs on every
                        // pass. An empty slot also forces a new action.
                        var selectTab = impl.rememberedValue()
                        if (inputsChanged || selectTab === SlotMarkers.EMPTY) {
                            selectTab = ScrollToTabAction(scope, pager, index, 0)
                            impl.updateRememberedValue(selectTab)
                        }
                        // The label content is remembered under a fixed key and built from the
                        // label, its selection state and the colors.
                        Tab(
                            isSelected,
                            selectTab as Function0<*>,
                            androidx.compose.foundation.layout.b_2.c(TextStyleDefaults.base, 56),
                            false,
                            0L,
                            0L,
                            TrackedLambdas.rememberTracked(-534780443, StopTabLabel(label, isSelected, colors), impl),
                            impl,
                            12583296,
                        )
                    }
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                // p2 is ignored here and in the last branch, and fresh changed flags come from
                // ChangedFlags.update(1).
                NearbyStopsList(owner as ProductDetailsList, adFormat as PermissionScreenParams, listener as IntSizeValue, params as ObservableState, activity as TextStyleParams, p1 as NodeComposer, ChangedFlags.update(1))
                Unit
            }
            else -> {
                // Every kind above 3, and any negative kind, lands here.
                NearbyPermissionGate(owner as NearbyPermissionState, adFormat as Function1<Any?, Unit>, listener as Function1<Any?, Unit>, params as IntSizeValue, activity as TextStyleParams, p1 as NodeComposer, ChangedFlags.update(1))
                Unit
            }
        }
    }
}
