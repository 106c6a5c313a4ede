/*
 * Holds one value chosen by the constructor and records a numeric tag in _type, so each instance
 * plays a single role: a container, a thread pool, a set of curve segments, an easing adapter, a
 * corruption callback and so on. Each method casts value to the type it expects, so a method
 * called on a holder built by a different constructor fails with ClassCastException. Interface
 * methods forward to the held object. The pointer, node and route methods keep state in the held
 * container across calls. parsePathNodes uses a holder whose value is a non-empty FloatArray as a
 * growable argument buffer, and may replace that array.
 */
package app.path

import android.graphics.Region
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.AndroidComposeView
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.k0_2
import androidx.profileinstaller.ProfileInstallReceiver
import ads.bridge.AdEventForwarder
import app.anim.CurveSegment
import app.anim.EasingFunction
import app.anim.Interpolator
import app.anim.Keyframe
import app.anim.SpringKeyframe
import app.anim.VectorValue
import app.compose.ImmediateState
import app.compose.ResultCallback
import app.connection.ConnectionPoolDelegate
import app.datastore.CorruptionRecovery
import app.diagnostics.DiagnosticLog
import app.dispatch.ProcessedPointerEvent
import app.easing.Easing
import app.errors.ErrorThrower
import app.font.FontRegistry
import app.graphics.PathPreconditions
import app.input.PointerChange
import app.input.PointerSample
import app.input.PointerState
import app.layout.LayoutNode
import app.layout.NodeDepthComparator
import app.layout.NodeSet
import app.loader.AsyncLoader
import app.migrations.Migration
import app.motion.MotionDefaults
import app.motion.WebSocketCapability
import app.os.HandlerFactory
import app.pointer.RawPointerEvent
import app.prefetch.PrefetchCompletion
import app.report.ResultReporter
import app.route.Route
import app.runtime.RuntimePreconditions
import app.service.ServiceHandle
import app.service.ServiceOptions
import app.snapshot.Snapshots
import app.state.MutableState
import app.state.MutableValueHolder
import app.state.ObservableState
import app.store.ManagedValuesProvider
import app.store.ManagedValuesStore
import app.tasks.TaskQueueRunner
import app.text.TextBuilders
import app.threads.WorkerThreadFactory
import app.time.TimeSource
import app.time.TimeValue
import app.transit.db.MeasureResult
import app.transit.db.TransitDatabase
import app.ui.view.ViewInsetsHolder
import app.util.KeyedMap
import app.util.LongList
import java.util.TreeMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// Holds one of several values; _type selects how the value is used.
class MultiHolder(
    @JvmField val _type: Int,
    maybe: Boolean
) :
    CorruptionRecovery,
    ManagedValuesProvider,
    ResultReporter,
    EasingFunction,
    Interpolator {
    /**
     * The held object. Its runtime type depends on the constructor that ran. Methods cast it
     * without checking _type, and parsePathNodes may swap it for a larger array.
     */
    @JvmField
    var value: Any? = null

    /**
     * Stores any object under any tag. The View constructor uses this with tag 7 to nest a holder
     * below API 30.
     */
    constructor(value: Any?, type: Int) : this(type, false) {
        this.value = value
    }

    /**
     * Tag 8. On API 30 and above the view is wrapped in a ViewInsetsHolder with hostView set.
     * Below that, the view goes into a nested tag-7 MultiHolder instead.
     */
    constructor(view: View) : this(8, false) {
        if (Build.VERSION.SDK_INT >= 30) {
            val result = ViewInsetsHolder(view, 7)
            result.hostView = view
            value = result
        } else {
            value = MultiHolder(view, 7)
        }
    }

    /**
     * Tag 8 built from an insets controller alone. The ViewInsetsHolder here gets no view, only
     * the controller.
     */
    constructor(insetsController: WindowInsetsController) : this(8, false) {
        val builder = ViewInsetsHolder(null, 7)
        builder.insetsController = insetsController
        value = builder
    }

    /**
     * Tag 12. Only the handle is kept.
     */
    constructor(handle: ServiceHandle, options: ServiceOptions) : this(12, false) {
        value = handle
    }

    /**
     * Tag 9. The elements are copied first, so later writes to the caller's array do not reach the
     * list. A null array gives an empty LongList created with 16.
     */
    constructor(elements: LongArray?) : this(9, false) {
        val result: LongList = if (elements != null) {
            val copy = elements.copyOf()
            val list = LongList(copy.size)
            // The insertion point is the list's current size, so the copied elements are appended.
            val index = list.size
            if (index < 0) ErrorThrower.throwOutOfRange("")
            if (index > list.size) ErrorThrower.throwOutOfRange("")
            if (copy.isNotEmpty()) {
                val newSize = list.size + copy.size
                if (list.content.size < newSize) {
                    // Capacity grows to the larger of the needed size and 1.5 times the current
                    // capacity. For example, a capacity of 4 that needs 10 becomes max(10, 6) =
                    // 10.
                    list.content = list.content.copyOf(maxOf(newSize, list.content.size * 3 / 2))
                }
                val arr = list.content
                // Moves any tail elements right to open a gap. Here index equals size, so nothing
                // moves.
                if (index != list.size) arr.copyInto(arr, index + copy.size, index, list.size)
                copy.copyInto(arr, index)
                list.size += copy.size
            }
            list
        } else {
            LongList(16)
        }
        value = result
    }

    /**
     * Chooses the container from the tag. Any tag not listed falls through to the SDK-dependent
     * branch.
     */
    constructor(type: Int) : this(type, false) {
        value = when (type) {
            2 -> LinkedHashMap<Int, Any>()
            6 -> KeyedMap(null)
            10 -> NodeSet(NodeDepthComparator.INSTANCE)
            14 -> run {
                val store = ManagedValuesStore()
                // A disposed store is returned without entering. A live store is entered once and
                // flagged.
                if (!store.disposed) {
                    if (store.entered) {
                        // Entering twice is rejected before onEnter can run a second time.
                        RuntimePreconditions.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.onEnter()
                    store.entered = true
                }
                store
            }
            // The handler is tied to the main looper, whichever thread builds the holder.
            15 -> HandlerFactory.create(Looper.getMainLooper())
            16 -> ConnectionPoolDelegate(TaskQueueRunner.DEFAULT)
            17 -> AtomicInteger(0)
            21 -> Region()
            22 -> LinkedHashSet<Route>()
            else -> {
                // API 28 and above get a FontRegistry. Older versions take the other branch.
                if (Build.VERSION.SDK_INT >= 28) {
                    FontRegistry()
                } else {
                    com.appodeal.ads.utils.reflection.a_2(1)
                }
            }
        }
    }

    /**
     * Tag 23 pairs the default motion settings with the given time source.
     */
    constructor(timeSource: TimeSource) : this(23, false) {
        value = WebSocketCapability(MotionDefaults.DEFAULT, timeSource)
    }

    /**
     * Tag 18. The function is kept and later run by handleCorruption.
     */
    constructor(produceNewData: (CorruptionException) -> Any?) : this(18, false) {
        value = produceNewData
    }

    /**
     * Tag 25. The flag starts at the given value.
     */
    constructor(mediaId: Boolean) : this(25, false) {
        value = AtomicBoolean(mediaId)
    }

    /**
     * Tag 20. The pool has no core threads and no upper bound, and idle threads end after 60
     * seconds. SynchronousQueue holds no tasks, so each submission goes to an idle thread or
     * starts a new one.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(20, false) {
        value = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    /**
     * Tag 26. Builds one array of curves per gap between consecutive time points. keyValues needs
     * at least timePoints.size rows and curveTypes at least timePoints.size - 1 entries. A single
     * time point gives zero segments.
     */
    constructor(curveTypes: IntArray, timePoints: FloatArray, keyValues: Array<FloatArray>) : this(26, false) {
        val segmentCount = timePoints.size - 1
        val segments = arrayOfNulls<Array<CurveSegment>>(segmentCount)

        // lastSidedness carries across segments so that type 3 alternates. Types 0, 4 and 5 set
        // only the current value, and an unknown type keeps the previous segment's value. For
        // types [3,3,0,3] the sidedness runs 2, 1, 3, 2.
        var lastSidedness = 1
        var currentSidedness = 1
        var segmentIndex = 0

        while (segmentIndex < segmentCount) {
            when (curveTypes[segmentIndex]) {
                0 -> currentSidedness = 3
                1 -> {
                    lastSidedness = 1
                    currentSidedness = lastSidedness
                }
                2 -> {
                    lastSidedness = 2
                    currentSidedness = lastSidedness
                }
                3 -> {
                    lastSidedness = if (lastSidedness != 1) 1 else 2
                    currentSidedness = lastSidedness
                }
                4 -> currentSidedness = 4
                5 -> currentSidedness = 5
            }
            val startValues = keyValues[segmentIndex]
            val endValues = keyValues[segmentIndex + 1]
            val startTime = timePoints[segmentIndex]
            val endTime = timePoints[segmentIndex + 1]

            // Rounds half the value count up. Five values give three curves, and the last pairs
            // value 4 with 0.
            val curveCount = startValues.size / 2 + startValues.size % 2
            val sidedness = currentSidedness
            val curves = Array(curveCount) { idx ->
                val start = idx * 2
                // With an odd count the missing second coordinate is 0, as if padded to an even size.
                val hasSecond = start + 1 < startValues.size
                CurveSegment(
                    sidedness,
                    startTime, endTime,
                    startValues[start], if (hasSecond) startValues[start + 1] else 0f,
                    endValues[start], if (hasSecond) endValues[start + 1] else 0f,
                )
            }

            // Each segment keeps the sidedness that was in force when its curves were built.
            segments[segmentIndex] = curves

            segmentIndex++
        }

        value = segments
    }

    /**
     * Tag 27. A spring keyframe with a fixed 0.01 third argument.
     */
    constructor(x: Float, y: Float) : this(27, false) {
        value = SpringKeyframe(x, y, 0.01f)
    }

    /**
     * Tag 29. With a threshold the spec is an AdEventForwarder. Without one it is a nested tag-27
     * holder. Either spec is wrapped in Easing.
     */
    constructor(x: Float, y: Float, threshold: VectorValue?) : this(29, false) {
        val spec: EasingFunction = if (threshold != null) AdEventForwarder(x, y, threshold) else MultiHolder(x, y)
        value = Easing(spec)
    }

    /**
     * The cast requires an Easing value, as in a tag-29 holder. The result is always false.
     */
    override fun isEnabled(): Boolean {
        value as Easing
        return false
    }

    /**
     * Maps each known code to its constant name. Codes with no name, such as 9, log an empty
     * message.
     */
    override fun reportResult(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are errors and are logged with data as the throwable, so data must then
        // be null or a Throwable. Every code, logged either way, is then passed to the
        // ProfileInstallReceiver held in value.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (value as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Forwards to the held Easing unchanged.
     */
    override fun lerp(
        spannable: VectorValue,
        position: VectorValue,
        t: VectorValue,
    ): VectorValue {
        return (value as Easing).lerp(
            spannable,
            position,
            t,
        )
    }

    /**
     * Only logs. value is not touched.
     */
    override fun reportCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * An unattached node is reported but still added.
     */
    fun addNode(node: LayoutNode) {
        if (!node.isAttached) DiagnosticLog.report("DepthSortedSet.add called on an unattached node")
        (value as NodeSet).add(node)
    }

    @Suppress("UNCHECKED_CAST")
    fun addMigration(migration: Migration) {
        // value maps each start version to a TreeMap of end version to migration, so end versions
        // stay sorted. A repeated start and end pair replaces the earlier migration after a
        // warning.
        val migrations = value as LinkedHashMap<Int, Any>
        val start = migration.startVersion
        val end = migration.endVersion
        val targetMap = migrations.getOrPut(start) { TreeMap<Int, Migration>() } as TreeMap<Int, Migration>
        if (targetMap.containsKey(end)) {
            Log.w(
                "ROOM", "Overriding migration ${targetMap[end]} with $migration"
            )
        }
        targetMap[end] = migration
    }

    /**
     * spPos is ignored. Tag 27 returns its spring keyframe, and any other tag casts value to
     * Keyframe.
     */
    override fun get(spPos: Int): Keyframe {
        return when (_type) {
            27 -> value as SpringKeyframe
            else -> value as Keyframe
        }
    }

    override fun lerpAt(time: Long, range: VectorValue, fontSize: VectorValue, fontWeight: VectorValue): VectorValue {
        // Forwards to the held Easing.
        return (value as Easing).lerpAt(time, range, fontSize, fontWeight)
    }

    /**
     * Runs the function stored by the tag-18 constructor and returns its result as the replacement
     * data.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handleCorruption(ex: CorruptionException): Any? =
        (value as (CorruptionException) -> Any?).invoke(ex)

    /**
     * The duration comes straight from the held Easing.
     */
    override fun durationOf(start: VectorValue, functions: VectorValue, destination: VectorValue): Long {
        return (value as Easing).durationOf(
            start,
            functions,
            destination,
        )
    }

    /**
     * Removal locks this holder.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (value as LinkedHashSet<*>).remove(route)
    }

    override fun lerpAtTime(time: Long, keyframes: VectorValue, aAnchor: VectorValue, bAnchor: VectorValue): VectorValue {
        // Forwards to the held Easing with the arguments in the same order.
        return (value as Easing).lerpAtTime(
            time,
            keyframes,
            aAnchor,
            bAnchor,
        )
    }

    /**
     * When the loader state is 1, returns a state that is already true. Otherwise it creates a
     * false MutableState and registers a ResultCallback holding that state and this holder.
     */
    fun createLoadedState(): ObservableState {
        val loader = AsyncLoader.getInstance()
        if (loader.getLoadState() == 1) {
            return ImmediateState(true)
        }
        val state: MutableState = androidx.compose.runtime.d_2.i(false)
        loader.registerCallback(ResultCallback(state, this))
        return state
    }

    /**
     * A null view does nothing. The soft keyboard is hidden for the view's window with flags 0.
     */
    fun hideKeyboard() {
        val view = value as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The Long from r.h() is read as two floats, width in the high 32 bits and height in the low
     * 32. Each shrinks by its size plus offset. For example, width 100 with dx 10 and width 20
     * becomes 70.
     */
    fun setBoundsOffset(dx: Float, dy: Float, width: Float, height: Float) {
        val r = value as k0_2
        val c = r.g()

        val newWidth = Float.fromBits((r.h() shr 32).toInt()) - (width + dx)
        val newHeight = Float.fromBits((r.h() and 0xffffffffL).toInt()) - (height + dy)
        // Packs the new width and height back into one Long, in the same layout.
        val valueOfSize = (newWidth.toRawBits().toLong() shl 32) or
                (newHeight.toRawBits().toLong() and 0xffffffffL)
        val packedWidth = Float.fromBits((valueOfSize shr 32).toInt())
        val packedHeight = Float.fromBits((valueOfSize and 0xffffffffL).toInt())
        // Written as a negated check, so a NaN dimension also fails.
        if (!(packedWidth >= 0f && packedHeight >= 0f)) {
            PathPreconditions.fail("Width and height must be greater than or equal to zero")
        }
        // The new size is stored before the translation by dx and dy is applied.
        r.u(valueOfSize)
        c.translate(dx, dy)
    }

    /**
     * value maps pointer ids to the last PointerState and persists between events. Each sample
     * becomes a PointerChange pairing current data with the stored previous data. A pointer with
     * no stored state uses its own uptime and position as the previous values, with previousDown
     * false.
     */
    fun mergePointerInputs(event: RawPointerEvent, view: AndroidComposeView): ProcessedPointerEvent {
        val pointerInputs = value as KeyedMap
        val newPointerInputMap = KeyedMap(event.pointers().size)
        val inputChanges = event.pointers()
        val size = inputChanges.size
        for (index in 0 until size) {
            val it = inputChanges[index] as PointerSample
            val prevPoint = pointerInputs.get(it.id()) as PointerState?
            val repackagedChange = if (prevPoint == null) {
                PointerChange(
                    it.id(),
                    it.uptime(),
                    it.position(),
                    it.down(),
                    it.pressure(),
                    it.uptime(),
                    it.position(),
                    false,
                    it.type(),
                    it.historical(),
                    it.scrollDelta(),
                    it.originalPosition(),
                )
            } else {
                val previousUptime = prevPoint.uptime()
                val previousDown = prevPoint.down()
                // The stored on-screen position is passed through view.F, and the result becomes
                // the previous position.
                val previousPosition = view.F(prevPoint.positionOnScreen())
                PointerChange(
                    it.id(),
                    it.uptime(),
                    it.position(),
                    it.down(),
                    it.pressure(),
                    previousUptime,
                    previousPosition,
                    previousDown,
                    it.type(),
                    it.historical(),
                    it.scrollDelta(),
                    it.originalPosition(),
                )
            }
            // Each output entry is keyed by pointer id. This result map is rebuilt for every
            // event.
            newPointerInputMap.put(it.id(), repackagedChange)

            // Down pointers are stored for the next event. A released pointer is compared once and
            // then removed, so its next appearance counts as new.
            if (it.down()) {
                pointerInputs.put(it.id(), PointerState(it.uptime(), it.positionOnScreen(), it.down()))
            } else {
                pointerInputs.remove(it.id())
            }
        }
        return ProcessedPointerEvent(newPointerInputMap, event)
    }

    /**
     * Reports an unattached node but still tries the removal. Returns whether the set held the
     * node.
     */
    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached) {
            DiagnosticLog.report("DepthSortedSet.remove called on an unattached node")
        }
        return (value as NodeSet).remove(node)
    }

    /**
     * The point packs x in the high 32 bits and y in the low 32. Moving to the point, rotating and
     * moving back makes the rotation turn about the point instead of the origin. Reversing the
     * order would change the result.
     */
    fun rotateAbout(degrees: Float, point: Long) {
        val pivot = (value as k0_2).g()
        val x = Float.fromBits((point shr 32).toInt())
        val y = Float.fromBits((point and 0xffffffffL).toInt())
        pivot.translate(x, y)
        pivot.rotate(degrees)
        pivot.translate(-x, -y)
    }

    /**
     * Tag 10 prints the node set. Tag 19 builds from "<", the held string and '>'. Other tags use
     * the default.
     */
    override fun toString(): String {
        return when (_type) {
            10 -> (value as NodeSet).toString()
            19 -> TextBuilders.appendWithSuffix(StringBuilder("<"), value as String, '>')
            else -> super.toString()
        }
    }

    /**
     * Reads the result with the current snapshot made non-observable, so these reads are not
     * tracked. When the direct-result flag is set, directResult is used. Otherwise the value
     * inside resultState is used. A null result gives an empty list.
     */
    fun measureItems(i: Int): ArrayList<Any?> {
        val itemList = ArrayList<Any?>()
        val m = value as TransitDatabase
        val snapshot = Snapshots.current()
        val observer = snapshot?.readObserver()
        val previous = Snapshots.makeCurrentNonObservable(snapshot)
        try {
            val db = if (m.hasDirectResult) m.directResult else (m.resultState as MutableValueHolder).value as MeasureResult?
            if (db != null) {
                val counter = kotlin.jvm.internal.u0_2(0)
                counter.b = 1
                // Each line item is a pair of an item index and a TimeValue whose value is the
                // constraints. One prefetch is scheduled per pair, and its result is collected.
                val lineItems = db.lineItemsProvider.invoke(i) as List<*>
                val size = lineItems.size
                for (index in 0 until size) {
                    val item = lineItems[index] as Pair<*, *>
                    val scheduler = m.prefetcher
                    val itemIndex = (item.first as Number).toInt()
                    val constraints = (item.second as TimeValue).value
                    TransitDatabase.requestMode
                    itemList.add(
                        scheduler.schedulePrefetch(itemIndex, constraints, false, PrefetchCompletion(null, counter, lineItems, i, db))
                    )
                }
            }
        } finally {
            // Restored in finally, so a throwing provider or scheduler still restores the previous
            // snapshot and observer.
            Snapshots.restoreNonObservable(snapshot, previous, observer)
        }
        return itemList
    }

    /**
     * A null view does nothing. An editor view, or one in edit mode, takes focus and becomes the
     * target. Otherwise the currently focused view in the hierarchy is the target, and failing
     * that the content view.
     */
    fun focusEditor() {
        val view = value as View?
        if (view != null) {
            var rootView: View? = if (view.isInEditMode || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view
            } else {
                view.rootView.findFocus()
            }
            if (rootView == null) {
                rootView = view.rootView.findViewById<View>(android.R.id.content)
            }
            // The runnable is posted only when the target has window focus.
            if (rootView != null && rootView.hasWindowFocus()) {
                rootView.post(com.google.android.material.bottomappbar.a_2(rootView, 3))
            }
        }
    }

    /**
     * Applies the offset to the object returned by g().
     */
    fun translate(dx: Float, dy: Float) {
        val configContext = (value as k0_2).g()
        configContext.translate(dx, dy)
    }

    /**
     * Scales by dx and dy about the packed point, which uses the same high and low 32-bit layout
     * as in rotateAbout.
     */
    fun translateAbout(dx: Float, dy: Float, point: Long) {
        val pivot = (value as k0_2).g()
        val x = Float.fromBits((point shr 32).toInt())
        val y = Float.fromBits((point and 0xffffffffL).toInt())
        pivot.translate(x, y)
        pivot.scale(dx, dy)
        pivot.translate(-x, -y)
    }

    companion object {
        // Parses SVG path data into path nodes; holder.value is the growable argument buffer.
        @JvmStatic
        fun parsePathNodes(holder: MultiHolder, pathData: String): ArrayList<Any> {
            val nodes = ArrayList<Any>()
            // Characters at or below space are trimmed from both ends before parsing.
            // Whitespace-only input returns an empty list.
            var end = pathData.length
            var index = 0
            while (index < end && pathData[index] <= ' ') index++
            while (end > index && pathData[end - 1] <= ' ') end--
            var argCount = 0
            while (index < end) {
                var next = 0
                var command = '\u0000'
                // Scan to the next command letter; 'e' belongs to an exponent, not a command
                while (true) {
                    next = index + 1
                    command = pathData[index]
                    // OR with 0x20 folds upper case to lower, so 'M' becomes 'm'. The product is
                    // at most zero only for 'a' through 'z'. Digits, signs and dots fall outside
                    // that range and are skipped.
                    val lower = command.code or 0x20
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    // Reaching the end without a command letter leaves command at zero, and index
                    // = next then ends the outer loop.
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    index = next
                }
                if (command != '\u0000') {
                    val lower = command.code or 0x20
                    // 'z' takes no numbers, so argument reading is skipped for it.
                    if (lower != 'z'.code) {
                        while (next < end && pathData[next] <= ' ') next++
                        val isArc = lower == 'a'.code
                        // Arguments are counted from zero for each command, into the start of the
                        // shared buffer.
                        argCount = 0
                        var number = Float.NaN
                        // Reads numbers until one fails to parse (NaN) or the input ends.
                        // Separators are spaces, control characters and commas.
                        do {
                            // The arc flags (arguments 3 and 4) are single characters
                            val packed = if (isArc && 3 <= argCount && argCount < 5) {
                                FloatScanner.nextFloat(next, Math.min(next + 1, end), pathData)
                            } else {
                                FloatScanner.nextFloat(next, end, pathData)
                            }
                            // The scanner returns the next index in the high 32 bits and the float
                            // bits in the low 32.
                            next = (packed ushr 32).toInt()
                            number = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!number.isNaN()) {
                                val args = holder.value as FloatArray
                                val nextCount = argCount + 1
                                args[argCount] = number
                                // The buffer doubles once it fills. A 4-slot array grows to 8
                                // after the fourth number. The initial array must have at least
                                // one slot.
                                if (nextCount >= args.size) {
                                    val grown = FloatArray(nextCount * 2)
                                    holder.value = grown
                                    args.copyInto(grown, 0, 0, args.size)
                                }
                                argCount = nextCount
                            }
                            while (next < end && (pathData[next] <= ' ' || pathData[next] == ',')) next++
                        } while (next < end && !number.isNaN())
                    }
                    val c = holder.value as FloatArray
                    when (command) {
                        'A' -> {
                            // Arguments are taken in groups of seven, and leftovers are dropped.
                            // Nine arguments give one arc, and fewer than seven give none.
                            for (k in 0..(argCount - 7) step 7) {
                                nodes.add(
                                    ArcTo(
                                        c[k], c[k + 1], c[k + 2], c[k + 3].compareTo(0.0f) != 0,
                                        c[k + 4].compareTo(0.0f) != 0, c[k + 5], c[k + 6]
                                    )
                                )
                            }
                        }
                        'C' -> {
                            for (k in 0..(argCount - 6) step 6) {
                                nodes.add(CurveTo(c[k], c[k + 1], c[k + 2], c[k + 3], c[k + 4], c[k + 5]))
                            }
                        }
                        'H' -> {
                            for (k in 0..(argCount - 1)) {
                                nodes.add(HorizontalTo(c[k]))
                            }
                        }
                        'L' -> {
                            for (k in 0..(argCount - 2) step 2) {
                                nodes.add(LineTo(c[k], c[k + 1]))
                            }
                        }
                        'M' -> {
                            // The first pair becomes a move. Each further pair becomes an implicit
                            // line of the same absolute or relative kind.
                            val last = argCount - 2
                            if (last >= 0) {
                                nodes.add(MoveTo(c[0], c[1]))
                                for (k in 2..last step 2) {
                                    nodes.add(LineTo(c[k], c[k + 1]))
                                }
                            }
                        }
                        'Q' -> {
                            for (k in 0..(argCount - 4) step 4) {
                                nodes.add(QuadTo(c[k], c[k + 1], c[k + 2], c[k + 3]))
                            }
                        }
                        'S' -> {
                            for (k in 0..(argCount - 4) step 4) {
                                nodes.add(ReflectiveCurveTo(c[k], c[k + 1], c[k + 2], c[k + 3]))
                            }
                        }
                        'T' -> {
                            for (k in 0..(argCount - 2) step 2) {
                                nodes.add(ReflectiveQuadTo(c[k], c[k + 1]))
                            }
                        }
                        'V' -> {
                            for (k in 0..(argCount - 1)) {
                                nodes.add(VerticalTo(c[k]))
                            }
                        }
                        'Z', 'z' -> {
                            // The same shared close node is used for 'Z' and 'z'.
                            nodes.add(Close.INSTANCE)
                        }
                        'a' -> {
                            for (k in 0..(argCount - 7) step 7) {
                                nodes.add(
                                    RelativeArcTo(
                                        c[k], c[k + 1], c[k + 2], c[k + 3].compareTo(0.0f) != 0,
                                        c[k + 4].compareTo(0.0f) != 0, c[k + 5], c[k + 6]
                                    )
                                )
                            }
                        }
                        'c' -> {
                            for (k in 0..(argCount - 6) step 6) {
                                nodes.add(RelativeCurveTo(c[k], c[k + 1], c[k + 2], c[k + 3], c[k + 4], c[k + 5]))
                            }
                        }
                        'h' -> {
                            for (k in 0..(argCount - 1)) {
                                nodes.add(RelativeHorizontalTo(c[k]))
                            }
                        }
                        'l' -> {
                            for (k in 0..(argCount - 2) step 2) {
                                nodes.add(RelativeLineTo(c[k], c[k + 1]))
                            }
                        }
                        'm' -> {
                            val last = argCount - 2
                            if (last >= 0) {
                                nodes.add(RelativeMoveTo(c[0], c[1]))
                                for (k in 2..last step 2) {
                                    nodes.add(RelativeLineTo(c[k], c[k + 1]))
                                }
                            }
                        }
                        'q' -> {
                            for (k in 0..(argCount - 4) step 4) {
                                nodes.add(RelativeQuadTo(c[k], c[k + 1], c[k + 2], c[k + 3]))
                            }
                        }
                        's' -> {
                            for (k in 0..(argCount - 4) step 4) {
                                nodes.add(RelativeReflectiveCurveTo(c[k], c[k + 1], c[k + 2], c[k + 3]))
                            }
                        }
                        't' -> {
                            for (k in 0..(argCount - 2) step 2) {
                                nodes.add(RelativeReflectiveQuadTo(c[k], c[k + 1]))
                            }
                        }
                        'v' -> {
                            for (k in 0..(argCount - 1)) {
                                nodes.add(RelativeVerticalTo(c[k]))
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                    // Parsing resumes after the last number consumed by this command.
                    index = next
                } else {
                    index = next
                }
            }
            return nodes
        }
    }

}
