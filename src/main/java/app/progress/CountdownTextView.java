/*
 * Shows single-line centered text on a pill-shaped background whose corner radius is half the view
 * height, with an optional stroke border drawn over the text. onMeasure shrinks the text size to
 * fit an exact height, then an exact width, before the normal measurement runs. setStyle applies
 * colors, size, typeface, alpha and padding. When a border is requested, it also builds
 * strokePaint and bounds, which onSizeChanged resizes later and onDraw strokes.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.style.Defaults;
import app.style.DisplayUtils;
import app.style.StyledView;
import app.style.ViewStyle;

public class CountdownTextView extends TextView implements StyledView {

    @NonNull
    public final RectF bounds = new RectF();
    public Paint strokePaint;
    public boolean hasStroke = false;
    /**
     * Owned background that setBackgroundColor recolors in place, so the shape and corner radius
     * survive color changes.
     */
    @NonNull
    public final GradientDrawable background = new GradientDrawable();

    public CountdownTextView(Context context) {
        super(context);

        background.setColor(Defaults.DEFAULT_BACKGROUND_COLOR);
        background.setShape(GradientDrawable.RECTANGLE);

        setBackgroundDrawable(background);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With an exact height, the text size becomes that height minus the top and bottom
        // compound padding, e.g. 48 - 8 - 8 = 32 px.
        if (heightMode == MeasureSpec.EXACTLY) {
            int desiredTextSize = MeasureSpec.getSize(heightMeasureSpec)
                    - getCompoundPaddingTop() - getCompoundPaddingBottom();
            if (getTextSize() != desiredTextSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, desiredTextSize);
            }
        }

        // Runs after the height step, so text that is still too wide shrinks further.
        if (widthMode == MeasureSpec.EXACTLY && getText() != null) {
            int desiredWidth = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            float textWidth = getPaint().measureText(getText(), 0, getText().length());

            if (desiredWidth < textWidth) {
                // Scales by the width ratio and truncates to int, e.g. 32 px text measuring 160 in
                // a 100 px slot becomes (int)(32*0.625) = 20 px.
                int desiredTextSize = (int) (getTextSize() * (desiredWidth / textWidth));

                if (getTextSize() != desiredTextSize) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, desiredTextSize);
                }
            }
        }

        // Measurement happens only after the size changes, so the result reflects the adjusted
        // text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (background != null) {
            // A radius of half the height makes both ends semicircular.
            background.setCornerRadius(h / 2f);
        }

        if (hasStroke && strokePaint != null) {
            // Inset by half the stroke so the border is not clipped at the view's edge. bounds
            // changes here and in setStyle.
            float borderWidth = strokePaint.getStrokeWidth() / 2;
            float left = 0 + borderWidth;
            float top = 0 + borderWidth;
            float right = w - borderWidth;
            float bottom = h - borderWidth;
            bounds.set(left, top, right, bottom);
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (hasStroke && strokePaint != null) {
            // Uses the same half-height radius as the background so the border follows its curve.
            float rx = getHeight() / 2f;
            float ry = getHeight() / 2f;
            canvas.drawRoundRect(bounds, rx, ry, strokePaint);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (background != null) {
            background.setColor(color);
        }
    }

    @Override
    public void setStyle(@NonNull ViewStyle style) {
        // A null hasBorder means no border. An earlier strokePaint is left in place but is not
        // drawn while hasStroke is false.
        hasStroke = style.hasBorder == null ? Boolean.FALSE : style.hasBorder;

        if (hasStroke) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(style.textColor == null ? Defaults.DEFAULT_COLOR : style.textColor);
            strokePaint.setStrokeWidth(style.strokeWidth(getContext()));
            float borderWidth = strokePaint.getStrokeWidth() / 2;
            // Before layout, width and height are 0, so onSizeChanged resets these bounds once the
            // real size is known.
            bounds.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        }

        setTextColor(style.textColor == null ? Defaults.DEFAULT_COLOR : style.textColor);
        setBackgroundColor(style.backgroundColor());
        // Defaults to 16 dp converted to pixels. onMeasure may still override this under an exact
        // height or width.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(style.textSize == null ? 16.0f : style.textSize, getContext()));
        setTypeface(Typeface.create(Typeface.DEFAULT, style.fontWeight == null ? 0 : style.fontWeight));
        setAlpha(style.alpha == null ? 1 : style.alpha);

        setPadding(
                style.paddingLeft(getContext()),
                style.paddingTop(getContext()),
                style.paddingRight(getContext()),
                style.paddingBottom(getContext())
        );
    }
}
