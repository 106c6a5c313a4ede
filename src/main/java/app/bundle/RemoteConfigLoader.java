/*
 * Fetches the app's settings response through r_2.k, using the id from j.b(). It then rebuilds the
 * static valueSets map from the response's o array, mapping each entry's "key" string to the set
 * z_2.T builds from its "value" array. CrashShield skips the call or absorbs any Throwable.
 */
package app.bundle;

import com.facebook.internal.o_2;
import com.facebook.internal.r_2;
import com.facebook.internal.z_2;
import com.facebook.j;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crash.CrashShield;

public final class RemoteConfigLoader {

    public static final RemoteConfigLoader INSTANCE = new RemoteConfigLoader();

    public static boolean enabled;
    public static HashMap valueSets = new HashMap();

    public final void loadConfig() {
        if (CrashShield.isObjectCrashing(this)) {
            return;
        }
        try {
            String appId = j.b();

            o_2 response = r_2.k(appId, false);
            if (response == null) {
                return;
            }

            try {
                HashMap hashMap = new HashMap();
                // The map is replaced before the array is checked, so a null or empty array leaves
                // valueSets empty instead of keeping older entries; a null response returns
                // earlier and keeps them.
                valueSets = hashMap;
                JSONArray rawArr = response.o;
                if (rawArr == null || rawArr.length() == 0) {
                    return;
                }

                int count = rawArr.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject item = rawArr.getJSONObject(i);
                    boolean hasKey = item.has("key");
                    boolean hasValue = item.has("value");
                    if (hasKey && hasValue) {
                        String keyStr = item.getString("key");
                        JSONArray valuesArr = item.getJSONArray("value");
                        if (keyStr != null) {
                            HashSet valueSet = z_2.T(valuesArr);
                            if (valueSet != null) {
                                valueSets.put(keyStr, valueSet);
                            }
                        }
                    }
                }
            } catch (Exception exc) {
                // A JSON error partway through keeps the entries added so far and ends quietly.
                return;
            }
        } catch (Throwable crashed) {
            CrashShield.handleThrowable(this, crashed);
        }
    }
}
