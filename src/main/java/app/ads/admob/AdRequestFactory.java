/*
 * Builds AdMob ad requests tagged with the configured request agent and an AdMob adapter extras
 * bundle.
 */
package app.ads.admob;

import adconfig.AdSettings;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
    public AdSettings settings;

    public final AdRequest buildRequest(String str) {
        // An empty string gives a request without an ad string, and a null string throws here.
        if (!str.isEmpty()) {
            return newBuilder().setAdString(str).build();
        }
        return newBuilder().build();
    }

    /**
     * settings must be assigned before this runs, because its requestAgent is read on every call.
     */
    public final AdRequest.Builder newBuilder() {
        return new AdRequest.Builder().setRequestAgent(this.settings.requestAgent).addNetworkExtrasBundle(AdMobAdapter.class, com.android.billingclient.api.a_2.k("query_info_type", "requester_type_5"));
    }
}
