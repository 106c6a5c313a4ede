/*
 * Image output whose callbacks do nothing, so every bitmap handed to it is dropped.
 */
package app.image2;

import android.graphics.Bitmap;

import io.bidmachine.media3.exoplayer.image.ImageOutput;

public final class NoOpImageOutput implements ImageOutput {
    @Override public final void onImageAvailable(long presentationTimeUs, Bitmap bitmap) { }
    @Override public final void a() { }
}
