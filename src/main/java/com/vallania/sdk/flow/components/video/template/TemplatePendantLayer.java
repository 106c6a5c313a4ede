/*
 * Adds an accessory into a frame according to the data's accessory type: type 1 inflates a
 * watching counter, type 2 inflates a coupon view showing the discount, and other types add
 * nothing. CardVideoTemplate and DefaultVideoTemplate each create one in bind and pass it their
 * pendingLayout frame. release and setListener do nothing, and the layer keeps no state.
 */
package com.vallania.sdk.flow.components.video.template;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.network.bean.TemplateData;
import com.vallania.sdk.flow.components.video.VideoController;
import com.vallania.sdk.utils.weight.CouponView;

import compat.VideoTemplateCompat;

/**
 * 视频模板挂件层
 * accessoryType=1 显示 watching 挂件
 * accessoryType=2 显示优惠券挂件
 */
public final class TemplatePendantLayer implements VideoTemplate {

    @Override
    public final void attachTo(ViewGroup container) {
        VideoTemplateCompat.attachTo(this, container);
    }

    @Override
    public final void bind(FrameLayout container, TemplateData data) {
        try {
            // A null container, context or data returns without adding anything, and inflation
            // errors are swallowed.
            if (container != null) {
                if (container.getContext() != null) {
                    if (data == null) {
                        return;
                    }
                    int type = data.getAccessoryType();
                    if (type == 1) {
                        showWatchingView(container, data);
                    }
                    if (type == 2) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [TemplatePendantLayer] initCouponView");
                        LayoutInflater inflater = LayoutInflater.from(container.getContext());
                        // Attached to the container, so the returned view is the container and the
                        // lookup searches all of its children.
                        View couponView = inflater.inflate(R.layout.layout_coupon_view, container, true);
                        // 设置具体数据
                        CouponView flipCardView = (CouponView) couponView.findViewById(R.id.couponView);
                        // The discount becomes text with no range check; for example, 25 becomes
                        // "25".
                        String discount = String.valueOf(data.getCouponDiscount());
                        flipCardView.setPercent(discount);
                    }
                }
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public final void release() {

    }

    public static void showWatchingView(FrameLayout showView, TemplateData data) {
        try {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [TemplatePendantLayer] initWatchingView");
            LayoutInflater inflater = LayoutInflater.from(showView.getContext());
            View watchingView = inflater.inflate(R.layout.layout_watching, showView, true);
            // Uses the same counter as ImageVideoTemplate, so each call raises it by 0 to 199 and
            // shows at most 9999.
            int randomCount = Math.min(TemplateUtils.watchingCount.addAndGet(TemplateUtils.random.nextInt(200)), 9999);
            TextView tvWatchCount = (TextView) watchingView.findViewById(R.id.tvWatchCount);
            tvWatchCount.setText(String.valueOf(randomCount));

            TextView tvWatch = (TextView) watchingView.findViewById(R.id.tvWatch);
            String suffix = data.getWatchingAdText();
            // An empty suffix keeps the layout's default text.
            if (!TextUtils.isEmpty(suffix)) {
                tvWatch.setText(suffix);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void setListener(VideoController controller) {
    }
}
