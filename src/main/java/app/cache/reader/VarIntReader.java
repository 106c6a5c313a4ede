/*
 * Reads integers of one to eight bytes, whose length is marked by the highest set bit of the first
 * byte. readVarInt reads that byte, finds the length from masks and reads the rest, then
 * decodeVarInt assembles the value and can strip the marker bit. The state field records that the
 * first byte was already taken.
 */
package app.cache.reader;

import input.LineToAbsolute;

public final class VarIntReader {

    /**
     * masks[i] equals 128 >> i, so masks[length - 1] is the marker bit for a value of that length.
     */
    public static final long[] masks;
    public final byte[] buffer;
    public int length;
    public int state;

    public VarIntReader() {
        this.buffer = new byte[8];
    }

    public static long decodeVarInt(byte[] bytes, int length, boolean useLowerMask) {
        long result = (long) bytes[0] & 255L;
        if (useLowerMask) {
            // Example: bytes 0x40 0x05 with length 2 have bit 0x40 cleared and give 5; without the
            // mask they give 0x4005, which is 16389.
            result &= ~masks[length - 1];
        }

        for (int i = 1; i < length; i++) {
            result = (result << 8) | (long) (bytes[i] & 255);
        }

        return result;
    }

    static {
        long[] values = new long[8];
        values[0] = 128L;
        values[1] = 64L;
        values[2] = 32L;
        values[3] = 16L;
        values[4] = 8L;
        values[5] = 4L;
        values[6] = 2L;
        values[7] = 1L;
        masks = values;
    }

    public final long readVarInt(
            LineToAbsolute input,
            boolean allowEndOfInput,
            boolean removeLengthMask,
            int maximumLength
    ) {
        if (this.state == 0) {
            if (!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
                // -1 is returned when readFully reports false for the first byte.
                return (long) -1;
            }

            int firstByte = this.buffer[0] & 255;
            int index = 0;
            int varIntLength;
            // The position of the highest set bit in the first byte gives the length.
            while (true) {
                // A first byte of 0 has no bit set at any of the eight positions, so it ends with
                // -1 and the exception below.
                if (index >= 8) {
                    varIntLength = -1;
                    break;
                }
                if ((masks[index] & firstByte) != 0L) {
                    varIntLength = index + 1;
                    break;
                }

                ++index;
            }

            this.length = varIntLength;
            if (varIntLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            // Set before the remaining bytes are read, so if that read throws, the next call
            // reuses the stored first byte and length.
            this.state = 1;
        }

        if (this.length > maximumLength) {
            this.state = 0;
            // -2 means the length exceeds maximumLength; the rest of the bytes stay unread and the
            // state resets.
            return (long) -2;
        } else {
            if (this.length != 1) {
                input.readFully(this.buffer, 1, this.length - 1);
            }

            this.state = 0;
            return decodeVarInt(this.buffer, this.length, removeLengthMask);
        }
    }
}
