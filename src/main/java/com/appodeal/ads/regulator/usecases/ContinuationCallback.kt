/*
 * Adapts failure listeners, a call/response callback and a bitmap callback onto one suspended
 * continuation, so a coroutine can await them. A consent form load failure resumes normally with a
 * value from asFailure. Consent info update failures, task failures and call failures resume with
 * an exception. For a call response, a successful status with a body resumes with that body, and a
 * successful status with a null body raises KotlinNullPointerException naming the invoked method.
 * Any other status raises HttpException. Bitmap loading resumes with the bitmap, or with null when
 * it fails.
 */
package com.appodeal.ads.regulator.usecases

import android.graphics.Bitmap
import android.util.Log
import com.appodeal.ads.ext.asFailure
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.appodeal.consent.ump.toConsentError
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import ij.PrivacyLogger
import mx.ApiCall
import mx.ApiResponse
import mx.FloatMath
import mx.SmoothCubicToAbsolute
import ov.ArcToAbsolute
import retrofit2.HttpException
import yr.WebViewStateLambda
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback<T>(
    @JvmField val continuation: ArcToAbsolute<Any?>,
) : OnConsentFormLoadFailureListener,
    OnFailureListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    FloatMath<T?>,
    WebViewStateLambda {
    override fun onConsentFormLoadFailure(formError: ConsentManagerError) {
        continuation.resume(formError.asFailure())
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        PrivacyLogger.e("[UMP] OnConsentInfoUpdateFailureListener: $error", null)
        continuation.resumeWithException(error.toConsentError())
    }

    override fun onFailure(e: Exception) {
        // Once the continuation is cancelled or already resumed, both the log line and the resume
        // are skipped.
        if (continuation.isActive) {
            Log.e("AppSetIdInfoManager", "AppSetId wasn't received. Exception", e)
            continuation.resumeWithException(e)
        }
    }

    override fun onBitmapFailed() {
        continuation.resume(null)
    }

    override fun onResponse(call: ApiCall<T?>, response: ApiResponse<T?>) {
        if (response.rawResponse.isSuccessful) {
            val body = response.body
            if (body == null) {
                // A successful call without a body is an error for a non-null body type
                val invocation = call.request().tag(SmoothCubicToAbsolute::class.java)!!
                val method = invocation.method
                val exception = KotlinNullPointerException(
                    "Response from " + method.declaringClass.name + "." + method.name +
                        " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(exception)
                return
            }
            continuation.resume(body)
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: ApiCall<T?>, t: Throwable) = continuation.resumeWithException(t)

    override fun onBitmapLoaded(emptyBitmap: Bitmap) = continuation.resume(emptyBitmap)
}
