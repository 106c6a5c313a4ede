package io.table;

import io.sentry.hints.j;

import java.nio.ByteBuffer;

public abstract class BufferTable {
  public int offset;

  /**
   * The {@link ByteBuffer} where this lives.
   */
  public ByteBuffer buffer;

  public int position;

  public int length;

  public BufferTable() {
    // Sets j.b only on the first construction that finds it null.
    if (j.b == null) {
      j.b = new j(0);
    }
  }

  /**
   * Reads the short at {@code position + relativeOffset}, or 0 when {@code relativeOffset} is not
   * below {@code length}.
   */
  public final int getShortAt(int relativeOffset) {
    // Offsets at or past length read as 0 without touching the buffer; e.g. with length 4, offset
    // 4 gives 0.
    return relativeOffset < length ? buffer.getShort(position + relativeOffset) : 0;
  }
}
