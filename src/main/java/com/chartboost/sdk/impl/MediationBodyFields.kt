/*
 * Groups four mediation strings; data class gives value equality and copy.
 */
package com.chartboost.sdk.impl

internal data class MediationBodyFields(
    val mediationName: String,
    val libraryVersion: String,
    val adapterVersion: String,
    val mediationType: String
)
