/*
 * Forwards each value collected from a flow to the wrapped downstream collector, applying one of
 * ten fixed rules chosen by caseIndex at construction. Some rules convert the value, some filter
 * it, and some do both. Each emit passes on at most one value, and a value that fails a rule is
 * dropped silently. The `as` casts throw ClassCastException when a rule receives another type,
 * while rule 1 tests the type and drops any mismatch.
 */
package com.appodeal.ads.services.ua

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * caseIndex never changes, so every value collected through one instance takes the same branch;
 * TransformFlow builds instances with 0 and 2.
 */
class MappingFlowCollector(
        private val downstream: FlowCollector<Any?>,
        private val caseIndex: Int,
    ) : FlowCollector<Any?> {
        @Suppress("UNCHECKED_CAST", "NestedBlockDepth")
        override suspend fun emit(value: Any?) {
            when (caseIndex) {
                0 -> {
                    // Ids of the incoming events, in their order
                    value as List<ServiceEvent>
                    // An empty list is forwarded as an empty list of ids, not dropped.
                    downstream.emit(value.map { it.id })
                }
                1 -> {
                    if (value is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.v_2) downstream.emit(value)
                }
                2 -> {
                    value as Number
                    // toInt truncates, so 0.7 becomes 0 and is dropped while 1.5 becomes 1 and
                    // passes; the original 1.5 is forwarded, not the truncated value.
                    if (value.toInt() > 0) downstream.emit(value)
                }
                3 -> {
                    value as nu.x_2
                    if (value.b == 0) downstream.emit(value)
                }
                4 -> {
                    // Flag carried by the event; false for the other kinds and for null
                    val state = when (val event = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2?) {
                        is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2 -> event.a.n
                        is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u_2 -> event.a.r
                        is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2,
                        is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v_2,
                        null -> false
                    }
                    downstream.emit(state)
                }
                5 -> {
                    // Every value yields one emission: a b of 0 gives c_2.a, and any other b is
                    // wrapped in d_2.
                    val code = (value as nu.x_2).b
                    val state = if (code == 0) {
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2.a
                    } else {
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d_2(code)
                    }
                    downstream.emit(state)
                }
                6 -> {
                    // A null input emits null rather than being dropped.
                    value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2?
                    downstream.emit(value?.b)
                }
                7 -> {
                    // The unspecified marker maps to oa.h_2.c; sizes below half a unit are dropped
                    val packed = (value as t1.e_2).a
                    // Both d and b of the packed value must be at least 0.5, so 0.4 by 3.0 yields
                    // null and nothing is emitted; NaN also fails the comparison.
                    val size = if (packed == 9205357640488583168L) {
                        oa.h_2.c
                    } else if (t1.e_2.d(packed) >= 0.5 && t1.e_2.b(packed) >= 0.5) {
                        val width = t1.e_2.d(packed)
                        // Infinite sizes pass the 0.5 test and map to oa.b_2.l instead of a
                        // converted amount.
                        val widthDimension = if (!width.isInfinite() && !width.isNaN()) {
                            oa.a_2(bv.c_2.b(t1.e_2.d(packed)))
                        } else {
                            oa.b_2.l
                        }
                        val height = t1.e_2.b(packed)
                        val heightDimension = if (!height.isInfinite() && !height.isNaN()) {
                            oa.a_2(bv.c_2.b(t1.e_2.b(packed)))
                        } else {
                            oa.b_2.l
                        }
                        oa.h_2(widthDimension, heightDimension)
                    } else {
                        null
                    }
                    if (size != null) downstream.emit(size)
                }
                8 -> {
                    // Packed bounds are dropped when either of the two upper fields holds zero
                    val packed = (value as i3.a_2).a
                    val sizeBits = (3L and packed).toInt()
                    // Low bits 0, 1, 2 and 3 give offsets 0, 2, 3 and 5.
                    val offset = ((sizeBits and 2) shr 1) * 3 + ((sizeBits and 1) shl 1)
                    // The high field is 18 - offset bits starting at bit 46 + offset, and the low
                    // field is offset + 13 bits starting at bit 33, so together they always span
                    // bits 33 to 63. Each check holds when its masked field equals 1.
                    val highFieldIsZero =
                        ((((1 shl (18 - offset)) - 1) and (packed shr (offset + 46)).toInt()) - 1) == 0
                    val lowFieldIsZero =
                        (((packed shr 33).toInt() and ((1 shl (offset + 13)) - 1)) - 1) == 0
                    val size = if (!(highFieldIsZero or lowFieldIsZero)) {
                        // e and d of the packed value choose between a dimension built from i or h
                        // and oa.b_2.l.
                        val widthDimension = if (i3.a_2.e(packed)) oa.a_2(i3.a_2.i(packed)) else oa.b_2.l
                        val heightDimension = if (i3.a_2.d(packed)) oa.a_2(i3.a_2.h(packed)) else oa.b_2.l
                        oa.h_2(widthDimension, heightDimension)
                    } else {
                        null
                    }
                    if (size != null) downstream.emit(size)
                }
                9 -> {
                    // Checks the collecting coroutine's context before passing the value on
                    ov.b0_2.n(coroutineContext)
                    downstream.emit(value)
                }

                // Drops nulls
                else -> value?.let { downstream.emit(it) }
            }
        }
    }
