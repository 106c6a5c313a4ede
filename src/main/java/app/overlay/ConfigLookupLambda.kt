package app.overlay

import core.ConfigUtils
import zq.SdkConfig

/**
 * Yields null when no SdkConfig is current; otherwise it returns the renderer for that config's
 * context.
 */
val ConfigLookupLambda: () -> Any? =
    {
        SdkConfig.current?.let { holder ->
            ConfigUtils.getRenderer(holder.context)
        }
    }
