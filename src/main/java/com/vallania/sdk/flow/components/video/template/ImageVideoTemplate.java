/*
 * Renders the 1202 image layout and resizes its parent to match. bind inflates the layout, and
 * fillViews fills the title, price, savings and sold count, a coupon block or watching line chosen
 * by accessory type, a rounded main image and the call-to-action. attachTo records the parent and
 * posts sizeUpdater on rootView. After layout, the updater sets the parent's height to the root
 * height minus the templateLayout height. attachTo must follow bind; otherwise rootView is null
 * and nothing is posted. release removes the queued callback, stops the button animation and
 * releases the image loader.
 */
package com.vallania.sdk.flow.components.video.template;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.base.common.ErrorFormatter;
import com.vallania.sdk.base.common.download.ImageLoader;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.util.ButtonAnimator;
import com.vallania.sdk.base.network.bean.TemplateData;
import com.vallania.sdk.flow.components.helper.ViewTouchHelper;
import com.vallania.sdk.flow.components.video.VideoController;
import com.vallania.sdk.flow.components.video.VideoEventSource;
import com.vallania.sdk.utils.weight.PriceTextView;

/**
 * 图片版视频模板 - ZM_TEMPLATE_1202
 */
public final class ImageVideoTemplate implements VideoTemplate {

    /**
     * Loads the main image and is given a Template1202Owner for this instance with the request.
     */
    public final ImageLoader imageLoader = new ImageLoader();
    /**
     * The close-click target, and the height that the size updater subtracts from the root height.
     */
    public LinearLayout templateLayout;
    public View rootView;
    /**
     * Set by attachTo; the size updater changes nothing while it is null.
     */
    public ViewGroup parentContainer;
    /**
     * Kept so release can remove any size callback queued on it.
     */
    public FrameLayout mainImageContainer;
    public TextView ctaButton;
    /**
     * A single Runnable instance, so the one that is posted can later be removed by reference.
     */
    public final Template1202SizeUpdater sizeUpdater = new Template1202SizeUpdater(this);

    @Override
    public final void bind(FrameLayout container, TemplateData data) {
        try {
            // With attachToRoot set to true, rootView is the container, and its height is the one
            // the size updater reads.
            rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_zm_template_1202, container, true);
            // Looked up before fillViews, so setListener and the size updater can use it even if
            // filling fails.
            templateLayout = rootView.findViewById(R.id.templateLayout);

            fillViews(container, data);
        } catch (Exception e) {
        }
    }

    public final void fillViews(FrameLayout container, TemplateData data) {
        try {
            // Returns without filling when data is null or bind has not set rootView.
            if (data == null || rootView == null) return;
            Context context = rootView.getContext();
            if (context == null) return;

            int color = context.getResources().getColor(R.color.zm_template_theme_color);

            TextView tvTitle = (TextView) rootView.findViewById(R.id.zm_template_title);
            if (tvTitle != null) {
                String title = data.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }

            PriceTextView tvPrice = (PriceTextView) rootView.findViewById(R.id.zm_ad_price);
            if (tvPrice != null) {
                String currency = data.getCurrency();
                if (!TextUtils.isEmpty(currency)) {
                    tvPrice.setSymbol(currency);
                }
                tvPrice.setSymbolSize(14f);
                tvPrice.setSymbolColor(color);

                String price = data.getPrice();
                if (!TextUtils.isEmpty(price)) {
                    tvPrice.setPrice(price);
                }
                tvPrice.setPriceColor(color);
                tvPrice.setPriceSize(24f);
                tvPrice.invalidate();
            }

            TextView tvSavePrice = (TextView) rootView.findViewById(R.id.zm_ad_save_price);
            if (tvSavePrice != null) {
                // An empty savePercent result hides the savings view; otherwise the currency and
                // percentage fill the save string.
                String percentContent = TemplateUtils.savePercent(data.getPrice(), data.getOriginalPrice());
                if (!TextUtils.isEmpty(percentContent)) {
                    tvSavePrice.setText(String.format(container.getResources().getString(R.string.vallania_ad_template_save), data.getCurrency(), percentContent));
                } else {
                    tvSavePrice.setVisibility(View.GONE);
                }
            }

            TextView tvSoldCount = (TextView) rootView.findViewById(R.id.zm_ad_sold_count_display);
            if (tvSoldCount != null) {
                String soldCountDisplay = data.getSoldCountDisplay();
                if (!TextUtils.isEmpty(soldCountDisplay)) {
                    tvSoldCount.setText(soldCountDisplay);
                } else {
                    // Hidden when empty rather than left with the layout's text.
                    tvSoldCount.setVisibility(View.GONE);
                }
            }

            LinearLayout couponContainer = (LinearLayout) rootView.findViewById(R.id.coupon_container);
            // Type 2 shows the coupon block and type 1 the watching line, while any other value
            // sets both to GONE.
            int couponType = data.getAccessoryType();
            if (couponType == 2) {
                TextView tvCouponDesc = (TextView) rootView.findViewById(R.id.coupon_desc);
                String couponCode = data.getCouponCode();
                // The block is shown only when a coupon code exists, but the view displays only
                // the discount, not the code.
                if (!TextUtils.isEmpty(couponCode)) {
                    if (couponContainer != null) {
                        couponContainer.setVisibility(View.VISIBLE);
                    }
                    if (tvCouponDesc != null) {
                        int couponDiscount = data.getCouponDiscount();
                        // A discount of 0 or less keeps the layout's default description; for
                        // example, 15 gives "15% off".
                        if (couponDiscount > 0) {
                            tvCouponDesc.setText(String.valueOf(couponDiscount) + "% off");
                        }
                    }
                }
            } else {
                couponContainer.setVisibility(View.GONE);
            }

            TextView tvWatching = (TextView) rootView.findViewById(R.id.zm_watching_ad_text);
            int type = data.getAccessoryType();
            if (type == 1) {
                if (tvWatching != null) {
                    String suffix = data.getWatchingAdText();
                    // Each call raises the shared counter by a random 0 to 199, and the shown
                    // value is capped at 9999. For example, a counter at 9950 plus 120 becomes
                    // 10070 and reads 9999.
                    int randomCount = Math.min(TemplateUtils.watchingCount.addAndGet(TemplateUtils.random.nextInt(200)), 9999);
                    String number = String.valueOf(randomCount);
                    String fullText = number + " " + suffix;
                    SpannableString spannableString = new SpannableString(fullText);
                    int numberColor = -15461356;
                    // Only the digits before the space get this color; the suffix keeps the view's
                    // own color.
                    spannableString.setSpan(new ForegroundColorSpan(numberColor), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvWatching.setText(spannableString);
                    tvWatching.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvWatching != null) {
                    tvWatching.setVisibility(View.GONE);
                }
            }

            mainImageContainer = rootView.findViewById(R.id.main_image_container);
            ImageView mainImage = (ImageView) rootView.findViewById(R.id.main_image);
            if (mainImage != null) {
                String imageUrl = data.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    if (this.mainImageContainer != null) {
                        this.mainImageContainer.setVisibility(View.VISIBLE);
                    }
                    // 12dp converted to pixels; for example, 36px on a density-3 screen.
                    float cornerRadius = 12f * context.getResources().getDisplayMetrics().density;
                    RoundedOutlineProvider outlineProvider = new RoundedOutlineProvider(cornerRadius);
                    mainImage.setOutlineProvider(outlineProvider);
                    // Clipping to the outline makes the loaded image draw with these rounded
                    // corners.
                    mainImage.setClipToOutline(true);
                    Template1202Owner owner = new Template1202Owner(this);
                    imageLoader.load(imageUrl, mainImage, owner);
                }
            }

            ctaButton = (TextView) rootView.findViewById(R.id.zm_template_button);
            if (ctaButton != null) {
                String ctaText = data.getCtaText();
                // Falls back to "View More", so the button always has text and the animation
                // always starts.
                if (TextUtils.isEmpty(ctaText)) {
                    ctaText = "View More";
                }
                ctaButton.setText(ctaText);
                int animationType = data.getButtonAnimationType();
                ButtonAnimator.start(ctaButton, animationType);
            }
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorFormatter.format("    >> [Template1202Layer] initViews Failed: ", e));
        }
    }

    /**
     * 记录父容器，并在布局完成后调整其高度
     * @param container
     */
    @Override
    public final void attachTo(ViewGroup container) {
        // The parent is stored even when rootView is null, but no resize is posted in that case.
        this.parentContainer = container;
        if (rootView != null) {
            // Posting defers the resize until after the pending layout pass, when getHeight
            // returns measured sizes instead of 0.
            rootView.post(this.sizeUpdater);
        }
    }

    /**
     * 绑定点击监听器，点击区域为整个模板布局
     * @param controller
     */
    @Override
    public final void setListener(VideoController controller) {
        if (templateLayout != null) {
            // Taps on the templateLayout area close the template.
            ViewTouchHelper.setClickListener(v -> dispatchClose(controller, v), templateLayout);
        }
    }

    /**
     * Non-null sources are cast to VideoController, and any other type throws ClassCastException.
     */
    public static void dispatchClose(VideoEventSource eventSource, View v) {
        if (eventSource == null) {
            return;
        }
        ((VideoController) eventSource).onTemplateClose();
    }

    /**
     * 释放资源：移除尺寸更新回调、停止按钮动画并释放图片加载器
     */
    @Override
    public final void release() {
        try {
            if (mainImageContainer != null) {
                // Removing the callback keeps a queued resize from changing the parent after
                // release.
                mainImageContainer.removeCallbacks(sizeUpdater);
            }
            if (rootView != null) {
                rootView.removeCallbacks(sizeUpdater);
            }
        } catch (Exception e) {}
        // Each cleanup step has its own try block, so a failure in one does not skip the rest.
        try {
            if (ctaButton != null) {
                ButtonAnimator.stop(ctaButton);
            }
        } catch (Exception e) {}
        try {
            imageLoader.release();
        } catch (Exception e) {}
    }
}
