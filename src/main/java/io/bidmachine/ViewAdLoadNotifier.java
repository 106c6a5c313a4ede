/*
 * Receives a ready view, hands it to a ViewAdObject held only weakly, and reports load success to
 * the callback. If the object has been garbage-collected, it reports a load failure instead.
 */
package io.bidmachine;

import android.view.View;

import app.coroutines.AdapterCallback;
import ad.convert.AdErrorInfo;
import listeners.ViewReadyListener;

import java.lang.ref.WeakReference;

public final class ViewAdLoadNotifier extends AdapterCallback implements ViewReadyListener {

    public final WeakReference<ViewAdObject> viewObjectRef;

    public ViewAdLoadNotifier(ViewAdObject viewAdObject, AdProcessCallback callback) {
        super(callback);
        viewObjectRef = new WeakReference<>(viewAdObject);
    }

    public final void onViewReady(View view) {
        final AdProcessCallback callback = (AdProcessCallback) this.callback;
        // The weak reference does not keep the ad object alive, so get returns null once that
        // object has been collected.
        ViewAdObject adObject = viewObjectRef.get();
        if (adObject != null) {
            adObject.setAdView(view);
            callback.processLoadSuccess();
        } else {
            callback.processLoadFail(AdErrorInfo.of("ViewAdObject is null"));
        }
    }
}
