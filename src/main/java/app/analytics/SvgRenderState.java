/*
 * Holds the drawing state for one level of SVG rendering: a fill Paint and a stroke Paint, style
 * and state caches, a default style object, and clip, mask and fill flags with their rectangles.
 * The no-argument constructor builds a fresh base state. The copy constructor derives a child
 * state whose Paints, rectangles, caches and default style are new objects built from the
 * parent's. Changes made to the child's Paints while drawing therefore do not write through to the
 * parent.
 */
package app.analytics;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import app.bridge.SvgRect;

public final class SvgRenderState {
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final StyleCache styleCache;
    public final StateCache stateCache;
    public final VectorDefaults defaultStyle;
    
    /**
     * Start false or null in a fresh state; the copy constructor carries them over from the
     * parent.
     */
    public boolean hasClip;
    public boolean hasMask;
    public SvgRect clipPath;
    public SvgRect maskPath;
    public boolean hasFill;

    public SvgRenderState() {
        // Read once so that both Paints get the same hinting treatment.
        boolean lineAntialiasing = SvgRenderer.canSetHinting;
        
        this.fillPaint = new Paint();
        // Both Paints get identical flags, typeface and hinting; they differ only in style, FILL
        // versus STROKE.
        this.fillPaint.setFlags(193);
        if (lineAntialiasing) {
            this.fillPaint.setHinting(0);
        }
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setTypeface(Typeface.DEFAULT);
        
        this.strokePaint = new Paint();
        this.strokePaint.setFlags(193);
        if (lineAntialiasing) {
            this.strokePaint.setHinting(0);
        }
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setTypeface(Typeface.DEFAULT);
        
        this.styleCache = new StyleCache();
        this.stateCache = new StateCache(0);
        this.defaultStyle = VectorDefaults.createDefault();
    }

    public SvgRenderState(SvgRenderState svgRenderState) {
        this.hasClip = svgRenderState.hasClip;
        this.hasMask = svgRenderState.hasMask;
        
        // Paint's copy constructor gives the child its own Paint objects, so setting a color or
        // stroke width on them leaves the parent's unchanged.
        this.fillPaint = new Paint(svgRenderState.fillPaint);
        this.strokePaint = new Paint(svgRenderState.strokePaint);
        
        // A null rectangle in the parent stays null in the copy.
        if (svgRenderState.clipPath != null) {
            this.clipPath = new SvgRect(svgRenderState.clipPath, (byte)0);
        }
        if (svgRenderState.maskPath != null) {
            this.maskPath = new SvgRect(svgRenderState.maskPath, (byte)0);
        }
        
        this.hasFill = svgRenderState.hasFill;
        this.styleCache = new StyleCache(svgRenderState.styleCache);
        this.stateCache = new StateCache(svgRenderState.stateCache);
        
        VectorDefaults style;
        // If cloning fails, the error is logged and the child falls back to a new default style,
        // dropping the parent's style values rather than failing construction.
        try {
            style = (VectorDefaults) svgRenderState.defaultStyle.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("SVGAndroidRenderer", "Unexpected clone error", e);
            style = VectorDefaults.createDefault();
        }
        this.defaultStyle = style;
    }
}
