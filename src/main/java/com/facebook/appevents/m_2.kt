/*
 * Gathers static helpers, reached through the companion of an abstract class, for several separate
 * jobs: guarded reflection checks, a file-backed store of instrument reports, ad-load dispatch, a
 * Compose progress bar, parcel and buffer I/O, paragraph painting, future setup, stack-trace
 * inspection, serializer lookup and number formatting. The report store shares one directory from
 * o(). B writes a report there, v reads it back as JSON and deletes files it cannot parse, j
 * deletes one, and w posts a batch to the instruments endpoint. The other shared state is the
 * application context kept in i_2.a by b and the mutable static field a.
 */
package com.facebook.appevents

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.w4_2
import com.facebook.internal.z_2
import gw.a1_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import o2.o2_2
import u1.n0_2
import z0.l1_2
import z0.t0_2
import z0.x0_2

/**
 * Adds two abstract hooks to gj.f_2 for subclasses to implement; all other behaviour sits in the
 * companion and needs no instance.
 */
abstract class m_2 : gj.f_2 {

    abstract fun t(value: Int)

    abstract fun z(list: ArrayList<*>)

    companion object {

        // Mutable and nullable static exposed to Java as a plain field, so any reader must handle
        // null.
        @JvmField
        var a: a2.g_2? = null

        /**
         * Runs a reflection check and logs [errorMessage] when it fails or throws a reflection error.
         */
        @JvmStatic
        fun A(errorMessage: String, block: Function0<Boolean>): Boolean {
            try {
                // The block runs once. A false result logs errorMessage unchanged and is returned.
                // Only the three reflection exceptions below are caught; any other exception
                // propagates to the caller.
                val result = block.invoke()
                if (!result) {
                    Log.e("ReflectionGuard", errorMessage)
                }
                return result
            } catch (e: ClassNotFoundException) {
                Log.e("ReflectionGuard", "ClassNotFound: $errorMessage")
            } catch (e: NoSuchMethodException) {
                Log.e("ReflectionGuard", "NoSuchMethod: $errorMessage")
            } catch (e: NoSuchFieldException) {
                Log.e("ReflectionGuard", "NoSuchField: $errorMessage")
            }
            // Reached only after one of the three catches, each of which logs errorMessage with a
            // prefix naming the exception.
            return false
        }

        // Stores error as the UTF-8 content of a file named identifier in the instrument
        // directory, replacing any earlier content. Nothing happens if the directory is
        // unavailable or either argument is null, and write failures are swallowed.
        @JvmStatic
        fun B(identifier: String?, error: String?) {
            val dir: File = o() ?: return
            if (null != identifier && null != error) {
                val file = File(dir, identifier)
                try {
                    val stream = FileOutputStream(file)
                    stream.write(error.toByteArray(Charsets.UTF_8))
                    stream.close()
                } catch (e: Exception) {
                }
            }
        }

        @JvmStatic
        fun a(name: String): ix.c_2 {
            return ix.e_2.b(name)
        }

        // A non-null context replaces the cached application context, and the cache is returned
        // either way. A first call with null, made before any context has been cached, throws.
        @JvmStatic
        fun b(context: Context?): Context {
            if (context != null) {
                i_2.a = context.applicationContext
            }
            val appContext = i_2.a
            if (appContext != null) {
                return appContext
            }
            throw UninitializedPropertyAccessException("lateinit property value has not been initialized")
        }

        // The map from t_2.d is keyed by description. A missing key or a null entry falls back to
        // s_2.e, so the result is never null.
        @JvmStatic
        fun c(description: String): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.t_2 {
            val found = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.t_2.d.value as Map<*, *>)[description]
                    as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.t_2?
            return found
                ?: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.s_2.e
        }

        // Maps the five known ad types to lowercase names; for example, Rewarded gives
        // "rewarded_video". Any other type yields null.
        @JvmStatic
        fun d(adType: AdType): String? {
            when (adType) {
                AdType.Interstitial -> {
                    return "interstitial"
                }
                AdType.Rewarded -> {
                    return "rewarded_video"
                }
                AdType.Banner -> {
                    return "banner"
                }
                AdType.Mrec -> {
                    return "mrec"
                }
                AdType.Native -> {
                    return "native"
                }
                else -> {
                    return null
                }
            }
        }

        // The checks run in order. Null params fail at once. If z_2.M accepts mraidParams.e, the
        // ad goes to dispatcher.c and the markup is not consulted. Otherwise, non-blank markup
        // goes to dispatcher.a. Markup such as "   " has a trimmed length of 0 and ends in
        // IncorrectAdunit.
        @JvmStatic
        fun e(
            context: Context,
            params: UnifiedAdParams,
            mraidParams: com.appodeal.ads.adapters.iab.mraid.unified.a_2?,
            callback: UnifiedAdCallback,
            dispatcher: com.appodeal.ads.adapters.iab.mraid.unified.i_2
        ) {
            if (mraidParams == null) {
                callback.onAdLoadFailed(LoadingError.IncorrectAdunit)
                return
            }
            val markup = mraidParams.f
            if (z_2.M(mraidParams.e)) {
                dispatcher.c(context, params, mraidParams, callback)
                return
            }
            if (!TextUtils.isEmpty(markup) && TextUtils.getTrimmedLength(markup) > 0) {
                dispatcher.a(context, params, mraidParams, callback, mraidParams.f)
                return
            }
            callback.onAdLoadFailed(LoadingError.IncorrectAdunit)
        }

        /**
         * Composable progress bar for VAST playback, drawn behind a spacer of fixed height.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun f(
            isTransparentBackground: Boolean,
            progress: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.p_2,
            modifier: n1.m_2,
            color: Long,
            composer: z0.o_2,
            changed: Int
        ) {
            val composerImpl = composer as z0.r_2
            composerImpl.Z(632891183)
            // Builds one flags word from changed. Each argument adds one bit: 4 or 2 for the flag,
            // 32 or 16 for progress, a fixed 0x180 for the modifier and 2048 or 1024 for color,
            // depending on what the composer's checks return.
            val dirty = changed or
                    (if (composerImpl.g(isTransparentBackground)) 4 else 2) or
                    (if (composerImpl.f(progress)) 32 else 16) or
                    0x180 or
                    (if (composerImpl.e(color)) 2048 else 1024)
            val resolvedModifier: n1.m_2
            // Skips the body only when the masked bits equal 1170 and A() allows it. For example,
            // if all three checks return false and changed is 0, dirty is 1426, and 1426 and 0x493
            // give 1170. A true check on the flag puts 4 in place of 2 and forces recomposition.
            if ((dirty and 0x493) == 1170 && composerImpl.A()) {
                composerImpl.R()
                resolvedModifier = modifier
            } else {
                composerImpl.T()
                // The caller's modifier is kept only when bit 1 of changed is set and y() is
                // false. Otherwise n1.j.b is used.
                if ((changed and 1) != 0 && !composerImpl.y()) {
                    composerImpl.R()
                    resolvedModifier = modifier
                } else {
                    resolvedModifier = n1.j.b
                }
                composerImpl.q()
                // The same 4f height sizes the modifier and is captured by the draw block, so both
                // use one value.
                val height = 4f
                val saveableKeys = arrayOfNulls<Any>(0)
                composerImpl.Y(-1652713005)
                // L() returns the slot's stored value or the sentinel z0.n_2.a. On the first pass,
                // the initializer is created and stored with i0 so later passes reuse it.
                var initialValue = composerImpl.L()
                val empty: t0_2 = z0.n_2.a
                if (initialValue === empty) {
                    initialValue = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.r_2(5)
                    composerImpl.i0(initialValue)
                }
                val initializer = initialValue as Function0<Any?>
                composerImpl.p(false)
                // Holds the progress value last shown. It is kept across recompositions and
                // updated from the animatable further down.
                val displayedProgress =
                    k1.m_2.d(saveableKeys, null, initializer, composerImpl, 3072, 6) as x0_2<Any?>
                val currentProgress: Float
                // l_2 maps to 1, and o_2 or m_2.a map to 0. n_2 maps to a/b, so a=30 and b=120
                // give 0.25, and a zero b gives 0 instead of dividing. Any other subtype throws.
                if (progress is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.l_2) {
                    currentProgress = 1.0f
                } else if (progress is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.n_2) {
                    val total = progress.b
                    currentProgress = if (total != 0L) {
                        (progress.a.toDouble() / total).toFloat()
                    } else {
                        0.0f
                    }
                } else {
                    if (progress !is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.o_2 &&
                        progress != com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.m_2.a
                    ) {
                        throw NoWhenBranchMatchedException()
                    }
                    currentProgress = 0.0f
                }
                // Takes the larger of the new and the shown value, so the bar does not move back.
                // For example, shown 0.6 and new 0.25 give a target of 0.6, as does a switch to
                // o_2.
                val target = Math.max(currentProgress, (displayedProgress.value as Number).toFloat())
                composerImpl.Y(-1652708774)
                var animatableSlot = composerImpl.L()
                if (animatableSlot === empty) {
                    // Created once from the first target. Later targets reach it only through the
                    // effect block built below.
                    animatableSlot = x.f_2.a(target)
                    composerImpl.i0(animatableSlot)
                }
                val animatable = animatableSlot as x.e_2<*, *>
                composerImpl.p(false)
                // Copies the animatable's current value back into the saved state, which sets the
                // floor for the next max.
                displayedProgress.value = (animatable.d() as Number).toFloat()
                composerImpl.Y(-1652703908)
                // The effect is rebuilt when the flag's bits read 4, the animatable or target
                // changed, or progress's bits read 32. Otherwise the stored block is reused.
                val effectInvalid = ((dirty and 0xe) == 4) or
                        (composerImpl.h(animatable) or composerImpl.c(target)) or
                        ((dirty and 0x70) == 32)
                var effect = composerImpl.L()
                if (effectInvalid || effect === empty) {
                    effect = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.u_2(
                        animatable, target, isTransparentBackground, progress, null
                    )
                    composerImpl.i0(effect)
                }
                val effectBlock = effect as Function2<Any?, Any?, Any?>
                composerImpl.p(false)
                // Hands progress, the flag and the effect block to z0.j.f, which runs the block
                // that drives the animatable.
                z0.j.f(progress, isTransparentBackground, effectBlock, composerImpl)
                val sizedModifier = androidx.compose.foundation.layout.b_2.c(resolvedModifier, height)
                composerImpl.Y(-1652687792)
                // The draw block is rebuilt when the animatable or height changed or the color
                // bits report a change. It captures the animatable, height and color.
                val drawInvalid = composerImpl.h(animatable) or composerImpl.c(height) or
                        (((dirty and 0x1c00) xor 0xc00) > 2048 && composerImpl.e(color) || (dirty and 0xc00) == 2048)
                var drawBlock = composerImpl.L()
                if (drawInvalid || drawBlock === empty) {
                    drawBlock = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.s_2(
                        animatable, height, color
                    )
                    composerImpl.i0(drawBlock)
                }
                val onDraw = drawBlock as Function1<Any?, Unit>
                composerImpl.p(false)
                // Draws through e0.k_2.a, passing the sized modifier wrapped by r1.g_2.c with the
                // draw block.
                e0.k_2.a(r1.g_2.c(sizedModifier, onDraw), composerImpl, 0)
            }
            // When a scope exists, stores t_2 with the original arguments and changed, so the
            // composer can call this function again with them.
            val scope: l1_2? = composerImpl.r()
            if (scope != null) {
                scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t_2(
                    isTransparentBackground, progress, resolvedModifier, color, changed
                )
            }
        }

        /**
         * Utility to read from a parcel.
         */
        @JvmStatic
        fun g(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Reads the presence marker written by h: 0 gives null, and any other value means an
            // object follows. Reads and writes must keep this order, or every later field is
            // misread.
            val b = parcel.readInt()
            return if (b != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        /**
         * Utility to write a parcelable onto a parcel
         */
        @JvmStatic
        fun h(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            // Writes 1 and then the object, or 0 alone for null, matching the marker that g reads.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun i(resource: v5.f_2?) {
            // Null is ignored, and an IOException from close is swallowed, so this never throws
            // IOException.
            if (resource != null) {
                try {
                    resource.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun j(fileName: String?) {
            // Does nothing if the instrument directory is unavailable or fileName is null. The
            // result of delete is ignored.
            val dir: File = o() ?: return
            if (null == fileName) {
                return
            }

            val file = File(dir, fileName)
            file.delete()
        }

        @JvmStatic
        fun k(clazz: Class<*>, method: Method): Boolean {
            return ix.b_2.C(method, "<this>", clazz, "clazz", clazz)
        }

        /**
         * Paints each paragraph and moves the canvas down by that paragraph's height.
         */
        @JvmStatic
        fun l(
            paragraphs: x2.m_2,
            canvas: u1.t_2,
            brush: u1.r_2?,
            alpha: Float,
            shadow: n0_2?,
            decoration: h3.l_2?,
            drawStyle: w1.c_2?
        ) {
            // Each paragraph is painted at the current origin, then the canvas moves down by its
            // height. For example, heights 20 and 30 put the second paragraph at y=20. The moves
            // are not undone here, so the canvas ends 50 lower.
            val infoList = paragraphs.h
            val size = infoList.size
            for (index in 0 until size) {
                val info = infoList[index] as x2.o_2
                info.a.f(canvas, brush, alpha, shadow, decoration, drawStyle)
                canvas.f(0.0f, info.a.b())
            }
        }

        @JvmStatic
        fun <T> m(resolver: n3.j<T>): n3.l_2<T> {
            // Links the completer and the future to each other. The completer's tag starts as the
            // resolver's class and is replaced only by a non-null tag from attachCompleter.
            val completer = n3.i_2<T>()
            completer.c = n3.m_2<T>()
            val future = n3.l_2<T>(completer)
            completer.b = future

            completer.a = resolver.javaClass

            try {
                val tag = resolver.attachCompleter(completer)
                if (null != tag) {
                    completer.a = tag
                }
            } catch (e: Exception) {
                // An exception from attachCompleter goes to future.c.j instead of being thrown,
                // and the future is returned either way.
                future.c.j(e)
            }
            return future
        }

        @JvmStatic
        fun n(): x0_2<*> {
            return o2_2.a
        }

        @JvmStatic
        fun o(): File? {
            // Uses the "instrument" folder under the cache directory of com.facebook.j.a(),
            // creating it when needed. It returns null only if the folder is missing and mkdirs
            // fails. B, j and v all go through it.
            val dir = File(com.facebook.j.a().cacheDir, "instrument")
            return if (dir.exists() || dir.mkdirs()) {
                dir
            } else null
        }

        /**
         * Returns true if the [java.lang.StackTraceElement] belongs to a Facebook class.
         *
         * @return true if the [java.lang.StackTraceElement] belongs to a Facebook class.
         */
        @JvmStatic
        fun p(element: StackTraceElement): Boolean {
            return (element.className.startsWith("com.facebook")
                    || element.className.startsWith("com.meta"))
        }

        @JvmStatic
        fun q(constructor: Constructor<*>): Boolean {
            return Modifier.isPublic(constructor.modifiers)
        }

        @JvmStatic
        fun r(method: Method): Boolean {
            return Modifier.isPublic(method.modifiers)
        }

        @JvmStatic
        fun s(thread: Thread): Boolean {
            // Walks the frames top-down and returns true at the first Facebook or Meta frame that
            // is not a click handler in the codeless or suggested-events packages. For example,
            // codeless.X.onClick is passed over, but com.facebook.Y.run returns true. Frames from
            // other packages are ignored, and a stack with no matching frame gives false.
            val stackTrace = thread.stackTrace ?: return false

            for (frame in stackTrace) {
                if (!p(frame)) {
                    continue
                }
                val codelessOrSuggestedEventsClass =
                    frame.className.startsWith("com.facebook.appevents.codeless") ||
                            frame.className.startsWith("com.facebook.appevents.suggestedevents")
                val isClickHandler = frame.methodName.startsWith("onClick") ||
                        frame.methodName.startsWith("onItemClick") ||
                        frame.methodName.startsWith("onTouch")

                if (codelessOrSuggestedEventsClass && isClickHandler) {
                    // it's fine for the Codeless/SuggestedEvents feature to call us, do nothing here!
                } else {
                    return true
                }
            }
            return false
        }

        /**
         * Hands the readable part of the buffer's head segment to [block] and skips the bytes it consumed.
         */
        @JvmStatic
        fun u(source: zv.i_2, block: (ByteBuffer) -> Unit) {
            val buffer = source.buffer
            if (buffer.exhausted()) {
                // An empty buffer is rejected before the head segment is read.
                throw IllegalArgumentException("Buffer is empty")
            }
            val head = buffer.b!!
            val data = head.a
            val start = head.b
            // The wrap sets the position to start and the limit to head.c, so the block sees only
            // the readable bytes of the head segment.
            val byteBuffer = ByteBuffer.wrap(data, start, head.c - start)
            block.invoke(byteBuffer)
            // Bytes consumed are measured by how far the block moved the position. For example,
            // with start 10 and a final position of 25, 15 bytes are skipped. If the position did
            // not move, nothing is skipped.
            val read = byteBuffer.position() - start
            if (read != 0) {
                if (read < 0) {
                    throw IllegalStateException("Returned negative read bytes count")
                }
                // The count is checked against head.a() before skipping, so a block that
                // over-reports fails instead of skipping extra bytes.
                if (read > head.a()) {
                    throw IllegalStateException("Returned too many bytes")
                }
                buffer.skip(read.toLong())
                return
            }
        }

        /**
         * Reads file contents and converts them into JsonObject
         */
        @JvmStatic
        fun v(fileName: String?): JSONObject? {
            var result: JSONObject? = null
            // Returns null when the directory is unavailable or fileName is null.
            val dir = o() ?: return result
            if (null == fileName) {
                return result
            }

            val file = File(dir, fileName)

            try {
                val inputStream = FileInputStream(file)
                val content: String = z_2.C0(inputStream)
                result = JSONObject(content)
            } catch (e: Exception) {
                // Any failure, such as a missing file or content that is not JSON, deletes the
                // file and returns null.
                j(fileName)
            }

            return result
        }

        @JvmStatic
        fun w(datasetID: String?, reports: JSONArray, callback: com.facebook.l_2?) {
            // An empty batch sends nothing.
            if (reports.length() == 0) {
                return
            }

            val params = JSONObject()
            try {
                // The reports go in as one JSON string under datasetID. Device parameters from
                // z_2.f0 are added after it and overwrite any key with the same name.
                params.put(datasetID, reports.toString())
                val deviceParams = z_2.f0()
                if (null != deviceParams) {
                    val iterator: Iterator<String> = deviceParams.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        params.put(key, deviceParams.get(key))
                    }
                }
            } catch (e: JSONException) {
                // A JSON error while building the parameters drops the whole batch with no
                // request.
                return
            }
            // Builds a request for "<j.b()>/instruments" with the merged parameters and the
            // callback, then calls d on it.
            li.a_2.w(
                null,
                String.format("%s/instruments", com.facebook.j.b()),
                params,
                callback
            ).d()
        }

        /**
         * Looks up a serializer for [type], first in the caches and then by building it from its type arguments.
         */
        @JvmStatic
        fun x(module: w4_2, type: KType, failOnMissing: Boolean): KSerializer<*>? {
            val rootClass: KClass<Any> = a1_2.i(type)
            val isNullable = type.isMarkedNullable
            val typeArguments = ArrayList<KType>(type.arguments.size)
            for (projection in type.arguments) {
                // A star projection has no type, so it is rejected with an exception instead of
                // being skipped.
                val argumentType = projection.type
                    ?: throw IllegalArgumentException(
                        "Star projections in type arguments are not allowed, but had " + projection.type
                    )
                typeArguments.add(argumentType)
            }
            val cachedSerializer: KSerializer<*>?
            if (typeArguments.isEmpty()) {
                if (a1_2.h(rootClass)) {
                    w4_2.k(module, rootClass)
                }
                cachedSerializer = if (!isNullable) {
                    cw.f_2.a.h(rootClass)
                } else {
                    cw.f_2.b.h(rootClass)
                }
            } else {
                val cached: Any? = if (!isNullable) {
                    cw.f_2.c.e(rootClass, typeArguments)
                } else {
                    cw.f_2.d.e(rootClass, typeArguments)
                }
                // A cached nu.o_2 counts as a miss, so lookup continues below.
                cachedSerializer = (if (cached is nu.o_2) null else cached) as KSerializer<*>?
            }
            if (cachedSerializer != null) {
                return cachedSerializer
            }
            val serializer: KSerializer<*>?
            if (typeArguments.isEmpty()) {
                // Without a cache hit, i_2.M is asked for a serializer. If it has none, cw.c_2 is
                // built only when a1_2.h accepts the class; otherwise the result is null.
                var found: KSerializer<*>? = i_2.M(rootClass)
                if (found == null) {
                    w4_2.k(module, rootClass)
                    found = if (a1_2.h(rootClass)) {
                        cw.c_2(rootClass)
                    } else {
                        null
                    }
                }
                serializer = found
            } else {
                // If any type argument has no serializer, this returns null at once. failOnMissing
                // is passed on here and used nowhere else in this method.
                val argumentSerializers = i_2.N(module, typeArguments, failOnMissing) ?: return null
                var found: KSerializer<*>? = i_2.D(rootClass, argumentSerializers, cw.g_2(typeArguments, 0))
                if (found == null) {
                    module.j(rootClass, argumentSerializers)
                    found = if (a1_2.h(rootClass)) {
                        cw.c_2(rootClass)
                    } else {
                        null
                    }
                }
                serializer = found
            }
            if (serializer != null) {
                if (isNullable) {
                    // For a nullable type, the found serializer is wrapped with g_2.t before it is
                    // returned.
                    return g_2.t(serializer)
                }
                return serializer
            }
            return null
        }

        /**
         * Formats [value] rounded to one decimal place.
         */
        @JvmStatic
        fun y(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                if (value < 0.0f) {
                    return "-Infinity"
                }
                return "Infinity"
            }
            // This always yields one decimal place, so the multiplier is 10.
            val decimals = Math.max(1, 0)
            val multiplier = Math.pow(10.0, decimals.toDouble()).toFloat()
            val scaled = value * multiplier
            val truncated = scaled.toInt()
            // Rounds half up by truncation. For example, 1.26 scales to 12.6, truncates to 12 and
            // has a remainder of 0.6, giving 1.3. For negatives the remainder is never positive,
            // so -1.26 gives -12, which is -1.2.
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / multiplier
            if (decimals > 0) {
                return rounded.toString()
            }
            return rounded.toInt().toString()
        }
    }
}
