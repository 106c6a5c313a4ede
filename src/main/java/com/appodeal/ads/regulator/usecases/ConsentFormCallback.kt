/*
 * Bridges several callback interfaces onto one suspended continuation, so a coroutine can await a
 * consent form load, a task completion or an SDK initialization. Each callback resumes that same
 * continuation. A form load success resumes with the form wrapped by asSuccess, and a task
 * completion resumes with Unit wrapped the same way. The two initialization successes resume with
 * bare Unit instead. Both failure callbacks resume with an exception, which is thrown at the await
 * point.
 */
package com.appodeal.ads.regulator.usecases

import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.appodeal.consent.ump.toConsentError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import com.yandex.mobile.ads.common.InitializationListener
import ij.PrivacyLogger
import org.bidon.sdk.logs.logging.impl.logInfo
import ov.ArcToAbsolute
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ConsentFormCallback(
    @JvmField val continuation: ArcToAbsolute<Any?>,
) : OnConsentFormLoadSuccessListener,
    OnCompleteListener<Result<Unit>>,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    InitListener,
    InitializationListener {
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        continuation.resume(consentForm.asSuccess())
    }

    override fun onComplete(task: Task<Result<Unit>>) {
        // The callback resumes only while the continuation is still active, so a completion that
        // arrives after cancellation or after an earlier resume is ignored rather than resuming a
        // second time.
        if (continuation.isActive) {
            continuation.resume(Unit.asSuccess())
        }
    }

    override fun onConsentFormLoadFailure(umpError: FormError) {
        PrivacyLogger.e("[UMP] UmpConsentForm - OnConsentFormLoadFailureListener: $umpError", null)
        // The failure reaches the caller as the form error converted by toConsentError, not as the
        // raw FormError.
        continuation.resumeWithException(umpError.toConsentError())
    }

    override fun onInitSuccess() {
        logInfo("IronSourceAdapter", "IronSource SDK initialized successfully")
        continuation.resume(Unit)
    }

    override fun onInitFailed(error: IronSourceError) {
        logInfo("IronSourceAdapter", "IronSource SDK initialization failed: $error")
        continuation.resumeWithException(Exception("IronSource SDK initialization failed: $error"))
    }

    override fun onInitializationCompleted() {
        continuation.resume(Unit)
    }
}
