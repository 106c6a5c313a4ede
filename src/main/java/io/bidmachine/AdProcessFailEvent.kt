/*
 * Carries an AdErrorInfo to an AdProcessCallback: kind 0 reports it as a load failure, and any
 * other kind reports it as a show failure.
 */
package io.bidmachine

import ad.convert.AdErrorInfo
import kotlin.jvm.internal.Lambda

class AdProcessFailEvent(
    val error: AdErrorInfo,
    val kind: Int
) : Lambda<Unit>(1), Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        if (kind == 0) {
            return callback.processLoadFail(error)
        } else {
            return callback.processShowFail(error)
        }
    }
}
