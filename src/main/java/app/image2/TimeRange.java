/*
 * Immutable pair of start and end times; UNSET uses one above Long.MIN_VALUE for both ends.
 */
package app.image2;

public final class TimeRange {

    public static final TimeRange UNSET = new TimeRange(-9223372036854775807L, -9223372036854775807L);
    public final long startUs;
    public final long endUs;

    public TimeRange(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

}
