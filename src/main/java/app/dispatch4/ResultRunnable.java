/*
 * Defers a three-argument call: target, argument and extra are stored as Object and cast on run to
 * the types the index selects. Indexes 0 to 10 have their own case and all others fall to the
 * default, so a mismatched index and argument set fails with ClassCastException only when run
 * executes. Most cases make one delegated call, while case 9 updates a queue tracker inline and
 * case 10 starts a font load with its own failure handling.
 */
package app.dispatch4;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.widget.ImageView;

import app.dispatch3.RunnableDispatcher;

import com.google.common.collect.ImmutableList;
import com.vallania.sdk.flow.model.ComponentError;

import config.ImpressionLevelMapper;

import fonts.FontConfig;
import fonts.FontLoadCallback;
import fonts.FontLoader;

import io.appmetrica.analytics.idsync.impl.D;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import loading.LoadCallback;

import media.QueueItem;

import playback.PlayerHandle;

import player.QueueOwner;
import player.VideoPlayer;

import surface.SurfaceBinder;

import tracking.QueueCollector;
import tracking.QueueTracker;

import yads.l00;
import yads.o51;
import yads.pk0;
import yads.qk0;
import yads.un1;
import yads.vu1;
import yads.zn1;

public final class ResultRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ResultRunnable(Object target, Object argument, Object extra, int index) {
        super();
        this.index = index;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    public final void run() {
        switch (index) {
            case 0:
                ((pk0) this.target).a((qk0) this.argument, (Exception) this.extra);
                return;
            case 1:
                ((un1) this.target).a((o51) this.argument, (zn1) this.extra);
                return;
            case 2:
                vu1.a((vu1) this.target, (Context) this.argument, (l00) this.extra);
                return;
            case 3:
                ((com.vallania.sdk.flow.i_2) this.target).a((String) this.argument, (ComponentError) this.extra);
                return;
            case 4:
                io.appmetrica.analytics.idsync.impl.n_2.a((D) this.target, (io.appmetrica.analytics.idsync.impl.n_2) this.argument, (RequestConfig) this.extra);
                return;
            case 5:
                SurfaceBinder.attach((SurfaceBinder) this.target, (SurfaceView) this.argument, (RunnableDispatcher) this.extra);
                return;
            case 6:
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c((com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2) this.target, (String) this.argument, this.extra);
                return;
            case 7:
                ((com.vallania.sdk.flow.callback.c_2) this.target).a((ImageView) this.argument, (Bitmap) this.extra);
                return;
            case 8:
                ((com.vallania.sdk.flow.components.endcard.template.b_2) this.target).d((com.vallania.sdk.flow.components.endcard.template.a_2) this.argument, (Bitmap) this.extra);
                return;
            case 9: {
                QueueOwner owner = (QueueOwner) this.target;
                ImmutableList.Builder builder = (ImmutableList.Builder) this.argument;
                QueueItem readingItem = (QueueItem) this.extra;
                QueueCollector collector = owner.collector;
                List items = builder.build();
                QueueTracker tracker = collector.tracker;
                PlayerHandle player = collector.player;
                // getClass is used only to fail fast with NullPointerException if the collector
                // lacks a player or tracker, before any tracker state changes.
                player.getClass();
                tracker.getClass();
                tracker.queue = ImmutableList.copyOf(items);
                // An empty queue leaves playingItem and readingItem as they were; for a queue
                // built as [A, B], playingItem becomes A and readingItem is set from extra, which
                // must not be null.
                if (!items.isEmpty()) {
                    tracker.playingItem = (QueueItem) items.get(0);
                    readingItem.getClass();
                    tracker.readingItem = readingItem;
                }
                // The current item is computed only when none is set, so an existing one survives
                // a queue rebuild; the tracker is then updated with the player's current state,
                // which requires the player to be a VideoPlayer.
                if (tracker.currentItem == null) {
                    tracker.currentItem = QueueTracker.findCurrentItem(player, tracker.queue, tracker.playingItem, tracker.scratch);
                }
                tracker.update(((VideoPlayer) player).currentState());
                return;
            }
            case 10: {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f_2 owner = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f_2) this.target;
                LoadCallback callback = (LoadCallback) this.argument;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                // Every failure inside the try, including the exception thrown below for a missing
                // config and any cast or load error, reaches the catch.
                try {
                    FontConfig fontConfig = ImpressionLevelMapper.createFontConfig(owner.a);
                    if (fontConfig != null) {
                        FontLoader loader = (FontLoader) fontConfig.loader;
                        // The assignment is made under loader.lock and before load starts, so code
                        // that reads the field under the same lock after the load begins sees this
                        // executor.
                        synchronized (loader.lock) {
                            loader.executor = executor;
                        }
                        fontConfig.loader.load(new FontLoadCallback(callback, executor));
                        return;
                    } else {
                        // A null config is turned into an exception here so it takes the same
                        // failure path as a real error.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable error) {
                    // On failure the callback is told first and the executor is then shut down; on
                    // success the executor stays running and is handed to FontLoadCallback.
                    callback.onFailed(error);
                    executor.shutdown();
                    return;
                }
            }
            // Any index above 10 or below 0 lands here.
            default:
                ((com.vallania.sdk.flow.components.nativead.f_2) this.target).a((com.vallania.sdk.flow.context.a_2) this.argument, (com.vallania.sdk.flow.components.nativead.n_2) this.extra);
        }
    }


}
