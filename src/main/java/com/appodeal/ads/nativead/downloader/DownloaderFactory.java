/*
 * Lazily supplies one of two native-asset helpers, each built from the loader's context and chosen
 * by kind.
 */
package com.appodeal.ads.nativead.downloader;

import kotlin.jvm.functions.Function0;

public final class DownloaderFactory implements Function0 {
    public final int kind;
    public final NativeAssetLoader loader;

    public DownloaderFactory(NativeAssetLoader nativeAssetLoader, int i) {
        this.kind = i;
        this.loader = nativeAssetLoader;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        NativeAssetLoader nativeAssetLoader = this.loader;
        switch (i) {
            // Kind 0 gives a Downloader.
            case 0:
                return new Downloader(nativeAssetLoader.context);
            // Any other kind, such as 1 or -1, gives a DownloadStore.
            default:
                return new DownloadStore(nativeAssetLoader.context);
        }
    }
}
