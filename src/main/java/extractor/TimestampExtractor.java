/*
 * Holds timing state for an extractor and parses a 33-bit timestamp from nine raw bytes. The
 * constructor sets all three time fields to the unset sentinel and creates an empty parsable
 * buffer. prepareBuffer resets that buffer to an empty array, sets prepared and rewinds the
 * input's peek position. readInt32 and readTimestamp are static and touch no instance state.
 */
package extractor;

import input.ExtractorInput;
import media.ParsableByteArray;
import media.TimestampAdjuster;
import media.Util;

public final class TimestampExtractor {
  public final int mode;

  public TimestampExtractor(int mode) {
    this.mode = mode;
    switch (mode) {
    case MODE_MPEG_AUDIO:
      this.scratch = new TimestampAdjuster(0L);
      this.firstTimeUs = -9223372036854775807L;
      this.lastTimeUs = -9223372036854775807L;
      this.offsetUs = -9223372036854775807L;
      buffer = new ParsableByteArray();
      break;
    case MODE_HLS:
    default:
      this.scratch = new TimestampAdjuster(0L);
      this.firstTimeUs = -9223372036854775807L;
      this.lastTimeUs = -9223372036854775807L;
      this.offsetUs = -9223372036854775807L;
      buffer = new ParsableByteArray();
      break;
    }
  }

  private static final int MODE_HLS = 0;
  private static final int MODE_MPEG_AUDIO = 1;

  public final TimestampAdjuster scratch;
  public boolean prepared;
  public boolean finished;
  public boolean released;

  public long firstTimeUs;
  public long lastTimeUs;

  public long offsetUs;
  public final ParsableByteArray buffer;

  public final void prepareBuffer(ExtractorInput input) {
    switch (mode) {
    case MODE_MPEG_AUDIO:
      byte[] bufferData = Util.EMPTY_BYTE_ARRAY;
      buffer.reset(bufferData, bufferData.length);
      prepared = true;
      input.resetPeekPosition();
      break;
    case MODE_HLS:
    default:
      byte[] packetBuffer = Util.EMPTY_BYTE_ARRAY;
      buffer.reset(packetBuffer, packetBuffer.length);
      prepared = true;
      input.resetPeekPosition();
      break;
    }
  }

  /**
   * Big-endian read of four bytes; masking with 0xFF stops sign extension, so 00 00 01 00 gives
   * 256 and FF FF FF FF gives -1; startIndex + 3 must lie within the array.
   */
  public static int readInt32(byte[] data, int startIndex) {
    return (data[startIndex] & 0xFF) << 24
        | (data[startIndex + 1] & 0xFF) << 16
        | (data[startIndex + 2] & 0xFF) << 8
        | (data[startIndex + 3] & 0xFF);
  }

  /** Reads the timestamp at the current position of {@code data}, or returns -9223372036854775807L if there is none.
   * <p>
   * When reading, the position of {@code data} is not modified.
   */
  public static long readTimestamp(ParsableByteArray data) {
    int position = data.position;
    // Nine bytes are needed because the last marker check reads scratch[8]; with fewer bytes the
    // sentinel is returned.
    if (data.bytesLeft() >= 9) {
      byte[] scratch = new byte[9];
      data.readBytes(scratch, 0, 9);
      data.setPosition(position);
      byte firstFourBytesCombined = scratch[0];
      // Marker checks: byte 0 needs top bits 01 and bit 2 set, bytes 2 and 4 need bit 2, byte 5
      // needs bit 0, and byte 8 needs both low bits; any miss gives the sentinel.
      if ((firstFourBytesCombined & 0xC4) == 0x44) {
        byte secondFourBytesCombined = scratch[2];
        if ((secondFourBytesCombined & 0x04) == 0x04) {
          byte thirdFourBytesCombined = scratch[4];
          if ((thirdFourBytesCombined & 0x04) == 0x04) {
            byte fourthFourBytesCombined = scratch[5];
            if ((fourthFourBytesCombined & 0x01) == 0x01) {
              byte fifthFourBytesCombined = scratch[8];
              if ((fifthFourBytesCombined & 0x03) == 0x03) {
                // Seven bit fields are joined, from high to low: byte 0 bits 5-3, byte 0 bits 1-0,
                // all of byte 1, byte 2 bits 7-3, byte 2 bits 1-0, all of byte 3, byte 4 bits 7-3.
                long pesTimestamp = (firstFourBytesCombined & 0x03L) << 28;
                long leftPart = (firstFourBytesCombined & 0x38L) >> 3 << 30;
                long rightPart = (scratch[1] & 0xFFL) << 20;
                long leftPart2 = (secondFourBytesCombined & 0x03L) << 13;
                long totalLeftPart = leftPart | pesTimestamp;
                long totalRightPart = (secondFourBytesCombined & 0xF8L) >> 3 << 15;
                long leftPart3 = (scratch[3] & 0xFFL) << 5;
                long middleBit = leftPart2 | totalRightPart | rightPart | totalLeftPart;
                long rightPart2 = (thirdFourBytesCombined & 0xF8L) >> 3;
                long pesTimestampExtension = leftPart3 | rightPart2;
                // The result lies in 0 to 2^33-1 and so never equals the negative sentinel; for
                // bytes 44 01 04 00 04 01 ?? ?? 03 it is 1 << 20 = 1048576.
                return (middleBit | pesTimestampExtension);
              }
            }
          }
        }
      }
    }
    return -9223372036854775807L;
  }
}
