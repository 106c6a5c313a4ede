/*
 * Hands ad request parameters, targeting and privacy flags unchanged to its base class and adds
 * the RequestParamsListener type.
 */
package io.bidmachine;

import listeners.RequestParamsListener;
import privacy.RequestFlags;

public final class AdRequestParams extends UnifiedAdRequestParamsImpl implements RequestParamsListener {

    public AdRequestParams(
        AdRequestParameters adRequestParameters,
        TargetingParams targetingParams,
        RequestFlags requestFlags
    ) {
        super(adRequestParameters, targetingParams, requestFlags);
    }
}
