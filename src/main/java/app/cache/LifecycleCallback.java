/*
 * Observes an AndroidX lifecycle in one of two modes fixed by the constructor. In mode 0 it
 * resumes a suspended continuation with Unit when the owner starts. In mode 1 it waits for the
 * first resume, posts a delayed no-op task on the main thread, and then unregisters from the
 * lifecycle it was given. Every other lifecycle event falls through to the interface defaults.
 */
package app.cache;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import ov.SuspendedContinuation;

public final class LifecycleCallback implements DefaultLifecycleObserver {

    // 0: resumes the continuation on start; 1: posts a delayed task on the first resume and stops observing
    public final int mode;
    /**
     * Holds the continuation in mode 0 and the Lifecycle in mode 1; the casts in onStart and
     * onResume rely on this pairing.
     */
    public final Object target;

    public LifecycleCallback(SuspendedContinuation continuation)
    {
        mode = 0;
        target = continuation;
    }

    /**
     * The initializer argument is not kept; only the lifecycle is stored, for the later
     * removeObserver call.
     */
    public LifecycleCallback(EmojiCompatInitializer init, Lifecycle lifecycle)
    {
        mode = 1;
        target = lifecycle;
    }

    @Override
    public void onCreate(LifecycleOwner owner)
    {
        int x = mode;
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner)
    {
        int x = mode;
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner)
    {
        int x = mode;
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner)
    {
        switch (mode) {
            default:
                Handler h;
                // On API 28 and newer the handler comes from HandlerFactory; older releases use a
                // plain main-looper Handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    h = z4.HandlerFactory.create(Looper.getMainLooper());
                } else {
                    h = new Handler(Looper.getMainLooper());
                }
                h.postDelayed(new z4.NoOpRunnable(), 500);
                ((Lifecycle) target).removeObserver(this);
                break;
            case 0:
                DefaultLifecycleObserver.super.onResume(owner);
                break;
        }
    }

    @Override
    public void onStart(LifecycleOwner owner)
    {
        switch (mode) {
            default:
                DefaultLifecycleObserver.super.onStart(owner);
                break;
            case 0:
                SuspendedContinuation continuation = (SuspendedContinuation) target;
                continuation.resumeWith(Unit.INSTANCE);
                break;
        }
    }

    @Override
    public void onStop(LifecycleOwner owner)
    {
        int x = mode;
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
