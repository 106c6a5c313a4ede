/*
 * Resolves a URL by following HTTP redirects one hop at a time and reports the outcome on the main
 * looper. resolveAsync builds a runner, attaches the optional listener and hands it to
 * TaskExecutor. startResolving arms an optional deadline on mainHandler, runs resolveUrl
 * synchronously, then posts the last reached URL through postResult. resolveUrl loops over
 * followRedirects, which sends one GET with automatic redirects off and returns the next Location.
 * The volatile flags, currentUrl and resultCode are shared between that worker path and onTimeout,
 * and finish delivers the callback once and drops both listeners.
 */
package com.vallania.sdk.base.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.executor.TaskExecutor;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.metadata.MetadataHolder;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.setting.model.config.SettingsConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *
 * <p>从一个 URL 开始循环跟随重定向（直到没有 Location 信息、达到最大跳转次数或超时），
 * 解析完毕后将结果回调至 {@link UrlResolveCallback}。</p>
 *
 * */
public final class PendingTaskRunner {
    /**
     * 最大跳转次数，防止无限循环跳转
     */
    public final int maxRedirects;

    /**
     * 总超时时间
     */
    public final long timeoutMillis;

    /**
     * 重定向结果码
     * 0. 旧模式，http 链接直接返回
     * 1. 新模式，非 http 链接直接返回
     * -1. 超时
     * -2. 请求失败
     * 2.不需要重定向
     * 3.重定向结束
     */
    public volatile int resultCode;

    /**
     * 标志：是否已经到达终点（无 Location）
     */
    public volatile boolean resolved = false;

    /**
     * 标志：是否超时
     */
    public volatile boolean timedOut = false;

    /**
     * 标志：任务是否已完成
     */
    public volatile boolean finished = false;

    /**
     * 解析过程中最后一次请求的 URL
     */
    public volatile String currentUrl = null;

    /**
     * 完成回调监听器
     */
    public volatile UrlResolveCallback callback;

    /**
     * 主线程 Handler，用于线程切换
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * URL 处理监听器（用于最终处理解析出的 Url）
     */
    public volatile UrlResolveListener resultListener;


    /**
     * Only stores configuration. With maxRedirects of 0 or less, the resolveUrl loop never runs
     * and it returns null with resultCode -2.
     */
    public PendingTaskRunner(int maxRedirects, long timeoutMillis, UrlResolveCallback callback) {
        this.callback = callback;
        this.maxRedirects = maxRedirects;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 启动网络层进行一次重定向请求，返回下一跳地址，无需重定向时返回空串。
     */
    public static String followRedirects(String urlString) throws Exception {
        // redirectMode 为 1 时使用 HttpURLConnection 请求
        if (SettingsHolder.INSTANCE.settings.redirectMode == 1) {
            // The values a and b are passed below as connect and read timeouts, cast to int
            // milliseconds.
            com.vallania.sdk.base.network.volley.v_2 timeouts = SettingsHolder.INSTANCE.getConfig().getNetwork().timeouts;
            HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
            try {
                // 禁用自动重定向，每次只跟随一跳
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout((int) timeouts.a);
                conn.setReadTimeout((int) timeouts.b);
                conn.setRequestMethod("GET");

                conn.setRequestProperty("User-Agent", MetadataHolder.INSTANCE.info.userAgent);

                // getResponseCode sends the request. A 2xx means the URL is final and returns the
                // empty string, a 3xx yields the next hop, and any other code throws, so
                // resolveUrl counts a failed step.
                int responseCode = conn.getResponseCode();
                if (responseCode >= 200 && responseCode < 300) {
                    return ""; // 无需重定向
                } else if (responseCode >= 300 && responseCode < 400) {
                    String location = conn.getHeaderField("Location");
                    // A Location without a scheme is resolved against the current URL; for
                    // example, ../c on a base whose path is /a/b becomes /c on the same host. A
                    // 3xx without a Location returns null, which resolveUrl treats like the empty
                    // string.
                    if (!TextUtils.isEmpty(location) && Uri.parse(location).getScheme() == null) {
                        location = new URL(new URL(urlString), location).toString();
                    }
                    return location; // 返回下一跳地址
                } else {
                    throw new Exception("HTTP Error: " + responseCode);
                }
            } finally {
                // 无论成功失败，必须断开连接，防止资源泄漏
                conn.disconnect();
            }
        }

        // 否则使用 OkHttp 请求
        com.vallania.sdk.okhttp3.y_2 config = new com.vallania.sdk.okhttp3.y_2();
        config.s = false;
        config.r = false;
        com.vallania.sdk.base.network.volley.v_2 timeouts = SettingsHolder.INSTANCE.getConfig().getNetwork().timeouts;
        config.u = com.vallania.sdk.okhttp3.internal.d_2.a(timeouts.a, TimeUnit.MILLISECONDS);
        config.v = com.vallania.sdk.okhttp3.internal.d_2.a(timeouts.b, TimeUnit.MILLISECONDS);
        config.w = com.vallania.sdk.okhttp3.internal.d_2.a(timeouts.c, TimeUnit.MILLISECONDS);
        // This branch builds its request and client from the same timeout values. It then applies
        // the same 2xx/3xx classification and relative Location handling as the branch above.
        com.vallania.sdk.okhttp3.d0_2 request = new com.vallania.sdk.okhttp3.c0_2().a(urlString).a();
        com.vallania.sdk.okhttp3.z_2 client = new com.vallania.sdk.okhttp3.z_2(config);
        com.vallania.sdk.okhttp3.b0_2 call = new com.vallania.sdk.okhttp3.b0_2(client, request);
        call.b = new com.vallania.sdk.okhttp3.internal.connection.o_2(client, call);
        // try-with-resources closes the response on every path, including the thrown HTTP error.
        try (com.vallania.sdk.okhttp3.g0_2 response = call.a()) {
            int code = response.c;
            if (code >= 200 && code < 300) {
                return "";
            } else if (code >= 300 && code < 400) {
                String location = response.b("Location");
                if (!TextUtils.isEmpty(location) && Uri.parse(location).getScheme() == null) {
                    location = new URL(new URL(urlString), location).toString();
                }
                return location;
            } else {
                throw new Exception("HTTP Error: " + code);
            }
        }
    }

    /**
     * 解析url，顺着 302 一直跳到最后/非 http 协议/命中黑名单
     */
    public String resolveUrl(String accessToken) {
        // A null host list is replaced by DEFAULT_REDIRECT_HOSTS before use, so contains below
        // never runs on null.
        SettingsConfig config = SettingsHolder.INSTANCE.getConfig();
        if (config.redirectHosts == null) {
            config.redirectHosts = SettingsConfig.DEFAULT_REDIRECT_HOSTS;
        }
        List redirectHosts = config.redirectHosts;//跳过重定向的域名
        // Only a setting value of exactly 1 selects mode 1; any other value, such as 2, leaves
        // mode 0.
        int resolveMode = 0;
        if (SettingsHolder.INSTANCE.settings.resolveMode == 1) {
            resolveMode = 1;
        }
        try {
            this.currentUrl = accessToken;
            // Each iteration costs one hop, failed ones included. With maxRedirects 3 and three
            // successive new Locations, the loop ends, resultCode becomes -2, null is returned and
            // currentUrl holds the third Location.
            for (int i = 0; !TextUtils.isEmpty(currentUrl) && i < maxRedirects; i++) {
                // Mode 1 stops as soon as OPEN_NATIVE_BROWSER accepts the URI, while mode 0 stops
                // as soon as it rejects it; both return the URL unchanged.
                if (resolveMode != 0) {
                    Uri uri = Uri.parse(currentUrl);
                    if (UrlAction.OPEN_NATIVE_BROWSER.shouldTryHandlingUrl(uri)) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                                "[UrlResolutionTask], old, http url, return");
                        resultCode = 0;
                        return currentUrl;
                    }
                } else {
                    Uri uri = Uri.parse(currentUrl);
                    if (!UrlAction.OPEN_NATIVE_BROWSER.shouldTryHandlingUrl(uri)) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                                "[UrlResolutionTask], new, not http url, return");
                        resultCode = 1;
                        return currentUrl;
                    }
                }
                // Hosts on the skip list are returned without a request, even before the timeout
                // check.
                if (redirectHosts.contains(Uri.parse(currentUrl).getHost())) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                            "[UrlResolutionTask], current url not need redict, return");
                    resultCode = 2;
                    return currentUrl;
                }
                // timedOut is set only by onTimeout. Checking it before each request stops further
                // hops, and resultCode keeps the -1 that onTimeout set.
                if (timedOut) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                            "[UrlResolutionTask], timeout, stop continue redirect");
                    return null;
                }
                try {
                    String nextUrl = followRedirects(currentUrl);
                    // An empty or null next hop means the current URL is final; resolved picks the
                    // log branch in startResolving.
                    if (TextUtils.isEmpty(nextUrl)) {
                        resolved = true;
                        resultCode = 3;
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                                "[UrlResolutionTask], redict finished, return current = " + currentUrl);
                        return currentUrl;
                    }
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                            "[UrlResolutionTask], redict next, url = " + nextUrl);
                    currentUrl = nextUrl;
                } catch (Exception e) {
                    // A failed hop leaves currentUrl unchanged, so the next iteration requests the
                    // same URL again until maxRedirects is used up.
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                            "[UrlResolutionTask], Redirect step failed: " + e.getMessage());
                }
            }
        } catch (Exception e2) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format("[UrlResolutionTask], request ex=", e2));
        }
        // Reached when the hop budget runs out or an exception escapes the loop body.
        resultCode = -2;
        return null;
    }


    /**
     * 任务最终完成，回调监听，清理资源
     * @param resultUrl 最终解析结果URL
     */
    public void finish(String resultUrl) {
        // Only the first call delivers, and any later call is ignored. callback and resultListener
        // are cleared before onResult runs.
        if (!finished) {
            finished = true;
            UrlResolveCallback callback = this.callback;
            this.callback = null;
            resultListener = null;
            if (callback != null) {
                callback.onResult(resultCode, resultUrl);
            }
        }
    }

    /**
     * 启动当前任务，并开始复杂的网络请求逻辑
     * @param accessToken 请求跳转的URL
     */
    public void startResolving(final String accessToken) {
        try {
            // finished is cleared so finish can deliver for this run. currentUrl starts at the
            // input, so a timeout before the first hop reports the input URL.
            finished = false;
            currentUrl = accessToken;
            Runnable timeoutRunnable = new com.unity3d.services.core.properties.a_2(this, 7);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "[UrlResolutionTask], start Task for resolving url, mRedirectTimeOut = "
                            + timeoutMillis + "  urlString = " + accessToken);
            // A timeoutMillis of 0 or less arms no deadline, and resolution is then bounded only
            // by maxRedirects and the per-request timeouts.
            if (timeoutMillis > 0) {
                mainHandler.postDelayed(
                        timeoutRunnable, timeoutMillis);
            }

            // resolveUrl blocks on network requests, so startResolving must run off the main
            // thread, where Android rejects network I/O.
            String finalUrl = resolveUrl(accessToken);
            // Removing the pending runnable once resolveUrl returns keeps it from firing after the
            // result is known.
            mainHandler.removeCallbacks(timeoutRunnable);
            if (TextUtils.isEmpty(finalUrl)) {
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM,
                        "[UrlResolutionTask], Task for resolving url failed");
            } else {
                if (resolved) {
                    VallaniaLog.log(
                            VallaniaLog.AdLogEvent.CUSTOM,
                            "[UrlResolutionTask], redict finished");
                } else {
                    VallaniaLog.log(
                            VallaniaLog.AdLogEvent.CUSTOM,
                            "[UrlResolutionTask], redict end early");
                }
                // The listener only sees non-empty results and is cleared after one call.
                if (resultListener != null) {
                    resultListener.onResolved(finalUrl);
                    resultListener = null;
                }
            }
            // When timedOut is set, onTimeout has already posted a result, so this path returns
            // without posting again.
            if (timedOut) {
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM,
                        "[UrlResolutionTask], Redirect Timeouted, return");
                return;
            } else {
                // Posts currentUrl rather than finalUrl, so when hops run out the callback still
                // gets the last URL reached, paired with resultCode -2.
                postResult(currentUrl);
                return;
            }
        } catch (Exception e) {
            // Any exception still posts the last reached URL, so the caller is not left without a
            // result.
            postResult(currentUrl);
        }
    }


    /**
     * Wraps the URL with mode 0 in a DeferredTaskRunnable on mainHandler, so delivery happens on
     * the main looper whatever thread calls this.
     */
    public void postResult(final String resultUrl) {
        // 切换到主线程执行
        mainHandler.post(new DeferredTaskRunnable(this, resultUrl, 0));
    }

    /**
     * 静态工具方法：启动一个异步解析 Url 任务
     * 无需调用方直接实例化任务对象即可无脑启动
     *
     * @param accessToken 待解析的基础 URL
     * @param redirectCount  最大重定向次数
     * @param redirectTimeOut  最大期许超时
     * @param callback     解析完成后的回调
     * @param resultListener 可选的 Url 拦截处理代理
     */
    public static void resolveAsync(
            String accessToken,
            int redirectCount,
            long redirectTimeOut,
            UrlResolveCallback callback,
            UrlResolveListener resultListener) {
        // The listener is attached before the runner is wrapped as a DeferredTaskRunnable with
        // mode 1 and passed to TaskExecutor.
        final PendingTaskRunner task = new PendingTaskRunner(
                redirectCount, redirectTimeOut, callback);
        task.resultListener = resultListener;
        TaskExecutor.execute(new DeferredTaskRunnable(task, accessToken, 1));
    }

    public static void runResolve(PendingTaskRunner task, String accessToken) {
        task.startResolving(accessToken);
    }

    /**
     * 跳转超时回调动作
     */
    public void onTimeout() {
        VallaniaLog.log(
                VallaniaLog.AdLogEvent.CUSTOM,
                "[UrlResolutionTask], Redirect Timeout, current url = "
                        + currentUrl);
        // timedOut is written before resultCode and the post, so the checks in resolveUrl and
        // startResolving see the timeout.
        timedOut = true;
        resultCode = -1;
        postResult(currentUrl);
    }
}
