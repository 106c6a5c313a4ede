package com.lannedor.transport

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.awaitCancellation
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.lannedor.transport.service.SyncService2
import com.lannedor.transport.ui.HomeActivityCompose
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the launcher activity as the host does (the manifest's application is already created; WorkManager runs on
 * the test executor), runs the bundled import it starts, and reads the Compose screen through its semantics tree.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
class HomeScreenDriver {
    /**
     * Kotlin runs initialisers in the order they are declared, so this runs before activity is
     * built below, as the policy and WorkManager must.
     */
    init {
        // Spinners' infinite animations would keep the looper's idle() drawing frames forever: as the Compose test
        // rule does, their coroutines get an InfiniteAnimationPolicy that never runs them.
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(pausedInfiniteAnimations) }
        // The synchronous executor runs queued work at once on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    val activity: HomeActivityCompose = Robolectric.buildActivity(HomeActivityCompose::class.java).setup().get()

    init {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric only records started services, so the sync service is run by hand;
        // nextStartedService returns null when none are left, which ends the sequence.
        generateSequence { app.nextStartedService }.filter { it.component?.className == SyncService2::class.java.name }
            .forEach { Robolectric.buildService(SyncService2::class.java, it).create().startCommand(0, 1) }
        settle()
    }

    private companion object {
        val pausedInfiniteAnimations = object : InfiniteAnimationPolicy {
            // Suspends until cancelled, so the animation block never runs.
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        }
    }

    /**
     * A depth-first search that returns the first view which is a Compose root.
     */
    private fun composeRoot(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /**
     * Throws if the window has no Compose root.
     */
    private val root get() = composeRoot(activity.window.decorView)!!

    /**
     * The node first, then its descendants (pre-order), unmerged so that inner texts appear on
     * their own.
     */
    private fun nodes(n: SemanticsNode = root.semanticsOwner.unmergedRootSemanticsNode): List<SemanticsNode> =
        listOf(n) + n.children.flatMap { nodes(it) }

    /** Lets the main looper, the background work it waits for and lazily composed items settle. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle(millis: Long = 300) {
        // Loops for the full time even when idle, because background threads can post later; the
        // sleep gives them time to run.
        val until = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // Measuring and laying out also composes lazy list items that have come into view.
            root.measureAndLayoutForTest()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < until)
        // A last idle for what was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A Compose Dialog draws in a window of its own: the Compose root of the latest dialog still showing, else null. */
    fun dialog(): ViewRootForTest? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::composeRoot)

    fun texts(r: ViewRootForTest = root): List<String> = nodes(r.semanticsOwner.unmergedRootSemanticsNode).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Throws NoSuchElementException if no node has the tag.
     */
    fun tagged(tag: String): SemanticsNode = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * Clicks the node itself or its first clickable descendant in pre-order, throws if there is
     * none, then settles.
     */
    fun click(node: SemanticsNode) {
        (listOf(node) + nodes(node)).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Clicks the innermost clickable node that shows the text (itself or below it). */
    fun clickText(text: String, r: ViewRootForTest = root) = click(nodes(r.semanticsOwner.unmergedRootSemanticsNode).last { n ->
        SemanticsActions.OnClick in n.config && nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } })
}
