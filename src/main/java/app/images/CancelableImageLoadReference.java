/*
 * LoadReference whose cancel action is chosen by a kind code fixed at construction.
 */
package app.images;

import com.yandex.div.core.DivRequestExecutor$Companion$STUB$1;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.svg.SvgDivImageLoader;

public final class CancelableImageLoadReference implements LoadReference {

    public final int kind;

    public CancelableImageLoadReference(int kind) {
        this.kind = kind;
    }

    @Override
    public final void cancel() {
        // Kind 0 calls SvgDivImageLoader.c(); every other value, negatives included, calls the
        // STUB a() instead.
        switch (kind) {
            case 0:
                SvgDivImageLoader.c();
                break;
            default:
                DivRequestExecutor$Companion$STUB$1.a();
                break;
        }
    }
}
