/*
 * Holds an optional endpoint, null by default, as immutable settings data.
 */
package com.appodeal.ads.bidon

data class BidonConfig(val endpoint: String? = null)
