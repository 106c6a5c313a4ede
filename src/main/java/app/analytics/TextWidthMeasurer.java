/*
 * Sums the measured widths of the text pieces passed to processText, measuring each with the
 * renderer's current fill Paint.
 */
package app.analytics;

import text.TextProcessor;

public final class TextWidthMeasurer extends TextProcessor {
    public final SvgRenderer renderer;
    /**
     * Running total that starts at 0; nothing resets it, so a fresh instance is needed for each
     * measurement.
     */
    public float width;

    public TextWidthMeasurer(SvgRenderer renderer) {
        this.renderer = renderer;
        this.width = 0.0f;
    }

    @Override
    public final void processText(String text) {
        float width = this.width;
        SvgRenderer renderer = this.renderer;
        // Uses the fill Paint as it is at call time. For example, pieces measuring 12.5 and then
        // 7.5 leave width at 20.
        this.width = SvgRenderer.measureText(renderer, text, renderer.state.fillPaint) + width;
    }
}
