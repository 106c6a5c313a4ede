/*
 * Runs one SDK start-up step chosen by taskId. Ids 0 to 2 each call a different SDK's initializer
 * with the context. Id 3 starts a one-thread executor and hands it a new task with id 4, while id
 * 4 or any other value runs AdInitializer.initialize. Scheduling id 3 therefore moves the
 * AdInitializer call off the calling thread.
 */
package app.init;

import app.ads.LogHelper;

import android.content.Context;

import com.applovin.impl.ca_2;
import com.applovin.impl.h1_2;
import com.my.target.common.MyTargetManager;
import com.startapp.sdk.internal.jh_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import adinit.AdInitializer;

public final class SdkInitTask implements Runnable {
    public final int taskId;
    public final Context context;

    public SdkInitTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                MyTargetManager.a(context);
                return;
            case 1:
                h1_2.c(context);
                return;
            case 2:
                jh_2.e(context);
                return;
            case 3:
                // Zero core threads, at most one worker and a 0 ms keep-alive: the pool starts a
                // thread for the queued task and lets it end once the queue is empty.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                threadPoolExecutor.execute(new SdkInitTask(context, 4));
                return;
            default:
                ca_2 callback = new ca_2(1);
                LogHelper logHelper = AdInitializer.logHelper;
                AdInitializer.initialize(context, callback, logHelper, false);
                return;
        }
    }
}
