/*
 * Static helpers that ignore their arguments: both read methods return null, and writeCodec
 * returns without doing anything.
 */
package app.dispatch4;

import yads.jn1;
import yads.nx0;
import yads.tt1;

public abstract class CodecHelper {
    public static nx0 readCodec(tt1 reader) { return null; }
    public static void writeCodec(tt1 reader, jn1 value) {}
    public static byte[] readBytes(tt1 reader) { return null; }
}
