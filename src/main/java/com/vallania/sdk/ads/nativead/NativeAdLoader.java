/*
 * Builds a native-ad loader from a Builder that holds an ad unit id, an optional listener and
 * optional options. The constructor turns the options' video setting into the controller's audio
 * state. It also installs a callback that forwards controller events to the listener, which is
 * looked up again on every event. Loading uses the same sequence as the other formats: mark
 * loading, prepare with the options' extras, serve a cached ad if possible, otherwise request one.
 * destroy empties and drops the options and detaches both the listener and the callback.
 */
package com.vallania.sdk.ads.nativead;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.base.common.NativeAdController;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.callbacks.NativeAdCallback;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

public class NativeAdLoader {
    private final NativeAdController controller;
    private NativeAdListener nativeAdListener;
    private NativeAdOptions nativeAdOptions;

    private NativeAdLoader(Builder builder) {
        this.nativeAdListener = Builder.getAdListener(builder);
        this.nativeAdOptions = Builder.getNativeAdOptions(builder);
        this.controller = new NativeAdController(Builder.getAdUnitId(builder));

        NativeAdOptions options = this.nativeAdOptions;
        if (options != null) {
            VideoOptions videoOptions = options.videoOptions;
            if (videoOptions != null) {
                // 1 plays with sound, 0 starts muted
                this.controller.audioState = !videoOptions.startMuted ? 1 : 0;
            }
        }
        // Only five controller events reach the listener: clicks, load errors, shows, show errors
        // and the ad-carrying onAdComplete. Close, the id-only onAdComplete, start and leave-app
        // events are dropped.
        this.controller.callback = new NativeAdCallback() {
            public void onAdClick(MaticooIds callback) {
                // The listener is read through the loader when the event fires rather than
                // captured here, so once destroy sets it to null, later events are ignored.
                NativeAdListener listener = NativeAdLoader.getNativeAdListener(NativeAdLoader.this);
                if (listener != null) {
                    listener.onAdClicked(callback);
                }
            }

            public void onAdClose(MaticooIds callback) {
            }

            public void onAdComplete(MaticooIds callback) {
            }

            public void onAdError(MaticooIds callback, ComponentError component) {

                NativeAdListener listener = NativeAdLoader.getNativeAdListener(NativeAdLoader.this);
                if (listener != null) {
                    listener.onAdFailedToLoad(callback, component);
                }
            }

            public void onAdShow(MaticooIds callback) {
                NativeAdListener listener = NativeAdLoader.getNativeAdListener(NativeAdLoader.this);
                if (listener != null) {
                    listener.onAdDisplayed(callback);
                }
            }

            public void onAdStart(MaticooIds callback) {
            }

            public void onLeaveApp(MaticooIds callback) {
            }

            public void onShowError(MaticooIds callback, ComponentError showError) {
                NativeAdListener listener = NativeAdLoader.getNativeAdListener(NativeAdLoader.this);
                if (listener != null) {
                    listener.onAdDisplayFailed(callback, showError);
                }
            }

            // This overload carries the NativeAd and is the load-success signal. The id-only
            // onAdComplete above is not.
            public void onAdComplete(MaticooIds callback, NativeAd ad) {
                NativeAdListener listener = NativeAdLoader.getNativeAdListener(NativeAdLoader.this);
                if (listener != null) {
                    listener.onAdLoaded(callback, ad);
                }
            }
        };
    }

    /**
     * The int argument is ignored. build passes 0, and this constructor just delegates to the
     * private one.
     */
    public NativeAdLoader(Builder builder, int unused) {
        this(builder);
    }

    public static NativeAdListener getNativeAdListener(NativeAdLoader loader) {
        return loader.nativeAdListener;
    }

    public void destroy() {
        NativeAdOptions nativeAdOptions = this.nativeAdOptions;
        if (nativeAdOptions != null) {
            // This is the same map the caller put into the NativeAdOptions given to the builder,
            // so clearing it empties it for the caller as well.
            Map<String, Object> extras = nativeAdOptions.extras;
            if (extras != null) {
                extras.clear();
            }
        }

        this.nativeAdOptions = null;
        this.nativeAdListener = null;
        // Removing the callback also drops the controller's reference to the anonymous callback,
        // and through it to this loader.
        this.controller.callback = null;
    }

    public void loadAd() {
        // Stays null when no options were given or after destroy, and is then passed to prepare
        // and requestAd as null.
        Map<String, Object> extras = null;

        NativeAdOptions options = this.nativeAdOptions;

        if (options != null) {
            extras = options.extras;
        }
        NativeAdController baseAdController = this.controller;
        baseAdController.loading = true;

        try {
            baseAdController.prepare(extras);
            // A true return means a cached ad served the load, so requestAd is skipped.
            if (baseAdController.handleCachedAd(null, false)) return;

            baseAdController.requestAd(null, extras, false);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [NativeAdController] load Failed: ", e));
        }
    }

    public void loadAd(String bidToken) {

        Map<String, Object> extras = null;
        NativeAdOptions nativeAdOptions = this.nativeAdOptions;
        if (nativeAdOptions != null) {
            extras = nativeAdOptions.extras;
        }
        NativeAdController adController = this.controller;

        adController.loading = true;
        try {
            adController.prepare(extras);
            // The true flag makes this a lookup by bid token. Only when nothing cached serves it
            // is the token stored on the controller and its ids and the ad requested.
            if (adController.handleCachedAd(bidToken, true)) return;
            adController.bidToken = bidToken;
            MaticooIds ids = adController.ids;
            if (ids != null) {
                ids.setBidToken(bidToken);
            }
            adController.requestAd(bidToken, extras, false);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [NativeAdController] loadByBid Failed: ", e));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAdListener nativeAdListener;
        private NativeAdOptions nativeAdOptions;


        public Builder(String al) {
            this.adUnitId = al;
        }

        public static String getAdUnitId(Builder builder) {
            return builder.adUnitId;
        }

        public static NativeAdListener getAdListener(Builder builder) {
            return builder.nativeAdListener;
        }

        public static NativeAdOptions getNativeAdOptions(Builder builder) {
            return builder.nativeAdOptions;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this, 0);
        }

        /**
         * Optional; without a listener, every forwarded event is discarded. Returns the builder so
         * calls can be chained.
         */
        public NativeAdLoader.Builder withAdListener(NativeAdListener nativeAdListener) {
            this.nativeAdListener = nativeAdListener;
            return this;
        }

        public NativeAdLoader.Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            this.nativeAdOptions = nativeAdOptions;
            return this;
        }
    }
}
