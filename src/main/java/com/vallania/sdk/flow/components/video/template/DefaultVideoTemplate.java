/*
 * Renders the 1201 video layout. bind inflates it into the container, fills the price, savings,
 * sold count, title and call-to-action, starts the button animation and a background download of
 * the image URL, then adds a TemplatePendantLayer accessory into pendingLayout. The close click
 * covers the whole inflated root, and the text fields are set even when their values are empty.
 * setListener and release only take effect after bind has set rootView and ctaButton.
 */
package com.vallania.sdk.flow.components.video.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.base.common.ErrorFormatter;
import com.vallania.sdk.base.common.download.FileDownloadManager;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.util.ButtonAnimator;
import com.vallania.sdk.base.network.bean.TemplateData;
import com.vallania.sdk.flow.components.helper.ViewTouchHelper;
import com.vallania.sdk.flow.components.video.VideoController;
import com.vallania.sdk.flow.components.video.VideoEventSource;
import com.vallania.sdk.utils.weight.PriceTextView;

import compat.VideoTemplateCompat;

/**
 * 默认视频模板实现
 * 显示视频相关的信息，如价格、标题、按钮等
 * 使用 1201 模板布局
 */
public final class DefaultVideoTemplate implements VideoTemplate {

    public View rootView;
    /**
     * Kept so initViews can read the string resource for the savings text.
     */
    public FrameLayout container;
    /**
     * Set in initViews and used by release to stop its animation.
     */
    public TextView ctaButton;

    /**
     * 附加到指定容器
     * @param container 容器视图
     */
    @Override
    public final void attachTo(ViewGroup container) {
        VideoTemplateCompat.attachTo(this, container);
    }
    
    /**
     * 绑定视图和模板数据
     * 在此方法中加载布局、填充数据和创建视图引用
     * @param container 视图容器
     * @param data 模板数据
     */
    @Override
    public final void bind(FrameLayout container, TemplateData data) {
        // Inflation is outside any try block, so an inflation failure reaches the caller. Because
        // attachToRoot is true, rootView is the container itself.
        this.container = container;
        // 1. 加载布局
        rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_zm_template_1201, container, true);
        // 2. 填充数据
        if (data != null) {
            // Null data skips filling, but the pendant layer below is still called and returns
            // early on null data.
            initViews(data);
        }
        try {
            // A failure finding the pendant frame or binding into it is swallowed, and the filled
            // layout stays as it is.
            FrameLayout frameLayout = (FrameLayout)rootView.findViewById(R.id.pendingLayout);
            TemplatePendantLayer layer = new TemplatePendantLayer();
            layer.bind(frameLayout, data);
        } catch (Exception e) {
        }
    }

    /**
     * 设置点击事件监听器
     * @param controller
     */
    @Override
    public final void setListener(VideoController controller) {
        if (rootView != null) {
            // A tap anywhere in the container the layout was inflated into closes the template.
            ViewTouchHelper.setClickListener(v -> dispatchClose(controller, v), rootView);
        }
    }

    /**
     * 将点击事件分发到视频控制器
     * @param eventSource 视频事件源，应为VideoController实例
     */
    public static void dispatchClose(VideoEventSource eventSource, View v) {
        // Non-null sources are cast to VideoController, so any other implementation throws
        // ClassCastException.
        if (eventSource == null) {
            return;
        }
        ((VideoController) eventSource).onTemplateClose();
    }

    /**
     * 释放模板资源
     * 停止按钮动画
     */
    @Override
    public final void release() {
        // Has no effect if bind never ran or the button id was not found.
        if (ctaButton != null) {
            ButtonAnimator.stop(ctaButton);
        }
    }

    /**
     * A lookup returns null when the layout lacks that id, so each view is checked before use. Any
     * Throwable is logged rather than thrown.
     */
    private void initViews(TemplateData data) {
        try {
            Context context = rootView.getContext();
            if (context == null) return;

            PriceTextView tvPrice = (PriceTextView) rootView.findViewById(R.id.zm_ad_price);
            TextView tvSavePrice = (TextView) rootView.findViewById(R.id.zm_ad_save_price);
            TextView tvSoldCount = (TextView) rootView.findViewById(R.id.zm_ad_sold_count_display);
            TextView tvTitle = (TextView) rootView.findViewById(R.id.zm_template_title);
            this.ctaButton = (TextView) rootView.findViewById(R.id.zm_template_button);

            int color = context.getResources().getColor(R.color.zm_template_theme_color);

            // 使用 data 填充 UI
            if (tvPrice != null) {
                // Values pass through with no empty checks, so an empty currency, price, sold
                // count or title overwrites the layout text.
                tvPrice.setSymbol(data.getCurrency());
                tvPrice.setSymbolSize(14f);
                tvPrice.setSymbolColor(color);

                String priceStr = data.getPrice();
                tvPrice.setPrice(priceStr);
                tvPrice.setPriceColor(color);
                tvPrice.setPriceSize(24f);
            }

            // 显示savePrice
            if (tvSavePrice != null) {
                String percentContent = TemplateUtils.savePercent(data.getPrice(), data.getOriginalPrice());
                if (!TextUtils.isEmpty(percentContent)) {
                    tvSavePrice.setText(String.format(container.getResources().getString(R.string.vallania_ad_template_save), data.getCurrency(), percentContent));
                } else {
                    tvSavePrice.setVisibility(View.GONE);
                }
            }

            // 显示sold_count明示
            if (tvSoldCount != null) {
                String soldCountDisplay = data.getSoldCountDisplay();
                tvSoldCount.setText(soldCountDisplay);
            }

            // 显示title
            if (tvTitle != null) {
                String title = data.getTitle();
                tvTitle.setText(title);
            }

            // 根据按钮动画配置应用闪烁效果
            if (ctaButton != null) {
                ctaButton.setText(data.getCtaText());
                
                // 应用按钮闪烁效果
                int animationType = data.getButtonAnimationType();
                // The animation starts whether or not the CTA text is empty.
                ButtonAnimator.start(ctaButton, animationType);
            }

            // 预下载图片
            FileDownloadManager.downloadFileAsync(data.getImageUrl(), null);
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorFormatter.format("    >> [Template201Layer] initViews Failed: ", e));
        }
    }
}
