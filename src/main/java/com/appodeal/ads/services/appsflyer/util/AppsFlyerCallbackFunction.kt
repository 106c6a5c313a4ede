/*
 * Every branch reads or writes the same Ref cell, so the caller sees its results there: index 0
 * consumes a stored callback, index 1 grows a list, and any other index overwrites the cell.
 */
package com.appodeal.ads.services.appsflyer.util

import com.appodeal.ads.ext.logInternal
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.b_2
import layout.PrefetchItem
import layout.PrefetchStateNode
import node.TraversalResult

// Shared callback body; [index] selects attribution delivery, prefetch-state collection or JSON capture.
internal class AppsFlyerCallbackFunction(
    private val ref: Ref.ObjectRef<Any?>,
    private val index: Int
) : (Any?) -> Any {

    override fun invoke(node: Any?): Any {
        return when (index) {

            0 -> {
                val uuid = node as String

                logInternal(
                    "AppsflyerService",
                    "attributionId received from callback: $uuid"
                )
                (ref.element as ((String) -> Unit)?)?.invoke(uuid)
                // Clearing the cell makes later calls skip delivery, so the callback runs at most
                // once unless the cell is set again.
                ref.element = null
                Unit
            }

            1 -> {

                val item = (node as PrefetchStateNode).prefetchItem

                // The first item starts a new list and later items append to it, keeping visit
                // order.
                ref.element = ref.element?.let { prechedNodes ->
                    (prechedNodes as MutableList<PrefetchItem>).also { list -> list.add(item) }
                } ?: mutableListOf(item)
                TraversalResult.SkipSubtreeAndContinueTraversal
            }

            else -> {
                val json = node as b_2
                ref.element = json
                Unit
            }
        }
    }
}
