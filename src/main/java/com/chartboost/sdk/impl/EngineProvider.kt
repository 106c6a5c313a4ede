/*
 * Creates one Engine from the component's engine source, only on first access.
 */
package com.chartboost.sdk.impl

class EngineProvider(val component: AndroidComponent) {
    val engine: Engine by lazy {
        Engine(component.engineSource())
    }
}
