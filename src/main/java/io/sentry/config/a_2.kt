/*
 * Gathers unrelated static helpers that otherwise share no state. The only shared state lives in
 * other classes: F and G both use the per-activity listener map xc.e_2.e, and z reads and replaces
 * the last instance held in o0.b_2.h. The helpers build replay nodes from Android views and decide
 * masking, fit a least-squares polynomial using the dot product r, and produce rounded-polygon
 * vertex lists. Others draw composable surfaces and a countdown timer through raw composer calls,
 * find a VAST element in XML (e wraps a string and hands it to d), and prepare native ad assets.
 * In that asset flow f groups and collects the results, h picks a per-kind path, and n and o fetch
 * image and video media. The rest feed pointer samples to a velocity tracker, delete file trees,
 * scan a zip file for its end record, match views against a path description and format nanosecond
 * durations.
 */
package io.sentry.config

import app.ads.k3_2
import app.ads.l2_2
import app.ads.m1_2
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.z_2
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.WaterfallType
import com.appodeal.ads.b6_2
import com.appodeal.ads.q0_2
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.a0_2
import com.moloco.sdk.internal.publisher.nativead.model.l_2
import d9.n0_2
import dc.p_2
import dc.q_2
import e5.n_2
import e5.o_2
import h1.s_2
import h2.i0_2
import h2.t_2
import app.bridge2.y_2
import io.bidmachine.a1_2
import io.sentry.android.replay.R
import io.sentry.android.replay.viewhierarchy.f_2
import io.sentry.p6_2
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.zip.ZipException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import n1.m_2
import nu.x_2
import org.xmlpull.v1.XmlPullParser
import app.transit.setup.d0_2
import app.transit.setup.e0_2
import app.transit.setup.f0_2
import app.transit.setup.g0_2
import app.transit.setup.l0_2
import app.transit.setup.m0_2
import r1.g_2
import u1.o0_2
import u1.r_2
import x2.k0_2
import z.s0
import z.u_2
import z.v_2
import z0.x0_2
import z0.y1_2

abstract class a_2 {

    companion object {

        /**
         * Builds the replay node for a view and decides whether its content is masked.
         */
        @JvmStatic
        fun A(
            view: View,
            parent: f_2?,
            options: p6_2,
        ): f_2 {
            // The first component is read as a Boolean visibility flag and the second as a
            // nullable Rect; the flag only feeds the masking decision, while the Rect is passed
            // unchanged to whichever node is built.
            val visibilityAndPosition = n0_2.s(view)
            val isVisible = visibilityAndPosition.component1() as Boolean
            val position = visibilityAndPosition.component2() as Rect?

            val shouldMask = when {
                // Branches are tried top to bottom, so unmask rules beat mask rules and explicit
                // tags beat the configured class lists. A string tag "Sentry-Mask Sentry-Unmask"
                // is lowercased and hits the tag unmask branch first, so the view is not masked.
                // The class checks walk the view's class and every superclass until superclass
                // returns null, so listing a base class name covers all its subclasses.
                !isVisible -> false
                // Explicit unmask via the view tag
                (view.tag as? String)?.lowercase()?.contains("sentry-unmask") == true -> false
                // Explicit unmask via the privacy tag
                view.getTag(R.id.sentry_privacy) == "unmask" -> false
                // Explicit mask via the view tag
                (view.tag as? String)?.lowercase()?.contains("sentry-mask") == true -> true
                // Explicit mask via the privacy tag
                view.getTag(R.id.sentry_privacy) == "mask" -> true
                // A class in the view's hierarchy is configured to be unmasked
                generateSequence<Class<*>>(view.javaClass) { it.superclass }
                    .any { options.sessionReplay.d.contains(it.name) } -> false
                // A class in the view's hierarchy is configured to be masked
                generateSequence<Class<*>>(view.javaClass) { it.superclass }
                    .any { options.sessionReplay.c.contains(it.name) } -> true
                else -> false
            }

            // Elevation accumulates down the tree: a root node has no parent and starts from 0,
            // and each node stores its own elevation plus the parent's stored value. A view at 2f
            // under a parent that stored 4f gets 6f.
            val elevation = (parent?.c ?: 0.0f)
            return when {
                // TextView is tested before ImageView and the generic case, so any TextView
                // subclass, such as Button, produces the text node kind.
                view is TextView -> {
                    val textLayout = view.layout
                    // TextView.layout can be null before the view has been laid out; the text node
                    // then gets a null layout wrapper instead of failing.
                    val textLayoutWrapper = if (textLayout != null) {
                        gr.b_2(textLayout)
                    } else {
                        null
                    }
                    // ORing with -0x1000000 sets the top eight bits, making the colour fully
                    // opaque while keeping its RGB part; a half-transparent 0x80FF0000 becomes
                    // 0xFFFF0000.
                    val color: Int = view.currentTextColor or -0x1000000
                    io.sentry.android.replay.viewhierarchy.e_2(
                        textLayoutWrapper,
                        color,
                        view.totalPaddingLeft,
                        try {
                            view.totalPaddingTop
                        } catch (e: NullPointerException) {
                            // Fall back when the total padding cannot be computed
                            view.extendedPaddingTop
                        },
                        view.width,
                        view.height,
                        (view.elevation + elevation),
                        parent,
                        shouldMask,
                        position,
                    )
                }
                view is ImageView -> {
                    // The image node does not receive shouldMask itself; it gets this flag, which
                    // stays false unless masking was requested and the drawable is present and is
                    // none of the inset, colour, gradient or vector kinds. A masked ImageView
                    // showing a ColorDrawable therefore ends up with false.
                    var isImageFit = false
                    if (shouldMask) {
                        view.drawable?.let {
                            if (it !is InsetDrawable &&
                                it !is ColorDrawable &&
                                it !is GradientDrawable &&
                                it !is VectorDrawable
                            ) {
                                isImageFit = if (it is BitmapDrawable) {
                                    val bitmap = it.bitmap
                                    // Only usable bitmaps larger than 10px on each side are masked
                                    bitmap != null && !bitmap.isRecycled && (bitmap.height > 10 && bitmap.width > 10)
                                } else {
                                    // Any drawable type not listed above and not a BitmapDrawable
                                    // counts as maskable without a size check.
                                    true
                                }
                            }
                        }
                    }
                    io.sentry.android.replay.viewhierarchy.d_2(
                        view.width,
                        view.height,
                        (view.elevation + elevation),
                        parent,
                        isImageFit,
                        position,
                    )
                }
                else -> io.sentry.android.replay.viewhierarchy.c_2(
                    view.width,
                    view.height,
                    (view.elevation + elevation),
                    parent,
                    shouldMask,
                    position,
                )
            }
        }

        /**
         * Fits a polynomial of degree at most 2 to the points in dataX and dataY by least squares.
         * The coefficients are written to out, lowest order first:
         * y = a + bx + cx^2
         */
        @JvmStatic
        fun B(
            dataX: FloatArray,
            dataY: FloatArray,
            dataSize: Int,
            out: FloatArray
        ) {
            if (dataSize == 0) {
                k2.a_2.a("At least one point must be provided")
            }

            // The degree is at most 2 and less than the number of points.
            val minDegree = 2
            // The fit degree is the smaller of 2 and the point count minus one: one point gives a
            // constant, two points a straight line, three or more a quadratic. Entries of out
            // above that degree are never written.
            val degree = min(minDegree, dataSize - 1)

            // We are going to build basis matrix A and fill out with 1's column.
            val a = Array(degree + 1) { FloatArray(dataSize) }
            // Row d of the basis matrix holds x raised to d for every point, built by multiplying
            // the previous row by x; a point with x = 3 contributes 1, 3 and 9 to rows 0, 1 and 2.
            for (i in 0 until dataSize) {
                a[0][i] = 1.0f
                for (d in 1..degree) {
                    a[d][i] = a[d - 1][i] * dataX[i]
                }
            }

            // Compute the QR factorization of the basis matrix.
            val qt = Array(degree + 1) { FloatArray(dataSize) }
            val rMatrix = Array(degree + 1) { FloatArray(degree + 1) }
            // Gram-Schmidt step: row d is copied into qt[d], its projection onto every earlier
            // orthonormal row is subtracted from the copy, and the remainder is scaled to unit
            // length. The copy is needed because the untouched rows of a are still used when
            // filling R.
            for (d in 0..degree) {
                val a0 = qt[d]
                System.arraycopy(a[d], 0, a0, 0, dataSize)

                for (n in 0 until d) {
                    val qt0 = qt[n]
                    val projectionLength = r(a0, qt0)
                    for (dIndex in 0 until dataSize) {
                        a0[dIndex] -= qt0[dIndex] * projectionLength
                    }
                }

                val vectorNorm = sqrt(r(a0, a0).toDouble()).toFloat()
                // The norm is floored at 1e-6 before taking the reciprocal, so a row that becomes
                // all zeros after projection, as happens when every x value is equal, is scaled by
                // 1e6 instead of dividing by zero.
                val reciprocalNorm = 1.0f / max(vectorNorm, 1e-6f)
                for (dIndex in 0 until dataSize) {
                    a0[dIndex] *= reciprocalNorm
                }

                // R is upper triangular: its row is cleared first, and only the entries from the
                // diagonal rightwards are set, each to the dot product of the new orthonormal row
                // with an original basis row.
                rMatrix[d].fill(0f)
                for (n in d until degree + 1) {
                    rMatrix[d][n] = r(a0, a[n])
                }
            }

            // Because A = Q·R, the coefficients solve R·out = Qᵀ·y, handled by back substitution
            // from the highest degree down so each step can use the higher coefficients already
            // found. For points (0,1) and (1,3) this gives out[1] = 1.4142 / 0.7071 = 2 and then
            // out[0] = (2.8284 − 0.7071·2) / 1.4142 = 1, so y = 1 + 2x.
            for (d in degree downTo 0) {
                var sum = 0.0f
                sum = r(qt[d], dataY)

                val r0 = rMatrix[d]
                for (j in degree downTo d + 1) {
                    sum -= r0[j] * out[j]
                }
                out[d] = sum / r0[d]
            }
        }

        /**
         * Reads the file as UTF-8 text, or returns null when that fails.
         */
        @JvmStatic
        fun C(file: File): String? {
            // runCatching turns every Throwable into null, so a missing file, an unreadable file
            // and a decoding failure all look the same to the caller.
            return runCatching {
                file.readText(charset = Charsets.UTF_8)
            }.getOrNull()
        }

        /**
         * Rectangle of the given width and unit height, centered at the origin.
         */
        @JvmStatic
        fun D(width: Float, rounding: e5.c_2, perVertexRounding: List<*>?): n_2 {
            // The height is fixed at 1, so width is also the width-to-height ratio. A width of 2
            // gives the corners (1, 0.5), (−1, 0.5), (−1, −0.5) and (1, −0.5) in that order, as
            // flat x,y pairs.
            val halfWidth = width / 2f
            val halfHeight = 1.0f / 2f
            val region =
                floatArrayOf(
                    halfWidth + 0f,
                    halfHeight + 0f,
                    0f - halfWidth,
                    halfHeight + 0f,
                    0f - halfWidth,
                    0f - halfHeight,
                    halfWidth + 0f,
                    0f - halfHeight,
                )
            // The two trailing 0f arguments match the zero offsets added to every coordinate
            // above.
            return a1_2.c(region, rounding, perVertexRounding, 0f, 0f)
        }

        /**
         * Star with alternating outer (radius 1) and inner vertices.
         */
        @JvmStatic
        fun E(
            numVerticesPerRadius: Int,
            innerRadiusRatio: Float,
            rounding: e5.c_2,
        ): n_2 {
            // The inner radius is a ratio of the outer radius 1 and must lie strictly between 0
            // and 1; 0.5 passes, while 0 fails the first check and 1 fails the second.
            if (innerRadiusRatio <= 0f) {
                throw IllegalArgumentException("Star radii must both be greater than 0")
            }
            if (innerRadiusRatio >= 1f) {
                throw IllegalArgumentException("innerRadius must be less than radius")
            }
            val n = numVerticesPerRadius
            // Each step emits one outer and one inner vertex, four floats in all, so 5 steps
            // produce 20 floats and 10 vertices. Zero steps leave the array empty, and a negative
            // count makes FloatArray throw.
            val verts = FloatArray(n * 4)
            var index = 0
            for (i in 0 until n) {
                val angleStep = o_2.b / n
                // Outer vertex i sits at angle 2·step·i on radius 1, and the inner one at
                // step·(2i+1) on the inner radius, halfway between two outer vertices, so the two
                // rings interleave around the centre.
                val outerVertex = o_2.e(1.0f, 2 * angleStep * i)
                verts[index] = ij.a_2.x(outerVertex) + 0f
                verts[index + 1] = ij.a_2.y(outerVertex) + 0f

                val innerVertex = o_2.e(innerRadiusRatio, angleStep * (i * 2 + 1))
                verts[index + 2] = ij.a_2.x(innerVertex) + 0f
                verts[index + 3] = ij.a_2.y(innerVertex) + 0f
                index += 4
            }
            return a1_2.c(verts, rounding, null, 0f, 0f)
        }

        /**
         * Starts observing global layouts of the activity's root view.
         */
        @JvmStatic
        fun F(activity: Activity) {
            // Listeners are keyed by the activity's hashCode in the shared map, so repeated calls
            // for the same activity reuse one listener, and G can later find and remove it.
            val activityHash = activity.hashCode()
            var observers: HashMap<Int, xc.e_2>? = null
            // The shared map is read only when cd.a_2.b returns false for the listener class, and
            // any Throwable from the read is handed to cd.a_2.a instead of propagating; every
            // guarded block below follows the same pattern.
            if (!cd.a_2.b(xc.e_2::class.java)) {
                try {
                    observers = xc.e_2.e
                } catch (e: Throwable) {
                    cd.a_2.a(xc.e_2::class.java, e)
                }
            }
            val observerMap = observers!!
            var layoutListener = observerMap[activityHash]
            if (layoutListener == null) {
                layoutListener = xc.e_2(activity)
                observerMap[activityHash] = layoutListener
            }
            if (!cd.a_2.b(xc.e_2::class.java)) {
                try {
                    if (!cd.a_2.b(layoutListener)) {
                        try {
                            // getAndSet(true) makes attachment happen at most once per listener: a
                            // second F call for the same activity sees true and adds nothing. The
                            // flag is set before the root view is looked up.
                            if (!layoutListener.d.getAndSet(true)) {
                                // The activity is read back from the listener's b holder, not from
                                // the argument, and the root view is derived from it; a null root
                                // view or a viewTreeObserver that is no longer alive skips
                                // registration.
                                val rootView = tc.d_2.F(layoutListener.b.get() as Activity?)
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                                        // a() runs once right after the listener is attached,
                                        // before any global-layout callback has had a chance to
                                        // arrive.
                                        layoutListener.a()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            cd.a_2.a(layoutListener, e)
                        }
                    }
                } catch (e: Throwable) {
                    cd.a_2.a(xc.e_2::class.java, e)
                }
            }
        }

        /**
         * Stops observing global layouts of the activity's root view.
         */
        @JvmStatic
        fun G(activity: Activity) {
            val activityHash = activity.hashCode()
            var observers: HashMap<Int, xc.e_2>? = null
            if (!cd.a_2.b(xc.e_2::class.java)) {
                try {
                    observers = xc.e_2.e
                } catch (e: Throwable) {
                    cd.a_2.a(xc.e_2::class.java, e)
                }
            }
            // The listener is taken out of the map before detaching, so a later F call for the
            // same activity creates a fresh listener.
            val layoutListener = observers!!.remove(activityHash)
            if (layoutListener != null && !cd.a_2.b(xc.e_2::class.java)) {
                try {
                    if (!cd.a_2.b(layoutListener)) {
                        try {
                            // getAndSet(false) detaches only a listener that F marked as attached,
                            // and clears the flag in the same step, so a second G call finds
                            // nothing in the map and does nothing.
                            if (layoutListener.d.getAndSet(false)) {
                                val rootView = tc.d_2.F(layoutListener.b.get() as Activity?)
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            cd.a_2.a(layoutListener, e)
                        }
                    }
                } catch (e: Throwable) {
                    cd.a_2.a(xc.e_2::class.java, e)
                }
            }
        }

        /**
         * Applies shadow, optional border, background and clip to the modifier.
         */
        @JvmStatic
        fun H(
            modifier: m_2,
            shape: o0_2,
            backgroundColor: Long,
            border: v_2?,
            shadowElevation: Float,
        ): m_2 {
            // Modifiers are chained in a fixed order: shadow with shadowElevation, then the border
            // or the empty modifier n1.j.b when border is null, then the background colour, and
            // finally g_2.a with the same shape.
            val shadowed = g_2.e(modifier, shadowElevation, shape, 24)
            val borderModifier: m_2 = if (border != null) {
                u_2(border.a, border.b, shape)
            } else {
                n1.j.b
            }
            return g_2.a(z.o_2.c(shadowed.f(borderModifier), backgroundColor, shape), shape)
        }

        /**
         * Blends a tonal overlay into the color when it matches the scheme and the elevation is positive.
         */
        @JvmStatic
        fun I(
            color: Long,
            elevationOverlay: q0.o_2?,
            tintAlpha: Float,
            composer: z0.r_2,
        ): Long {
            var result = color
            val colorSchemeLocal = q0.f_2.a
            // The overlay applies only when the colour equals the scheme's c() colour and an
            // overlay object is given; every other colour comes back unchanged through the short
            // path at the end.
            if (u1.v_2.c(color, (composer.j(colorSchemeLocal) as q0.e_2).c()) && elevationOverlay != null) {
                // Each X call opens a group that a p(false) closes on the same path: this path
                // opens three and closes three, and the fallback below opens one and closes one.
                // Adding an X without its p leaves the groups unbalanced.
                composer.X(-1124614454)
                composer.X(-1687113661)
                val colorScheme = composer.j(colorSchemeLocal) as q0.e_2
                // Tinting also needs tintAlpha above 0, as compared by i3.f_2.a, and the scheme's
                // d() to return false; otherwise result keeps the input colour.
                if (i3.f_2.a(tintAlpha, 0f) > 0 && !colorScheme.d()) {
                    composer.X(-1095627978)
                    // The blend factor is (ln(tintAlpha + 1)·4.5 + 2) / 100; with tintAlpha 1 that
                    // is (0.693·4.5 + 2) / 100 ≈ 0.051. The factor goes with q0.f_2.b(result) into
                    // u1.v_2.b, and r_2.j combines that output with result.
                    result = r_2.j(
                        u1.v_2.b(
                            (Math.log((tintAlpha + 1).toDouble()).toFloat() * 4.5f + 2.0f) / 100.0f,
                            q0.f_2.b(result, composer),
                        ),
                        result,
                    )
                    composer.p(false)
                } else {
                    composer.X(-1095489470)
                    composer.p(false)
                }
                composer.p(false)
                composer.p(false)
                return result
            }
            composer.X(-1124546347)
            composer.p(false)
            return result
        }

        @JvmStatic
        fun a(
            modifier: m_2,
            shape: o0_2,
            backgroundColor: Long,
            contentColor: Long,
            elevation: Float,
            contentSlot: Function2<*, *, *>,
            composerScope: z0.o_2,
            changed: Int,
        ) {
            val composer = composerScope as z0.r_2
            composer.Z(174096871)
            // Each parameter owns a three-bit group in these flags. The first group is forced with
            // 6 without comparing modifier, and every other group the caller left at zero is
            // filled from a composer comparison, for example 32 or 16 for shape.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(shape)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.e(backgroundColor)) 256 else 128)
            }
            // The group masked by 0xc00 gets 0x400 when the caller left it zero, and 0x36000 is
            // ORed in unconditionally, so those groups are never compared against earlier values.
            var dirtyAll = (if ((changed and 0xc00) == 0) dirty or 0x400 else dirty) or 0x36000
            if ((0x180000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composer.h(contentSlot)) 1048576 else 524288)
            }
            var resolvedContentColor = contentColor
            var resolvedElevation = elevation
            val resolvedModifier: m_2
            // The second argument is true unless every bit picked by 0x92493 other than bit 0 is
            // set, that is, unless each of those groups carries its 16, 128, 1024 … style bit; a
            // value reported as changed sets only the higher bit of its group, which makes the
            // body run.
            if (composer.O(dirtyAll and 1, (0x92493 and dirtyAll) != 599186)) {
                composer.T()
                if ((changed and 1) != 0 && !composer.y()) {
                    composer.R()
                    resolvedModifier = modifier
                } else {
                    // Default parameter values
                    resolvedContentColor = q0.f_2.b(backgroundColor, composer)
                    resolvedModifier = n1.j.b
                    resolvedElevation = 0f
                }
                composer.q()
                val absoluteElevationLocal = q0.r_2.b
                // Children see the inherited absolute elevation plus this surface's own: an
                // inherited 2 with an elevation of 1 provides 3. The sum and the surface's own
                // elevation both go to f0_2.
                val effectiveElevation = (composer.j(absoluteElevationLocal) as i3.f_2).b + resolvedElevation
                z0.j.b(
                    arrayOf<z0.j1_2>(
                        q0.i_2.a.a(u1.v_2(resolvedContentColor)),
                        absoluteElevationLocal.a(i3.f_2(effectiveElevation)),
                    ),
                    s_2.d(
                        -2004281689,
                        f0_2(resolvedModifier, shape, backgroundColor, effectiveElevation, resolvedElevation, contentSlot),
                        composer,
                    ),
                    composer,
                    56,
                )
            } else {
                composer.R()
                resolvedModifier = modifier
            }
            // composer.r() may return null; when it does not, its d receives g0_2 built from the
            // resolved values and the original changed flags, so a later rerun starts from the
            // same inputs.
            val scope = composer.r()
            if (scope != null) {
                scope.d = g0_2(
                    resolvedModifier,
                    shape,
                    backgroundColor,
                    resolvedContentColor,
                    resolvedElevation,
                    contentSlot,
                    changed,
                )
            }
        }

        @JvmStatic
        fun b(
            onClick: Function0<*>,
            modifier: m_2,
            enabled: Boolean,
            shape: o0_2,
            backgroundColor: Long,
            contentColor: Long,
            borderStroke: v_2?,
            elevation: Float,
            interactionSource: c0.i_2?,
            content: h1.r_2,
            composerScope: z0.o_2,
            changed: Int,
        ) {
            val composer = composerScope as z0.r_2
            composer.Z(2141308794)
            // Ten parameters each get a group: a group the caller left at zero is filled from a
            // comparison (for onClick, 4 if changed and 2 if not), and otherwise the caller's bits
            // are kept.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.h(onClick)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(enabled)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(shape)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.e(backgroundColor)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.e(contentColor)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.f(borderStroke)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.c(elevation)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composer.f(interactionSource)) 67108864 else 33554432)
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composer.h(content)) 536870912 else 268435456)
            }
            // As in a, the body runs unless every low group bit selected by 0x12492493 other than
            // bit 0 is set, or bit 0 itself is set.
            if (composer.O(dirty and 1, (dirty and 0x12492493) != 306783378)) {
                composer.T()
                if ((changed and 1) != 0 && !composer.y()) {
                    composer.R()
                }
                composer.q()
                val absoluteElevationLocal = q0.r_2.b
                // Inherited absolute elevation plus the given elevation is provided to the content
                // and passed to d0_2 together with the raw elevation.
                val effectiveElevation = (composer.j(absoluteElevationLocal) as i3.f_2).b + elevation
                z0.j.b(
                    arrayOf<z0.j1_2>(
                        q0.i_2.a.a(u1.v_2(contentColor)),
                        absoluteElevationLocal.a(i3.f_2(effectiveElevation)),
                    ),
                    s_2.d(
                        -1766606150,
                        d0_2(
                            effectiveElevation,
                            elevation,
                            backgroundColor,
                            interactionSource,
                            content,
                            onClick,
                            modifier,
                            shape,
                            borderStroke,
                            enabled,
                        ),
                        composer,
                    ),
                    composer,
                    56,
                )
            } else {
                composer.R()
            }
            val scope = composer.r()
            if (scope != null) {
                // Unlike a, no defaults are substituted here, so the rerun lambda e0_2 gets every
                // argument exactly as received.
                scope.d = e0_2(
                    onClick,
                    modifier,
                    enabled,
                    shape,
                    backgroundColor,
                    contentColor,
                    borderStroke,
                    elevation,
                    interactionSource,
                    content,
                    changed,
                )
            }
        }

        @JvmStatic
        fun c(
            adRequest: b6_2,
            adUnit: q0_2,
        ): MediationEvent.WaterfallRoundStart {
            // Precache wins first, whatever the request chain; a request without a G link is the
            // main round; otherwise the post-bid depth counts the links. A request whose G points
            // to one request, which points to another with no G, gives PostBid(2).
            val type = when {
                adUnit.e -> WaterfallType.Precache
                adRequest.G == null -> WaterfallType.Main
                else -> WaterfallType.PostBid(
                    generateSequence(adRequest.G) { request -> request.G }.count(),
                )
            }
            val adType = adRequest.l()
            // A null j becomes an empty segment string; the j() call on the next line is a
            // different member, used for the impression id.
            val segment = adRequest.j ?: ""
            val impressionId = adRequest.j()
            return MediationEvent.WaterfallRoundStart(type, adType, impressionId, segment)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun d(inputStream: InputStream?): p_2? {
            // A null stream and an empty document both throw a bare Exception without a message.
            if (inputStream == null) {
                throw Exception()
            }
            val parser = Xml.newPullParser()
            // With namespace processing off, the element name is compared exactly as written in
            // the document, prefix included.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(inputStream, null)
            var eventType = parser.next()
            if (eventType == XmlPullParser.END_DOCUMENT) {
                throw Exception()
            }
            // The scan stops at the first END_TAG or END_DOCUMENT. A VAST start tag nested inside
            // an outer element is found as long as no end tag comes first, but in "<A/><VAST>" the
            // empty element's end tag stops the scan and null is returned.
            while (!(eventType == XmlPullParser.END_TAG || eventType == XmlPullParser.END_DOCUMENT)) {
                if (parser.eventType == XmlPullParser.START_TAG) {
                    if (q_2.e(parser.name, "VAST")) {
                        // The parser is handed over while positioned on the VAST start tag, so p_2
                        // reads from that element onward.
                        return p_2(parser, 0)
                    }
                }
                eventType = parser.next()
            }
            return null
        }

        @JvmStatic
        @Throws(Exception::class)
        fun e(xml: String?): p_2? {
            // TextUtils.isEmpty treats null and "" alike, and both throw before any parsing
            // starts.
            if (TextUtils.isEmpty(xml)) {
                throw Exception()
            }
            var inputStream: InputStream? = null
            var result: p_2? = null
            try {
                // The string is encoded with the platform default charset, and d passes a null
                // encoding to setInput, which lets the parser work out the encoding itself.
                inputStream = ByteArrayInputStream(
                    xml!!.toByteArray(Charset.defaultCharset()),
                )
                result = d(inputStream)
            } catch (e: Exception) {
                zb.b_2.a.b("VastXmlParser", e)
                throw Exception()
            } finally {
                // The stream is closed on every path; a failure while closing is only logged and
                // never replaces the result or the exception already in flight.
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: Exception) {
                        zb.b_2.a.b(
                            "VastXmlParser",
                            e,
                        )
                    }
                }
            }
            return result
        }

        /**
         * Prepares the required assets first, then the optional ones, and sorts the prepared
         * assets by kind and asset id.
         */
        @JvmStatic
        suspend fun f(
            context: Context,
            assets: List<*>,
            timeout: Long,
        ): Any {
            // The parser is wrapped in lazy, so it is built at most once and only when something
            // reads its value, which h does only for video assets.
            val vastParser = lazy(
                com.moloco.sdk.internal.publisher.nativead.parser.a_2(context, 0) as () -> Any?,
            )
            // Assets are split on their b flag, true meaning required. A missing group becomes an
            // empty list, so an input with no required assets skips straight to the optional ones.
            val grouped = assets.groupBy { (it as com.moloco.sdk.internal.publisher.nativead.model.e_2).b }
            val requiredAssets = grouped[true] ?: emptyList()
            val optionalAssets = grouped[false] ?: emptyList()

            val requiredResults: List<*>
            try {
                // Required assets are prepared first; a b_2 exception there is logged and returned
                // as an a0_2 failure, and the optional assets are then never started.
                requiredResults = coroutineScope(
                    l2_2(requiredAssets, vastParser, timeout, null, 3) as suspend CoroutineScope.() -> List<*>,
                )
            } catch (e: com.moloco.sdk.internal.publisher.nativead.parser.b_2) {
                MolocoLogger.error("PrepareNativeAssets", "Failed to prepare required assets", e)
                return a0_2(e)
            }
            val optionalResults = coroutineScope(
                l2_2(optionalAssets, vastParser, timeout, null, 2) as suspend CoroutineScope.() -> List<*>,
            )

            // Maps are keyed by the asset id found in prepared.a.a and keep insertion order.
            // Optional results come after required ones, so an optional asset with the same id as
            // a required one of the same kind replaces it.
            val titleAssets = LinkedHashMap<Int, com.moloco.sdk.internal.publisher.nativead.model.i_2>()
            val imageAssets = LinkedHashMap<Int, com.moloco.sdk.internal.publisher.nativead.model.j>()
            val dataAssets = LinkedHashMap<Int, com.moloco.sdk.internal.publisher.nativead.model.k_2>()
            val videoAssets = LinkedHashMap<Int, l_2>()
            val failures = ArrayList<Pair<com.moloco.sdk.internal.publisher.nativead.model.e_2, Any?>>()
            for (item in requiredResults + optionalResults) {
                val pair = item as Pair<*, *>
                val asset = pair.component1() as com.moloco.sdk.internal.publisher.nativead.model.e_2
                val result = pair.component2()
                // Each item is a pair of the asset and its result: a0_2 results go to failures
                // with their payload, b0_2 results go by prepared kind, and anything else throws
                // NoWhenBranchMatchedException.
                when (result) {
                    is a0_2 -> failures.add(asset to result.a)
                    is com.moloco.sdk.internal.b0_2 -> {
                        val prepared = result.a as com.moloco.sdk.internal.publisher.nativead.model.m_2
                        when (prepared) {
                            is com.moloco.sdk.internal.publisher.nativead.model.i_2 -> titleAssets[prepared.a.a] = prepared
                            is com.moloco.sdk.internal.publisher.nativead.model.j -> imageAssets[prepared.a.a] = prepared
                            is com.moloco.sdk.internal.publisher.nativead.model.k_2 -> dataAssets[prepared.a.a] = prepared
                            is l_2 -> videoAssets[prepared.a.a] = prepared
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Once the required phase has succeeded the result is always a success, even when
            // failures holds entries from optional assets.
            return com.moloco.sdk.internal.b0_2(
                com.moloco.sdk.internal.publisher.nativead.model.n_2(
                    titleAssets,
                    imageAssets,
                    dataAssets,
                    videoAssets,
                    failures,
                ),
            )
        }

        @JvmStatic
        suspend fun g(parameters: ConsentUpdateRequestParameters): Context {
            // Non-async parameters supply the activity directly through requiredActivity, while
            // async ones call getActivity(); either way the application context of that activity
            // is returned.
            if (parameters !is ConsentUpdateRequestParametersAsync) {
                return parameters.requiredActivity.applicationContext
            }
            val activity = parameters.getActivity() as Activity
            return activity.applicationContext
        }

        /**
         * Prepares a single asset; images and videos are fetched, the other kinds pass through.
         */
        @JvmStatic
        suspend fun h(
            asset: com.moloco.sdk.internal.publisher.nativead.model.e_2,
            vastParser: Lazy<*>,
            screenWidth: Long,
        ): Any =
            when (asset) {
                is com.moloco.sdk.internal.publisher.nativead.model.a_2 -> {
                    // Title and data kinds are wrapped straight away with no I/O. Images get the
                    // media source from the service locator, and videos force the lazy parser and
                    // pass screenWidth on as o's timeout argument.
                    com.moloco.sdk.internal.b0_2(com.moloco.sdk.internal.publisher.nativead.model.i_2(asset))
                }

                is com.moloco.sdk.internal.publisher.nativead.model.b_2 -> {
                    n(
                        asset,
                        com.moloco.sdk.service_locator.h_2.b.value
                            as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.k_2,
                    )
                }

                is com.moloco.sdk.internal.publisher.nativead.model.c_2 -> {
                    com.moloco.sdk.internal.b0_2(com.moloco.sdk.internal.publisher.nativead.model.k_2(asset))
                }

                is com.moloco.sdk.internal.publisher.nativead.model.d_2 -> {
                    o(
                        asset,
                        vastParser.value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.u_2,
                        screenWidth,
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }

        @JvmStatic
        fun i(
            progressColor: Long,
            textColor: Long,
            modifier: m_2,
            strokeWidth: Float,
            size: Float,
            onTimerFinish: Function0<*>,
            lifecycleOwner: z_2?,
            timerStart: Int,
            timerSeconds: Int,
            composerScope: z0.o_2,
            changed: Int,
        ) {
            val composer = composerScope as z0.r_2
            composer.Z(-562864551)
            // Same flag scheme as a and b: groups left at zero are filled from composer
            // comparisons, 4 or 2 for progressColor, 32 or 16 for textColor, and so on.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.e(progressColor)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.e(textColor)) 32 else 16)
            }
            // The strokeWidth group gets 0xc00 without any comparison, and the lifecycleOwner
            // group below gets 0x80000 the same way.
            var dirtyAll = (if ((changed and 0x180) == 0) {
                dirty or (if (composer.f(modifier)) 256 else 128)
            } else {
                dirty
            }) or 0xc00
            if ((changed and 0x6000) == 0) {
                dirtyAll = dirtyAll or (if (composer.c(size)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composer.h(onTimerFinish)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirtyAll = dirtyAll or 0x80000
            }
            if ((0xc00000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composer.d(timerStart)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composer.d(timerSeconds)) 67108864 else 33554432)
            }
            var currentStrokeWidth = strokeWidth
            val currentLifecycleOwner: z_2?
            if ((0x2492493 and dirtyAll) == 38347922 && composer.A()) {
                composer.R()
                currentLifecycleOwner = lifecycleOwner
            } else {
                composer.T()
                val dirtyFlags: Int
                if ((changed and 1) != 0 && !composer.y()) {
                    composer.R()
                    // Clearing the bits in 0x380000 removes the lifecycleOwner group from the
                    // flags used to decide which remembered values to rebuild below.
                    dirtyFlags = dirtyAll and 0x380000.inv()
                    currentLifecycleOwner = lifecycleOwner
                } else {
                    // Default parameter values
                    currentStrokeWidth = 7f
                    // The default branch sets strokeWidth to 7 and replaces the owner with the one
                    // found under LocalLifecycleOwner.
                    currentLifecycleOwner = composer.j(LocalLifecycleOwner) as z_2?
                    dirtyFlags = dirtyAll and 0x380000.inv()
                }
                composer.q()

                // Each remembered value follows one pattern: Y opens a group, L reads the stored
                // slot, a new value is built and stored with i0 when an input changed or the slot
                // still holds the sentinel z0.n_2.a, and p(false) closes the group.
                composer.Y(1215960328)
                val ownerChanged = composer.f(currentLifecycleOwner)
                var activeSlot = composer.L()
                val empty = z0.n_2.a
                if (ownerChanged || activeSlot === empty) {
                    // The active state starts as true and is rebuilt only when the lifecycle owner
                    // differs from the one seen before.
                    activeSlot = androidx.compose.runtime.d_2.i(true)
                    composer.i0(activeSlot)
                }
                val isActive = activeSlot as x0_2
                composer.p(false)

                val noInputs = arrayOf<Any>()
                composer.Y(1215963943)
                // The timerSeconds group reads 67108864 only when composer.d(timerSeconds)
                // reported a change, and that rebuilds the initializer for the remaining count.
                val secondsFlags = 0xe000000 and dirtyFlags
                val secondsChanged = secondsFlags == 67108864
                var initSlot = composer.L()
                if (secondsChanged || initSlot === empty) {
                    initSlot = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b_2(
                        timerSeconds,
                        1,
                    )
                    composer.i0(initSlot)
                }
                val initRemaining = initSlot as Function0<*>
                composer.p(false)
                // remaining comes from k1.m_2.d with no input keys, using the initializer built
                // above from timerSeconds.
                val remaining = k1.m_2.d(noInputs, null, initRemaining, composer, 0, 6) as x0_2

                composer.Y(1215966697)
                var progressSlot = composer.L()
                if (progressSlot === empty) {
                    // progress is built only on first composition from timerSeconds and
                    // timerStart; later changes to either do not replace it.
                    progressSlot = x.f_2.a(ij.a_2.b(timerSeconds, timerStart))
                    composer.i0(progressSlot)
                }
                val progress = progressSlot as x.e_2
                composer.p(false)

                val timerKey = x_2(timerSeconds)
                composer.Y(1215977122)
                // The countdown lambda is rebuilt when timerSeconds, remaining, timerStart (group
                // equal to 8388608), progress or onTimerFinish (group equal to 131072) changes. It
                // is registered under timerKey, which wraps timerSeconds.
                val countdownChanged = (secondsFlags == 67108864) or composer.f(remaining) or
                    ((0x1c00000 and dirtyFlags) == 8388608) or composer.h(progress) or
                    ((0x70000 and dirtyFlags) == 131072)
                var countdownSlot = composer.L()
                if (countdownChanged || countdownSlot === empty) {
                    countdownSlot = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.h_2(
                        timerSeconds,
                        timerStart,
                        progress,
                        onTimerFinish,
                        remaining,
                        null,
                        1,
                    )
                    composer.i0(countdownSlot)
                }
                val countdownEffect = countdownSlot as Function2<*, *, *>
                composer.p(false)
                z0.j.g(timerKey, countdownEffect, composer)

                val isRunning = isActive.value as Boolean
                composer.Y(1216010844)
                val pauseChanged = composer.f(isActive) or composer.h(progress)
                var pauseSlot = composer.L()
                if (pauseChanged || pauseSlot === empty) {
                    pauseSlot = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.i_2(
                        progress,
                        isActive,
                        null,
                        1,
                    )
                    composer.i0(pauseSlot)
                }
                val pauseEffect = pauseSlot as Function2<*, *, *>
                composer.p(false)
                // The pause lambda is registered under the current running value, so it is
                // registered again each time the active flag flips.
                z0.j.g(isRunning, pauseEffect, composer)

                composer.Y(1216015257)
                val lifecycleChanged = composer.f(isActive) or composer.h(progress) or composer.h(currentLifecycleOwner)
                var lifecycleSlot = composer.L()
                if (lifecycleChanged || lifecycleSlot === empty) {
                    lifecycleSlot = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.c_2(
                        currentLifecycleOwner,
                        progress,
                        isActive,
                        1,
                    )
                    composer.i0(lifecycleSlot)
                }
                val lifecycleEffect = lifecycleSlot as Function1<*, *>
                composer.p(false)
                // The lifecycle lambda is registered under the lifecycle owner and receives
                // progress and the active state, so a new owner gives a new registration.
                z0.j.d(currentLifecycleOwner, lifecycleEffect, composer)

                val alignment = n1.b_2.f
                // The box is sized to size, clipped with m0.e_2.a(20), and given the colour
                // produced by u1.v_2.b(0.9f, u1.v_2.e) as its background.
                val backgroundModifier = z.o_2.c(
                    g_2.a(androidx.compose.foundation.layout.b_2.g(modifier, size), m0.e_2.a(20)),
                    u1.v_2.b(0.9f, u1.v_2.e),
                    m0.e_2.a,
                )
                composer.Y(1216045352)
                var boxSemanticsSlot = composer.L()
                if (boxSemanticsSlot === empty) {
                    boxSemanticsSlot = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.l_2(0)
                    composer.i0(boxSemanticsSlot)
                }
                val boxSemantics = boxSemanticsSlot as Function1<*, *>
                composer.p(false)
                val boxModifier = u2.r_2.a(backgroundModifier, false, boxSemantics)

                // Box layout
                composer.Y(733328855)
                val measurePolicy = e0.k_2.e(alignment, composer, 6)
                composer.Y(-1323940314)
                val compositeKeyHash = q7.a_2.o(composer.T)
                val localMap = composer.l()
                val nodeFactory = n2.j.b
                val content = l2.c0_2.f(boxModifier)
                composer.b0()
                // When composer.S is true a new layout node is created from nodeFactory; otherwise
                // l0() works with the node already in place. Measure policy and locals are then
                // written into it.
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.l0()
                }
                z0.j.w(measurePolicy, n2.j.f, composer)
                z0.j.w(localMap, n2.j.e, composer)
                val setCompositeKeyHash = n2.j.g
                // The composite key hash is written when the node is new or the stored value
                // differs from the current one.
                if (composer.S || composer.L() != compositeKeyHash) {
                    i3.h_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                content.invoke(y1_2(composer), composer, 0)
                composer.Y(2058660585)

                val fillMaxSize = androidx.compose.foundation.layout.b_2.c
                composer.Y(1205651458)
                // The draw lambda is rebuilt when progressColor (group equal to 4), strokeWidth
                // (group equal to 2048), progress or textColor (group equal to 32) changes;
                // currentStrokeWidth may be the default 7 chosen above.
                val drawChanged = ((dirtyFlags and 0xe) == 4) or ((dirtyFlags and 0x1c00) == 2048) or
                    composer.h(progress) or ((dirtyFlags and 0x70) == 32)
                var drawSlot = composer.L()
                if (drawChanged || drawSlot === empty) {
                    val drawer = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.m_2(
                        progressColor,
                        currentStrokeWidth,
                        progress,
                        textColor,
                    )
                    composer.i0(drawer)
                    drawSlot = drawer
                }
                val draw = drawSlot as Function1<*, *>
                composer.p(false)
                s0.a(fillMaxSize, draw, composer, 6)

                // The remaining count is read as a number, reduced to its low 32 bits as an
                // unsigned value, and written in base 10, so a remaining value of 5 shows "5".
                val label = java.lang.Long.toString((remaining.value as Number).toLong() and 0xffffffffL, 10)
                val textStyle = (composer.j(q0.n0_2.b) as m0_2).k
                val fontSize = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a_2.b
                composer.Y(1205686792)
                var textSemanticsSlot = composer.L()
                if (textSemanticsSlot === empty) {
                    textSemanticsSlot = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.l_2(1)
                    composer.i0(textSemanticsSlot)
                }
                val textSemantics = textSemanticsSlot as Function1<*, *>
                composer.p(false)
                l0_2.c(
                    label,
                    u2.b_2(false, textSemantics),
                    textColor,
                    fontSize,
                    null,
                    null,
                    0L,
                    h3.k_2(3),
                    0L,
                    0,
                    false,
                    1,
                    null,
                    textStyle,
                    composer,
                    ((dirtyFlags shl 3) and 0x380) or 0xc00,
                    3072,
                    24048,
                )
                // The closes run in reverse order of the opens: p(false) for the group opened with
                // 2058660585, p(true) for the layout node, then the two groups opened before it.
                composer.p(false)
                composer.p(true)
                composer.p(false)
                composer.p(false)
            }
            val scope = composer.r()
            if (scope != null) {
                // The rerun lambda gets currentStrokeWidth and currentLifecycleOwner, which may be
                // defaults rather than the original arguments.
                scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.n_2(
                    progressColor,
                    textColor,
                    modifier,
                    currentStrokeWidth,
                    size,
                    onTimerFinish,
                    currentLifecycleOwner,
                    timerStart,
                    timerSeconds,
                    changed,
                )
            }
        }

        /**
         * Builds alternating keys and values describing the error.
         */
        @JvmStatic
        fun j(e: Throwable, errorCode: jb.b_2?): Array<Any?> {
            // Entries keep this order: exception_name, description, then whatever uj.a_2.C adds
            // for the stack trace, then error_code when errorCode is given. A throwable without a
            // message gives a null description value.
            val extras = ArrayList<android.util.Pair<String, Any?>>(3)
            extras.add(android.util.Pair<String, Any?>("exception_name", e.javaClass.simpleName))
            extras.add(android.util.Pair<String, Any?>("description", e.message))
            val writer = StringWriter()
            // printStackTrace writes the full trace, including causes, into the StringWriter;
            // uj.a_2.C is called only when that text is not empty.
            e.printStackTrace(PrintWriter(writer))
            val stackTrace = writer.buffer.toString()
            if (!TextUtils.isEmpty(stackTrace)) {
                uj.a_2.C("stack_trace", stackTrace, extras)
            }
            if (errorCode != null) {
                extras.add(android.util.Pair<String, Any?>("error_code", errorCode.b))
            }
            // Pairs are flattened to key, value, key, value: keys at even indexes, values at odd
            // ones. Two entries give an array of length 4 laid out as [k0, v0, k1, v1].
            val keyValues = arrayOfNulls<Any>(extras.size * 2)
            var valueIndex = 1
            var keyIndex = 0
            for (i in 0 until extras.size) {
                val pair = extras[i]
                keyValues[keyIndex] = pair.first
                keyValues[valueIndex] = pair.second
                keyIndex += 2
                valueIndex += 2
            }
            return keyValues
        }

        @JvmStatic
        fun k(trace: tw.a_2, path: tw.c_2, label: String) {
            val logger = tw.d_2.i
            // "%-22s" left-aligns the label and pads it with spaces to at least 22 characters, so
            // "start" gets 17 trailing spaces; longer labels are kept whole, not cut.
            val formattedLabel = String.format("%-22s", label)
            logger.fine(path.b + " " + formattedLabel + ": " + trace.a)
        }

        @JvmStatic
        fun l(tracker: y_2, event: t_2) {
            // Same as m with a position offset of 0.
            m(tracker, event, 0L)
        }

        @JvmStatic
        fun m(tracker: y_2, event: t_2, offset: Long) {
            val velocityTracker = tracker.b as i2.b_2
            val yTracker = velocityTracker.b
            val xTracker = velocityTracker.a
            val isReset = i0_2.b(event)
            val uptime = event.b
            // When i0_2.b reports the event, both axis trackers drop their samples (slots nulled,
            // count zeroed) and the stored last time c goes back to 0 before this event is added.
            if (isReset) {
                java.util.Arrays.fill(xTracker.d, null)
                xTracker.e = 0
                java.util.Arrays.fill(yTracker.d, null)
                yTracker.e = 0
                velocityTracker.c = 0L
            }
            // Historical samples are added oldest-first before the event's own position, each
            // shifted by the offset through t1.b_2.g, so the tracker receives them in time order.
            if (!i0_2.d(event)) {
                val history = event.c()
                val size = history.size
                for (i in 0 until size) {
                    val historical = history[i] as h2.b_2
                    velocityTracker.a(historical.a, t1.b_2.g(historical.c, offset))
                }
                velocityTracker.a(uptime, t1.b_2.g(event.l, offset))
            }
            // For an event where i0_2.d is true, a gap of more than 40 (in event.b units) since
            // the last recorded time clears all samples: with c = 1000 and uptime 1050 the gap is
            // 50, so everything is dropped.
            if (i0_2.d(event) && uptime - velocityTracker.c > 40L) {
                java.util.Arrays.fill(xTracker.d, null)
                xTracker.e = 0
                java.util.Arrays.fill(yTracker.d, null)
                yTracker.e = 0
                velocityTracker.c = 0L
            }
            // The last time is always set to this event's uptime, after any clearing, so the next
            // gap check measures from here.
            velocityTracker.c = uptime
        }

        /**
         * Fetches the image media on the IO dispatcher and wraps it with its local file uri.
         */
        @JvmStatic
        suspend fun n(
            imageAsset: com.moloco.sdk.internal.publisher.nativead.model.b_2,
            mediaSource: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.k_2,
        ): Any {
            val url = imageAsset.c
            // The fetch runs on Dispatchers.IO through k3_2, so the caller's dispatcher is not
            // blocked by the download.
            val media = withContext(
                Dispatchers.IO,
                k3_2(url, mediaSource, null, 7) as suspend CoroutineScope.() -> Any?,
            )
            // Only an i_2 result counts as fetched; any other value is reported with the media
            // fetch error code.
            if (media is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2) {
                val uri: Uri
                try {
                    MolocoLogger.info("PrepareNativeAssets", "Successfully loaded image asset media")
                    val filePath = media.a.absolutePath
                    // Uri.parse on an absolute path gives a Uri with no scheme, just the path. Any
                    // exception from reading the path or parsing becomes the prepare error code,
                    // which is distinct from the fetch error.
                    uri = Uri.parse(filePath)
                } catch (e: Exception) {
                    MolocoLogger.warn("PrepareNativeAssets", "Failed to prepare image asset", e)
                    return a0_2(
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.f_2.NATIVE_AD_IMAGE_PREPARE_ASSET_UNKNOWN_ERROR,
                    )
                }
                return com.moloco.sdk.internal.b0_2(
                    com.moloco.sdk.internal.publisher.nativead.model.j(imageAsset, uri),
                )
            }
            MolocoLogger.warn("PrepareNativeAssets", "Failed to fetch image asset media")
            return a0_2(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.f_2.NATIVE_AD_IMAGE_ASSET_MEDIA_FETCH_ERROR,
            )
        }

        /**
         * Fetches and prepares video asset media from preparsed vast.
         */
        @JvmStatic
        suspend fun o(
            videoAsset: com.moloco.sdk.internal.publisher.nativead.model.d_2,
            vastParser: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.u_2,
            timeout: Long,
        ): Any {
            val url = videoAsset.c
            // The ad is loaded with the fixed id "UNKNOWN_MTID" and true as the third argument; a
            // result that is neither b0_2 nor a0_2 throws NoWhenBranchMatchedException.
            val loaded = vastParser.i(url, "UNKNOWN_MTID", true)
            if (loaded !is com.moloco.sdk.internal.b0_2) {
                if (loaded !is a0_2) {
                    throw NoWhenBranchMatchedException()
                }
                MolocoLogger.warn("PrepareNativeAssets", "Failed to fetch video asset media: " + loaded.a)
                return a0_2(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.f_2.NATIVE_AD_VIDEO_ASSET_MEDIA_FETCH_ERROR,
                )
            }
            // The media gets 90% of the remaining time
            val prepareTimeout = hv.n_2.n(hv.d_2.f(timeout) * 0.9, hv.g_2.MILLISECONDS)
            // The preparation limit is 90% of the given timeout: if hv.d_2.f yields 10000 for it,
            // the limit is 9000 milliseconds.
            val ad = loaded.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2
            val prepared = vastParser.h(ad, prepareTimeout)
            if (prepared is com.moloco.sdk.internal.b0_2) {
                MolocoLogger.info("PrepareNativeAssets", "Successfully loaded video asset media")
                return com.moloco.sdk.internal.b0_2(
                    l_2(
                        videoAsset,
                        prepared.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2,
                    ),
                )
            }
            // A failure at this stage uses the NOT_ENOUGH error code, unlike the fetch error
            // above, so callers can tell the two stages apart.
            if (prepared !is a0_2) {
                throw NoWhenBranchMatchedException()
            }
            MolocoLogger.warn("PrepareNativeAssets", "Failed to fetch video asset media: " + prepared.a)
            return a0_2(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.f_2.NATIVE_AD_VIDEO_ASSET_MEDIA_NOT_ENOUGH_ERROR,
            )
        }

        @JvmStatic
        fun p(flags: Int): n_2 {
            // Bit 0 of flags picks 8 sides, otherwise 10: flags 3 gives 8 and flags 2 gives 10.
            // The second argument is 1 divided by cos(o_2.b / sides), so it changes with the side
            // count.
            val sides = if ((flags and 1) != 0) 8 else 10
            return a1_2.b(
                sides,
                1.0f / Math.cos((o_2.b / sides).toDouble()).toFloat(),
                e5.c_2(2),
                null,
            )
        }

        @JvmStatic
        fun q(root: File?): Boolean {
            // A null or nonexistent root counts as already deleted and returns true.
            if (root == null || !t(root)) return true

            return runCatching {
                // Children are deleted first because File.delete fails on a non-empty directory.
                // The children's own results are ignored, so the result is just whether
                // root.delete() succeeded, and any exception turns into false.
                if (root.isDirectory) {
                    // listFiles returns null on an I/O error, which is treated as a directory with
                    // no children.
                    for (child in root.listFiles() ?: emptyArray()) {
                        q(child)
                    }
                }

                root.delete()
            }.getOrDefault(false)
        }

        @JvmStatic
        fun r(a: FloatArray, b: FloatArray): Float {
            var sum = 0.0f
            val size = a.size
            for (i in 0 until size) {
                sum += a[i] * b[i]
            }
            return sum
        }

        @JvmStatic
        fun s(first: Int, second: Int): Boolean = first == second

        @JvmStatic
        fun t(f: File): Boolean =
            runCatching { f.exists() }.getOrDefault(false)

        /**
         * Scans backwards from the end of the file for the end of central directory record.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun u(file: RandomAccessFile): c8.e_2 {
            val fileLength = file.length()
            // 22 bytes is the fixed size of the zip end-of-central-directory record, so the last
            // possible start is 22 bytes before the end, and anything shorter is rejected.
            var scanOffset = fileLength - 22L
            var stop = 0L
            if (scanOffset < 0L) {
                throw ZipException("File too short to be a zip file: " + file.length())
            }
            // The scan never goes below fileLength − 65558 (or 0 for shorter files), allowing for
            // a trailing archive comment of up to 65535 bytes.
            val lowestOffset = fileLength - 65558L
            if (lowestOffset >= 0L) {
                stop = lowestOffset
            }
            // RandomAccessFile.readInt reads big-endian while zip fields are little-endian, so the
            // signature constant and the two fields read below are byte-reversed.
            val signature = java.lang.Integer.reverseBytes(101010256)
            do {
                file.seek(scanOffset)
                if (file.readInt() == signature) {
                    // These skip the four two-byte fields between the signature and the central
                    // directory size: disk number, start disk, and the two entry counts.
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    val directory = c8.e_2(0)
                    // Read as unsigned values
                    directory.b = java.lang.Integer.reverseBytes(file.readInt()).toLong() and 0xFFFFFFFFL
                    directory.a = java.lang.Integer.reverseBytes(file.readInt()).toLong() and 0xFFFFFFFFL
                    return directory
                }
                // The scan steps back one byte at a time, so a 100-byte file is tested at offsets
                // 78 down to 0, 79 positions.
                scanOffset -= 1L
            } while (scanOffset >= stop)
            throw ZipException("End Of Central Directory signature not found")
        }

        /**
         * Looks up the id in the children of the view.
         */
        @JvmStatic
        fun v(id: Int, view: View?): View? {
            // Only the descendants are searched, one child subtree at a time in child order: the
            // view's own id is never matched, and a view that is not a ViewGroup returns null.
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0 until childCount) {
                    val found = view.getChildAt(i).findViewById<View>(id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        /**
         * Collects the views that match the path from the given path index on.
         */
        @JvmStatic
        fun w(
            view: View?,
            path: List<*>,
            pathIndex: Int,
            childIndex: Int,
            mapKey: String,
        ): ArrayList<kc.e_2> {
            // Keys record the path of sibling positions: mapKey "root" with childIndex 2 gives
            // "root.2", and that view's first visible child gets "root.2.0".
            val key = mapKey + "." + childIndex
            val matches = ArrayList<kc.e_2>()
            if (view != null) {
                // Once the path is used up, the view itself matches.
                if (pathIndex >= path.size) {
                    matches.add(kc.e_2(view, key))
                } else {
                    val element = path[pathIndex] as lc.e_2
                    val className = element.a
                    // ".." moves to the parent and tries every visible sibling, this view
                    // included, against the next path element; the index given to each is its
                    // position among visible children only.
                    if (className == "..") {
                        val parent = view.parent
                        if (parent is ViewGroup) {
                            val visibleChildren = x(parent)
                            val size = visibleChildren.size
                            for (i in 0 until size) {
                                matches.addAll(w(visibleChildren[i], path, pathIndex + 1, i, key))
                            }
                        }
                        return matches
                    }
                    // "." matches the current view and ends the search for this branch.
                    if (className == ".") {
                        matches.add(kc.e_2(view, key))
                        return matches
                    }
                    val index = element.b
                    val matchBitmask = element.h
                    // An index of −1 accepts any position; otherwise the view's position among its
                    // visible siblings must equal it.
                    if (index != -1 && childIndex != index) {
                        return matches
                    }
                    // The class must match exactly by canonical name. Only when the expected name
                    // contains "android." is a looser check allowed: the view's simple name
                    // against a part of the split name picked by a_2.m.
                    if (view.javaClass.canonicalName != className) {
                        if (!Regex(".*android\\..*").matches(className)) {
                            return matches
                        }
                        val parts = element.a.split(".")
                        if (parts.isEmpty()) {
                            return matches
                        }
                        val simpleName = com.android.billingclient.api.a_2.m(1, parts) as String
                        if (view.javaClass.simpleName != simpleName) {
                            return matches
                        }
                    }
                    // Bits of the element's h mask enable further checks: 1 view id, 2 text, 8
                    // content description, 16 hint, 4 tag. Each text-like value may equal either
                    // the raw value or the value passed through H0 and then S.
                    if ((matchBitmask and 1) > 0 && element.c != view.id) {
                        return matches
                    }
                    if ((matchBitmask and 2) > 0) {
                        val expectedText = element.d
                        val text = lc.g_2.i(view)
                        val hashedText = com.facebook.internal.z_2.S(com.facebook.internal.z_2.H0(text))
                        if (expectedText != text && expectedText != hashedText) {
                            return matches
                        }
                    }
                    var tag = ""
                    if ((matchBitmask and 8) > 0) {
                        val expectedDescription = element.f
                        val description = if (view.contentDescription == null) {
                            ""
                        } else {
                            view.contentDescription.toString()
                        }
                        val hashedDescription = com.facebook.internal.z_2.S(com.facebook.internal.z_2.H0(description))
                        if (expectedDescription != description && expectedDescription != hashedDescription) {
                            return matches
                        }
                    }
                    if ((matchBitmask and 0x10) > 0) {
                        val expectedHint = element.g
                        val hint = lc.g_2.g(view)
                        val hashedHint = com.facebook.internal.z_2.S(com.facebook.internal.z_2.H0(hint))
                        if (expectedHint != hint && expectedHint != hashedHint) {
                            return matches
                        }
                    }
                    if ((matchBitmask and 4) > 0) {
                        val expectedTag = element.e
                        if (view.tag != null) {
                            tag = view.tag.toString()
                        }
                        val hashedTag = com.facebook.internal.z_2.S(com.facebook.internal.z_2.H0(tag))
                        if (expectedTag != tag && expectedTag != hashedTag) {
                            return matches
                        }
                    }
                    // A view is added only when it matches the last path element. A view matching
                    // an earlier element is not added, but its visible children are still searched
                    // with the next element below.
                    if (pathIndex == path.size - 1) {
                        matches.add(kc.e_2(view, key))
                    }
                }
                if (view is ViewGroup) {
                    val visibleChildren = x(view)
                    val size = visibleChildren.size
                    for (i in 0 until size) {
                        matches.addAll(w(visibleChildren[i], path, pathIndex + 1, i, key))
                    }
                }
            }
            return matches
        }

        @JvmStatic
        fun x(group: ViewGroup): ArrayList<View> {
            val children = ArrayList<View>()
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val child = group.getChildAt(i)
                // Only VISIBLE children are kept; INVISIBLE and GONE ones are dropped, so the
                // positions in the result can differ from getChildAt indexes.
                if (child.visibility == View.VISIBLE) {
                    children.add(child)
                }
            }
            return children
        }

        /**
         * Formats nanoseconds, rounded to s, ms or µs.
         */
        @JvmStatic
        fun y(nanos: Long): String {
            // Each branch rounds half away from zero in its unit, and the limits sit where
            // rounding would reach 1000, so the next unit takes over. 999499 ns gives 999 µs,
            // 999500 ns gives (999500 + 500000) / 1000000 = 1 ms, and −1500 ns gives (−1500 − 500)
            // / 1000 = −2 µs.
            val text = if (nanos <= -999500000L) {
                m1_2.l((nanos - 500000000) / 1000000000, " s ", StringBuilder())
            } else if (nanos <= -999500L) {
                m1_2.l((nanos - 500000) / 1000000, " ms", StringBuilder())
            } else if (nanos <= 0L) {
                m1_2.l((nanos - 500) / 1000, " \u00b5s", StringBuilder())
            } else if (nanos < 999500L) {
                m1_2.l((nanos + 500) / 1000, " \u00b5s", StringBuilder())
            } else if (nanos < 999500000L) {
                m1_2.l((nanos + 500000) / 1000000, " ms", StringBuilder())
            } else {
                m1_2.l((nanos + 500000000) / 1000000000, " s ", StringBuilder())
            }
            // The seconds suffix " s " carries a trailing space so all three suffixes are three
            // characters long, and "%6s" right-aligns the text to at least six characters.
            return a0.d_2.l("%6s", "format(format, *args)", 1, arrayOf<Any?>(text))
        }

        /**
         * Returns the given or the last created instance when its inputs are unchanged,
         * else creates and remembers a new one.
         */
        @JvmStatic
        fun z(
            cached: o0.b_2?,
            layoutDirection: i3.m_2,
            style: k0_2,
            density: i3.c_2,
            fontFamilyResolver: a3.e_2,
        ): o0.b_2 {
            // The given instance is reused when the layout direction and font resolver are the
            // same objects, the resolved style is equal and the density value matches its c.b;
            // font scale is not part of this test.
            if (cached != null && layoutDirection === cached.a &&
                t1.f_2.j(style, layoutDirection) == cached.b &&
                density.density == cached.c.b && fontFamilyResolver === cached.d
            ) {
                return cached
            }
            // The second cache is the shared static o0.b_2.h, the last instance created here by
            // any caller, checked with the same rules.
            val last = o0.b_2.h
            if (last != null && layoutDirection === last.a &&
                t1.f_2.j(style, layoutDirection) == last.b &&
                density.density == last.c.b && fontFamilyResolver === last.d
            ) {
                return last
            }
            val resolvedStyle = t1.f_2.j(style, layoutDirection)
            val densityValue = density.density
            val fontScale = density.fontScale
            val created = o0.b_2(layoutDirection, resolvedStyle, i3.d_2(densityValue, fontScale), fontFamilyResolver)
            // The new instance replaces the shared last one, so consecutive calls with alternating
            // inputs create a new instance each time.
            o0.b_2.h = created
            return created
        }
    }
}
