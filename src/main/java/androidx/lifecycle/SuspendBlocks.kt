/*
 * Top-level suspend helpers, each running one suspending step on its arguments: calling a block,
 * collecting a flow into a sink or collector, or draining a channel worker. No state is shared
 * between them. Two of them run their cleanup in `finally`, so it also runs on failure or
 * cancellation.
 */
package androidx.lifecycle

import android.view.View

import androidx.compose.material.ripple.RippleNode
import androidx.compose.ui.R
import androidx.room.a1_2
import androidx.room.h2_2

import com.lannedor.transport.ui.HomeActivityCompose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

import channels.Producer
import collectors.ForwardingCollector
import feature.HomeState
import feature.ScopedCollector
import flowops.FlowSearch
import flows.SourceFlow
import jobs.ScopeChecks
import lambdas.StatePredicate
import payload.Payload
import platform.ValueSink
import platform.ViewCompositions
import queue.ChannelWorker
import runtime.MutableValue
import runtime.ObservableState
import store.Binding
import store.BindingHolder
import store.Entry
import store.StoreScope

/**
 * The block runs in the caller's coroutine with `scope` as its receiver; no new coroutine is
 * launched.
 */
suspend fun runScoped(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    block(scope)
}

suspend fun collectDatabaseFlow(collector: h2_2, onDone: () -> Unit) {
    try {
        h2_2.b(collector)
    } finally {
        // Sits in `finally`, so it runs after normal completion, an exception or cancellation.
        onDone()
    }
}

suspend fun dismissPromptWhenReady(activity: HomeActivityCompose, state: MutableValue<HomeState>) {
    // When the flag is false this returns at once and never touches the view model.
    if (state.value.isSubscriptionPromptShown) {
        HomeActivityCompose.awaitSubscriptionPrompt(activity)
        // Reached only if the await returns normally; if it throws or is cancelled, nothing is
        // dismissed.
        activity.viewModel().dismissSubscriptionPrompt()
    }
}

suspend fun detachComposition(owner: ObservableState, view: View) {
    try {
        FlowSearch.awaitFirst(owner.state, StatePredicate(2, null, 3))
    } finally {
        // Clear the view's composition context only if it still points at this owner
        if (ViewCompositions.compositionContext(view) === owner) {
            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
        }
    }
}

/**
 * Collecting a StateFlow never completes normally, so this ends only by exception or cancellation.
 */
suspend fun collectState(flow: StateFlow<Any?>, sink: ValueSink): Nothing {
    flow.collect(ForwardingCollector(sink, 1))
}

suspend fun invokeWithPayload(block: suspend (Payload) -> Any?, payload: Payload): Any? {
    return block(payload)
}

suspend fun runAndAwait(list: List<*>, owner: StoreScope) {
    a1_2.k(list, owner)
}

suspend fun forwardValue(block: suspend (Any?) -> Any?, entry: Entry): Any? {
    return block(entry.value)
}

suspend fun toggleBinding(binding: Binding, holder: BindingHolder) {
    BindingHolder.bind(holder, binding)
}

suspend fun drainChannel(worker: ChannelWorker) {
    // With a count of 0 the do-while would still take once, decrement to -1 and never reach zero.
    // For a count of 3: three takes, with the counter going 2, 1, 0.
    check(worker.counter.count.get() > 0)
    // Take one element per pending count until the counter reaches zero
    do {
        ScopeChecks.checkActive(worker.scope)
        // Both are read again on each pass, so a change between elements applies to the next take.
        val action = worker.action
        val channel = worker.channel
        val value = channel.take()
        action(value)
    } while (worker.counter.count.decrementAndGet() != 0)
}

suspend fun collectToProducer(producer: Producer, source: SourceFlow) {
    source.emitTo(producer)
}

suspend fun observeNode(node: RippleNode, scope: CoroutineScope) {
    node.p.a.collect(ScopedCollector(4, node, scope))
}
