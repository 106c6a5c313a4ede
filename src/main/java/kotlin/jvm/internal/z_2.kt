/*
 * Groups unrelated static helpers in the companion of an abstract animation listener: Drawable
 * call forwarders, main-thread posting, a single privacy sheet, schedule time wrapping, span
 * replacement, trigger cleanup, a persisted device identifier, protobuf task conversion, a binary
 * mesh parser, Compose favourites lists and autofill ViewStructure filling. The helpers share
 * little state: the privacy sheet's static weak reference, the identifier held through k_2, and
 * the three reflection handles that z() fills. b, c and d follow the composer's restart protocol:
 * startRestart, a dirty check, emitting or skipping content, then endRestart with a restart lambda
 * on the returned scope. c and d call b for their empty state.
 */
package kotlin.jvm.internal

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.ViewStructure
import android.view.autofill.AutofillId
import androidx.compose.ui.semantics.SemanticsConfiguration
import com.facebook.appevents.k_2
import com.lannedor.transport.tallin.R
import io.bidmachine.protobuf.rendering.Rendering
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.UUID
import java.util.zip.Inflater
import kotlin.coroutines.CoroutineContext
import material.Texts
import messages.MessageLambda
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import runtime.RestartScope
import tags.SemanticsUtils
import timing.TimeoutTask

/**
 * Instances are animation listeners whose reset and cancel callbacks do nothing and which leave
 * five abstract hooks to subclasses; every other member is a static helper in the companion.
 */
abstract class z_2 : anim.AnimationListener {
    companion object {
        // Cached reflection handles for ScaleAndRotateTransformation.Builder
        @JvmField
        var a: Constructor<*>? = null

        /**
         * b holds setRotationDegrees(float) and c holds build(), both looked up by z() together
         * with the no-argument constructor kept in a. All three stay null until z() has run
         * without throwing.
         */
        @JvmField
        var b: Method? = null

        @JvmField
        var c: Method? = null

        /**
         * Posting with a 0 ms delay still queues the runnable, so it runs on a later main-loop
         * pass even when A is called from the main thread, never synchronously inside the call.
         */
        @JvmStatic
        fun A(runnable: Runnable) {
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
        }

        /**
         * Reads what is left of the response's byte channel into memory and returns a
         * SavedResponse with the same request, headers and content plus the body bytes. It
         * suspends while the channel is read.
         */
        @JvmStatic
        suspend fun B(response: http.StreamedResponse): Any {
            val channel = response.content().channel()
            val remaining = io.ktor.utils.io.p0_2.l(channel)
            val body = bytes.ByteSources.readBytes(remaining, -1)
            return http.SavedResponse(response.request, response.headers(), response.content(), body)
        }

        /**
         * D through J and h, i, l, n, p, q, s, u are one-line forwards to the matching Drawable
         * (or LayoutAware) method, with no checks or extra logic of their own.
         */
        @JvmStatic
        fun D(drawable: Drawable, mirrored: Boolean) {
            drawable.setAutoMirrored(mirrored)
        }

        @JvmStatic
        fun F(drawable: Drawable, x: Float, y: Float) {
            drawable.setHotspot(x, y)
        }

        @JvmStatic
        fun G(drawable: Drawable, left: Int, top: Int, right: Int, bottom: Int) {
            drawable.setHotspotBounds(left, top, right, bottom)
        }

        @JvmStatic
        fun H(drawable: Drawable, tint: Int) {
            drawable.setTint(tint)
        }

        @JvmStatic
        fun I(drawable: Drawable, list: ColorStateList) {
            drawable.setTintList(list)
        }

        @JvmStatic
        fun J(drawable: Drawable, mode: PorterDuff.Mode) {
            drawable.setTintMode(mode)
        }

        /**
         * Keeps at most one privacy sheet on screen through the static weak reference in
         * PrivacySheetDialog.current. If a sheet is showing with equal params, the call does
         * nothing. Otherwise the old sheet is dismissed and a new one is created and shown.
         */
        @JvmStatic
        fun K(context: Context, privacySheetParams: rendering.PrivacySheetParams) {
            val shown = sheet.PrivacySheetDialog.current.get() as sheet.PrivacySheetDialog?
            if (shown != null && shown.isShowing()) {
                if (shown.params == privacySheetParams) {
                    return
                }
                shown.dismiss()
            }
            // The reference is replaced before show(), so a later call sees the new dialog even if
            // show() throws. Such errors are logged and not rethrown.
            val dialog: Dialog = sheet.PrivacySheetDialog(context, privacySheetParams)
            sheet.PrivacySheetDialog.current = WeakReference(dialog)
            try {
                dialog.show()
            } catch (error: Throwable) {
                errors.ErrorLogger.log(error)
            }
        }

        /**
         * Cuts [start, end) from text and trims whitespace at both ends; for example start 0, end
         * 6 on " ab  cd" gives "ab". Bad indices throw from substring.
         */
        @JvmStatic
        fun L(start: Int, end: Int, text: String): String {
            val part = text.substring(start, end)
            return (part as CharSequence).trim().toString()
        }

        /**
         * Copies a schedule entry into a ScheduleItem and only rewrites the time when it has
         * exactly two colon-separated parts and the first parses to 24 or more.
         */
        @JvmStatic
        fun M(entry: com.lannedor.transport.data.ScheduleEntry): model.ScheduleItem {
            val id = entry.id
            val title = entry.title
            val subtitle = entry.subtitle
            val direction = entry.direction
            val note = entry.note
            val time = entry.time
            // Worked case: "25:10" splits into ["25", "10"], hours is 25, and 25 % 24 = 1 gives
            // "01:10". "12:30" stays as it is, as do "abc" and "1:2:3", because the size or number
            // check fails.
            val list = time.split(":")
            val orNull = list.getOrNull(0)
            val hours = orNull?.toIntOrNull()
            // Hours past midnight (e.g. "25:10") are wrapped into the 0..23 range
            val displayTime = if (list.size == 2 && hours != null && hours >= 24) {
                // The minutes part is kept as text and is not checked, so "24:xx" becomes "00:xx".
                formatting.Formats.formatWithCount("%02d:%s", "format(...)", 2, arrayOf<Any>(hours % 24, list[1]))
            } else {
                time
            }
            val updatedAt = entry.updatedAt
            val source = com.lannedor.transport.data.EntrySource.STATIC
            return model.ScheduleItem(id, title, subtitle, direction, note, displayTime, updatedAt)
        }

        /**
         * Draws the empty-favourites message: a Box that fills per the extra modifier and centers
         * its content, holding a Column with two texts centered horizontally. The composer may
         * skip all of it when nothing changed.
         */
        @JvmStatic
        fun b(modifier: ui.UiModifier, composer: runtime.UiComposer, flags: Int) {
            val composerImpl = composer as runtime.UiComposerImpl
            composerImpl.startRestart(-864267237)
            // flags gets 4 when the modifier changed and 2 when it did not. With bit 1 clear and
            // value 2 in the low bits, shouldExecute's second argument is false and the body may
            // be skipped.
            val dirty = flags or (if (composerImpl.changed(modifier)) 4 else 2)
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val colors = composerImpl.consume(theme.ThemeLocals.colors) as theme.AppColors
                val boxModifier = modifier.then(androidx.compose.foundation.layout.b_2.c)
                val boxPolicy = layout.BoxPolicies.measurePolicy(ui.Alignments.center, false)
                val keyHash = composerImpl.keyHash
                // The 64-bit composite key hash is folded into an Int by xoring its high and low
                // halves before it is written to the node.
                val hash = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composerImpl.localMap()
                val materialized = helpers.ComposeHelpers.materialize(boxModifier, composerImpl)
                val factory = node.NodeOps.factory
                // Each layout node is opened with startNode, then created with the factory while
                // inserting or reused otherwise. After that its measure policy, locals, key hash
                // and modifier are written in this fixed order. The Column below repeats the same
                // sequence.
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.reuseNode()
                }
                val setPolicy = node.NodeOps.setMeasurePolicy
                runtime.NodeUpdates.set(boxPolicy, setPolicy, composerImpl)
                val setLocals = node.NodeOps.setLocalMap
                runtime.NodeUpdates.set(localMap, setLocals, composerImpl)
                val setHash = node.NodeOps.setKeyHash
                runtime.NodeUpdates.setHash(composerImpl, hash, setHash)
                val applyHash = node.NodeOps.applyKeyHash
                runtime.NodeUpdates.apply(composerImpl, applyHash)
                val setModifier = node.NodeOps.setModifier
                runtime.NodeUpdates.set(materialized, setModifier, composerImpl)
                val centerHorizontally = ui.Alignments.centerHorizontally
                val columnPolicy = layout.ColumnPolicies.measurePolicy(layout.Arrangements.top, centerHorizontally, composerImpl, 48)
                val columnKeyHash = composerImpl.keyHash
                val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                val columnLocals = composerImpl.localMap()
                val root = ui.ModifierRoot.instance
                val columnModifier = helpers.ComposeHelpers.materialize(root, composerImpl)
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.reuseNode()
                }
                runtime.NodeUpdates.set(columnPolicy, setPolicy, composerImpl)
                runtime.NodeUpdates.set(columnLocals, setLocals, composerImpl)
                runtime.NodeUpdates.setHash(composerImpl, columnHash, setHash)
                runtime.NodeUpdates.apply(composerImpl, applyHash)
                runtime.NodeUpdates.set(columnModifier, setModifier, composerImpl)
                // The top line uses the primary text color at 17 sp. The trailing integers are
                // composer change masks and default bits passed unchanged to Texts.text.
                Texts.text(helpers.ComposeHelpers.stringResource(R.string.empty_list_top, composerImpl), null, colors.primaryText, units.Units.sp(17), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262122)
                val bottomText = helpers.ComposeHelpers.stringResource(R.string.empty_list_bottom, composerImpl)
                val bottomColor = colors.secondaryText
                val bottomSize = units.Units.sp(15)
                // The bottom line uses the secondary color at 15 sp, with a padding modifier built
                // from the root modifier.
                Texts.text(bottomText, layout.Paddings.padding(root, 0.0f, 2, 0.0f, 0.0f, 13), bottomColor, bottomSize, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24624, 0, 262120)
                // The two endGroup(true) calls close the Column node and then the Box node, in the
                // reverse of the order they were opened.
                composerImpl.endGroup(true)
                composerImpl.endGroup(true)
            } else {
                composerImpl.skipToEnd()
            }
            // endRestart returns a scope only when the composer must be able to recompose this
            // call again. The lambda stored there re-invokes it with the original flags and
            // modifier.
            val scope: RestartScope? = composerImpl.endRestart()
            if (scope != null) {
                scope.update = restart.RestartLambda(flags, 8, modifier)
            }
        }

        /**
         * Shows the favourite routes. A null list emits nothing, an empty list shows b tagged
         * "favorites_empty", and otherwise a lazy column tagged "favorites_routes_list" is shown.
         * Each exit path attaches its own restart lambda.
         */
        @JvmStatic
        fun c(
            routes: immutable.ItemList?,
            onRouteClick: Function1<*, *>,
            modifier: ui.UiModifier,
            composer: runtime.UiComposer,
            flags: Int
        ) {
            val composerImpl = composer as runtime.UiComposerImpl
            composerImpl.startRestart(-1438795560)
            // Each parameter has its own bit pair: routes 4/2, click handler 32/16, modifier
            // 256/128, where the higher value means changed. A pair the caller already set in
            // flags is kept. If all three are unchanged, dirty is 2|16|128 = 146, so (dirty and
            // 147) != 146 is false and the body can be skipped.
            var dirty: Int = if ((flags and 6) == 0) ((if (composerImpl.changed(routes)) 4 else 2) or flags) else flags
            if ((flags and 48) == 0) {
                dirty = dirty or if (composerImpl.changedInstance(onRouteClick)) 32 else 16
            }
            if ((flags and 384) == 0) {
                dirty = dirty or if (composerImpl.changed(modifier)) 256 else 128
            }
            var scope: RestartScope?
            var restartLambda: favorites.FavoritesRestart
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                // With a null list, nothing is emitted, but the restart lambda is still set, so a
                // later recomposition can show the list once it arrives. The final argument 0
                // marks this exit path, while 1 and 2 mark the other two.
                if (routes == null) {
                    scope = composerImpl.endRestart()
                    if (scope != null) {
                        restartLambda = favorites.FavoritesRestart(routes, onRouteClick, modifier, flags, 0)
                        scope.update = restartLambda
                    }
                    return
                }
                if (routes.isEmpty()) {
                    // The empty and non-empty branches open replace groups with different keys, so
                    // the composer treats a switch between them as a change of group.
                    composerImpl.startReplace(615296674)
                    b(SemanticsUtils.testTag(modifier, "favorites_empty"), composerImpl, 0)
                    composerImpl.endGroup(false)
                    scope = composerImpl.endRestart()
                    if (scope != null) {
                        restartLambda = favorites.FavoritesRestart(routes, onRouteClick, modifier, flags, 1)
                        scope.update = restartLambda
                    }
                    return
                }
                composerImpl.startReplace(615396618)
                composerImpl.endGroup(false)
                val listModifier = SemanticsUtils.testTag(modifier.then(androidx.compose.foundation.layout.b_2.c), "favorites_routes_list")
                // The remembered list content is rebuilt only when routes (bits 14 equal to 4) or
                // the click handler (bits 112 equal to 32) changed, or on first composition. A
                // changed modifier alone keeps the cached content.
                val invalid = (if ((dirty and 14) == 4) 1 else 0) or (if ((dirty and 112) != 32) 0 else 1)
                var content = composerImpl.rememberedValue()
                if (invalid != 0 || content === runtime.Slots.empty) {
                    content = favorites.FavoritesContent(routes, onRouteClick, 0)
                    composerImpl.updateRemembered(content)
                }
                // The lazy column receives the remembered content lambda, which draws the items,
                // and the tagged modifier that fills per the same extra modifier used by b.
                lazylist.LazyLists.column(0, 510, null, null, null, null, content as Function1<*, *>, null, listModifier, null, composerImpl, false)
            } else {
                composerImpl.skipToEnd()
            }
            scope = composerImpl.endRestart()
            if (scope == null) {
                return
            }
            restartLambda = favorites.FavoritesRestart(routes, onRouteClick, modifier, flags, 2)
            scope.update = restartLambda
        }

        /**
         * Same structure as c, but for favourite stops. It has its own group keys, the test tag
         * "favorites_stops_list", and restart lambda path numbers 3 to 5.
         */
        @JvmStatic
        fun d(
            stops: immutable.ItemList?,
            onStopClick: Function1<*, *>,
            modifier: ui.UiModifier,
            composer: runtime.UiComposer,
            flags: Int
        ) {
            val composerImpl = composer as runtime.UiComposerImpl
            composerImpl.startRestart(898024555)
            var dirty: Int = if ((flags and 6) == 0) ((if (composerImpl.changed(stops)) 4 else 2) or flags) else flags
            if ((flags and 48) == 0) {
                dirty = dirty or if (composerImpl.changedInstance(onStopClick)) 32 else 16
            }
            if ((flags and 384) == 0) {
                dirty = dirty or if (composerImpl.changed(modifier)) 256 else 128
            }
            var scope: RestartScope?
            var restartLambda: favorites.FavoritesRestart
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                if (stops == null) {
                    scope = composerImpl.endRestart()
                    if (scope != null) {
                        restartLambda = favorites.FavoritesRestart(stops, onStopClick, modifier, flags, 3)
                        scope.update = restartLambda
                    }
                    return
                }
                if (stops.isEmpty()) {
                    composerImpl.startReplace(-301565169)
                    b(SemanticsUtils.testTag(modifier, "favorites_empty"), composerImpl, 0)
                    composerImpl.endGroup(false)
                    scope = composerImpl.endRestart()
                    if (scope != null) {
                        restartLambda = favorites.FavoritesRestart(stops, onStopClick, modifier, flags, 4)
                        scope.update = restartLambda
                    }
                    return
                }
                composerImpl.startReplace(-301465225)
                composerImpl.endGroup(false)
                val listModifier = SemanticsUtils.testTag(modifier.then(androidx.compose.foundation.layout.b_2.c), "favorites_stops_list")
                // As in c, only a changed stops list or click handler rebuilds the remembered
                // content, here created with type 1 instead of 0.
                val invalid = (if ((dirty and 14) == 4) 1 else 0) or (if ((dirty and 112) != 32) 0 else 1)
                var content = composerImpl.rememberedValue()
                if (invalid != 0 || content === runtime.Slots.empty) {
                    content = favorites.FavoritesContent(stops, onStopClick, 1)
                    composerImpl.updateRemembered(content)
                }
                lazylist.LazyLists.column(0, 510, null, null, null, null, content as Function1<*, *>, null, listModifier, null, composerImpl, false)
            } else {
                composerImpl.skipToEnd()
            }
            scope = composerImpl.endRestart()
            if (scope == null) {
                return
            }
            restartLambda = favorites.FavoritesRestart(stops, onStopClick, modifier, flags, 5)
            scope.update = restartLambda
        }

        /**
         * Divides pixels by the system display density, not the density of any particular Context;
         * for example 300 px at density 2.0 gives 150.0.
         */
        @JvmStatic
        fun e(px: Int): Float {
            return px / Resources.getSystem().getDisplayMetrics().density
        }

        @JvmStatic
        fun f(text: String, value: Int): Int {
            return misc.TextUtils.hashWith(value, 31, text)
        }

        /**
         * Sets span over [start, end) with flags 33 after removing any span of the same class with
         * exactly that range and those flags. Repeated calls therefore replace the span instead of
         * stacking copies. Spans of that class with other ranges or flags are kept.
         */
        @JvmStatic
        fun g(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun h(drawable: Drawable, theme: Resources.Theme) {
            drawable.applyTheme(theme)
        }

        @JvmStatic
        fun i(drawable: Drawable) {
            drawable.canApplyTheme()
        }

        /**
         * Drops every trigger whose name starts with "room_fts_content_sync_", matched
         * case-sensitively. Names are collected first, and the statement is closed before any DROP
         * runs, so the schema is not changed while sqlite_master is being read.
         */
        @JvmStatic
        fun j(connection: sqlite.SqlConnection) {
            val names = buildList<String> {
                val statement = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'")
                try {
                    while (statement.step()) {
                        add(statement.getText(0))
                    }
                } catch (error: Throwable) {
                    // On a read failure the error is rethrown, and the finally block closes the
                    // statement with that error attached. The normal path closes it with null.
                    try {
                        throw error
                    } finally {
                        sqlutil.SqlUtils.closeFinally(statement, error)
                    }
                }
                sqlutil.SqlUtils.closeFinally(statement, null)
            }
            for (name in names) {
                if (name.startsWith("room_fts_content_sync_", false)) {
                    sqlutil.SqlUtils.execSql(connection, "DROP TRIGGER IF EXISTS " + name)
                }
            }
        }

        @JvmStatic
        fun k(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun l(drawable: Drawable): Int {
            return drawable.getAlpha()
        }

        /**
         * Returns a lazily created device identifier stored through k_2. Double-checked locking on
         * k_2.c() lets concurrent first calls create at most one value. The shared preference is
         * read first, and a new "XZ"+UUID value is made and saved only when nothing was stored.
         */
        @JvmStatic
        fun m(context: Context): String {
            val tag = k_2.c
            if (k_2.a() == null) {
                synchronized(k_2.c()) {
                    if (k_2.a() == null) {
                        val stored = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .getString("anonymousAppDeviceGUID", null)
                        // Each write to k_2.f is skipped when CrashShield reports k_2 as crashing,
                        // and errors from the write are handed to CrashShield instead of being
                        // thrown.
                        if (!crashshield.CrashShield.isCrashing(k_2::class.java)) {
                            try {
                                k_2.f = stored
                            } catch (error: Throwable) {
                                crashshield.CrashShield.handle(k_2::class.java, error)
                            }
                        }
                        if (k_2.a() == null) {
                            val generated = "XZ" + UUID.randomUUID()
                            if (!crashshield.CrashShield.isCrashing(k_2::class.java)) {
                                try {
                                    k_2.f = generated
                                } catch (error: Throwable) {
                                    crashshield.CrashShield.handle(k_2::class.java, error)
                                }
                            }
                            // The preference is written with apply(), so it is saved
                            // asynchronously, while the in-memory value can be used at once.
                            context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putString("anonymousAppDeviceGUID", k_2.a()).apply()
                        }
                    }
                }
            }
            val deviceId = k_2.a()
            // checkNotNull throws IllegalStateException if both writes were skipped and no
            // identifier exists.
            checkNotNull(deviceId)
            return deviceId
        }

        @JvmStatic
        fun n(drawable: Drawable): ColorFilter? {
            return drawable.getColorFilter()
        }

        @JvmStatic
        fun p(source: drawables.LayoutAware): Int {
            return source.getLayoutDirection()
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun q(
            drawable: Drawable,
            resources: Resources,
            parser: XmlPullParser,
            set: AttributeSet,
            theme: Resources.Theme
        ) {
            drawable.inflate(resources, parser, set, theme)
        }

        /**
         * Schedules task to run after delay on the shared Delays instance in the given coroutine
         * context, and returns the handle from scheduleTimeout.
         */
        @JvmStatic
        fun r(delay: Long, task: TimeoutTask, context: CoroutineContext): timing.TimeoutHandle {
            return timing.Delays.instance.scheduleTimeout(delay, task, context)
        }

        @JvmStatic
        fun s(drawable: Drawable): Boolean {
            return drawable.isAutoMirrored()
        }

        @JvmStatic
        fun u(drawable: Drawable) {
            drawable.jumpToCurrentState()
        }

        /**
         * Converts protobuf event tasks into RenderingTask objects and keeps their order.
         * Default-instance tasks, tasks with a null name and tasks with an unknown name (which is
         * logged first) are left out. The result is never null but may be empty.
         */
        @JvmStatic
        fun v(list: List<*>): ArrayList<rendering.RenderingTask> {
            val result = ArrayList<rendering.RenderingTask>()
            for (task in list as Iterable<Rendering.Phase.Event.Task>) {
                val defaultInstance = Rendering.Phase.Event.Task.getDefaultInstance()
                val renderingTask: rendering.RenderingTask? = if (task === defaultInstance) {
                    null
                } else {
                    val name = task.getName()
                    val type = when (name) {
                        null -> null
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_START -> rendering.TaskType.Start
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_MUTE -> rendering.TaskType.Mute
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNMUTE -> rendering.TaskType.UnMute
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_TRACK -> rendering.TaskType.Track
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_CLOSE -> rendering.TaskType.Close
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_SKIP -> rendering.TaskType.Skip
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_OPEN -> rendering.TaskType.Open
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_SHOW -> rendering.TaskType.Show
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_HIDE -> rendering.TaskType.Hide
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_PROGRESS -> rendering.TaskType.Progress
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_SCHEDULE -> rendering.TaskType.Schedule
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_LOCK_VISIBILITY -> rendering.TaskType.LockVisibility
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNLOCK_VISIBILITY -> rendering.TaskType.UnlockVisibility
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_NOTIFY_OPEN -> rendering.TaskType.NotifyOpen
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_SIMULATE_CLICK -> rendering.TaskType.SimulateClick
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_PRIVACY_SHEET -> rendering.TaskType.OpenPrivacySheet
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPEAT -> rendering.TaskType.Repeat
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_TOGGLE_STATE_GROUPS -> rendering.TaskType.ToggleStateGroups
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_EXPAND -> rendering.TaskType.Expand
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_COLLAPSE -> rendering.TaskType.Collapse
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_REQUEST_PERMISSION -> rendering.TaskType.RequestPermission
                        Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPORT_CLICK -> rendering.TaskType.ReportClick
                        else -> {
                            logs.SdkLogger.log(MessageLambda(name, 15))
                            null
                        }
                    }
                    if (type != null) {
                        val target = task.getTarget()
                        val value = task.getValue()
                        val stateGroupsList = task.getStateGroupsList()
                        // The state groups are copied with toList(), so the RenderingTask does not
                        // hold the protobuf's own list.
                        rendering.RenderingTask(type, target, value, stateGroupsList.toList())
                    } else {
                        null
                    }
                }
                if (renderingTask != null) {
                    result.add(renderingTask)
                }
            }
            return result
        }

        /**
         * Appends a trimmed text part paired with value to the list held by lazy. When the trimmed
         * part is empty, it returns before lazy.value is read, so blank input never forces the
         * list to be created.
         */
        @JvmStatic
        fun w(lazy: Lazy<*>, text: String, start: Int, end: Int, value: String) {
            val part = L(start, end, text)
            if (part.isEmpty()) {
                return
            }
            val parts = lazy.value as ArrayList<Any?>
            parts.add(markup.TextPart(part, value))
        }

        /**
         * Parses mesh boxes from a projection payload. Any structural error returns null, not a
         * partial result. The first byte must be 0, then 7 bytes are skipped and a 4-byte format
         * tag is read. A compressed payload is inflated into a new reader, and every later read
         * uses that reader.
         */
        @JvmStatic
        fun x(input: media.ByteReader): ArrayList<projection.Mesh>? {
            var reader = input
            if (input.readUnsignedByte() == 0) {
                input.skipBytes(7)
                val format = input.readInt()
                // 'dfl8': deflate-compressed payload, 'raw ': uncompressed payload
                if (format == 1684433976) {
                    reader = media.ByteReader()
                    // Inflater(true) expects raw deflate data without a zlib header. end() is
                    // called on the failure, false-result and success paths so its native memory
                    // is released each time.
                    val inflater = Inflater(true)
                    val inflated = try {
                        media.Inflation.inflate(input, reader, inflater)
                    } catch (error: Throwable) {
                        inflater.end()
                        throw error
                    }
                    if (!inflated) {
                        inflater.end()
                        return null
                    }
                    inflater.end()
                } else if (format != 1918990112) {
                    return null
                }
                val meshes = ArrayList<projection.Mesh>()
                var position = reader.position
                val limit = reader.limit
                // Each box starts with a size counted from the box's own start, then a type. A
                // size that does not move forward, or that runs past the limit, returns null,
                // which also stops infinite loops on a zero size. Boxes of other types are skipped
                // by jumping to next.
                while (position < limit) {
                    val next = reader.readInt() + position
                    if (next <= position || next > limit) {
                        return null
                    }
                    // 'mesh' box
                    if (reader.readInt() == 1835365224) {
                        val coordinateCount = reader.readInt()
                        var mesh: projection.Mesh? = null
                        run parse@{
                            // The limits of 10000 coordinates, 32000 vertices and 128000 indices
                            // per part cap array sizes. Going over any of them leaves mesh null,
                            // so the whole result becomes null.
                            if (coordinateCount > 10000) {
                                return@parse
                            }
                            val coordinates = FloatArray(coordinateCount)
                            for (index in 0 until coordinateCount) {
                                coordinates[index] = java.lang.Float.intBitsToFloat(reader.readInt())
                            }
                            val vertexCount = reader.readInt()
                            if (vertexCount > 32000) {
                                return@parse
                            }
                            val log = Math.log(2.0)
                            // Indices are read with ceil(log2(2 * count)) bits, leaving room for
                            // the sign bit of the zigzag value. For 100 coordinates, log2(200) is
                            // about 7.64, so each index uses 8 bits.
                            val coordinateBits = Math.ceil(Math.log(coordinateCount * 2.0) / log).toInt()
                            val data = reader.data
                            val bitReader = bits.BitReader(data, 0.toByte(), data.size, 2)
                            // The bit reader reads the same backing array and starts at the
                            // reader's current byte position times 8. The byte reader is not moved
                            // by bit reads, and only setPosition(next) moves it past the box
                            // afterwards.
                            bitReader.setPosition(reader.position * 8)
                            val vertices = FloatArray(vertexCount * 5)
                            val lastIndices = IntArray(5)
                            var vertexSlot = 0
                            for (vertex in 0 until vertexCount) {
                                for (component in 0 until 5) {
                                    val previous = lastIndices[component]
                                    // Each of the 5 components of a vertex keeps its own running
                                    // index in lastIndices. Worked zigzag: encoded 4 gives +2 and
                                    // encoded 5 gives (2 xor -1) = -3, each added to that
                                    // component's previous index.
                                    val encoded = bitReader.readBits(coordinateBits)
                                    // zigzag-encoded delta against the previous index
                                    val index = (encoded shr 1 xor -(encoded and 1)) + previous
                                    if (index >= coordinateCount || index < 0) {
                                        return@parse
                                    }
                                    vertices[vertexSlot] = coordinates[index]
                                    lastIndices[component] = index
                                    vertexSlot++
                                }
                            }
                            // Rounds the bit position up to a whole byte before the part table;
                            // for example bit 13 becomes 16.
                            bitReader.setPosition((bitReader.getPosition() + 7) and 7.inv())
                            val partCount = bitReader.readBits(32)
                            val parts = arrayOfNulls<projection.MeshPart>(partCount)
                            for (partIndex in 0 until partCount) {
                                val textureId = bitReader.readBits(8)
                                val mode = bitReader.readBits(8)
                                val indexCount = bitReader.readBits(32)
                                if (indexCount > 128000) {
                                    return@parse
                                }
                                // Vertex indices use ceil(log2(2 * vertexCount)) bits. The running
                                // vertexIndex restarts at 0 for each part and is delta-coded
                                // across that part's indices.
                                val vertexBits = Math.ceil(Math.log(vertexCount * 2.0) / log).toInt()
                                val positions = FloatArray(indexCount * 3)
                                val uvs = FloatArray(indexCount * 2)
                                var vertexIndex = 0
                                for (i in 0 until indexCount) {
                                    val encoded = bitReader.readBits(vertexBits)
                                    vertexIndex = (encoded shr 1 xor -(encoded and 1)) + vertexIndex
                                    if (vertexIndex < 0 || vertexIndex >= vertexCount) {
                                        return@parse
                                    }
                                    val positionOffset = i * 3
                                    val vertexOffset = vertexIndex * 5
                                    // Of each 5-float vertex, the first three floats go to
                                    // positions and the last two to texture coordinates.
                                    positions[positionOffset] = vertices[vertexOffset]
                                    positions[positionOffset + 1] = vertices[vertexOffset + 1]
                                    positions[positionOffset + 2] = vertices[vertexOffset + 2]
                                    val uvOffset = i * 2
                                    uvs[uvOffset] = vertices[vertexOffset + 3]
                                    uvs[uvOffset + 1] = vertices[vertexOffset + 4]
                                }
                                parts[partIndex] = projection.MeshPart(positions, uvs, textureId, mode, 0)
                            }
                            mesh = projection.Mesh(parts)
                        }
                        val parsed = mesh
                        if (parsed == null) {
                            return null
                        }
                        meshes.add(parsed)
                    }
                    reader.setPosition(next)
                    position = next
                }
                return meshes
            }
            return null
        }

        /**
         * Fills an autofill ViewStructure for one semantics node. It reads the node's own
         * properties, then the d/e-controlled merged configuration for text and disabled state,
         * then sets id, type, value, hints, checked state, sensitivity, visibility, text and class
         * name. It also records a writer for the node in the registry.
         */
        @JvmStatic
        fun y(
            structure: ViewStructure,
            info: props.SemanticsInfo,
            id: AutofillId,
            packageName: String,
            registry: autofillnodes.AutofillRegistry
        ) {
            val layoutNode = info as node.UiNode
            val configuration: SemanticsConfiguration? = layoutNode.semanticsConfig()
            var contentDataType: autofill.ContentDataType? = null
            var editable = 0
            var toggleState: toggle.ToggleState? = null
            var editableText: styled.StyledText? = null
            var fillableData: autofill.FillableData? = null
            var contentType: autofill.ContentTypeSpec? = null
            var selected: Boolean? = null
            var role: props.UiRole? = null
            var password = 0
            // Data counts as sensitive unless the sensitiveData property explicitly sets false;
            // password, set below, makes it sensitive in any case.
            var sensitive = true
            var maxLength: Int? = null
            val properties = configuration?.b
            if (properties != null) {
                val keys = properties.keys
                val values = properties.values
                val metadata = properties.metadata
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // Skip groups without any occupied slot
                        if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                            // This yields 8 for every group except the last, where (group -
                            // lastGroup).inv() is -1 and ushr 31 gives 1, so 7 slots are read and
                            // the loop ends after it.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // Only a slot whose low metadata byte is below 128 holds an entry.
                                // The shift by 8 moves to the next slot's byte.
                                if ((slots and 0xffL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = keys[index] as props.PropertyKey
                                    val value = values[index]
                                    if (key == props.PropertyKeys.contentDataType) {
                                        contentDataType = value as autofill.ContentDataType
                                    } else if (key == props.PropertyKeys.contentDescription) {
                                        val description = (value as List<String>).firstOrNull()
                                        if (description != null) {
                                            structure.setContentDescription(description)
                                        }
                                    } else if (key == props.PropertyKeys.contentType) {
                                        contentType = value as autofill.ContentTypeSpec
                                    } else if (key == props.PropertyKeys.fillableData) {
                                        fillableData = value as autofill.FillableData
                                    } else if (key == props.PropertyKeys.editableText) {
                                        editableText = value as styled.StyledText
                                    } else if (key == props.PropertyKeys.focused) {
                                        structure.setFocused(value as Boolean)
                                    } else if (key == props.PropertyKeys.maxLength) {
                                        maxLength = value as Int
                                    } else if (key == props.PropertyKeys.password) {
                                        password = 1
                                    } else if (key == props.PropertyKeys.sensitiveData) {
                                        sensitive = value as Boolean
                                    } else if (key == props.PropertyKeys.role) {
                                        role = value as props.UiRole
                                    } else if (key == props.PropertyKeys.selected) {
                                        selected = value as Boolean
                                    } else if (key == props.PropertyKeys.toggleableState) {
                                        toggleState = value as toggle.ToggleState
                                    } else if (key == props.ActionKeys.onClick) {
                                        structure.setClickable(true)
                                    } else if (key == props.ActionKeys.onLongClick) {
                                        structure.setLongClickable(true)
                                    } else if (key == props.ActionKeys.requestFocus) {
                                        structure.setFocusable(true)
                                    } else if (key == props.ActionKeys.setText) {
                                        editable = 1
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
            }
            var merged: SemanticsConfiguration? = layoutNode.semanticsConfig()
            // When the configuration's d flag is set and e is not, a copy from c() is extended
            // with descendant configurations, found depth-first through an explicit stack.
            // Children with d set are not merged, and the walk does not go below children with e
            // set.
            if (merged != null && merged.d && !merged.e) {
                merged = merged.c()
                val stack = scatter.ObjectStack((layoutNode.children() as vectors.ChildVector).items.size)
                stack.addAll(layoutNode.children())
                while (stack.isNotEmpty()) {
                    val child = stack.removeAt(stack.size - 1) as node.UiNode
                    val childConfiguration = child.semanticsConfig()
                    if (childConfiguration != null && !childConfiguration.d) {
                        merged.e(childConfiguration)
                        if (!childConfiguration.e) {
                            stack.addAll(child.children())
                        }
                    }
                }
            }
            var textList: List<*>? = null
            val mergedProperties = merged?.b
            if (mergedProperties != null) {
                val keys = mergedProperties.keys
                val values = mergedProperties.values
                val metadata = mergedProperties.metadata
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = keys[index] as props.PropertyKey
                                    val value = values[index]
                                    if (key == props.PropertyKeys.disabled) {
                                        structure.setEnabled(false)
                                    } else if (key == props.PropertyKeys.text) {
                                        textList = value as List<*>
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
            }
            // A node without a parent is given the virtual id -1 instead of its semanticsId.
            var semanticsId: Int? = layoutNode.semanticsId
            if (layoutNode.parent() == null) {
                semanticsId = null
            }
            val virtualId = semanticsId ?: -1
            autofill.AutofillApi.setAutofillId(structure, id, virtualId)
            structure.setId(virtualId, packageName, null, null)
            // Precedence for the autofill type: an explicit content data type wins, then editable
            // (setText action) gives 1, then a toggleable state gives 2; otherwise no type is set.
            val autofillType: Int? = if (contentDataType != null) {
                contentDataType.type
            } else if (editable != 0) {
                1
            } else if (toggleState != null) {
                2
            } else {
                null
            }
            if (autofillType != null) {
                autofill.AutofillApi.setAutofillType(structure, autofillType)
            }
            if (editableText != null) {
                autofill.AutofillApi.setAutofillValue(structure, autofill.AutofillApi.textValue(editableText.text))
            }
            // If both editable text and fillable data are present, the fillable data is set last
            // and so is the value that remains.
            if (fillableData != null) {
                autofill.AutofillApi.setAutofillValue(structure, fillableData.value)
            }
            if (contentType != null) {
                val contentHints = hints.HintMapper.hintsOf(contentType)
                if (contentHints != null) {
                    autofill.AutofillApi.setAutofillHints(structure, contentHints)
                }
            }
            // The writer is keyed by the node's semanticsId even when the structure got the root's
            // -1 as its virtual id.
            registry.structures.set(layoutNode.semanticsId, autofill.StructureWriter(structure))
            if (selected != null) {
                structure.setSelected(selected)
            }
            val invisible = 4
            // A toggleable state makes the node checkable, checked only when the state is On.
            // Otherwise selected makes it checkable unless a role with value 4 is set.
            if (toggleState != null) {
                structure.setCheckable(true)
                structure.setChecked(toggleState == toggle.ToggleState.On)
            } else if (selected != null && (role == null || role.value != 4)) {
                structure.setCheckable(true)
                structure.setChecked(selected)
            }
            // Password status comes from the password property or from the content type's hints
            // including the first password hint. hintsOf(ContentTypes.password) must return a
            // non-empty result here, or this line throws.
            val passwordHint = hints.HintMapper.hintsOf(autofill.ContentTypes.password)!!.first()
            val typeHints = if (contentType != null) hints.HintMapper.hintsOf(contentType) else null
            val passwordType = if (typeHints != null && typeHints.contains(passwordHint)) 1 else 0
            val isPassword = if (password == 0 && passwordType == 0) 0 else 1
            autofill.AutofillApi.setDataIsSensitive(structure, isPassword != 0 || sensitive)
            // Visibility is 0 unless the outer node is transparent, in which case it is the value
            // held in invisible.
            structure.setVisibility(if (!layoutNode.nodes.outer.isTransparent()) 0 else invisible)
            val texts = textList
            // The text entries of the merged configuration are joined with '\n' separators. Nodes
            // with text are reported as TextView, leaf nodes with a known role class replace that
            // name, and editable nodes finally become EditText.
            if (texts != null) {
                val size = texts.size
                var joined = ""
                for (index in 0 until size) {
                    val part = texts[index] as styled.StyledText
                    joined = props.TextJoin.appendLine(misc.TextUtils.builderOf(joined), part.text, '\n')
                }
                structure.setText(joined)
                structure.setClassName("android.widget.TextView")
            }
            if ((layoutNode.children() as vectors.ChildVector).isEmpty() && role != null) {
                val className = SemanticsUtils.roleClassName(role.value)
                if (className != null) {
                    structure.setClassName(className)
                }
            }
            if (editable != 0) {
                structure.setClassName("android.widget.EditText")
                // Max length is only passed on API 28 and above, and only for editable nodes that
                // declared one.
                if (Build.VERSION.SDK_INT >= 28 && maxLength != null) {
                    compat.StructureCompat.setMaxLength(structure, maxLength)
                }
                if (isPassword != 0) {
                    autofill.AutofillApi.markPassword(structure)
                }
            }
        }

        /**
         * Resolves and caches the Media3 ScaleAndRotateTransformation.Builder constructor,
         * setRotationDegrees(float) and build() once. Later calls return at once when all three
         * are set. A missing class or method throws, and any handles already assigned stay set.
         */
        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun z() {
            if (a != null && b != null && c != null) {
                return
            }
            val builderClass = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
            a = builderClass.getConstructor()
            b = builderClass.getMethod("setRotationDegrees", java.lang.Float.TYPE)
            c = builderClass.getMethod("build")
        }
    }

    /**
     * Both listener callbacks are empty here, so a reset or cancel has no effect unless a subclass
     * overrides them.
     */
    override fun onReset() {
    }

    override fun onAnimationCancel() {
    }

    abstract fun C(value: Boolean)

    abstract fun E(value: Boolean)

    abstract fun N(method: TransformationMethod): TransformationMethod?

    abstract fun o(filters: Array<InputFilter>): Array<InputFilter>?

    abstract fun t(): Boolean
}
