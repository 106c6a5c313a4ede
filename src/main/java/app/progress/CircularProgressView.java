/*
 * Draws a square progress dial inside the padded area: a disc filled with backgroundColor, an arc
 * in progressColor, and in the middle either a tinted bitmap or the integer label as text.
 * updateBounds runs on every size change and at the end of setStyle. It sets bounds, the center
 * point and ringBounds, which onDraw and computeImageSize then read. Paints and rects are created
 * on first draw and reused after that. Nothing is drawn until the view has a size and either label
 * is nonzero or image is set. While an image is set, progress stays at 100.
 */
package app.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import app.style.Defaults;
import app.style.DisplayUtils;
import app.style.StyledView;
import app.style.ViewStyle;

public final class CircularProgressView extends View implements StyledView {

    /**
     * computeImageSize trims this fraction from each side when sizing label text, so the text size
     * is side*(1 - 2*ratio), about 0.857 of the inscribed square.
     */
    public final float textSizeRatio = 0.071428575f;

    /**
     * Placeholder center until updateBounds replaces it with the center of bounds.
     */
    public float centerY = 54.0f;
    public float strokeWidth = 5.0f;
    /**
     * Percent from 0 to 100, and the arc covers what is left of it, so the default of 100 draws no
     * arc.
     */
    public float progress = 100.0f;
    /**
     * A label of 0 with no image skips all drawing, including the background disc.
     */
    public int label;
    public boolean showBorder = false;
    public Bitmap image;
    public Paint imagePaint;
    public Paint ringPaint;
    public Paint textPaint;
    public int progressColor = Defaults.DEFAULT_COLOR;
    public int backgroundColor = Defaults.DEFAULT_BACKGROUND_COLOR;
    public Rect srcRect;
    public RectF dstRect;
    public Paint strokePaint;
    public int textStyle;

    /**
     * Square of side min(padded width, padded height), centered on the full view, so uneven
     * padding shrinks the square without shifting it.
     */
    public final RectF bounds = new RectF();
    /**
     * bounds inset by half the stroke on every side, so a stroke drawn on this oval stays inside
     * bounds.
     */
    public final RectF ringBounds = new RectF();

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() != 0 && getHeight() != 0 && (this.label != 0 || this.image != null)) {
            if (this.ringPaint == null) {
                // Flag 1 is ANTI_ALIAS_FLAG.
                this.ringPaint = new Paint(1);
            }
            // The arc shows the part of progress still remaining, for example progress 25 gives
            // 360 - 90 = 270 degrees and progress 100 gives 0.
            float sweep = 360.0f - ((360.0f * this.progress) * 0.01f);
            this.ringPaint.setColor(this.backgroundColor);
            this.ringPaint.setStyle(Paint.Style.FILL);
            // A full 360-degree arc with FILL style paints a solid disc behind everything else.
            canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.ringPaint);
            this.ringPaint.setColor(this.progressColor);
            this.ringPaint.setStyle(Paint.Style.STROKE);
            this.ringPaint.setStrokeWidth(this.strokeWidth);
            // Starts at 270 degrees (the top) and a positive sweep runs clockwise.
            canvas.drawArc(this.ringBounds, 270.0f, sweep, false, this.ringPaint);
            if (this.image != null) {
                if (this.imagePaint == null) {
                    // Flags 7 combine anti-alias, bitmap filtering and dither (1|2|4).
                    Paint paint = new Paint(7);
                    this.imagePaint = paint;
                    paint.setStyle(Paint.Style.FILL);
                    this.imagePaint.setAntiAlias(true);
                }
                if (this.srcRect == null) {
                    this.srcRect = new Rect();
                }
                if (this.dstRect == null) {
                    this.dstRect = new RectF();
                }
                // The image fills the square inscribed in the circle, less two strokes when a
                // border is shown, e.g. width 100 with stroke 5 gives 90/2*1.414, about 63.6.
                float computeImageSize = computeImageSize(0.0f, showBorder);
                float f = this.centerX;
                float f2 = computeImageSize / 2.0f;
                float f3 = f - f2;
                float f4 = this.centerY - f2;
                // The whole bitmap is scaled into a square centered on centerX/centerY, whatever
                // its aspect ratio.
                this.srcRect.set(0, 0, this.image.getWidth(), this.image.getHeight());
                this.dstRect.set(f3, f4, f3 + computeImageSize, f4 + computeImageSize);
                // SRC_IN keeps the bitmap's alpha but replaces its colors with progressColor, so
                // the icon is tinted to match the ring.
                this.imagePaint.setColorFilter(new PorterDuffColorFilter(this.progressColor, PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(this.image, this.srcRect, this.dstRect, this.imagePaint);
                if (this.showBorder) {
                    if (this.strokePaint == null) {
                        Paint paint2 = new Paint(1);
                        this.strokePaint = paint2;
                        paint2.setStyle(Paint.Style.STROKE);
                    }
                    this.strokePaint.setStrokeWidth(this.strokeWidth);
                    this.strokePaint.setColor(this.progressColor);
                    // The border is a full circle on ringBounds, drawn over the progress arc with
                    // the same color and width.
                    canvas.drawArc(this.ringBounds, 0.0f, 360.0f, false, this.strokePaint);
                    return;
                }
                return;
            }
            // Text path, reached only when image is null and label is nonzero.
            if (this.textPaint == null) {
                Paint paint3 = new Paint(1);
                this.textPaint = paint3;
                paint3.setAntiAlias(true);
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setTextAlign(Paint.Align.CENTER);
            }
            int i = this.label;
            String valueOf = String.valueOf(i);
            this.textPaint.setColor(this.progressColor);
            this.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));
            // Text size always subtracts the stroke, e.g. width 100 and stroke 5 give 63.64 * (1 -
            // 0.1429), about 54.5 px.
            this.textPaint.setTextSize(computeImageSize(this.textSizeRatio, true));
            float f5 = this.centerX;
            float descent = this.textPaint.descent();
            // Shifts the baseline so the glyphs center vertically, e.g. ascent -40 and descent 10
            // put the baseline at centerY + 15.
            canvas.drawText(valueOf, f5, this.centerY - ((this.textPaint.ascent() + descent) / 2.0f), this.textPaint);
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Bounds depend on the new width and height, so they are recomputed before the next draw.
        updateBounds();
    }
    /**
     * Like centerY, a placeholder until updateBounds runs.
     */
    public float centerX = 54.0f;

    /**
     * Example: a 200x100 view with no padding gives side 100 and bounds (50, 0, 150, 100), with
     * the center at (100, 50).
     */
    public final void updateBounds() {
        int min = Math.min((getWidth() - getPaddingLeft()) - getPaddingRight(), (getHeight() - getPaddingTop()) - getPaddingBottom());
        float width = getWidth() / 2.0f;
        float f = min;
        float f2 = f / 2.0f;
        float f3 = width - f2;
        float height = (getHeight() / 2.0f) - f2;
        this.bounds.set(f3, height, f3 + f, f + height);
        this.centerX = this.bounds.centerX();
        this.centerY = this.bounds.centerY();
        this.ringBounds.set(this.bounds.left + (this.strokeWidth / 2.0f), this.bounds.top + (this.strokeWidth / 2.0f), this.bounds.right - (this.strokeWidth / 2.0f), this.bounds.bottom - (this.strokeWidth / 2.0f));
    }

    /**
     * Returns the side of the square inscribed in a circle of diameter bounds.width(), reduced by
     * two strokes when z is true. That side is then scaled by (1 - 2f), so f = 0 keeps the full
     * square.
     */
    public final float computeImageSize(float f, boolean z) {
        float width = this.bounds.width();
        if (z) {
            width -= this.strokeWidth * 2.0f;
        }
        double d = width / 2.0f;
        float sqrt = (float) (Math.sqrt(2.0d) * d);
        return sqrt - ((sqrt * f) * 2.0f);
    }
    public CircularProgressView(Context context) {
        super(context);
        // Layer type 1 is LAYER_TYPE_SOFTWARE.
        setLayerType(1, null);
        this.strokeWidth = DisplayUtils.dpToPx(3.0f, context);
    }

    /**
     * A non-null bitmap forces progress to 100, so no arc is drawn. Clearing the image leaves
     * progress unchanged.
     */
    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
        if (bitmap != null) {
            this.progress = 100.0f;
        }
        postInvalidate();
    }

    /**
     * While an image is set, any value other than 100 is dropped, and the label is dropped with
     * it.
     */
    public final void updateProgress(float i, int j) {
        if (this.image != null && i != 100.0f) {
            return;
        }
        this.progress = i;
        this.label = j;
        postInvalidate();
    }

    @Override
    public void setStyle(ViewStyle style) {
        Integer num = style.fontWeight;
        // fontWeight is passed to Typeface.create as a style, and 0 means normal.
        this.textStyle = num == null ? 0 : num.intValue();
        Integer num2 = style.textColor;
        this.progressColor = num2 == null ? Defaults.DEFAULT_COLOR : num2.intValue();
        this.backgroundColor = style.backgroundColor();
        Boolean bool = style.hasBorder;
        this.showBorder = bool == null ? Boolean.FALSE : bool.booleanValue();
        this.strokeWidth = style.strokeWidth(getContext());
        setPadding(style.paddingLeft(getContext()), style.paddingTop(getContext()), style.paddingRight(getContext()), style.paddingBottom(getContext()));
        Float f = style.alpha;
        setAlpha(f == null ? 1.0f : f.floatValue());
        // strokeWidth and padding have just changed, so bounds, center and ringBounds must be
        // rebuilt before redrawing.
        updateBounds();
        postInvalidate();
    }
}
