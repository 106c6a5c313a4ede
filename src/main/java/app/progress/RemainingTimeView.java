/*
 * Countdown text that inserts a number into a format string by a literal replace of "%1.0f", not
 * by String.format. When the text is empty, the view measures itself as 0x0 so it takes no room.
 */
package app.progress;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.style.ViewStyle;

public final class RemainingTimeView extends CountdownTextView {

    /**
     * With the default format, setRemaining(5) shows "5s". A format without the token is shown
     * unchanged.
     */
    public String format = "%1.0fs";

    public RemainingTimeView(Context context) {
        super(context);
    }

    @Override
    public void setStyle(@NonNull ViewStyle style) {
        super.setStyle(style);

        final String format = style.format;
        // A null format from the style keeps the current one.
        if (format != null) {
            this.format = format;
        }
    }

    public void setProgress(int progress) {
        final String text = format.replace("%1.0f", String.valueOf(progress));
        setText(text);
    }

    public void setRemaining(int remaining) {
        final String text = format.replace("%1.0f", String.valueOf(remaining));
        setText(text);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Empty text forces an exact 0x0 size whatever the parent offers.
        if (TextUtils.isEmpty(getText())) {
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
