/*
 * Packs many unrelated two-argument callbacks into one Function2: caseIndex picks the branch, and
 * each branch casts captured, first and second to the types it expects, so pairing an index with
 * the wrong objects fails with ClassCastException. The branches launch a purchase, forward or log
 * request data, set renderer fields, draw Compose content and compute bottom-sheet anchors. Most
 * return Unit; cases 7, 12 and 13 return whatever their helper returns, case 17 returns a Pair,
 * and any index outside 0 to 18 falls to the RequestBuilder header branch.
 */
package ui.stoplist

import android.content.res.Resources
import anchors.AnchorMap
import channels.ProgressChannel
import com.android.billingclient.api.ProductDetails
import com.lannedor.transport.ui.HomeActivityCompose
import com.inmobi.media.Z5
import com.inmobi.media.cb
import com.moloco.sdk.internal.MolocoLogger
import com.startapp.sdk.internal.z6
import app.chart.DirectionIcons
import foundation.ContentSlot
import geometry.PackedOffset
import httpheaders.HeaderNames
import app.coroutines.AdapterCallback
import java.io.File
import layout.FloatIntPair
import material.BottomSheetModel
import material.IconButtons
import material.MaterialContent
import material.SheetPosition
import material.TextComposables
import material.TypeScale
import material.TypeScaleLocals
import metrics.PackedConstraints
import metrics.PackedSize
import app.dispatch.NearbyStopsContent
import request.RequestBuilder
import retry.RetryContext
import runtime.Composer
import runtime.ComposerScope
import runtime.MutableValueHolder
import runtime.RecomposeFlags
import texts.TextStyleParams
import units.TextUnits

class SwitchFunction2(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor whose leading Int is discarded; it takes caseIndex before captured,
     * the reverse of the primary constructor's order.
     */
    constructor(ignored: Int, caseIndex: Int, captured: Any?) : this(captured, caseIndex)

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val compose = captured as HomeActivityCompose
                val productDetails = first as ProductDetails
                val offerToken = second as String
                // Starts the purchase through subscriptionManager with the chosen offer token,
                // then sets hasSubscriptions to false; that field must be a MutableValueHolder or
                // the cast throws.
                val subscriptionManager = compose.subscriptionManager
                // The flow params are built in billing2.BillingManager.launchPurchase (moved there).
                subscriptionManager.launchPurchase(compose, productDetails, offerToken)
                (compose.hasSubscriptions as MutableValueHolder).value = false
                Unit
            }
            // The List<String> cast is unchecked, so wrong element types surface only when
            // appendAll reads them.
            1 -> {
                (captured as AdapterCallback).appendAll(first as String, second as List<String>)
                Unit
            }
            // Cases 2 and 3 differ only in the log tag, and second is ignored; with retryCount 3
            // the message reads "Retry attempt #3 for " followed by the request URL.
            2 -> {
                val context = first as RetryContext
                MolocoLogger.info(
                    "ChunkedMediaDownloader",
                    "Retry attempt #" + context.retryCount + " for " + context.request.url
                )
                Unit
            }
            3 -> {
                val context = first as RetryContext
                MolocoLogger.info(
                    "LegacyMediaDownloader",
                    "Retry attempt #" + context.retryCount + " for " + context.request.url
                )
                Unit
            }
            // Wraps the File and the f_2 value into one e_2 and emits it on the captured
            // ProgressChannel.
            4 -> {
                (captured as ProgressChannel).emit(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2(
                        first as File,
                        second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.f_2
                    )
                )
                Unit
            }
            5 -> {
                val renderer =
                    captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2
                // The offset arrives packed in one Long; each coordinate is truncated to whole
                // pixels before dividing, so x = 300.7 px at density 2.0 stores 150.0. The
                // system-wide density is used, not that of any particular context.
                val packed = (first as PackedOffset).packedValue
                // Pixels to density-independent units
                val x = PackedOffset.x(packed).toInt() / Resources.getSystem().displayMetrics.density
                val y = PackedOffset.y(packed).toInt() / Resources.getSystem().displayMetrics.density
                renderer.j = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(x, y)
                Unit
            }
            6 -> {
                val renderer =
                    captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2
                // Calls a with the button first, then removes buttonType from the collection in
                // field a of the same object.
                val button = first as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                val buttonType = second as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
                renderer.y.j.a(button)
                renderer.y.j.a.remove(buttonType)
                Unit
            }
            7 -> z6.a(captured as z6, first as List<*>, second as Map<*, *>)
            8 -> {
                // second is ignored here and in cases 14, 16 and 18; each renders with changed
                // flags derived from 1.
                kotlin.jvm.internal.z_2.b(
                    captured as TextStyleParams,
                    first as ComposerScope,
                    RecomposeFlags.updateChangedFlags(1)
                )
                Unit
            }
            9 -> {
                val text = captured as String
                val changed = second as Int
                val composer = first as Composer
                // The second flag is false only when the low two bits of changed equal 2, e.g.
                // changed = 6 gives false and changed = 3 gives true; when shouldExecute returns
                // false the group is skipped instead of drawn. Cases 10 and 11 use the same guard.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The text is drawn at 21 sp with the text style read from the current
                    // TypeScale composition local.
                    val style = (composer.consume(TypeScaleLocals.localTypeScale) as TypeScale).textStyle
                    TextComposables.text(
                        text,
                        null,
                        0L,
                        TextUnits.sp(21),
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer,
                        24576,
                        0,
                        131054
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val onClick = captured as Function0<*>
                val changed = second as Int
                val composer = first as Composer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconButtons.iconButton(1572864, onClick, null, null, null, composer, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val content = captured as NearbyStopsContent
                val changed = second as Int
                val composer = first as Composer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    DirectionIcons.AnimatedDirectionIcon(content.directionFilter, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> Z5.a(captured as Z5, first as String, second as Map<*, *>)
            13 -> cb.a(captured as cb, first as String, second as Map<*, *>)
            14 -> {
                (captured as ContentSlot).render(RecomposeFlags.updateChangedFlags(1), first as ComposerScope)
                Unit
            }
            15 -> {
                val appender = captured as com.moloco.sdk.internal.i_2
                // Both excluded names are compared exactly, so a differently cased Content-Length
                // or Content-Type is not skipped.
                val key = first as String
                val values = second as List<String>
                // Length and type are set by the request body itself
                if ("Content-Length" != key && "Content-Type" != key) {
                    // Headers listed in separateValueHeaders get one appender call per value, and
                    // none for an empty list; all others get a single call with the values joined.
                    if (HeaderNames.separateValueHeaders.contains(key)) {
                        for (value in values) {
                            appender.invoke(key, value)
                        }
                    } else {
                        // Cookie values join with "; " and the rest with a comma, so [a, b]
                        // becomes "a; b" for Cookie and "a,b" otherwise; an empty list still
                        // produces one call.
                        val separator = if ("Cookie" == key) "; " else ","
                        appender.invoke(key, values.joinToString(separator))
                    }
                }
                Unit
            }
            16 -> {
                (captured as MaterialContent).render(RecomposeFlags.updateChangedFlags(1), first as ComposerScope)
                Unit
            }
            17 -> {
                val model = captured as BottomSheetModel
                val size = first as PackedSize
                // fullHeight is the maximum height of the incoming constraints; the sheet's own
                // height is taken from the low 32 bits of the packed size.
                val fullHeight = PackedConstraints.maxHeight((second as PackedConstraints).packedValue).toFloat()
                val map = LinkedHashMap<SheetPosition, Float>()
                // Anchors are offsets measured against fullHeight: with fullHeight 2000 and height
                // 1500 the map holds Hidden 2000, PartiallyExpanded 1000 and Expanded 500; with
                // height 800 the partial anchor is dropped and Expanded is 1200; with height 0
                // only Hidden remains.
                map[SheetPosition.Hidden] = fullHeight
                // PartiallyExpanded needs content taller than half the available space and
                // skipPartiallyExpanded to be false.
                if ((size.packedValue and 0xffffffffL).toInt() > fullHeight / 2 && !model.skipPartiallyExpanded) {
                    map[SheetPosition.PartiallyExpanded] = fullHeight / 2.0f
                }
                val height = (size.packedValue and 0xffffffffL).toInt()
                if (height != 0) {
                    // Math.max keeps Expanded at 0 or above when the content is taller than
                    // fullHeight.
                    map[SheetPosition.Expanded] = Math.max(0.0f, fullHeight - height)
                }
                val anchors = AnchorMap(map)
                // Keep the current position if it is still an anchor, else fall back to the nearest one
                var target = SheetPosition.Hidden
                // Ordinal 0 leaves Hidden; ordinal 1 takes Expanded only if that anchor exists;
                // ordinal 2 prefers PartiallyExpanded, then Expanded; a missing anchor leaves
                // Hidden, and any other ordinal throws.
                when ((model.anchoredState.currentValue.value as SheetPosition).ordinal) {
                    0 -> {}
                    1 -> if (map.containsKey(SheetPosition.Expanded)) {
                        target = SheetPosition.Expanded
                    }
                    2 -> if (map.containsKey(SheetPosition.PartiallyExpanded)) {
                        target = SheetPosition.PartiallyExpanded
                    } else if (map.containsKey(SheetPosition.Expanded)) {
                        target = SheetPosition.Expanded
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                anchors to target
            }
            18 -> {
                (captured as FloatIntPair).render(RecomposeFlags.updateChangedFlags(1), first as ComposerScope)
                Unit
            }
            else -> {
                (captured as RequestBuilder).headers.appendAll(first as String, second as List<String>)
                Unit
            }
        }
    }
}
