/*
 * Pluggable body transform that compresses outgoing bytes and decompresses response bytes with the
 * response's connection at hand.
 */
package net.jalvovia;

import java.io.IOException;
import java.net.URLConnection;

public abstract class ContentCodec {

    public abstract byte[] compress(byte[] data) throws IOException;

    public abstract byte[] decompress(URLConnection connection,
                                      byte[] data) throws IOException;

}
