/*
 * Runs a zero-argument function reference against the receiver selected by c: closing a w0_2,
 * dismissing a home dialog, obtaining a content-capture session for a View, flushing pending focus
 * updates, deleting all stop times, or reading a FocusStateNode local. The focus branch is the
 * involved one. It takes the pending targets and pending listeners held by PendingFocusUpdates and
 * sends listeners focus events according to where they sit relative to the owner's active target.
 * It then empties both sets and clears the scheduled flag. Branches with side effects return Unit,
 * branch 4 returns a session wrapper or null, and the last branch returns the value it read.
 */
package androidx.room

import actions.DefaultAppActions
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import capture.ContentCaptureCompat
import com.lannedor.transport.dao.StopTimeDao
import com.lannedor.transport.viewmodel.HomeViewModel
import compat.ViewCompat30
import errors.InternalErrors
import focus.FocusListenerNode
import focus.FocusStateValue
import focus.PendingFocusUpdates
import foundation.FocusStateNode
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import layout.LayoutElement
import layout.NodeUtils
import locals.LocalReader
import modifier.TreeNode
import platform.PlatformDefaults
import session.ContentCaptureSessionWrapper

class r0(
    i: Int, receiver: Any?, kClass: Class<*>, name: String, signature: String, mode: Int,
    @JvmField val c: Int,
) : FunctionReferenceImpl(i, receiver, kClass, name, signature, mode), Function0<Any?> {

    override fun invoke(): Any? {
        when (c) {
            0 -> {
                val scope = receiver as w0_2
                w0_2.`_access$onClosed`(scope)
                return Unit
            }

            1 -> {
                val vm = receiver as HomeViewModel
                vm.dismissRateDialog()
                return Unit
            }

            // 2-3 (DefaultAppActions.shareApp, openPlayStore): moved with their lines to actions/HomeActions.kt

            4 -> {
                val v = receiver as View
                val platformConfig = PlatformDefaults.instance
                // On API 30 and above, prepareContentCapture runs before the session lookup; on
                // API 29 only the lookup runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ViewCompat30.prepareContentCapture(v)
                // Below API 29 there is no session, and on newer versions a missing session also
                // yields null rather than a wrapper.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentCaptureCompat.getSession(v)?.let { ContentCaptureSessionWrapper.wrap(it, v) }
                } else {
                    null
                }
            }

            5 -> {
                val s = receiver as PendingFocusUpdates
                val fm = s.targets
                val env = s.listeners
                val guard = s.owner
                // Which listeners are notified depends on the active target: with none, all go
                // Inactive; an attached one splits them by ancestry; an unattached one leads to no
                // events before the sets are cleared.
                val focusedTarget = guard.activeTarget()
                if (focusedTarget == null) {
                    // No active target: every pending listener becomes inactive
                    val elements = env.elements
                    val metadata = env.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slots = metadata[i]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusListenerNode).onFocusEvent(FocusStateValue.Inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else if (focusedTarget.isAttached) {
                    // A target that is itself pending is refreshed before its focus state is read
                    // for the ancestors.
                    if (fm.contains(focusedTarget)) {
                        focusedTarget.refresh()
                    }
                    val activeLevel = focusedTarget.focusState()
                    // The ancestor walk needs an attached node; otherwise throwIllegalState is
                    // called.
                    if (!focusedTarget.node.isAttached) {
                        InternalErrors.throwIllegalState("visitAncestors called on an unattached node")
                    }
                    // Notify pending listeners among the target's ancestors
                    var ancestor: TreeNode? = focusedTarget.node
                    var layoutElement: LayoutElement? = NodeUtils.requireLayoutElement(focusedTarget)
                    // focusNodeCount counts the nodes carrying the 0x400 kind bit met so far,
                    // starting with the target itself.
                    var focusNodeCount = 0
                    while (layoutElement != null) {
                        // A layout element whose aggregate child kinds have neither of the 0x1400
                        // bits is skipped without walking its nodes.
                        if ((layoutElement.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                            while (ancestor != null) {
                                val kindSet = ancestor.kindSet
                                if ((kindSet and 0x1400) != 0) {
                                    if ((kindSet and 0x400) != 0) {
                                        focusNodeCount++
                                    }
                                    if (ancestor is FocusListenerNode && env.contains(ancestor)) {
                                        // Listeners up to and including the first counted node get
                                        // the target's own state, and those beyond it get
                                        // ActiveParent; e.g. with only the target counted, a
                                        // listener on its parent gets activeLevel, while one above
                                        // a second counted node gets ActiveParent.
                                        if (focusNodeCount <= 1) {
                                            ancestor.onFocusEvent(activeLevel)
                                        } else {
                                            ancestor.onFocusEvent(FocusStateValue.ActiveParent)
                                        }
                                        // Removing the notified listener keeps the later Inactive
                                        // sweep from sending it a second event.
                                        env.remove(ancestor)
                                    }
                                }
                                ancestor = ancestor.parent
                            }
                        }
                        // The climb continues from the tail of the parent element's node chain and
                        // ends when there is no parent element.
                        layoutElement = layoutElement.parentElement()
                        ancestor = layoutElement?.nodes?.tail
                    }
                    // Listeners not reached from the target become inactive
                    val elements = env.elements
                    val metadata = env.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slots = metadata[i]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusListenerNode).onFocusEvent(FocusStateValue.Inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }

                // Focus is reset when, after notification, there is still no active target or the
                // root reports Inactive.
                if (guard.activeTarget() == null || guard.root.focusState() == FocusStateValue.Inactive) {
                    guard.resetFocus()
                }

                // The sets are emptied and the flag cleared only after all events have gone out,
                // so anything added to either set during the callbacks is dropped here.
                fm.clear()
                env.clear()
                s.scheduled = false
                return Unit
            }

            6 -> {
                val stopTimeDao = receiver as StopTimeDao
                stopTimeDao.deleteAll()
                return Unit
            }

            else -> return LocalReader.read((receiver as FocusStateNode).localKey)
        }
    }
}
