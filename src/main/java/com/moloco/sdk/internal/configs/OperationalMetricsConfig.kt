package com.moloco.sdk.internal.configs

/**
 * Configuration for Operational Metrics.
 */
internal data class OperationalMetricsConfig(val reportingUrl: String, val pollingIntervalSeconds: Int)
