/*
 * Builds the native end card shown inside the hosting AdActivity's contentLayout and routes its
 * taps to an EndCardListener and that listener's controller. bindAdResponse inflates a portrait or
 * landscape layout picked from the response orientation and looks up the card views. It then
 * either lets EndCardTemplateFactory draw a template over the card, hiding the native middle
 * section, or fills title, description, CTA text, icon and media image from the response JSON.
 * Images are fetched through apiService with a Storage.downloadFile() call, which happens only
 * when adContext and apiService are set before binding. setListener should come before
 * bindAdResponse, because the template receives whatever listener is held at bind time. destroy
 * releases the template and the disclaimer popup before the base teardown.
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
import com.vallania.sdk.base.network.bean.Companion;
import com.vallania.sdk.base.network.bean.DisclaimerInfo;
import com.vallania.sdk.base.network.bean.VideoResponse;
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
public final class EndCardNativeContainer extends BaseFullscreenContainer implements EndCardContainer {

    // 辅助 DisclaimerPopup
    public DisclaimerPopup disclaimerPopup;

    // 模版相关视图
    public FrameLayout templateOverlay; // 模版覆盖层
    /**
     * Created in handleFetchSuccess when useTemplate is true; when non-null it replaces the native
     * text and image filling and is released and cleared in destroy.
     */
    public EndCardTemplate template;
    // 是否使用模版 true 模版
    public boolean useTemplate = true;

    // 视图组件引用
    public ImageView mediaImage;      // 主要内容图片 (.endcard_container_img)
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
     * Must be non-null for fillImage and fillIcon to start a download; it is also handed to the
     * template factory.
     */
    public FlowContext adContext;
    /**
     * Stays null until handleFetchSuccess looks it up in the inflated card, so getLoadingView
     * returns null before binding.
     */
    public FrameLayout loadingContainer;

    // 事件监听器
    public EndCardListener listener;

    public EndCardNativeContainer(AdActivity activity) {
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
        // View creation is delegated to the shared helper; the card views themselves are inflated
        // later, in bindAdResponse.
        return ContainerHelper.createView(this);

    }

    /**
     * 处理 Ad Icon 点击事件
     *
     * @param v 触发事件的视图
     */
    public void onAdClick(View v) {
        // Only sends a tracking event: controller style 2 sends "endcard2_click" and any other
        // style sends "endcard_click". With no listener set the tap does nothing.
        if (listener != null) {
            EndCardController controller = listener.controller;
            String event = controller.style == 2 ? "endcard2_click" : "endcard_click";
            controller.trackEvent(event, null);
        }
    }

    /**
     * 设置 Ad Icon、关闭按钮、CTA 区域、Media Image 和底部区域的点击监听器
     */
    public void setupClickListeners() {
        // Must run after handleFetchSuccess has looked up the views, since each view that is still
        // null is skipped; any exception is logged rather than thrown.
        try {
            if (adIconImage != null) {
                adIconImage.setOnClickListener(this::onAdClick);
            }

            if (closeView != null) {
                closeView.setOnClickListener(this::onCloseClick);
            }

            // CTA 按钮容器点击
            if (ctaView != null) {
                ViewTouchHelper.setClickListener(this::onCtaClick, ctaView);
            }

            // 媒体图片点击
            if (mediaImage != null) {
                // A tap on the media image is handled as a close, through listener.onEndCardClose,
                // not as a CTA click.
                ViewTouchHelper.setClickListener(this::onCloseAction, mediaImage);
            }

            // 最底部可点击区域
            if (fraContainer != null) {
                ViewTouchHelper.setClickListener(this::onSkipClick, fraContainer);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer] setupClickListeners Failed: " + e);
        }
    }

    /**
     * Asks the controller to skip the ad; nothing happens while no listener is set.
     */
    public void onSkipClick(View view) {
        if (listener == null) {
            return;
        }
        listener.controller.skipAd();
    }

    /**
     * 绑定广告响应数据并加载素材
     *
     * @param adResponse 广告响应数据
     */
    @Override
    public void bindAdResponse(AdResponse adResponse) {
        // All inflation, template choice and content filling happen synchronously in
        // handleFetchSuccess.
        handleFetchSuccess(adResponse);
    }

    /**
     * 处理获取广告素材成功
     *
     * @param adResponse 广告响应数据
     */
    @SneakyThrows
    private void handleFetchSuccess(AdResponse adResponse) {

        // SneakyThrows lets this checked Exception leave bindAdResponse although no throws clause
        // is declared, so the caller receives it.
        if (adResponse == null) {
            throw new Exception("adResponse is null");
        }

        Companion companion = null;
        // 初始化所有 Views
        try {
            ViewGroup contentLayout = activity.contentLayout;
            // Clearing first leaves the new card as the only child, so binding again replaces the
            // old card instead of stacking a second one.
            contentLayout.removeAllViews();


            int orientation = adResponse.getOrt();
            View card = null;
            // Orientation 2 selects the landscape layout; 1 and any other value, such as 0, use
            // the portrait layout.
            if (orientation == 1) {
                card = activity.getLayoutInflater().inflate(R.layout.activity_zm_end_card1, null);
            }else if (orientation == 2) {
                card = activity.getLayoutInflater().inflate(R.layout.activity_zm_end_card1_land_scape, null);
            }else{
                card = activity.getLayoutInflater().inflate(R.layout.activity_zm_end_card1, null);
            }

            // Inflated with a null parent, so the card's root layout_ attributes are dropped and
            // contentLayout's default layout params apply.
            contentLayout.addView(card);

            // 模版覆盖层
            templateOverlay = card.findViewById(R.id.template_overlay);
            // 媒体内容图片
            mediaImage = card.findViewById(R.id.endcard_container_img);
            // 底部半圆形图片
            bottomIconImage = card.findViewById(R.id.ed_bottom_icon_image);
            // CTA 区域
            ctaView = card.findViewById(R.id.ctaView);
            // 最底部可点击区域
            fraContainer = card.findViewById(R.id.fra_container);
            // 广告图标
            adIconImage = card.findViewById(R.id.ed_ad_icon);
            // 广告标题
            titleView = card.findViewById(R.id.title);
            // 广告描述
            descriptionView = card.findViewById(R.id.description);
            // CTA按钮
            ctaButton = card.findViewById(R.id.cta_button);
            // closeView is inherited from the base container; it starts hidden and gets its click
            // handler in setupClickListeners.
            closeView = card.findViewById(R.id.ad_close);
            // 加载中
            loadingContainer = card.findViewById(R.id.view_loading_container);

            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }
            if (useTemplate) {
                // If the factory returns null, the native card views stay visible and are filled
                // from the JSON further down.
                template = EndCardTemplateFactory.create(orientation, adResponse, templateOverlay, apiService,ctaView,adContext);
                if (template != null) {
                    // The template gets the listener held now; a later setListener call on this
                    // container does not reach the template.
                    template.setListener(listener);
                    // 模版存在的时候 隐藏原来的样式
                    View cardView = card.findViewById(R.id.container_end_card1_middle);
                    if (cardView != null) {
                        cardView.setVisibility(View.GONE);
                    }
                    View containerView = card.findViewById(R.id.card_view);
                    if (containerView != null) {
                        containerView.setVisibility(View.GONE);
                    }
                    if (mediaImage != null) {
                        mediaImage.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer] initViews Failed: " + e);
            // Rethrowing means the disclaimer and click listeners are not set up after a view
            // setup failure.
            throw e;
        }

        // Runs after the card is added, because showDisclaimer looks up its views inside
        // contentLayout.
        showDisclaimer(adResponse);

        // 设置点击监听器
        setupClickListeners();

        // 组装结束卡片信息
        if (template != null) {
            // With a template in place, text and images are left to the template; click listeners
            // are already attached.
            return;
        }
        
        try {
            JSONObject adm = adResponse.getJsonBody();
            // An empty default leaves the CTA button with its layout text when there is no JSON
            // body or no cta_text.
            String cta = "";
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
                // The icon goes into bottomIconImage; adIconImage only receives a click handler.
                fillIcon(iconUrl);

                // 填充媒体图片
                VideoResponse videoResponse = adResponse.getVideoResponse();
                if (videoResponse != null) {
                    companion =  videoResponse.getCompanion();
                }

                // A companion static resource wins over the JSON image_url; for example, with a
                // companion present, image_url is ignored even when set.
                String imageUrl = companion != null ? companion.getStaticResource() : adm.optString("image_url");
                fillImage(imageUrl);
            } else {
                // Without a JSON body the bottom icon is hidden and the media image keeps whatever
                // the layout shows.
                if(bottomIconImage != null) {
                    bottomIconImage.setVisibility(View.GONE);
                }
            }

            if (ctaButton != null && !TextUtils.isEmpty(cta)) {
                ctaButton.setText(cta);
            }

        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer] assembleEndCardInfo Failed: " + e);
        }
    }

    /**
     * 填充主要内容图片
     */
    public void fillImage(String imageUrl) {
        // An empty URL shows the bundled endcard_img at once; a missing adContext or apiService
        // leaves the image untouched.
        try {
            if (mediaImage == null) {
                return;
            }

            if (TextUtils.isEmpty(imageUrl)) {
                mediaImage.setImageResource(R.mipmap.endcard_img);
                return;
            }

            if (adContext == null || apiService == null) {
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("file_url", imageUrl);
            ApiCallConfig config = new ApiCallConfig("@{Storage.downloadFile()}", true);
            config.params = params;
            // The download result is handed to IconLoadCallback with the media image and
            // endcard_img as the fallback resource.
            apiService.call(config, new IconLoadCallback(activity, mediaImage, null, R.mipmap.endcard_img));
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer] fillImage Failed: " + e);
        }
    }

    /**
     * 填充广告图标
     */
    public void fillIcon(String imageUrl) {
        try {
            // Returns without loading when there is no view, no URL, or no adContext or apiService
            // to run the download.
            if (bottomIconImage == null || TextUtils.isEmpty(imageUrl)
                    || adContext == null || apiService == null) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("file_url", imageUrl);
            ApiCallConfig config = new ApiCallConfig("@{Storage.downloadFile()}", true);
            config.params = params;
            // The fallback resource here is vallania_end_card_app_icon_b.
            apiService.call(config, new IconLoadCallback(activity, bottomIconImage ,null, R.mipmap.vallania_end_card_app_icon_b));
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer] fillIcon Failed: " + e);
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
        // The template and popup are cleaned up in their own try block, so super.destroy still
        // runs if that cleanup throws.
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
                    "    >> [EndCardNativeContainer] onDestroy Failed: " + e);
        }

        try {
            super.destroy();
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer] destroy Failed: " + e);
        }
    }

    /**
     * 初始化 Disclaimer 功能
     */
    public void showDisclaimer(AdResponse adResponse) {
        try {
            // Only disclaimer style 1 shows anything; any other setting leaves the disclaimer
            // views untouched.
            if (SettingsHolder.Holder.INSTANCE.disclaimerStyle != 1) {
                return;
            }

            // Limited to interstitial video and rewarded responses; other ad types get no
            // disclaimer.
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
                // Landscape cards use white text; portrait and any other orientation use grey
                // #8C8C8C.
                int color = (adResponse.getOrt() == 2) ? Color.WHITE : Color.parseColor("#8C8C8C");
                disclaimerLayout.show(activity.contentLayout, adResponse.getDisclaimer().content, adResponse.getDisclaimer().title, color);
            }

            if(disclaimerMenu!=null){
                disclaimerMenu.setVisibility(View.VISIBLE);
                // The menu is revealed only when a disclaimer exists, and each tap toggles the
                // popup.
                disclaimerMenu.setOnClickListener(v -> {
                    toggleDisclaimer(adResponse, v);
                });
            }

        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [EndCardNativeContainer] initDisclaimer Failed: " + e);
        }
    }
    /**
     * 显示或隐藏辅助 DisclaimerPopup
     */
    public void toggleDisclaimer(AdResponse adResponse, View anchor) {
        // A popup that is showing is dismissed; otherwise a new popup is built from the current
        // disclaimer and anchored to the tapped view, so taps alternate between open and closed.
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
        // Reports through onEndCardClose, a different listener method from the one the close
        // button triggers.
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
        // Wired to the close button, which reports through onEndCardDismiss.
        if (listener != null) {
            listener.onEndCardDismiss();
        }
    }

    /**
     * 处理 CTA 按钮点击事件
     *
     * @param v 触发事件的视图
     */
    public void onCtaClick(View v) {
        // Sends the same tracking event as onAdClick, chosen by controller style, and does nothing
        // else.
        if (listener != null) {
            EndCardController controller = listener.controller;
            String event = controller.style == 2 ? "endcard2_click" : "endcard_click";
            controller.trackEvent(event, null);
        }
    }
}
