/*
 * Wraps a byte array as body content, substituting ContentTypes.DEFAULT when the given type is
 * null and fixing the reported length when the object is built.
 */
package app.transit;

import content.ByteContentBase;
import protocol.ContentType;
import protocol.ContentTypes;

public final class ByteArrayContent extends ByteContentBase {
    public final Object bytes;
    public final ContentType contentType;
    public final long contentLength;

    public ByteArrayContent(ContentType contentType, Object bytes) {
        ContentType resolvedType;
        this.bytes = bytes;
        if (contentType == null) {
            ContentType defaultType = ContentTypes.DEFAULT;
            resolvedType = ContentTypes.DEFAULT;
        } else {
            resolvedType = contentType;
        }
        this.contentType = resolvedType;
        // The cast makes a non-byte[] argument fail here with ClassCastException and a null one
        // with NullPointerException; the array itself is kept by reference, and its length cannot
        // change later.
        this.contentLength = ((byte[]) bytes).length;
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final Long getContentLength() {
        return this.contentLength;
    }

    @Override
    public final byte[] bytes() {
        return (byte[]) this.bytes;
    }
}
