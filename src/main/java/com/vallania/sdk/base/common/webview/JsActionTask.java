/*
 * Passes one action triggered by JavaScript in the web view to the host's BannerController, then
 * closes the host for "close" and "goBack". The constructor stores host, action and params. run()
 * takes the controller from host.bannerController and, when one is present, branches on the action
 * string. Clicks go through the redirect checker to the event listener, and load failures are
 * reported as errors. Image impressions are marked under the load-state write lock, and the
 * impression callbacks fire at most once per controller.
 */
package com.vallania.sdk.base.common.webview;

import com.vallania.sdk.base.common.banner.BannerController;
import com.vallania.sdk.base.common.banner.BannerEventListener;
import com.vallania.sdk.base.common.banner.BannerLoadState;
import com.vallania.sdk.base.common.banner.BannerTimeoutTask;
import com.vallania.sdk.base.common.executor.ExecutorProvider;
import com.vallania.sdk.base.common.executor.HandlerExecutor;
import com.vallania.sdk.base.common.logging.log.DeveloperLog;
import com.vallania.sdk.flow.model.ComponentError;

import org.json.JSONObject;

import java.util.Map;

/**
 * JavaScript 动作回调任务
 * 负责将 WebView 中触发的 JS 事件（如点击、关闭、加载状态）交给原生组件层处理
 */
public final class JsActionTask implements Runnable {


    /**
     * 持有当前 {@link SmoothCubicToAbsolute} 实例的宿主引用，
     * 以便在执行动作时能够访问底层控制器
     */
    public final SmoothCubicToAbsolute host;

    /**
     * 动作指令字符串，如 "close"、"click"、"js_load_success" 等
     */
    public final String action;

    /**
     * 动作参数对象，包含点击事件中的 URL 及位置等扩展信息
     */
    public final JSONObject params;

    /**
     * 构造 JS 动作任务
     *
     * @param host   宿主引用，承载控制器调用能力
     * @param action 动作标识字符串
     * @param params 动作携带的参数对象
     */
    public JsActionTask(SmoothCubicToAbsolute host, String action, JSONObject params) {
        this.host = host;
        this.action = action;
        this.params = params;
    }

    /**
     * 执行 JS 动作分发
     * <p>
     * 根据 {@link #action} 的不同，分别执行点击处理、加载状态更新、
     * 加载超时取消以及关闭回调等操作。
     * </p>
     */
    @Override
    public final void run() {
        // With a null controller every action branch is skipped, but the close check at the end
        // still runs, so "close" and "goBack" reach host.onClose() even without a controller.
        BannerController bannerController = host.bannerController;
        if (bannerController != null) {
            String action = this.action;
            JSONObject params = this.params;

            if ("close".equals(action)) {
                if (params != null) {
                    params.optString("position");
                }
            } else if ("close_visible".equals(action)) {
                if (params != null) {
                    params.optInt("visible", 0);
                }
            } else if ("click".equals(action)) {
                // Stays empty when params is null, and optString also gives an empty string when
                // the "url" key is missing, so onClick can receive "".
                String clickUrl = "";
                if (params != null) {
                    params.optString("position");
                    clickUrl = params.optString("url");
                }

                LineToAbsolute redirectChecker = bannerController.redirectChecker;
                // Without a redirect checker a click is dropped: neither the log line nor onClick
                // runs.
                if (redirectChecker != null) {
                    String placementId = bannerController.adUnitId;
                    Map map = bannerController.clickParams;
                    boolean isAppwall = bannerController.isAppwall();
                    // When interceptClick returns true the listener is not told. Only a false
                    // result reaches onClick, with the same clickUrl.
                    if (redirectChecker.interceptClick(placementId, clickUrl, map, isAppwall)) {
                        DeveloperLog.LogD("click, but not click Redirect, return");
                    } else {
                        BannerEventListener eventListener = bannerController.eventListener;
                        if (eventListener != null) {
                            eventListener.onClick(clickUrl);
                        }
                    }
                }
            } else if ("js_load_success".equals(action)) {
                // 加载成功无需额外处理
            } else if ("js_load_failed".equals(action)) {
                String message = "";
                if (params != null) {
                    message = params.optString("message");
                }
                String errorMsg = message;
                DeveloperLog.LogD("AdView", "js_load_failed errorMsg=" + errorMsg);
                // Both paths use error code 40003 and the "message" param (or "" without params);
                // the appwall flag only picks which notify method receives the error.
                if (bannerController.isAppwall()) {
                    bannerController.notifyAppwallError(new ComponentError(40003, errorMsg));
                } else {
                    bannerController.notifyLoadError(new ComponentError(40003, errorMsg));
                }
            } else if ("onLoad".equals(action)) {
                BannerLoadState loadState = bannerController.loadState;
                loadState.lock.writeLock().lock();
                loadState.lock.writeLock().unlock();
            } else if ("image_imp".equals(action)) {
                BannerLoadState loadState = bannerController.loadState;
                loadState.lock.writeLock().lock();
                // The flag is written under the write lock, and the lock is released in finally so
                // a throw cannot leave it held.
                try {
                    loadState.imageLoaded = true;
                } finally {
                    loadState.lock.writeLock().unlock();
                }
                // impressionReported is set before the listener runs, so a second "image_imp" on
                // the same controller finds it true and neither cancels the timeout again nor
                // repeats onImpression.
                if (bannerController.isReady() && !bannerController.impressionReported) {
                    bannerController.impressionReported = true;
                    HandlerExecutor executor = ExecutorProvider.handlerExecutor;
                    BannerTimeoutTask timeoutTask = bannerController.timeoutTask;
                    if (timeoutTask == null) {
                        executor.getClass();
                    } else {
                        // Removes the pending timeout task from the shared handler executor so it
                        // cannot fire after the impression has been reported.
                        executor.handler.removeCallbacks(timeoutTask);
                    }

                    BannerEventListener eventListener = bannerController.eventListener;
                    if (eventListener != null) {
                        eventListener.onImpression();
                    }
                }
                // Appwall impressions use clickReported as their once-only guard, separate from
                // impressionReported, so both callbacks can fire on one "image_imp" when the
                // controller is an appwall and ready.
                if (bannerController.isAppwall() && bannerController.isReady()) {
                    if (!bannerController.clickReported) {
                        bannerController.clickReported = true;
                        BannerEventListener eventListener2 = bannerController.eventListener;
                        if (eventListener2 != null) {
                            eventListener2.onAppwallImpression();
                        }
                    }
                }
            }
        }

        // Reads the field action, not the local copy inside the controller block, so this check
        // runs whatever the controller state.
        if ("close".equals(action) || "goBack".equals(action)) {
            host.onClose();
        }
    }
}
