/*
 * A single Function0 class stands in for many small no-argument callbacks: one stored integer
 * picks the branch to run, and one untyped target supplies its input. Each branch casts the target
 * to the type that branch expects, so a kind and target that don't match fail with a
 * ClassCastException when the function is invoked, not when it is built. Every branch returns
 * something, with side-effect branches returning Unit, so callers that use the value must know
 * which kind they created.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import android.os.Build

import coil.compose.AsyncImagePainter

import com.chartboost.sdk.impl.nd_2
import com.inmobi.media.A0
import com.inmobi.media.L0
import com.inmobi.media.Md
import com.inmobi.media.Qc
import com.inmobi.media.V2
import com.inmobi.media.Z5
import com.inmobi.media.a2_2
import com.inmobi.media.jb_2
import com.inmobi.media.m3_2
import com.inmobi.media.nn_2
import com.inmobi.media.qa_2
import com.inmobi.media.z2_2
import com.moloco.sdk.acm.db.DbLambdaGroup
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdShowListenerHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.EventHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.ClosePathGroups
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.CollectedClosePaths
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.ClosePath
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.ClosePathEntries
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.DetailedClosePath
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.EntryGroup
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.WebBrowserUserAgentService

import g0.s_2

import gw.a1_2

import i0.b0_2
import i0.y_2

import java.lang.reflect.GenericDeclaration

import kotlin.jvm.internal.c0_2

import kotlinx.serialization.descriptors.SerialDescriptor

import m9.f0_2
import m9.h0_2
import m9.s0

import n2.o_2

import na.i_2

import z0.l2_2
import z0.x0_2

/**
 * Function whose behaviour is selected by [kind] and which works on [target].
 */
class DispatchingLambda(val target: Any?, val kind: Int) : Function0<Any?> {

    /**
     * Ignores the ad data argument and binds the close-path groups as the target with kind 2, so
     * invoking the result runs the close-path collection branch.
     */
    constructor(vastAdData: VastAdData?, source: ClosePathGroups?) : this(source, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        // Any kind outside 0 to 28, negatives included, falls through to the else branch.
        return when (kind) {
            18 -> A0.b(target as A0)
            // Returns f0_2.a(input.a) only when input.b is set and the device runs Android 12 (API
            // 31) or newer; older devices get s0.b, and a null b gives s0.c whatever the API
            // level.
            17 ->  {
               val input = target as h0_2
                if (input.b != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        f0_2.a(input.a)
                    } else {
                        s0.b
                    }
                } else {
                    s0.c
                }
            }
            21 -> Qc.a(target as Qc)
            20 -> Md.a(target as Md)
            19 -> L0.a(target as L0)
            // Calls P with the negation of O, so a current O of true passes false; the call always
            // returns Unit.
            16 ->  {
                val input = target as l0.g_2
                input.P.invoke(!input.O)
                Unit
            }
            // Yields the container's Java declaration only when the owner is a c0_2; any other
            // owner, null included, yields null.
            15 -> {
                val owner = (target as kotlin.jvm.internal.b0_2).b
                val declaration: GenericDeclaration? = null
                val container: c0_2? = if (owner is c0_2) owner else null
                if (container != null) container.findJavaDeclaration() else declaration
            }
            // Skips the o_2.f call when j_2 is null, and returns Unit either way.
            14 ->  {
                val pending: y_2? = (target as b0_2).j_2
                if (pending != null) {
                    o_2.f(pending)
                }
                Unit
            }
            // Returns the target unchanged, so this kind acts as a constant supplier.
            13 -> target
            12 ->  {
               val input = target as g3.b_2
                val state: x0_2 = input.d
                // no result for the sentinel value or when e() holds
                if (((state as l2_2).value as t1.e_2).a == 9205357640488583168L
                        || t1.e_2.e(((state as l2_2).value as t1.e_2).a)) {
                    null
                } else {
                    // In every other case, D on input.b receives the raw value read from the
                    // state.
                    input.b.D(((state as l2_2).value as t1.e_2).a)
                }
            }
            11 -> (target as s_2).e()
            10 -> fa.e_2.a(target as fa.e_2)
            9 -> {
                val descriptor = target as ew.g_2
                a1_2.f(descriptor, descriptor.k)
            }
            8 -> ((target as AsyncImagePainter).s as l2_2).value as i_2
            7 -> (target as nd_2).b()
            // Builds a descriptor named kotlinx.serialization.Polymorphic with no type-parameter
            // descriptors and a DbLambdaGroup of kind 11 over the same input, then wraps it
            // together with input.a.
            6 ->  {
                val input = target as cw.c_2
                val descriptor = uc.g_2.o("kotlinx.serialization.Polymorphic", ew.c_2.b, arrayOf<SerialDescriptor>(),
                        DbLambdaGroup(input, 11))
                ew.b_2(descriptor, input.a)
            }
            // Returns the JVM http.agent property, falling back to an empty string when the
            // property is missing or blank, or when reading it throws, in which case the error is
            // logged.
            5 -> {
                target as WebBrowserUserAgentService
                var userAgent = ""
                try {
                    val httpUserAgent = System.getProperty("http.agent")
                    if (httpUserAgent != null && !httpUserAgent.isBlank()) {
                        userAgent = httpUserAgent
                    }
                } catch (e: Exception) {
                    MolocoLogger.error("WebBrowserUserAgentService", e.toString())
                }
                userAgent
            }
            // When no listener is set the safe call does nothing, and Unit is still returned.
            4 -> {
                (target as AdShowListenerHolder).adShowListener?.onShowEvent()
                Unit
            }
            // Reports the payload before switching the controller to FROM_CACHE, so the report
            // goes out ahead of any handling that the event sets off.
            3 ->  {
                val input = target as CompanionController
                input.eventReporter.report(input.reportPayload)
                input.onEvent(CompanionEvent.FROM_CACHE)
                Unit
            }
            // Flattens the groups: entries and tracking URLs from each unlabeled detailed path go
            // into shared lists, while extra entries and plain entries stay in per-group lists. A
            // null input or null groups gives all-empty lists.
            2 ->  {
               val input = target as ClosePathGroups?
                val entries = ArrayList<Any?>()
                val primary = ArrayList<Any?>()
                val secondary = ArrayList<Any?>()
                val detailGroups = ArrayList<List<Any?>>()
                val entryGroups = ArrayList<List<Any?>>()
                if (input != null) {
                    val groups = input.groups
                    if (groups != null) {
                        for (paths in groups) {
                            val groupDetails = ArrayList<Any?>()
                            val groupEntries = ArrayList<Any?>()
                            // only paths without a label are collected
                            val unlabeled = (paths as List<ClosePath>).filter { it.label.isNullOrBlank() }
                            for (path in unlabeled) {
                                when (val content = path.content) {
                                    is DetailedClosePath -> {
                                        val details = content.details
                                        entries.addAll(details.entries)
                                        val tracking = details.tracking
                                        if (tracking != null) {
                                            primary.addAll(tracking.primary)
                                            secondary.addAll(tracking.secondary)
                                        }
                                        groupDetails.addAll(details.extraEntries)
                                    }
                                    is ClosePathEntries -> groupEntries.addAll(content.entries)
                                }
                            }
                            // One list is added per group even when it is empty, so for groups
                            // [[labeled], [detailed]] detailGroups is [[], extras], and its
                            // indexes match the group indexes.
                            detailGroups.add(groupDetails)
                            entryGroups.add(groupEntries)
                        }
                    }
                }
                CollectedClosePaths(entries, EntryGroup(null, primary, secondary), detailGroups, entryGroups)
            }
            // Passes one fixed privacy-page URL to the target callback and returns Unit.
            1 -> {
                (target as Function1<String, Any?>).invoke("https://cdn.privacy-host.example/cdn/privacy.html")
                Unit
            }
            // Maps each event name to every handler that lists it. For handler A with names x and
            // y and handler B with y, the result is x to [A] and y to [A, B]. Names that repeat
            // give the same key again, so they add no extra entries.
            0 ->  {
                val handlers = (target as rt.c_2).c as Set<EventHandler>
                handlers.flatMap { it.eventNames() }
                        .associateWith { name -> handlers.filter { it.eventNames().contains(name) } }
            }
            // Kinds 22 to 28 and the else branch each pass the cast target to a static helper and
            // return its result; kind 25 casts to V2 but calls the helper on m3_2.
            22 -> Z5.a(target as Z5)
            23 -> a2_2.e(target as a2_2)
            24 -> jb_2.a(target as jb_2)
            25 -> m3_2.b(target as V2)
            26 -> com.inmobi.media.nd_2.a(target as com.inmobi.media.nd_2)
            27 -> nn_2.a(target as nn_2)
            28 -> qa_2.d(target as qa_2)
            else -> z2_2.a(target as z2_2)
        }
    }
}
