/*
 * Draws a horizontal progress bar: a track line across the padded width in trackColor, then a line
 * in progressColor from the left padding edge covering percent of that width. Both lines use
 * strokeWidth. setStyle sets the colors, the stroke and alpha, then redraws.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

import app.style.Defaults;
import app.style.DisplayUtils;
import app.style.StyledView;
import app.style.ViewStyle;

public final class LinearProgressView extends View implements StyledView {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A percent from 0 to 100, e.g. a padded width of 200 with percent 40 draws an 80 px progress
     * line.
     */
    public float percent = 0.0f;
    public float strokeWidth = 15.0f;
    public int progressColor = Defaults.DEFAULT_COLOR;
    /**
     * 0 is a fully transparent color, so no track shows until setStyle sets one.
     */
    public int trackColor = 0;

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The line sits at half the measured height plus the top padding, e.g. height 20 with top
        // padding 4 gives y = 14.
        final float lineY = getMeasuredHeight() / 2f + getPaddingTop();
        final float lineStartX = getPaddingLeft();

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        canvas.drawLine(lineStartX, lineY, lineStartX + width, lineY, paint);

        paint.setColor(progressColor);
        canvas.drawLine(lineStartX, lineY, lineStartX + width * percent / 100.0f, lineY, paint);
    }

    public LinearProgressView(Context context) {
        super(context);
        strokeWidth = DisplayUtils.dpToPx(4.0f, getContext());
    }

    @Override
    public void setStyle(@NonNull ViewStyle style) {
        progressColor = style.textColor == null ? Defaults.DEFAULT_COLOR : style.textColor;
        trackColor = style.backgroundColor();
        strokeWidth = style.strokeWidth(getContext());
        setAlpha(style.alpha == null ? 1 : style.alpha);

        postInvalidate();
    }
}
