/*
 * Resumes showing a banner once a recovery load has produced its result, using the controller,
 * flow context and show callback fixed at construction. The content view is read from this
 * handler's own context and copied into the result's flow context before controller.show, so the
 * show step works with the same view.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.callbacks.ShowCallback;
import com.vallania.sdk.flow.components.banner.BannerContentView;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * Banner 展示处理器
 * 负责处理 Banner 广告的展示逻辑
 */
public final class BannerShowHandler {
    
    public final BannerAdController controller;
    public final FlowContext context;
    public final ShowCallback callback;
    
    public BannerShowHandler(BannerAdController controller, FlowContext context, ShowCallback callback) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
    }
    
    /**
     * 执行重试加载后的 show 逻辑
     */
    public void showBannerAfterRecovery(Object result) {
        // The cast happens before the try, so a non-null result of another type is thrown to the
        // caller instead of being logged.
        BannerShowData showData = (BannerShowData) result;
        try {
            BannerContentView bannerContentView = (BannerContentView) context.get("banner_content_view");
            // Without a content view nothing is shown, and error 30101 goes to the controller only
            // when a callback was supplied.
            if(bannerContentView == null){
                if (callback != null) {
                    // 展示失败，执行失败回调
                    controller.onError((FlowContext) null, ComponentError.create(30101));
                }
                return;
            }
            // A null showData still reaches controller.show; only the view hand-off is skipped.
            if(showData != null) {
                showData.flow.context.put("banner_content_view", bannerContentView);
            }
            controller.show(showData);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [BannerAdController] show Failed after recovery: ", e));
        }
    }

}
