/*
 * Packs several suspend bodies into one function object taking a CoroutineScope; caseIndex picks
 * the body, and owner and argument carry its inputs. Several cases copy values into a target or
 * forward the argument to one of its methods, then return Unit. Case 3 resolves a VAST video URL
 * and loads it into a Uri. Cases 4 and 5 capture a view as a Bitmap scaled to a size limit, and
 * case 6 hands media to a cache manager. Callers must know which case they built, because the
 * return is a Result, a nullable value or Unit depending on it.
 */
package app.ui.ads

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import io.bidmachine.iab.vast.processor.VastAd
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Several coroutine bodies sharing one class; [caseIndex] selects the body,
 * [owner] and [argument] are the values it works on.
 */
class ResumableTask(
    private val owner: Any?,
    private val argument: Any?,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Case 3 reads only argument, so owner can stay null here.
     */
    constructor(request: com.appodeal.ads.n3_2) : this(null, request, 3)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (caseIndex) {
            0 -> {
                val target = owner as q0_2
                val values = argument as n0_2
                target.a = values.a
                target.b = values.b
                // The fields cross over: target.c takes values.d and target.d takes values.c. Then
                // b() runs only after all four fields are set.
                target.c = values.d
                target.d = values.c
                target.b()
                Unit
            }
            1 -> {
                val target = owner as q0_2
                target.a(argument as c0.h_2)
                Unit
            }
            2 -> {
                val state = owner as s1.v_2
                val tooltip = argument as w4_2
                if ((state as s1.x_2).h()) {
                    tooltip.c(z.g1_2.PreventUserInput)
                }
                // h() is read again here, so a() never runs on a pass where h() held true and
                // c(PreventUserInput) was called.
                if (tooltip.b() && !(state as s1.x_2).h()) {
                    tooltip.a()
                }
                Unit
            }
            3 -> {
                val request = argument as com.appodeal.ads.n3_2
                // The context is held weakly. Once it is collected, the case fails with "Context
                // is detached" and does no request work.
                val context = (request.i as WeakReference<*>).get() as Context?
                val obtainingResult: Result<Pair<String, vn.i_2>> = if (context == null) {
                    Result.failure(Exception("Context is detached"))
                } else {
                    try {
                        val vastRequest = vn.i_2()
                        vastRequest.b = pn.a_2.Stream
                        vastRequest.i(context, request.f as String, null)
                        val vastAd: VastAd? = vastRequest.d
                        // An empty URL counts the same as a missing one and fails with "Vast video
                        // url is empty".
                        val videoUrl = vastAd?.c?.c?.takeIf { it.isNotEmpty() }
                        if (videoUrl != null) {
                            Result.success(Pair(videoUrl, vastRequest))
                        } else {
                            Result.failure(Exception("Vast video url is empty"))
                        }
                    } catch (e: Exception) {
                        // The exception is passed to mn.a_2.i and also returned as the failure, so
                        // it is not rethrown.
                        mn.a_2.i(e)
                        Result.failure(e)
                    }
                }
                val obtained = obtainingResult.getOrNull()
                if (obtained == null) {
                    // A failure with no exception attached falls back to "Unknown error".
                    Result.failure<Pair<Uri, vn.i_2>>(obtainingResult.exceptionOrNull() ?: Exception("Unknown error"))
                } else {
                    // The second stage loads the resolved URL using request.c, d and g. The
                    // success value of a() is cast to Uri.
                    val loaded = wq.d_2(
                        request.c,
                        request.d as zq.c_2,
                        so.h_2(0),
                        obtained.first,
                        request.g as ks.i_2,
                    ).a()
                    val uri = loaded.getOrNull() as Uri?
                    if (uri != null) {
                        // The Uri is paired with the same request object that resolved the URL, so
                        // the caller keeps the parsed ad.
                        Result.success(Pair(uri, obtained.second))
                    } else {
                        Result.failure<Pair<Uri, vn.i_2>>(loaded.exceptionOrNull() ?: Exception("Unknown error"))
                    }
                }
            }
            4 -> {
                val capture = owner as wr.o_2
                // The view is held weakly. When it has been collected, the case returns null
                // without calling capture.d.
                val view = capture.h.get() as View? ?: return null
                capture.d.a(argument as CoroutineContext, view) as wr.f_2?
            }
            5 -> {
                val view = argument as View
                val capturer = owner as wr.b0_2
                val config = capturer.a
                ov.b0_2.J(or.j(view, null, 1), capturer.b.c())

                // Suspends until the callback resumes the continuation. A null bitmap makes the
                // whole case return null.
                val initialBitmap = suspendCancellableCoroutine<Bitmap?> { continuation ->
                    jo.c_2.a(view, capturer.c, config.a, com.appodeal.ads.regulator.usecases.c_2(continuation))
                    continuation.invokeOnCancellation(wr.a0_2.i)
                } ?: return null

                val width = view.width
                val height = view.height
                val baseSize = config.c.toFloat()
                // The base size config.c is divided by the view's larger side. For a 1080×540 view
                // with base 540, that ratio is 0.5, and all three values go to ks.b_2.g.
                val currentBitmapMaxSize = ks.b_2.g(config.b, baseSize, baseSize / max(width, height))
                // A negative limit is clamped to 0, and the fraction is truncated.
                val maxSize = currentBitmapMaxSize.coerceAtLeast(0f).toInt()
                // Downscale to fit within maxSize; on any failure the captured bitmap is kept.
                runCatching {
                    val bitmapWidth = initialBitmap.width
                    val bitmapHeight = initialBitmap.height
                    if (bitmapWidth <= maxSize && bitmapHeight <= maxSize) {
                        initialBitmap
                    } else {
                        // The smaller of the two ratios keeps both sides within the limit. For
                        // 2000×1000 with a limit of 500, the ratio is 0.25, giving 500×250.
                        val ratio = min(
                            maxSize.toFloat() / bitmapWidth.toFloat(),
                            maxSize.toFloat() / bitmapHeight.toFloat(),
                        )
                        val newWidth = (bitmapWidth * ratio).toInt()
                        val newHeight = (bitmapHeight * ratio).toInt()
                        val bitmap = Bitmap.createScaledBitmap(initialBitmap, newWidth, newHeight, true)
                        // The original goes to ks.b_2.p only when a distinct bitmap came back, so
                        // the returned bitmap is never passed there.
                        if (bitmap !== initialBitmap) {
                            ks.b_2.p(initialBitmap)
                        }
                        bitmap
                    }
                }.getOrNull() ?: initialBitmap
            }
            6 -> {
                // A null manager yields a failure Result instead of throwing.
                val manager = (owner as xr.k_2).d.value as ls.p_2?
                if (manager == null) {
                    Result.failure<Any?>(IllegalStateException("`MediaFileCacheManager` not found, check initialization"))
                } else {
                    manager.e((argument as ds.h1_2).b)
                }
            }
            7 -> {
                val target = owner as c0.i_2
                // Cases 7 and else call different a overloads on the same target type, one with a
                // c0.f_2 and one with a c0.g_2.
                target.a(argument as c0.f_2)
                Unit
            }
            else -> {
                val target = owner as c0.i_2
                target.a(argument as c0.g_2)
                Unit
            }
        }
    }
}
