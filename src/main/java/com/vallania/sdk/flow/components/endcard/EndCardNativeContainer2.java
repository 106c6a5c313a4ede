/*
 * Builds the second native end card style inside the hosting AdActivity's contentLayout and routes
 * taps to an EndCardListener and its controller. bindAdResponse inflates a portrait or landscape
 * layout from the response orientation, looks up the card views, and always asks
 * EndCardTemplateFactory for a template. Unlike the template path of the first style, this one
 * still fills title, description, CTA text and icon from the JSON and hides no native views when a
 * template is created. The icon download needs adContext and apiService to be set, and the
 * template only receives a listener that was set before binding. destroy releases the template and
 * disclaimer popup before the base teardown.
 */
package com.vallania.sdk.flow.components.endcard;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.pop.DisclaimerPopup;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.view.DisclaimerView;
import com.vallania.sdk.base.common.view.ViewWrapper;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.base.network.bean.DisclaimerInfo;
import com.vallania.sdk.flow.api.ApiCallConfig;
import com.vallania.sdk.flow.callback.IconLoadCallback;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.components.BaseFullscreenContainer;
import com.vallania.sdk.flow.components.ContainerUtils;
import com.vallania.sdk.flow.components.endcard.template.EndCardTemplate;
import com.vallania.sdk.flow.components.endcard.template.EndCardTemplateFactory;
import com.vallania.sdk.flow.components.helper.ViewTouchHelper;
import com.vallania.sdk.flow.context.FlowContext;

import java.util.HashMap;

import lombok.SneakyThrows;

import org.json.JSONObject;

import support.ContainerHelper;

/**
 * 结束卡片容器类 - 使用AdActivity的contentLayout
 * <p>
 * 根据控制器指令自动加载和展示结束卡片。
 */
public final class EndCardNativeContainer2 extends BaseFullscreenContainer implements EndCardContainer {

    // 辅助 DisclaimerPopup
    public DisclaimerPopup disclaimerPopup;

    // 模版相关视图
    public FrameLayout templateOverlay; // 模版覆盖层
    /**
     * Set by EndCardTemplateFactory on every bind; it may be null, and destroy releases and clears
     * it.
     */
    public EndCardTemplate template;

    // 视图组件引用
    public ImageView adIconImage;   // 广告图标点击区域 (.ed_ad_icon)
    public TextView titleView;      // 广告标题 (.title)
    public TextView descriptionView;// 广告描述 (.description)
    public Button ctaButton;        // CTA 按钮 (.cta_button)

    // CTA 区域 (.ctaView)
    public View ctaView;
    // 最底部可以点击区域
    public View fraContainer;

    // 底部半圆形区域图片
    public ImageView bottomIconImage;
    /**
     * Needed, together with apiService, for fillIcon to start a download; it is also passed to the
     * template factory.
     */
    public FlowContext adContext;
    /**
     * Null until handleFetchSuccess looks it up, so getLoadingView returns null before binding.
     */
    public FrameLayout  loadingContainer;

    // 事件监听器
    public EndCardListener listener;

    /**
     * Views are not created here; they are inflated in bindAdResponse.
     */
    public EndCardNativeContainer2(AdActivity activity) {
        super(activity);
    }

    /**
     * 设置事件监听器
     *
     * @param listener 事件监听器
     */
    @Override
    public void setListener(EndCardListener listener) {
        this.listener = listener;
    }

    /**
     * 获取加载视图
     *
     * @return 加载视图容器
     */
    @Override
    public View getLoadingView() {
        return loadingContainer;
    }

    /**
     * 创建结束卡片视图
     * 初始化基本视图结构
     *
     * @return 结束卡片的视图包装器
     */
    @Override
    public ViewWrapper createView() {
        // Delegates to ContainerHelper; the card content itself is inflated in bindAdResponse.
        return ContainerHelper.createView(this);

    }

    /**
     * 处理 Ad Icon 点击事件
     *
     * @param v 触发事件的视图
     */
    public void onAdClick(View v) {
        // Tracking only: controller style 2 sends "endcard2_click", any other style sends
        // "endcard_click".
        if (listener != null) {
            EndCardController controller = listener.controller;
            String event = controller.style == 2 ? "endcard2_click" : "endcard_click";
            controller.trackEvent(event, null);
        }
    }

    /**
     * 设置 Ad Icon、关闭按钮、CTA 区域和底部区域的点击监听器
     */
    public void setupClickListeners() {
        // Must follow view lookup, because null views are skipped; exceptions are logged and not
        // rethrown.
        try {
            if (adIconImage != null) {
                adIconImage.setOnClickListener(this::onAdClick);
            }

            if (closeView != null) {
                closeView.setOnClickListener(this::onCloseClick);
            }

            // CTA 按钮容器点击
            if (ctaView != null) {
                // A tap on the CTA area is handled as a close through listener.onEndCardClose, not
                // as a tracked click.
                ViewTouchHelper.setClickListener(this::onCloseAction, ctaView);
            }

            // 最底部可点击区域
            if (fraContainer != null) {
                ViewTouchHelper.setClickListener(this::onSkipClick, fraContainer);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer2] setupClickListeners Failed: " + e);
        }
    }

    /**
     * Asks the controller to skip the ad; ignored while no listener is set.
     */
    public void onSkipClick(View view) {
        if (listener == null) {
            return;
        }
        listener.controller.skipAd();
        return;
    }

    /**
     * 绑定广告响应数据并加载素材
     *
     * @param adResponse 广告响应数据
     */
    @Override
    public void bindAdResponse(AdResponse adResponse) {
        // Runs the whole setup synchronously in handleFetchSuccess.
        handleFetchSuccess(adResponse);
    }

    /**
     * 处理获取广告素材成功
     *
     * @param adResponse 广告响应数据
     */
    @SneakyThrows
    private void handleFetchSuccess(AdResponse adResponse) {
        View root = null;

        // Thrown through SneakyThrows, so callers get a checked Exception without a throws clause.
        if (adResponse == null) {
            throw new Exception("adResponse is null");
        }

        // 初始化所有 Views
        try {
            ViewGroup contentLayout = activity.contentLayout;
            // Clearing first keeps a repeated bind from stacking a second card in contentLayout.
            contentLayout.removeAllViews();

            int orientation = adResponse.getOrt();
            // Orientation 2 selects the landscape layout; 1 and any other value fall back to the
            // portrait layout.
            if (orientation == 1) {
                root = activity.getLayoutInflater().inflate(R.layout.activity_zm_end_card2, null);
            }else  if (orientation == 2) {
                root = activity.getLayoutInflater().inflate(R.layout.activity_zm_end_card2_land_scape, null);
            }else{
                root = activity.getLayoutInflater().inflate(R.layout.activity_zm_end_card2, null);
            }

            // Inflated with a null parent, so contentLayout's default layout params apply to the
            // card root.
            contentLayout.addView(root);

             // 模版覆盖层
            templateOverlay = root.findViewById(R.id.template_overlay);
            // 底部半圆形区域图片
            bottomIconImage = root.findViewById(R.id.ed_bottom_icon_image);
            // CTA 区域
            ctaView = root.findViewById(R.id.ctaView);
            // 最底部可点击区域
            fraContainer = root.findViewById(R.id.fra_container);


            adIconImage = root.findViewById(R.id.ed_ad_icon);
            titleView = root.findViewById(R.id.title);
            descriptionView = root.findViewById(R.id.description);
            ctaButton = root.findViewById(R.id.cta_button);
            // closeView is inherited from the base container and starts hidden right after lookup.
            closeView = root.findViewById(R.id.ad_close);

            loadingContainer = root.findViewById(R.id.view_loading_container);

            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }

            // Always attempted here; when the factory returns null the native card views are shown
            // alone.
            template = EndCardTemplateFactory.create(orientation, adResponse, templateOverlay, apiService,ctaView,adContext);
            if(template!=null){
                // The template keeps the listener held at this moment, so setListener should be
                // called before binding.
                template.setListener(listener);
            }

        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer2] initViews Failed: " + e);
            // Rethrowing skips the disclaimer, the click listeners and the content filling.
            throw e;
        }

        // Runs after the card is in contentLayout, where showDisclaimer looks up its views.
        showDisclaimer(adResponse);

        // 设置点击监听器
        setupClickListeners();

        // 组装结束卡片信息
        try {
            JSONObject adm = adResponse.getJsonBody();
            // The default is used only without a JSON body; with one, optString replaces it, and a
            // missing cta_text gives "" so the button keeps its layout text.
            String cta = "View More";
            if (adm != null) {
                // 填充标题
                String title = adm.optString("title");
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }

                // 填充描述
                String description = adm.optString("description");
                if (descriptionView != null && !TextUtils.isEmpty(description)) {
                    descriptionView.setText(description);
                }

                // 填充 CTA 按钮文本
                cta = adm.optString("cta_text");

                // 填充广告图标
                String iconUrl = adm.optString("icon_url");
                // The icon goes into bottomIconImage; no media image is filled in this card style.
                fillIcon(iconUrl);
            }

            if (ctaButton != null && !TextUtils.isEmpty(cta)) {
                ctaButton.setText(cta);
            }

        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer2] assembleEndCardInfo Failed: " + e);
        }
    }

    /**
     * 填充广告图标
     */
    public void fillIcon(String imageUrl) {
        try {
            // Returns without loading when the view, the URL, adContext or apiService is missing.
            if (bottomIconImage == null || TextUtils.isEmpty(imageUrl)
                    || adContext == null || apiService == null) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("file_url", imageUrl);
            ApiCallConfig config = new ApiCallConfig("@{Storage.downloadFile()}", true);
            config.params = params;
            // The fallback resource given to the callback is vallania_end_card_app_icon.
            apiService.call(config, new IconLoadCallback(activity, bottomIconImage, null, R.mipmap.vallania_end_card_app_icon));
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer2] fillIcon Failed: " + e);
        }
    }

    /**
     * 容器挂载回调
     */
    @Override
    public void onAttached() {
        // Attach and detach handling is shared with the other containers through ContainerUtils.
        ContainerUtils.onAttached(this);

    }

    /**
     * 容器分离回调
     */
    @Override
    public void onDetached() {
        ContainerUtils.onDetached(this);
    }

    @Override
    public void bind(ViewWrapper viewWrapper, EndCardController controller) {
        // Binding to the view wrapper and controller is delegated to ContainerHelper.
        ContainerHelper.bind(this, viewWrapper, controller);
    }

    /**
     * 销毁容器
     */
    @Override
    public void destroy() {
        // Template and popup cleanup run in a separate try block, so super.destroy still runs if
        // they fail.
        try {
            if (template != null) {
                template.release();
                template = null;
            }

            // 释放辅助 DisclaimerPopup
            if (disclaimerPopup != null) {
                try { disclaimerPopup.dismiss(); } catch (Exception ignored) {}
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer2] onDestroy Failed: " + e);
        }

        try {
            super.destroy();
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer2] destroy Failed: " + e);
        }
    }

    /**
     * 初始化 Disclaimer 功能
     */
    public void showDisclaimer(AdResponse adResponse) {
        try {
            // Only disclaimer style 1 enables the disclaimer views.
            if (SettingsHolder.Holder.INSTANCE.disclaimerStyle != 1) {
                return;
            }

            // Shown only for interstitial video and rewarded responses.
            if (adResponse == null || (!adResponse.isInterstitialVideoType() && !adResponse.isRewardAdType())) {
                return;
            }

            DisclaimerInfo disclaimerInfo = adResponse.getDisclaimer();
            if (disclaimerInfo == null) {
                return;
            }
            View disclaimerMenu = activity.contentLayout.findViewById(R.id.disclaimerMenu);
            // 自定义布局图
            DisclaimerView disclaimerLayout = activity.contentLayout.findViewById(R.id.disclaimerLayout);

            // 设置自定义布局弹出框
            if (disclaimerLayout != null) {
                // Landscape cards use white; every other orientation uses grey #8C8C8C.
                int color = (adResponse.getOrt() == 2) ? Color.WHITE : Color.parseColor("#8C8C8C");
                disclaimerLayout.show(activity.contentLayout, adResponse.getDisclaimer().content,
                        adResponse.getDisclaimer().title, color);
            }

            if(disclaimerMenu!=null){
                disclaimerMenu.setVisibility(View.VISIBLE);
                // The menu is revealed only when a disclaimer exists; each tap toggles the popup.
                disclaimerMenu.setOnClickListener(v -> {
                    toggleDisclaimer(adResponse, v);
                });
            }

        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer2] initDisclaimer Failed: " + e);
        }
    }
    /**
     * 显示或隐藏辅助 DisclaimerPopup
     */
    public void toggleDisclaimer(AdResponse adResponse, View anchor) {
        // A showing popup is dismissed; otherwise a fresh popup is built from the disclaimer and
        // anchored to the tapped view.
        DisclaimerInfo info = adResponse.getDisclaimer();
        try {
            if (disclaimerPopup != null && disclaimerPopup.isShowing()) {
                disclaimerPopup.dismiss();
            } else {
                disclaimerPopup = new DisclaimerPopup(info);
                disclaimerPopup.showAt(anchor);
            }
        } catch (Exception ignored) {}
    }



    @Override
    public Activity getActivity(){
        // Exposes the hosting AdActivity through the container interface.
        return activity;
    }

    /**
     * 处理关闭广告事件
     *
     * @param v 触发事件的视图
     */
    public void onCloseAction(View v) {
        // Reached from the CTA area and reported as onEndCardClose.
        if (listener != null) {
            listener.onEndCardClose();
        }
    }
    /**
     * 处理关闭广告事件
     *
     * @param v 触发事件的视图
     */
    public void onCloseClick(View v) {
        // Wired to the close button and reported as onEndCardDismiss, a separate listener method.
        if (listener != null) {
            listener.onEndCardDismiss();
        }
    }
}
