/*
 * Pairs a file with a timestamp and orders instances newest first, so sorting puts the largest
 * timestamp at the front.
 */
package vast;

import java.io.File;

public final class TimestampedFile implements Comparable {
    public long timestamp;
    public File file;

    @Override
    public final int compareTo(Object obj) {
        long mine = this.timestamp;
        long theirs = ((TimestampedFile) obj).timestamp;
        if (mine > theirs) {
            return -1;
        } else {
            return mine == theirs ? 0 : 1;
        }
    }
}
