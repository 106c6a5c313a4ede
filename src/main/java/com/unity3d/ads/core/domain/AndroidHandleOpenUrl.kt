/*
 * Opens an intent built from the URL, package, action and extras for an ad, and returns whether
 * the launch succeeded. Banner ads start the intent directly from the stored context. Other ad
 * types hand it to the fullscreen ad player through its shared display-message flow and wait for a
 * matching reply. Requests and replies are paired by the ad's opportunity id, as a UUID string.
 */
package com.unity3d.ads.core.domain

import android.content.Context
import android.content.Intent
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.DisplayMessage
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.extensions.toUUID
import gatewayprotocol.v1.DiagnosticEventRequestOuterClass.DiagnosticAdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class AndroidHandleOpenUrl(
    private val context: Context,
    private val intentCreation: IntentCreation
) : HandleOpenUrl {
    override suspend fun invoke(
        adObject: AdObject,
        url: String,
        packageName: String?,
        action: String?,
        extras: Map<String, Any>?,
        useActivityForResult: Boolean
    ): Boolean {
        val intent = intentCreation.invoke(url, packageName, action, extras)

        return when (adObject.adType) {
            DiagnosticAdType.DIAGNOSTIC_AD_TYPE_BANNER -> {
                intent.apply {
                    // Assignment replaces any flags set by intentCreation; Android needs NEW_TASK
                    // to start an activity from a context that is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // Any exception from startActivity, such as no activity matching the intent,
                // yields false instead of propagating.
                runCatching { context.startActivity(intent) }.isSuccess
            }
            else -> {
                // Send the open request only once subscribed, so the matching result cannot be missed.
                (
                    AndroidFullscreenWebViewAdPlayer.displayMessages.onSubscription {
                        // The new scope reuses the caller's context and job, so the emit runs
                        // alongside collection and is cancelled with the caller.
                        CoroutineScope(coroutineContext).launch {
                            AndroidFullscreenWebViewAdPlayer.displayMessages.emit(
                                DisplayMessage.OpenUrl(
                                    opportunityId = adObject.opportunityId.toUUID().toString(),
                                    intent = intent,
                                    useActivityForResult = useActivityForResult
                                )
                            )
                        }
                    }
                        .filter {
                            // This drops the OpenUrl request itself and replies for other
                            // opportunities. first() suspends until a matching reply arrives, then
                            // stops collecting.
                            it is DisplayMessage.OpenUrlResult &&
                                it.opportunityId ==
                                adObject.opportunityId.toUUID().toString()
                        }
                        .first() as DisplayMessage.OpenUrlResult
                    ).success
            }
        }
    }
}
