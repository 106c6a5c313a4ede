package vast;

import java.io.File;

/**
 * Ordering puts newer files first.
 */
public final class TimestampedFile implements Comparable {
    public long timestamp;
    public File file;

    @Override
    public final int compareTo(Object obj) {
        long j = this.timestamp;
        long j2 = ((TimestampedFile) obj).timestamp;
        // Compares the longs directly rather than subtracting, so large gaps cannot overflow the
        // sign.
        if (j > j2) {
            return -1;
        } else {
            return j == j2 ? 0 : 1;
        }
    }
}
