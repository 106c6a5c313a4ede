/*
 * Builds a wrap-content, focusable popup that shows the advertiser disclaimer from a
 * DisclaimerInfo and positions it to the left of an anchor view. The constructor does all setup:
 * it inflates the layout from the application context, fills the text and hides rows by type.
 * Tapping the about row opens the info's URL in an external browser and then closes the popup. If
 * the context is missing or setup throws, contentView stays null and showAt's exception handler
 * absorbs the failure, so nothing appears.
 */
package com.vallania.sdk.base.common.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.UrlAction;
import com.vallania.sdk.base.common.exception.SdkException;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.util.IntentUtils;
import com.vallania.sdk.base.network.bean.DisclaimerInfo;

/**
 * 广告源类广告免责声明弹出窗
 */
public final class DisclaimerPopup extends PopupWindow {

    /**
     * The inflated layout; it stays null when the constructor returns early for a missing context
     * or fails before inflation.
     */
    public View contentView;
    public final DisclaimerInfo disclaimerInfo;

    /**
     * Any exception during setup is caught and dropped, so construction never throws and may leave
     * a half-configured window.
     */
    public DisclaimerPopup(DisclaimerInfo disclaimerInfo) {
        this.disclaimerInfo = disclaimerInfo;
        try {
            Context context = ApplicationHolder.getInstance().getContext();
            if (context == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.zm_disclaimer_pop, null);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches and focus let the window be dismissed by tapping elsewhere, and the
            // transparent drawable leaves the layout's own background visible.
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvAdvertiserInfo = contentView.findViewById(R.id.tvAdvertiserInfo);
            String title;
            // With an empty title the text view keeps whatever the layout defines. For type 0 the
            // subtitle goes on a second line, so title "Acme" and subtitle "Sponsored" show as
            // "Acme\nSponsored".
            if (disclaimerInfo != null && !TextUtils.isEmpty(disclaimerInfo.title)) {
                title = disclaimerInfo.title;
                if (disclaimerInfo.type == 0) {
                    title += "\n" + disclaimerInfo.subtitle;
                }
                tvAdvertiserInfo.setText(title);
            }
            View llAbout = contentView.findViewById(R.id.llAbout);
            View llCopyLink = contentView.findViewById(R.id.llCopyLink);
            // Type 0 shows text only; the about and copy-link rows are hidden.
            if (disclaimerInfo != null) {
                if (disclaimerInfo.type == 0) {
                    llAbout.setVisibility(View.GONE);
                    llCopyLink.setVisibility(View.GONE);
                }
            }
            llAbout.setOnClickListener(v -> openAdvertiserLink(context, v));
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns silently on an empty URL. A URI that the native-browser action refuses raises an
     * exception that is caught and logged like a launch failure, and the popup is dismissed only
     * after a successful launch.
     */
    public void openAdvertiserLink(Context context, View view) {
        if (TextUtils.isEmpty(disclaimerInfo.url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(disclaimerInfo.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!UrlAction.OPEN_NATIVE_BROWSER.shouldTryHandlingUrl(uri)) {
                throw new SdkException("Browser not support "+uri);
            }
            IntentUtils.launch(context, intent, "");
            dismiss();
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, AdLogFormatter.format("  failed to click disclaimer, e = ", e));
        }
    }


    /**
     * The popup's right edge ends 20 px left of the anchor's left edge, and its top lines up with
     * the anchor's top, in window coordinates.
     */
    public void showAt(View anchorView) {
        try {
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];

            // The window has not been laid out yet, so an UNSPECIFIED measure gives its natural
            // size. An anchor at x=500 with a measured width of 300 puts the popup at x=180.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int offsetX = x - contentView.getMeasuredWidth() - 20;

            showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, y);
        } catch (Exception ignored) {
        }
    }


}
