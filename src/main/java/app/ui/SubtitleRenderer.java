/*
 * Paints one subtitle cue onto a Canvas, either as text layouts or as a bitmap scaled into a
 * rectangle. Callers fill the public fields such as layouts, offset, colors, edge style, bitmap
 * and destination, and then call draw. The constructor only fixes line spacing and density-scaled
 * stroke and shadow sizes, and prepares three reusable paints. Those paints are reconfigured on
 * every draw, so each call must leave the text paint without a shadow.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class SubtitleRenderer {
    public int areaLeft;
    public int areaTop;
    public int areaRight;
    public int areaBottom;
    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    public int layoutX;
    public int layoutY;
    public int padding;
    public Rect destRect;
    public CharSequence text;
    public Layout.Alignment alignment;
    public Bitmap bitmap;
    public float linePosition;
    public int lineMode;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public float boxSize;
    public float bitmapHeight;
    public int textColor;
    public int windowColor;
    public int backgroundColor;
    public int edgeColor;
    public int edgeStyle;
    public float defaultTextSize;
    public float textSize;
    public float bottomPadding;
    public final float lineSpacingMultiplier, lineSpacingExtra, shadowRadius,
            shadowOffset, strokeWidth;
    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;

    /**
     * Reads line spacing from the context's theme, falling back to no extra spacing and a
     * multiplier of 1.0 when the attributes are absent.
     */
    public SubtitleRenderer(Context context) {
        /* Get the default line spacing settings */
        TypedArray attr = context.obtainStyledAttributes(
                null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        this.lineSpacingExtra = attr.getDimensionPixelSize(0, 0);
        this.lineSpacingMultiplier = attr.getFloat(1, 1.0f);
        attr.recycle();

        /* Compute shadow, stroke widths */
        float scaleRatio = context.getResources().getDisplayMetrics().densityDpi / 160f;
        // Scales 2 dp to pixels and rounds: at 480 dpi the ratio is 3.0, giving a 6 px stroke, and
        // the shadow radius and offset reuse that 6.
        strokeWidth = Math.round(scaleRatio * 2f);
        shadowRadius = strokeWidth;
        shadowOffset = shadowRadius;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     Draws either the text layouts or the bitmap.
     @param drawTextLayouts If true, draw the text layouts, else draw the bitmap into its rectangle.
     */
    public final void draw(Canvas canvas, boolean drawTextLayouts) {
        if (drawTextLayouts) {
            Layout textLayout = this.textLayout;
            Layout outlineLayout = this.outlineLayout;

            if (textLayout != null && outlineLayout != null) {
                // Saving first lets restoreToCount undo the translation, so later drawing on this
                // canvas keeps its own origin.
                int savedCount = canvas.save();
                canvas.translate(layoutX, layoutY);

                // Draw the background color
                if (Color.alpha(backgroundColor) > 0) {
                    Paint paint = backgroundPaint;
                    paint.setColor(backgroundColor);
                    // Coordinates are relative to the layout origin, so the box reaches padding
                    // pixels past the text on both sides but not above or below it.
                    canvas.drawRect(-padding, 0.0F, textLayout.getWidth() + padding, textLayout.getHeight(), paint);
                }

                // Draw the subtitle effect
                if (edgeStyle == 1) {
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(strokeWidth);
                    textPaint.setColor(edgeColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    outlineLayout.draw(canvas);
                } else {
                    float shadowRadius = this.shadowRadius;
                    if (edgeStyle == 2) {
                        textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, edgeColor);
                    } else {
                        int topShadowColor;

                        if (edgeStyle == 3 || edgeStyle == 4) {
                            topShadowColor = (edgeStyle == 3) ? Color.WHITE : edgeColor;
                            int bottomShadowColor = (edgeStyle == 3) ? edgeColor : Color.WHITE;
                            float shadowRadiusHalf = shadowRadius / 2.0f;

                            textPaint.setColor(textColor);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setShadowLayer(shadowRadius, -shadowRadiusHalf, -shadowRadiusHalf, topShadowColor);
                            outlineLayout.draw(canvas);
                            textPaint.setShadowLayer(shadowRadius, shadowRadiusHalf, shadowRadiusHalf, bottomShadowColor);
                        }
                    }
                }

                // Draw the subtitle text
                textPaint.setColor(textColor);
                // Resetting to FILL matters after style 1, which left the paint stroking;
                // otherwise the text itself would be drawn with the outline stroke.
                textPaint.setStyle(Paint.Style.FILL);
                textLayout.draw(canvas);

                // Clear the shadow and restore the canvas
                textPaint.setShadowLayer(0, 0, 0, 0);
                canvas.restoreToCount(savedCount);
            }
        } else {
            Rect destRect = this.destRect;
            // getClass() makes a null rectangle or bitmap fail here with a NullPointerException
            // instead of drawing nothing.
            destRect.getClass();
            Bitmap bitmap = this.bitmap;
            bitmap.getClass();
            canvas.drawBitmap(bitmap, null, destRect, this.bitmapPaint);
        }
    }
}
