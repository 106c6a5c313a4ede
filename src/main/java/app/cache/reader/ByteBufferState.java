/*
 * Decoding state with an 8-byte scratch buffer, a queue of pending items and a decoder picked at
 * construction: kind 1 gets a ValueDecoder, any other kind a VarIntReader. Two helpers read a set
 * number of bytes from a buffer or a stream and assemble them into a big-endian unsigned long.
 */
package app.cache.reader;

import java.util.ArrayDeque;

import decoding.ValueDecoder;

import input.LineToAbsolute;

import stream.ArcToAbsolute;

public final class ByteBufferState {

    /**
     * Holds 8 bytes, so the length passed to either read method must be at most 8; a length of 0
     * leaves the loop unrun and yields 0.
     */
    public final byte[] scratch;
    public final ArrayDeque<Object> pending;
    public final Object decoder;
    public long position;
    public int depth;
    public Object cachedValue;
    public int stateIndex;

    public ByteBufferState(int kind) {
        switch (kind) {
            case 1:
                this.scratch = new byte[8];
                this.pending = new ArrayDeque<>();
                this.decoder = new ValueDecoder();
                return;
            default:
                this.scratch = new byte[8];
                this.pending = new ArrayDeque<>();
                this.decoder = new VarIntReader();
                return;
        }
    }

    public long readBigEndianLong(LineToAbsolute buffer, int length) {
        buffer.readFully(this.scratch, 0, length);
        long result = 0L;

        for (int i = 0; i < length; i++) {
            // Masking with 255 stops sign extension: bytes 0x01 0xFF give (1 << 8) | 255 = 511,
            // not a negative value.
            result = result << 8 | (long) (this.scratch[i] & 255);
        }

        return result;
    }

    public long readBigEndianLongFromStream(ArcToAbsolute stream, int length) {
        stream.readFully(this.scratch, 0, length);
        long result = 0L;

        for (int i = 0; i < length; i++) {
            result = result << 8 | (long) (this.scratch[i] & 255);
        }

        return result;
    }
}
