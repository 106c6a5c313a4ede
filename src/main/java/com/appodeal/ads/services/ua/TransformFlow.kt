/*
 * On each collect call, emits according to caseIndex: indexes 0 and 1 collect a source flow
 * through a MappingFlowCollector, and any other index emits the items of a source iterable in
 * order.
 */
package com.appodeal.ads.services.ua

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformFlow(
        private val source: Any,
        private val caseIndex: Int,
    ) : Flow<Any?> {
        @Suppress("UNCHECKED_CAST", "NestedBlockDepth")
        override suspend fun collect(collector: FlowCollector<Any?>) {
            when (caseIndex) {
                0 -> (source as Flow<Any?>).collect(
                    MappingFlowCollector(collector, caseIndex = 0),
                )
                // Index 1 uses rule 2, the positive-number filter, not rule 1.
                1 -> (source as Flow<Any?>).collect(
                    MappingFlowCollector(collector, caseIndex = 2),
                )
                else -> (source as Iterable<Any?>).forEach { collector.emit(it) }
            }
        }
    }
