/*
 * Supplies the id string used for advertising. getAdvertisingId returns the all-zero constant when
 * tracking is disabled. Otherwise it prefers the id from advertisingData, then cachedId, then a
 * "uuid" stored in the "ad_core_preferences" preferences, and finally stores and returns
 * randomUuid. loadAdvertisingData fills advertisingData by asking the providers in list order;
 * once one returns data, only that provider is asked afterwards. All state is static and
 * unsynchronized, and getAdvertisingId only sees fetched data after loadAdvertisingData has stored
 * it.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.DisplayUtils;
import net.jalvovia.Logger2;

public abstract class AdvertisingIdProvider {

    /**
     * Keeps its last non-null value, because a later fetch that returns null does not clear it.
     */
    public static AdvertisingDataManager$AdvertisingData advertisingData = null;
    public static String cachedId = null;
    public static final String randomUuid = UUID.randomUUID().toString();
    public static final ArrayList providers = new ArrayList(2);
    /**
     * Never reset here, so after the first success the other providers are not tried again, even
     * if this one starts returning null.
     */
    public static HorizontalToRelative cachedProvider;

    static {
        providers.add(new LineToRelative());
        providers.add(new MoveToRelative());
    }

    public static String getAdvertisingId(Context context, boolean trackingDisabled) {
        if (trackingDisabled) {
            return "00000000-0000-0000-0000-000000000000";
        } else {
            AdvertisingDataManager$AdvertisingData data = advertisingData;
            String id = null;
            if (data != null) {
                id = data.getId();
            }
            // A fetched id equal to the all-zero constant counts as missing, so the stored or
            // generated fallback id is returned instead.
            if (!TextUtils.isEmpty(id) && !"00000000-0000-0000-0000-000000000000".equals(id)) {
                return id;
            } else if (!TextUtils.isEmpty(cachedId)) {
                return cachedId;
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ad_core_preferences", 0);
                String uuid = DisplayUtils.readString(sharedPreferences, "uuid");
                cachedId = uuid;
                if (!TextUtils.isEmpty(uuid)) {
                    return cachedId;
                }
                // Example: a first run with nothing stored saves randomUuid. A later process start
                // reads that saved value rather than using its own new random one.
                cachedId = randomUuid;
                sharedPreferences.edit().putString("uuid", cachedId).apply();
                return cachedId;
            }
        }
    }

    public static void loadAdvertisingData(Context context) {
        AdvertisingDataManager$AdvertisingData data = null;
        if (cachedProvider == null) {
            Iterator it = providers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                HorizontalToRelative p = (HorizontalToRelative) it.next();
                if (p.enabled.get()) {
                    try {
                        data = p.fetch(context);
                    } catch (NoClassDefFoundError e) {
                        p.enabled.set(false);
                        Logger2.logWarningException(e);
                    } catch (Throwable e) {
                        Logger2.logWarningException(e);
                    }
                }
                if (data != null) {
                    cachedProvider = p;
                    advertisingData = data;
                    return;
                }
            }
        } else {
            AtomicBoolean enabled = cachedProvider.enabled;
            if (enabled.get()) {
                try {
                    data = cachedProvider.fetch(context);
                } catch (NoClassDefFoundError e) {
                    enabled.set(false);
                    Logger2.logWarningException(e);
                } catch (Throwable e) {
                    Logger2.logWarningException(e);
                }
            }

            if (data != null) {
                advertisingData = data;
                return;
            }

        }
    }
}
