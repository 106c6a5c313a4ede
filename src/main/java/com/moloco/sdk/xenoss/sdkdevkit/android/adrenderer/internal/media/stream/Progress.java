/*
 * Value type for a download's progress, holding two longs (bytes downloaded and total bytes), with
 * equality and hashing over both.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class Progress {

  public final long bytesDownloaded;

  public final long totalBytes;

  public Progress(long bytesDownloaded, long totalBytes) {
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytes = totalBytes;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Progress)) return false;
    Progress that = (Progress) other;
    if (this.bytesDownloaded != that.bytesDownloaded) return false;
    return this.totalBytes == that.totalBytes;
  }

  @Override
  public int hashCode() {
    // Folds each long into an int by XORing its high and low halves, then combines the two with
    // 31; for 10 of 100 bytes the hash is 31*10+100 = 410.
    int result = (int) (bytesDownloaded ^ (bytesDownloaded >>> 32));
    result = 31 * result + (int) (totalBytes ^ (totalBytes >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "Progress(bytesDownloaded=" + bytesDownloaded + ", totalBytes=" + totalBytes + ')';
  }
}
