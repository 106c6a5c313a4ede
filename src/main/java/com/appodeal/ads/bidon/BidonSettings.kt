/*
 * Pairs an endpoint validator with a config that only this class can replace.
 */
package com.appodeal.ads.bidon

import com.appodeal.ads.utils.EndpointValidator

internal class BidonSettings {

    val endpointValidator = EndpointValidator()

    var config = BidonConfig()
        private set
}
