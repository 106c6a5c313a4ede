/*
 * Builds the SDK's request queues and the OkHttp event listeners that time monitored ad requests.
 * Each build method makes a fresh OkHttp client from the current SettingsHolder.settings, wraps it
 * in a network and turns that into a RequestQueue with the application context. Depending on
 * settings, it first adds a TrafficInterceptor and a protocol restriction. The get methods only
 * return the queue already held by the matching holder class. The listener builders read the
 * callback stored by setNetworkMonitorCallback, so a call is timed only if that callback was set
 * before its listener is built.
 */
package com.vallania.sdk.base.network;

import android.text.TextUtils;

import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.setting.AdSettingConfig;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.bean.NetworkSettingsBean;
import com.vallania.sdk.base.network.volley.RequestQueue;
import com.vallania.sdk.okhttp3.Call;
import com.vallania.sdk.okhttp3.EventListener;
import com.vallania.sdk.okhttp3.OkHttpClient;
import com.vallania.sdk.okhttp3.Protocol;
import com.vallania.sdk.okhttp3.RealCall;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * 网络请求队列工厂类
 * <p>
 * 负责管理应用程序中的网络请求队列，提供统一的获取入口和配置处理，
 * 并根据应用配置动态设置请求队列参数。
 * <p>
 * 包含四种请求队列：
 * 1. 渠道请求队列：处理广告渠道相关的网络请求
 * 2. 设置请求队列：处理应用设置相关的网络请求
 * 3. 追踪请求队列：处理追踪上报请求
 * 4. 其他请求队列
 */
public class Networking {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Networking() {
    }

    // ==================== 事件监听器创建 ====================

    public static EventListener createSettingInterceptor(Call call) {
        return Networking.buildSettingInterceptor(call);
    }

    public static EventListener createCampaignInterceptor(Call call) {
        return Networking.buildCampaignInterceptor(call);
    }

    // ==================== 请求队列构建器 ====================

    public static RequestQueue buildCampaignQueue() {
        return Networking.createCampaignQueue();
    }

    private static RequestQueue createCampaignQueue() {
        com.vallania.sdk.okhttp3.y_2 okHttpClientConfig = new com.vallania.sdk.okhttp3.y_2();
        okHttpClientConfig.f = new com.unity3d.services.ads.token.a_2(4);
        AdSettingConfig adSettingConfig = SettingsHolder.settings;
        NetworkSettingsBean networkSettingsBean = adSettingConfig.config.networkSettings;
        // The interceptor is added only when network settings are enabled and the campaign
        // threshold is positive; with enabled true and campaignThreshold 0 the client gets none.
        if (networkSettingsBean.enabled && networkSettingsBean.campaignThreshold > 0) {
            TrafficInterceptor interceptor = new TrafficInterceptor();
            okHttpClientConfig.d.add(interceptor);
        }
        // See setOkhttpProtocols for when the client is limited to HTTP/1.1.
        Networking.setOkhttpProtocols(okHttpClientConfig);
        OkHttpClient stack = new OkHttpClient(okHttpClientConfig);
        com.vallania.sdk.base.network.volley.l_2 network = new com.vallania.sdk.base.network.volley.l_2(stack, new QueueTypeDelegate(0));
        return com.vallania.sdk.base.network.volley.toolbox.o_2.a(ApplicationHolder.getInstance().getContext(), network, QueueType.CAMPAGIN);
    }

    /**
     * Unlike the campaign and setting queues, this one adds no TrafficInterceptor and passes null
     * instead of a QueueTypeDelegate.
     */
    private static RequestQueue createOtherRequestQueue() {
        com.vallania.sdk.okhttp3.y_2 okHttpClientConfig = new com.vallania.sdk.okhttp3.y_2();
        Networking.setOkhttpProtocols(okHttpClientConfig);
        OkHttpClient stack = new OkHttpClient(okHttpClientConfig);
        com.vallania.sdk.base.network.volley.l_2 requestNetwork = new com.vallania.sdk.base.network.volley.l_2(stack, null);
        return com.vallania.sdk.base.network.volley.toolbox.o_2.a(ApplicationHolder.getInstance().getContext(), requestNetwork, QueueType.OTHER);
    }

    private static RequestQueue createSettingQueue() {
        com.vallania.sdk.okhttp3.y_2 okHttpClientConfig = new com.vallania.sdk.okhttp3.y_2();
        okHttpClientConfig.f = new com.unity3d.services.ads.token.a_2(3);
        Networking.setOkhttpProtocols(okHttpClientConfig);
        AdSettingConfig adSettingConfig = SettingsHolder.settings;
        NetworkSettingsBean networkSettingsBean = adSettingConfig.config.networkSettings;
        // Same rule as the campaign queue, but checked against settingThreshold.
        if (networkSettingsBean.enabled && networkSettingsBean.settingThreshold > 0) {
            TrafficInterceptor interceptor = new TrafficInterceptor();
            okHttpClientConfig.d.add(interceptor);
        }
        OkHttpClient stack = new OkHttpClient(okHttpClientConfig);
        com.vallania.sdk.base.network.volley.l_2 network = new com.vallania.sdk.base.network.volley.l_2(stack, new QueueTypeDelegate(1));
        return com.vallania.sdk.base.network.volley.toolbox.o_2.a(ApplicationHolder.getInstance().getContext(), network, QueueType.CAMPAGIN);
    }

    private static RequestQueue createTrackingQueue() {
        com.vallania.sdk.base.network.volley.toolbox.i_2 network;
        AdSettingConfig adSettingConfig = SettingsHolder.settings;
        int n = adSettingConfig.config.trackingMode;
        // trackingMode 1 uses n_2 instead of an OkHttp client, so neither the interceptor nor a
        // protocol setting applies in that mode.
        if (n == 1) {
            network = new com.vallania.sdk.base.network.volley.toolbox.n_2();
        } else {
            com.vallania.sdk.okhttp3.y_2 okHttpClientConfig = new com.vallania.sdk.okhttp3.y_2();
            NetworkSettingsBean networkSettingsBean = adSettingConfig.config.networkSettings;
            if (networkSettingsBean.enabled && networkSettingsBean.trackingThreshold > 0) {
                TrafficInterceptor interceptor = new TrafficInterceptor();
                okHttpClientConfig.d.add(interceptor);
            }

            // The tracking client is always limited to HTTP/1.1 and ignores protocolFlag, unlike
            // the campaign, setting and other queues.
            okHttpClientConfig.a(Collections.singletonList(Protocol.HTTP_1_1));
            OkHttpClient stack = new OkHttpClient(okHttpClientConfig);
            network = new com.vallania.sdk.base.network.volley.l_2(stack, new QueueTypeDelegate(2));
        }

        return com.vallania.sdk.base.network.volley.toolbox.o_2.a(ApplicationHolder.getInstance().getContext(), network, QueueType.TRACKING);
    }

    public static RequestQueue buildOtherQueue() {
        return Networking.createOtherRequestQueue();
    }

    public static RequestQueue buildSettingQueue() {
        return Networking.createSettingQueue();
    }

    public static RequestQueue buildTrackingQueue() {
        return Networking.createTrackingQueue();
    }

    // ==================== 请求队列访问器 ====================

    /**
     * 获取渠道请求队列
     * 用于处理广告渠道相关的网络请求，例如竞价请求。
     *
     * @return 渠道请求队列实例
     */
    public static RequestQueue getCampaignRequestQueue() {
        // Returns the shared queue from CampaignQueueHolder; nothing is built here, so repeated
        // calls give the same instance while that holder field is unchanged.
        return CampaignQueueHolder.queue;
    }

    public static RequestQueue getOtherRequestQueue() {
        return OtherQueueHolder.queue;
    }

    /**
     * 获取设置请求队列
     * 用于处理应用设置相关的网络请求。
     *
     * @return 设置请求队列实例
     */
    public static RequestQueue getSettingRequestQueue() {
        return SettingQueueHolder.queue;
    }

    public static RequestQueue getTrackingRequestQueue() {
        return TrackingQueueHolder.queue;
    }

    // ==================== 请求事件监听器创建 ====================

    private static EventListener buildCampaignInterceptor(Call call) {
        try {
            // The cast to RealCall and the URL read can throw for another Call type; the catch
            // then returns EventListener.a instead of failing the call.
            String url = ((RealCall) call).c.a.i;
            NetworkMonitor monitor = NetworkMonitor.getInstance();
            if (TextUtils.isEmpty(url)) return EventListener.a;

            WeakReference<RequestUrlListener> callback = monitor.listener;
            // Only URLs containing "/ad" are timed: a path like "/ad/bid" gets a
            // RequestTimingListener, while "/config" does not. A null reference here means
            // setNetworkMonitorCallback was never called.
            if (callback == null || !url.contains("/ad")) {
                return EventListener.a;
            }
            return new RequestTimingListener(url, callback);
        } catch (Exception e) {
            return EventListener.a;
        }
    }

    private static EventListener buildSettingInterceptor(Call call) {
        try {
            // Same checks as the campaign builder, including the "/ad" filter, so setting calls
            // are timed only when their URL contains it.
            String url = ((RealCall) call).c.a.i;
            NetworkMonitor monitor = NetworkMonitor.getInstance();
            if (TextUtils.isEmpty(url)) return EventListener.a;
            WeakReference<RequestUrlListener> callback = monitor.listener;
            if (callback == null || !url.contains("/ad")) {
                return EventListener.a;
            }
            return new RequestTimingListener(url, callback);
        } catch (Exception e) {
            return EventListener.a;
        }
    }

    public static void setNetworkMonitorCallback(RequestUrlListener requestUrlListener) {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        // Only a weak reference is stored, so the caller must keep the listener reachable. Once
        // the listener is collected, the reference object stays non-null and the builders still
        // create timing listeners that hold an empty reference.
        monitor.listener = new WeakReference<>(requestUrlListener);
    }

    /**
     * 为 OkHttp 设置协议列表
     * <p>
     * 根据应用设置中的协议标志配置 HTTP 客户端支持的协议。
     * 当协议标志为1时使用默认协议，否则设置为HTTP/1.1。
     *
     * @param okHttpClientConfig OkHttp 客户端配置构建器
     */
    private static void setOkhttpProtocols(com.vallania.sdk.okhttp3.y_2 okHttpClientConfig) {
        int n = SettingsHolder.settings.config.protocolFlag;
        // protocolFlag 1 keeps the client's own protocol list; any other value, 0 included, limits
        // it to HTTP/1.1.
        if (n == 1) return;
        okHttpClientConfig.a(Collections.singletonList(Protocol.HTTP_1_1));
    }


}
