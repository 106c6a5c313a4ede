/*
 * Immutable latitude and longitude box with value equality: equals and hashCode compare the four
 * doubles by their raw bit patterns, and toString lists them in field order.
 */
package app.departures;

public final class Bounds {
    public final double minLat;
    public final double maxLat;
    public final double minLon;
    public final double maxLon;

    public Bounds(double minLat, double maxLat, double minLon, double maxLon) {
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
    }

    public final double getMaxLat() {
        return this.maxLat;
    }

    public final double getMaxLon() {
        return this.maxLon;
    }

    public final double getMinLat() {
        return this.minLat;
    }

    public final double getMinLon() {
        return this.minLon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Bounds)) {
            return false;
        }

        // Unlike ==, doubleToLongBits makes NaN equal to NaN and makes 0.0 differ from -0.0, so
        // two boxes with NaN coordinates still match.
        return Double
                .doubleToLongBits(this.minLat) == Double
                .doubleToLongBits(((Bounds) other).minLat) ? (Double
                .doubleToLongBits(this.maxLat) == Double
                .doubleToLongBits(((Bounds) other).maxLat) ? (Double
                .doubleToLongBits(this.minLon) == Double
                .doubleToLongBits(((Bounds) other).minLon) ? Double
                .doubleToLongBits(this.maxLon) == Double
                .doubleToLongBits(((Bounds) other).maxLon) : false) : false) : false;
    }

    @Override
    public int hashCode() {

        long val = Double
                .doubleToLongBits(this.minLat);
        // Folds the 64-bit pattern into an int by XORing its two halves, as Double.hashCode does;
        // each later field adds its fold to the running value times 31.
        int result = (int) (val ^ val >>> 32);

        val = Double.doubleToLongBits(this.maxLat);

        result = (int) (val ^ val >>> 32) + result * 31;

        val = Double.doubleToLongBits(this.minLon);

        // The third step stores into partial, but it chains the same way as the other steps.
        int partial = (int) (val ^ val >>> 32) + result * 31;

        val = Double.doubleToLongBits(this.maxLon);

        result = (int) (val ^ val >>> 32) + partial * 31;

        return result;
    }

    @Override
    public String toString() {
        return "Bounds(minLat=" + this.minLat + ", maxLat=" + this.maxLat + ", minLon=" + this.minLon + ", maxLon=" + this.maxLon + ")";
    }
}
