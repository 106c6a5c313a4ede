/*
 * Output buffer that holds a decoded Bitmap and hands itself back to the pool given to its
 * constructor when released.
 */
package app.image2;

import android.graphics.Bitmap;

import buffers.DefaultSettingsHolder;
import decoder.WebViewStateLambda;

public final class PooledBitmap extends DefaultSettingsHolder {

    public final WebViewStateLambda pool;
    public Bitmap bitmap;

    public PooledBitmap(WebViewStateLambda pool) {
        super(2);
        this.pool = pool;
    }

    @Override
    public final void clear() {
        // Resets the bitmap and the inherited metadata, so a reused buffer carries nothing over
        // from its previous frame.
        bitmap = null;
        flags = 0;
        timeUs = 0L;
        skipped = false;
    }

    @Override
    public final void release() {
        pool.releaseOutputBuffer(this);
    }

}
