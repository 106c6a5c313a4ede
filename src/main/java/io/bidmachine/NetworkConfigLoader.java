/*
 * Turns a JSON network description into a NetworkConfig. parseNetworkConfig reads the network
 * name. createNetworkConfig then finds that network's asset info in NetworkAssetRegistry, or loads
 * it from the "<name>.bmnetwork" asset, and builds the named class by reflection from the JSON
 * fields. Each "ad_units" entry with a known format is then added through withMediationConfig.
 * Failures yield null.
 */
package io.bidmachine;

import android.content.Context;
import android.content.res.AssetManager;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import net.jalvovia.AndroidUtils;
import net.jalvovia.Logger2;

public abstract class NetworkConfigLoader {

    private static final String REQUIRED_KEY_AD_UNITS = "ad_units";
    private static final String REQUIRED_KEY_FORMAT = "format";
    private static final String REQUIRED_KEY_NETWORK = "network";
    /**
     * Stripped from every map handed to a network config or to its ad unit settings.
     */
    public static final String[] requiredKeys = {REQUIRED_KEY_NETWORK, REQUIRED_KEY_FORMAT, REQUIRED_KEY_AD_UNITS};

    public static NetworkConfig createNetworkConfig(Context context, String str, Map map) {
        NetworkAssetInfo assetInfo;
        ConcurrentHashMap concurrentHashMap = NetworkAssetRegistry.configs;
        if (concurrentHashMap.containsKey(str)) {
            assetInfo = (NetworkAssetInfo) concurrentHashMap.get(str);
        } else {
            assetInfo = null;
            try {
                AssetManager assetManager = context.getAssets();
                if (assetManager != null) {
                    // A failed or empty asset load leaves assetInfo null, so the method returns
                    // null without logging.
                    assetInfo = NetworkAssetRegistry.load(assetManager, str + ".bmnetwork");
                }
            } catch (Exception e) {
            }
        }
        if (assetInfo == null) {
            return null;
        }
        try {
            // The class named by the asset must have a public constructor taking a Map; otherwise
            // the error is logged and null is returned.
            Constructor<?> declaredConstructor = Class.forName(assetInfo.className).getConstructor(new Class[]{Map.class});
            if (map != null) {
                // Service keys are not passed on to the network config
                try {
                    for (String key : requiredKeys) {
                        // The caller's map is changed in place. If removal throws, for example on
                        // an unmodifiable map, the map is passed on with some service keys
                        // possibly still present.
                        map.remove(key);
                    }
                } catch (Exception ignored) {
                }
            }
            return (NetworkConfig) declaredConstructor.newInstance(new Object[]{map});
        } catch (Throwable th) {
            Logger2.logDebugLazy(new NetworkLogMessage(str, 10));
            Logger2.logWarningException(th);
            return null;
        }
    }

    public static NetworkConfig parseNetworkConfig(Context context, JSONObject jsonObject) {
        String networkName = null;
        // No JSON is read when context is null.
        if (context == null) {
            return null;
        }
        NetworkConfig networkConfig;
        try {
            // A missing "network" key throws here, and the error is logged with a null network
            // name.
            networkName = jsonObject.getString(REQUIRED_KEY_NETWORK);
            networkConfig = createNetworkConfig(context, networkName, AndroidUtils.jsonToMap(jsonObject));
            if (networkConfig == null) {
                return null;
            }
            JSONArray adUnitsArray = jsonObject.getJSONArray(REQUIRED_KEY_AD_UNITS);
            for (int i = 0; i < adUnitsArray.length(); i++) {
                JSONObject adUnitObject = adUnitsArray.getJSONObject(i);
                AdFormat adFormat = AdFormat.byRemoteName(adUnitObject.getString(REQUIRED_KEY_FORMAT));
                // An entry with an unknown format is logged and skipped, and the remaining entries
                // are still processed. Example: {"format": F, "id": "x"} with F known becomes
                // withMediationConfig(F, {"id": "x"}).
                if (adFormat == null) {
                    Logger2.logDebugLazy(new NetworkLogMessage(networkName, 8));
                } else {
                    Map<String, String> adUnits = AndroidUtils.jsonToMap(adUnitObject);

                    try {
                        for (String key : requiredKeys) {
                            adUnits.remove(key);
                        }
                    } catch (Exception ignored) {
                    }
                    networkConfig.withMediationConfig(adFormat, adUnits);
                }
            }
        } catch (Throwable th) {
            Logger2.logDebugLazy(new NetworkLogMessage(networkName, 9));
            Logger2.logWarningException(th);
            return null;
        }
        Logger2.logDebugLazy(new ObjectLogMessage(networkConfig, 2));
        return networkConfig;
    }
}
