/*
 * Immutable pair of byte counts, available and total, compared by value: equals and hashCode both
 * use both fields, so two instances with equal counts act as the same map key.
 */
package com.moloco.sdk.internal.utils;

public final class StorageInfo {
  public final long availableBytes;
  public final long totalBytes;

  /**
   * Stores both longs as given; nothing checks their sign or that available does not exceed total.
   */
  public StorageInfo(long availableBytes, long totalBytes) {
    this.availableBytes = availableBytes;
    this.totalBytes = totalBytes;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof StorageInfo)) return false;
    StorageInfo that = (StorageInfo) other;
    if (this.availableBytes != that.availableBytes) return false;
    return this.totalBytes == that.totalBytes;
  }

  @Override
  public int hashCode() {
    int result = (int) (availableBytes ^ (availableBytes >>> 32));
    result = 31 * result + (int) (totalBytes ^ (totalBytes >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "StorageInfo(availableBytes=" + availableBytes + ", totalBytes=" + totalBytes + ')';
  }
}
