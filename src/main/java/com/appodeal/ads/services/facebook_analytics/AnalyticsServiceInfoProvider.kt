/*
 * Acts as a zero-argument factory whose when-branch is fixed at construction by index, so an
 * instance always yields the same kind of value. The values include service descriptors for
 * analytics integrations, validators, storage and session objects, debug-flag overrides read from
 * DebugSettings, consent components and cache keys, and serializers, HTTP clients and models for
 * an ad SDK. Branches that call a constructor build a fresh object on every invoke, so a caller
 * that needs one shared instance must keep the result. An index with no matching branch falls
 * through to the final else branch.
 */
package com.appodeal.ads.services.facebook_analytics

import android.content.ContextWrapper
import com.appodeal.ads.analytics.models.AppEvent
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.initializing.NetworkRegistry
import com.appodeal.ads.modules.common.internal.service.ServiceInfo
import com.appodeal.ads.services.ServiceValidator
import com.appodeal.ads.services.ServiceValidatorHolder
import com.appodeal.ads.storage.KeyValueStorage
import com.appodeal.ads.storage.LocalStorage
import com.appodeal.ads.targeting.TargetingDependencies
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.debug.DebugFlag
import com.appodeal.ads.utils.debug.DebugSettings
import com.appodeal.ads.utils.session.SessionManager
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.cache.CacheKey
import com.appodeal.consent.cache.ConsentCacheKey
import com.facebook.j
import com.google.firebase.FirebaseApp
import com.moloco.sdk.acm.http.h_2
import com.moloco.sdk.internal.ortb.model.HorizontalAlignment
import com.moloco.sdk.internal.ortb.model.VerticalAlignment
import com.moloco.sdk.internal.s_2
import coroutines.CoroutineLabel
import coroutines.CoroutineScopes
import http.HttpClients
import io.sentry.r4
import java.util.Properties
import kotlin.coroutines.e_2
import lambdas.IndexedLambda
import prefs.PreferencesFactory
import scheduling.DispatcherHolder
import serialization.EnumSerializers

// Lazily supplied service values; [index] selects which value is produced.
internal class AnalyticsServiceInfoProvider(private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {

            // The name array and the null array each hold five entries, matching each other in
            // length, and both are passed with all HorizontalAlignment constants.
            28 -> EnumSerializers.createEnumSerializer(
                "com.moloco.sdk.internal.ortb.model.HorizontalAlignment",
                HorizontalAlignment.values(),
                arrayOf(
                    "start",
                    "center",
                    "end",
                    "left",
                    "right"
                ),
                arrayOf(
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )

            // Follows the pattern of index 28, with three names and three nulls.
            27 -> EnumSerializers.createEnumSerializer(
                "com.moloco.sdk.internal.ortb.model.VerticalAlignment",
                VerticalAlignment.values(),
                arrayOf(
                    "top",
                    "center",
                    "bottom"
                ),
                arrayOf(
                    null,
                    null,
                    null
                )
            )

            26 -> com.moloco.sdk.internal.ortb.d_2(
                s_2.a.value
            )

            25 -> com.moloco.sdk.internal.k_2(
                com.moloco.sdk.service_locator.j.b()
            )

            24 -> {
                val configValue = com.moloco.sdk.internal.j.c
                // A single instance built from configValue is passed as both the first and second
                // argument, so the two are the same object.
                val sharedModel = com.moloco.sdk.internal.ortb.model.h_2(configValue)
                com.moloco.sdk.internal.ortb.model.g1_2(
                    sharedModel,
                    sharedModel,
                    com.moloco.sdk.internal.ortb.model.b_2(configValue),
                    com.moloco.sdk.internal.ortb.model.e1_2(configValue),
                    com.moloco.sdk.internal.ortb.model.q_2()
                )
            }

            23 -> HttpClients.create(
                IndexedLambda(13)
            )

            22 -> h_2(
                com.moloco.sdk.acm.http.b_2.httpClient,
                com.moloco.sdk.acm.http.b_2.apiUrl
            )

            // This is evaluated on each invoke, so every call returns the current time in
            // milliseconds rather than a time fixed at first use.
            21 -> System.currentTimeMillis()

            // A new array of six consent cache keys is created per call.
            20 -> arrayOf<CacheKey>(
                ConsentCacheKey.CONSENT_STATUS,
                ConsentCacheKey.CONSENT_STRING,
                ConsentCacheKey.CONSENT_ZONE,
                ConsentCacheKey.VENDORS,
                ConsentCacheKey.TIMESTAMP,
                ConsentCacheKey.EXPIRATION
            )

            19 -> ConsentManager.defaultComponent()

            18 -> ConsentManager.sharedComponent()

            17 -> AppEvent.MemoryWarning

            16 -> AppEvent.MemoryWarning

            // A missing or empty flag gives null. Otherwise valueOf needs an exact constant name,
            // case included, and throws IllegalArgumentException for any other text.
            15 -> DebugSettings.getValue(
                DebugFlag.LOG_LEVEL
            )?.takeIf { value -> value.isNotEmpty() }?.let { value ->
                Log.LogLevel
                    .valueOf(value)
            }

            // Only surrounding whitespace is removed, so a value of only spaces passes the
            // emptiness check and yields an empty string.
            14 -> DebugSettings.getValue(
                DebugFlag.HOST_URL
            )?.takeIf { value -> value.isNotEmpty() }?.let { value ->
                value.trim()
            }

            // These three flags are tri-state: missing or empty gives null, "true" in any letter
            // case gives true, and any other text, such as "yes", gives false.
            13 -> DebugSettings.getValue(
                DebugFlag.TEST_ACTIVITY
            )?.takeIf { value -> value.isNotEmpty() }?.let { it.toBoolean() }

            12 -> DebugSettings.getValue(
                DebugFlag.TEST_MODE
            )?.takeIf { value -> value.isNotEmpty() }?.let { it.toBoolean() }

            11 -> DebugSettings.getValue(
                DebugFlag.REPORT
            )?.takeIf { value -> value.isNotEmpty() }?.let { it.toBoolean() }

            10 -> SessionManager

            9 -> KeyValueStorage

            // The scope combines a newly created job, the shared dispatcher and a coroutine label.
            // It is built afresh on each invoke, so each TargetingDependencies gets its own scope.
            8 -> TargetingDependencies(
                NetworkRegistry,
                CoroutineScopes.createScope(
                    e_2
                        .d(
                            CoroutineScopes.createJob(),
                            DispatcherHolder.dispatcher
                        )
                        .plus(
                            CoroutineLabel(
                                "ApdTargetingParams"
                            )
                        )
                )
            )

            7 -> LocalStorage()

            6 -> PreferencesFactory.create(
                "shared_prefs"
            )

            5 -> ServiceInfo(
                "sentry_analytics",
                "8.26.0",
                "0",
                r4.f()
            )

            4 -> ServiceValidator()

            3 -> ServiceValidatorHolder.lazyValidator.value

            2 -> ServiceValidatorHolder.lazyValidator.value

            1 -> ServiceInfo(
                "firebase",
                try {
                    // The version comes from a properties resource on the class loader, and the
                    // client key is preferred over the plain version key. A missing class loader,
                    // a missing resource or both keys absent throws; the catch then logs the error
                    // and reports the fixed fallback version.
                    val properties = Properties()
                    properties.load(
                        requireNotNull(
                            Unit
                                .javaClass
                                .classLoader
                        ).getResourceAsStream("firebase-analytics.properties")
                    )
                    requireNotNull(
                        properties.getProperty("firebase-analytics_client")
                            ?: properties.getProperty("version")
                    )
                } catch (throwable: Throwable) {
                    logInternal("FirebaseService", "Failed to get sdk version", throwable)
                    "23.0.0"
                },
                "1",
                try {
                    // This is true only when at least one FirebaseApp is already registered. Any
                    // throwable from the lookup is logged and treated as not initialized.
                    FirebaseApp
                        .getApps(ContextWrapper(null))
                        .isNotEmpty()
                } catch (throwable: Throwable) {
                    logInternal("FirebaseService", "Failed to check is initialized", throwable)
                    false
                }
            )

            0 -> ServiceInfo(
                "facebook_analytics",
                "18.0.3",
                "0",
                j.m.get()
            )

            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j(
                com.moloco.sdk.internal.q_2(4),
                null,
                null
            )
        }
    }
}
