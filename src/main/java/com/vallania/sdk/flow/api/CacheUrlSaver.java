/*
 * Stores the final URL that a redirect resolution produced in the flow context, keyed by the
 * original click URL, together with an absolute expiry timestamp, so that resolveUrlAndCheckInline
 * can reuse it for later clicks on the same URL until it expires. Nothing is stored if the flow
 * context has been collected, the URL is empty, or the configured expiry is not positive.
 */
package com.vallania.sdk.flow.api;

import android.text.TextUtils;

import com.vallania.sdk.base.common.UrlResolveCallback;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.flow.context.FlowContext;

import java.lang.ref.WeakReference;

class CacheUrlSaver implements UrlResolveCallback {
    public final ClickHandlerApiProvider provider;
    /**
     * Held weakly so a pending resolution does not keep the flow context alive; it is re-read on
     * each callback and a collected context ends the call.
     */
    public final WeakReference<FlowContext> contextRef;
    public final String clickUrl;

    public CacheUrlSaver(ClickHandlerApiProvider clickHandlerApiProvider, WeakReference<FlowContext> contextRef, String clickUrl) {
        this.provider = clickHandlerApiProvider;
        this.contextRef = contextRef;
        this.clickUrl = clickUrl;
    }

    @Override
    public final void onFinished(String url) {
        FlowContext componentContext = this.contextRef.get();
        String clickUrl = this.clickUrl;
        try {
            if (componentContext == null) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "saveCacheUrl, context is null");
                return;
            }
            if (TextUtils.isEmpty(url)) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "saveCacheUrl, url is null or empty");
                return;
            }
            // The configured duration is added directly to System.currentTimeMillis(), so it acts
            // as milliseconds: a value of 60000 read at time T gives an expiry of T + 60000. A
            // zero or negative value disables caching.
            long expireTime = SettingsHolder.instance.getConfigManager().getClickConfig().urlCacheExpireTime;
            if (expireTime <= 0L) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                        "saveCacheUrl, urlFrom302ExpireSecond is less 0, do not cache url");
                return;
            }
            long expiredTimestamp = System.currentTimeMillis() + expireTime;
            // Both keys are fixed prefixes followed by the raw source URL; they must match the
            // keys read in resolveUrlAndCheckInline or the cache is never hit.
            String urlKey = "click_through_final_url" + clickUrl;
            String expireTimeKey = "click_through_final_url_expire_time" + clickUrl;
            componentContext.put(urlKey, url);
            componentContext.put(expireTimeKey, Long.valueOf(expiredTimestamp));
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "saveCacheUrl, save success, url = " + url);
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "saveCacheUrl, Throwable = " + e);
        }
    }
}
