/*
 * Bundles fifteen unrelated no-argument actions into one function object. The constructor fixes a
 * selector and two captured values. Each invoke casts those values to the types its branch expects
 * and runs that branch: selectors 0 through 13 each have their own branch, and any other value
 * falls to the console-message formatter. Some branches only cause side effects and return Unit,
 * while others return a built string or object, so a caller must know which selector it used to
 * read the result. Pairing a selector with captured values of the wrong types fails with a
 * ClassCastException when invoke runs, not at construction.
 */
package app.view

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.PointF
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.ConsoleMessage
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AndroidComposeView
import app.model.DialogAction
import app.model.DialogActionType
import app.model.LayoutConfig
import io.bidmachine.m_2
import java.io.File
import kotlin.jvm.internal.Ref
import app.callback.DisplayUtils
import app.callback.RectConverter
import app.ads.layout.AdLayoutManager
import app.semantics.AdView2
import app.semantics.ArcToAbsolute
import app.path.ClosePath
import app.receiver.PathReceiver
import app.node.LineToAbsolute
import app.local.SqlBindArgs
import app.graphics.SmoothCubicToRelative
import ad.presenter.AdSession
import app.draw.BlockNode
import app.draw.BlockScope
import app.bounds.RectData
import app.geometry.FileSinks
import app.size.SizeConversions
import ui.focus.FlagHolder
import app.input.ClickDistribution
import network.RequestFailure

/**
 * Runs one of several small actions, picked by [selector], on the two captured values.
 */
class MultiActionLambda(@JvmField val selector: Int, @JvmField val captured1: Any?, @JvmField val captured2: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (this.selector) {
            0 -> {
                // Branch 0 carries out a dialog action: OPEN passes the content to
                // DisplayUtils.open, COPY puts it on the clipboard, and any other type does
                // nothing.
                val bottomSheetDialog = this.captured1 as ContentDialog
                val result = this.captured2 as DialogAction
                val content = result.content
                when (result.type) {
                    // runCatching absorbs any exception and its result is discarded, so a failed
                    // open or copy still ends the branch with Unit.
                    DialogActionType.OPEN -> runCatching {
                        DisplayUtils.open(bottomSheetDialog.getContext(), content)
                    }
                    DialogActionType.COPY -> runCatching {
                        // The service lookup is guarded on its own, and the as? cast yields null
                        // for a non-clipboard service, so in either case the copy is skipped
                        // instead of throwing.
                        val clipboard = try {
                            bottomSheetDialog.getContext().getSystemService("clipboard") as? ClipboardManager
                        } catch (e: Throwable) {
                            null
                        }
                        if (clipboard != null) {
                            // The clip label is empty and only the content string is copied.
                            clipboard.setPrimaryClip(ClipData.newPlainText("", content))
                        }
                    }
                    else -> kotlin.Unit
                }
                kotlin.Unit
            }
            1 -> {
                (this.captured1 as PathReceiver).accept(this.captured2 as ClosePath)
                kotlin.Unit
            }
            2 -> {
                // Branch 2 changes nothing and only returns a message built from
                // bid.c.getActionValue() and the params as formatted by RectConverter.
                val bid = this.captured1 as m_2
                val params = this.captured2 as Map<*, *>
                "${bid.c.getActionValue()}. Collected cache params: ${RectConverter.format(params)}"
            }
            3 -> {
                // The result goes into the shared ObjectRef so the code holding that ref can read
                // it after invoke returns.
                @Suppress("UNCHECKED_CAST")
                (this.captured1 as Ref.ObjectRef<Any?>).element = LineToAbsolute.resolve(this.captured2 as SmoothCubicToRelative, SqlBindArgs.key)
                kotlin.Unit
            }
            4 -> {
                val file = this.captured1 as File
                // holderClass is not cast and is printed through its string form, so null prints
                // as null.
                val holderClass = this.captured2
                "Hold media file ${file.getName()}, holder: $holderClass"
            }
            5 -> {
                val reason = this.captured1 as RequestFailure
                // A null fileName prints as null.
                val fileName = this.captured2 as String?
                "Download failed (${reason.cause.message}): $fileName"
            }
            6 -> {
                // Branches 6 and 7 hand a key or motion event to static helpers on
                // AndroidComposeView and return their result; the motion helper takes the event
                // first.
                val view = this.captured1 as AndroidComposeView
                AndroidComposeView.d(view, this.captured2 as KeyEvent)
            }
            7 -> {
                val view = this.captured1 as AndroidComposeView
                AndroidComposeView.c(this.captured2 as MotionEvent, view)
            }
            8 -> {
                val adView = this.captured2 as AdView2
                val node = this.captured1 as ArcToAbsolute
                val normalizedLeft = node.horizontalRange
                val normalizedTop = node.verticalRange
                val startLeft = node.oldX
                val startTop = node.oldY
                // Each axis delta is the current range value minus the stored old position, and a
                // missing range or missing old value counts as zero. For example, old x 10 and
                // current x 25 give deltaX 15, so the update below runs.
                val deltaX = if (normalizedLeft != null && startLeft != null) (normalizedLeft.value.invoke() as Number).toFloat() - startLeft else 0.0f
                val deltaY = if (normalizedTop != null && startTop != null) (normalizedTop.value.invoke() as Number).toFloat() - startTop else 0.0f
                // Only when either axis moved are the two tracked nodes' screen bounds refreshed,
                // the view invalidated and the moved node's ranges recorded.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val popupNode = adView.toVirtualId(node.nodeId)
                    val leftEdge = adView.currentNodes().get(adView.firstId)
                    if (leftEdge != null) {
                        // An IllegalStateException while setting bounds is ignored, so one failing
                        // node does not stop the rest of the update.
                        try {
                            val filter = adView.firstInfo
                            if (filter != null) {
                                filter.info.setBoundsInScreen(adView.boundsOf(leftEdge))
                                kotlin.Unit
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    val rightEdge = adView.currentNodes().get(adView.secondId)
                    if (rightEdge != null) {
                        try {
                            val filter = adView.secondInfo
                            if (filter != null) {
                                filter.info.setBoundsInScreen(adView.boundsOf(rightEdge))
                                kotlin.Unit
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    adView.view.invalidate()
                    // Ranges are stored under the virtual id from toVirtualId, and notifyChanged
                    // runs only when that entry has both a node and a treeNode.
                    val popupConfig = adView.currentNodes().get(popupNode)
                    if (popupConfig != null) {
                        val hints = popupConfig.node
                        if (hints != null) {
                            val style = hints.treeNode
                            if (style != null) {
                                if (normalizedLeft != null) {
                                    adView.horizontalRanges.set(popupNode, normalizedLeft)
                                }
                                if (normalizedTop != null) {
                                    adView.verticalRanges.set(popupNode, normalizedTop)
                                }
                                adView.notifyChanged(style)
                            }
                        }
                    }
                }
                // Old positions are refreshed on every call, even without movement, so the next
                // call measures from the latest value. Here the value must be a Float or null,
                // while the delta step above accepts any Number.
                if (normalizedLeft != null) {
                    node.oldX = normalizedLeft.value.invoke() as Float?
                }
                if (normalizedTop != null) {
                    node.oldY = normalizedTop.value.invoke() as Float?
                }
                kotlin.Unit
            }
            9 -> {
                val adSession = this.captured1 as AdSession
                // Branch 9 returns a new AdLayoutManager built from the session's source, context
                // and current settings value plus the given config.
                AdLayoutManager(adSession.source, adSession.applicationContext, adSession.settings.value, this.captured2 as LayoutConfig)
            }
            10 -> {
                (this.captured1 as BlockNode).block.invoke(this.captured2 as BlockScope)
                kotlin.Unit
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val bounds = (this.captured1 as (() -> RectData?)?)?.invoke()
                if (bounds != null) {
                    bounds
                } else {
                    val coordinator = (this.captured2 as NodeCoordinator).takeIf { it.D0().o }
                    if (coordinator != null) FileSinks.create(0L, SizeConversions.toSize(coordinator.d)) else null
                }
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                (this.captured1 as Ref.ObjectRef<Any?>).element = (this.captured2 as FlagHolder).snapshot()
                kotlin.Unit
            }
            13 -> "SimulateClick: distribution=${this.captured1 as ClickDistribution}, normalized=(${(this.captured2 as PointF).x}, ${(this.captured2 as PointF).y})"
            else -> {
                val consoleMessage = this.captured2 as ConsoleMessage
                val source = this.captured1 as String?
                val location = if (source != null && source.length != 0) " at $source" else ""
                "${consoleMessage.message()}$location:${consoleMessage.lineNumber()}"
            }
        }
    }
}
