/*
 * Gzip implementation of ContentCodec that works wholly in memory on byte arrays. decompress
 * unpacks a response body only when the connection declares gzip encoding, and compress packs a
 * whole body in one pass.
 */
package net.jalvovia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipContentCodec extends ContentCodec {

    // Decompression
    @Override
    public final byte[] decompress(URLConnection connection, byte[] data) throws IOException {
        // A null encoding, or any other value including a differently cased "GZIP", falls through
        // and returns the bytes unchanged.
        final String encoding = connection.getContentEncoding();

        if (!"gzip".equals(encoding)) {
            return data;
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gzipInputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayInputStream = new ByteArrayInputStream(data);
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            // Copies in chunks of at most 1024 bytes until read returns -1 at the end of the
            // stream.
            final byte[] buffer = new byte[1024];
            int len;
            while ((len = gzipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            AndroidUtils.flushQuietly(byteArrayOutputStream);
            AndroidUtils.closeQuietly(byteArrayOutputStream);
            AndroidUtils.closeQuietly(byteArrayInputStream);
            AndroidUtils.closeQuietly(gzipInputStream);
        }
    }

    // Compression
    @Override
    public final byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data);
            // Closing the gzip stream writes the gzip trailer, so it must happen before
            // toByteArray or the returned bytes would be incomplete.
            AndroidUtils.closeQuietly(gzipOutputStream);
            // Already closed here, so it is left out of the cleanup below.
            gzipOutputStream = null;
            return byteArrayOutputStream.toByteArray();
        } finally {
            AndroidUtils.flushQuietly(byteArrayOutputStream);
            AndroidUtils.closeQuietly(byteArrayOutputStream);
            AndroidUtils.flushQuietly(gzipOutputStream);
            AndroidUtils.closeQuietly(gzipOutputStream);
        }
    }

}
