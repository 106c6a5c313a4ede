/*
 * Linear decay envelope from a starting amplitude down to zero across a duration.
 */
package app.decay;

public final class Falloff {
    public final long duration;
    public final double amplitude;

    public Falloff(double amplitude, long duration) {
        this.duration = duration;
        this.amplitude = amplitude;
    }

    // Falls linearly from the amplitude to zero over the duration.
    public final double valueAt(double elapsed) {
        long dur = duration;
        if (dur == 0) return 0.0;

        // Amplitude 2, duration 100 and elapsed 25 give factor 0.75 and value 1.5; elapsed 150
        // gives factor -0.5, which is clamped to 0.
        double factor = 1 - elapsed / dur;
        return amplitude * kotlin.ranges.RangesKt.coerceIn(factor, 0.0, 1.0);
    }
}
