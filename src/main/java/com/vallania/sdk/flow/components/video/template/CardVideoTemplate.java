/*
 * Renders the 1203 card layout for a video ad. bind inflates the layout into the container, fills
 * the image, price, savings, title and call-to-action from the data, then has a
 * TemplatePendantLayer add its accessory into the layout's pendingLayout frame. setListener must
 * come after bind, because it wires the close click onto templateLayout, which fillViews looks up.
 * release stops the button animation started in fillViews and releases the image loader.
 * Exceptions in bind, setListener and release are swallowed, so bad data leaves a partly filled
 * layout instead of throwing.
 */
package com.vallania.sdk.flow.components.video.template;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.download.ImageLoader;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.util.ButtonAnimator;
import com.vallania.sdk.base.network.bean.TemplateData;
import com.vallania.sdk.flow.components.helper.ViewTouchHelper;
import com.vallania.sdk.flow.components.video.VideoController;
import com.vallania.sdk.flow.components.video.VideoEventSource;
import com.vallania.sdk.utils.weight.PriceTextView;
import com.vallania.sdk.utils.weight.RoundedImageView;

import compat.VideoTemplateCompat;

/**
 * 卡片版视频模板 - ZM_TEMPLATE_1203
 */
public final class CardVideoTemplate implements VideoTemplate {
    /**
     * Owned by this template; it loads the product image in fillViews and is released in release.
     */
    public final ImageLoader imageLoader = new ImageLoader();
    /**
     * Kept so fillViews can read the string resource for the savings text.
     */
    public FrameLayout container;
    public View rootView;
    /**
     * Stays null until fillViews runs with non-null data, and setListener wires nothing while it
     * is null.
     */
    public View templateLayout;
    public TextView ctaButton;

    @Override
    public final void attachTo(ViewGroup container) {
        VideoTemplateCompat.attachTo(this, container);
    }

    @Override
    public final void bind(FrameLayout container, TemplateData data) {
        try {
            this.container = container;
            // With attachToRoot set to true, inflate returns the container itself, so rootView is
            // the container and later lookups search everything in it.
            this.rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_zm_template_1203, container, true);
            fillViews(data);
            // If the pendingLayout lookup or cast fails, the exception is swallowed and no
            // accessory is added.
            FrameLayout frameLayout = (FrameLayout)rootView.findViewById(R.id.pendingLayout);
            TemplatePendantLayer layer = new TemplatePendantLayer();
            layer.bind(frameLayout, data);
        } catch (Exception e) {
        }

    }

    @Override
    public final void setListener(VideoController controller) {
        try {
            if (templateLayout != null) {
                // A tap anywhere on templateLayout closes the template through the controller.
                ViewTouchHelper.setClickListener(v -> dispatchClose(controller, v), templateLayout);
            }
        } catch (Exception e) {
        }

    }

    /**
     * A null source is ignored, and any non-null source must be a VideoController or the cast
     * throws ClassCastException.
     */
    public static void dispatchClose(VideoEventSource eventSource, View v) {
        if (eventSource == null) {
            return;
        }
        ((VideoController) eventSource).onTemplateClose();
    }

    /**
     * Fills nothing when data is null, and then templateLayout and ctaButton stay null. A field
     * whose value is empty keeps the layout's own text instead of being cleared.
     */
    public final void fillViews(TemplateData data) {
        try {
            if (data != null && rootView.getContext() != null) {
                templateLayout = rootView.findViewById(R.id.templateLayout);
                RoundedImageView iv = (RoundedImageView) rootView.findViewById(R.id.templateImage);
                iv.setCornerRadius(4);
                String imageUrl = data.getImageUrl();

                // The inner try lets an image failure be logged while price, title and button are
                // still filled.
                try {
                    if (TextUtils.isEmpty(imageUrl)) {
                        // INVISIBLE rather than GONE keeps the image's space, so the rest of the
                        // card does not shift.
                        iv.setVisibility(View.INVISIBLE);
                    } else {
                        imageLoader.load(imageUrl, iv, null);
                    }
                } catch (Exception e) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [EndCardNativeContainer] fillImage Failed: " + e);
                }

                PriceTextView priceTextView = (PriceTextView) rootView.findViewById(R.id.tvPrice);

                if (priceTextView != null) {
                    String price = data.getPrice();
                    if (!TextUtils.isEmpty(price)) {
                        priceTextView.setPrice(price);
                    }
                    // Sizes are applied even when the price or currency is empty, and invalidate
                    // then redraws with the new values.
                    priceTextView.setPriceSize(20f);

                    String currency = data.getCurrency();
                    if (!TextUtils.isEmpty(currency)) {
                        priceTextView.setSymbol(currency);
                    }
                    priceTextView.setSymbolSize(14f);
                    priceTextView.invalidate();
                }

                TextView savePriceView = (TextView) rootView.findViewById(R.id.tvSavePrice);
                if (savePriceView != null) {
                    // 根据现价和原价计算节省比例
                    String percentContent = TemplateUtils.savePercent(data.getPrice(), data.getOriginalPrice());
                    // An empty savePercent result hides the savings view; otherwise the format
                    // string gets the currency first and the percentage second.
                    if (!TextUtils.isEmpty(percentContent)) {
                        savePriceView.setText(String.format(container.getResources().getString(R.string.vallania_ad_template_save), data.getCurrency(), percentContent));
                    } else {
                        savePriceView.setVisibility(View.GONE);
                    }
                }

                TextView titleView = (TextView) rootView.findViewById(R.id.templateTitle);
                if (titleView != null) {
                    String title = data.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                }

                ctaButton = (TextView) rootView.findViewById(R.id.templateButton);
                if (ctaButton != null) {
                    String ctaText = data.getCtaText();
                    // The animation starts only when there is CTA text, so a button with empty
                    // text keeps its layout text and does not animate.
                    if (!TextUtils.isEmpty(ctaText)) {
                        ctaButton.setText(ctaText);
                        
                        // 应用按钮闪烁效果
                        int animationType = data.getButtonAnimationType();
                        ButtonAnimator.start(ctaButton, animationType);
                    }
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [Template1203Layer] fill 1203 Failed: ", e));
        }

    }

    @Override
    public final void release() {
        try {
            if (ctaButton != null) {
                // Stopping the animation and releasing the loader sit in separate try blocks, so a
                // failure in the first still lets the loader be released.
                ButtonAnimator.stop(ctaButton);
            }
        } catch (Exception e) {
        }

        try {
            imageLoader.release();
        } catch (Exception e) {
        }

    }


}
