/*
 * loadPatch never returns. Every call throws an AssertionError stating that a DivDownloader
 * implementation must be supplied to the DivConfiguration.
 */
package div.support;

import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;

public abstract class DivPatchLoader {
    public static LoadReference loadPatch(Div2View divView, String patchId, DivPatchDownloadCallback callback) {
        throw new AssertionError("To load patch you must provide implementation of DivDownloader to your DivConfiguration. ");
    }
}
