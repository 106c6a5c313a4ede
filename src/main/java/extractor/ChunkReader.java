/*
 * State holder that links a payload reader and a timestamp adjuster, with a position, three flags
 * that start false, and a bit buffer over a fresh 64-byte array.
 */
package extractor;

import bitstream.BitBuffer;
import media.TimestampAdjuster;

public final class ChunkReader {
  public final PayloadReader owner;
  public final TimestampAdjuster timer;
  public final BitBuffer packet;

  public long position;
  public boolean done;
  public boolean closed;
  public boolean sent;

  public ChunkReader(PayloadReader owner, TimestampAdjuster timer) {
    this.owner = owner;
    this.timer = timer;
    packet = new BitBuffer(new byte[64], (byte)0, 64, 2);
  }
}
