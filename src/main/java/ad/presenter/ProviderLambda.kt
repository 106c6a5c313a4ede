/*
 * Supplies the converted settings of the current SdkConfig instance, or null when no instance is
 * set.
 */
package ad.presenter

import common.ConfigUtils
import config.SdkConfig
import state.ConfigHolder

object ProviderLambda : () -> Any? {

    override fun invoke(): Any? {
        val holder: ConfigHolder? = SdkConfig.instance
        return if (holder != null) {
            ConfigUtils.convert(holder.settings)
        } else null
    }
}
