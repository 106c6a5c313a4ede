/*
 * Carries out one of three queued jobs selected by kind, and the types of target and argument
 * depend on that kind: starting an HTML measurement session on a WebView, registering a container
 * view with an existing session, or delivering foreground info for a worker. The first two jobs
 * catch, log and swallow any Throwable. The third routes failures into the worker's future
 * instead, so whoever waits on that future sees them.
 */
package app.adsession;

import measurement.FloatMath;
import futures.ArcToAbsolute;
import futures.FutureCancellation;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.datastore.preferences.protobuf.k0_2;
import androidx.work.i_2;
import androidx.work.q_2;

import com.appodeal.ads.f_2;
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;
import com.iab.omid.library.appodeal.adsession.CreativeType;
import com.iab.omid.library.appodeal.adsession.ImpressionType;
import com.iab.omid.library.appodeal.adsession.Owner;
import com.iab.omid.library.appodeal.adsession.Partner;

import executors.TaskExecutor;

import net.jalvovia.Logger2;

import java.util.UUID;

import work.SmoothCubicToAbsolute;
import work.SmoothQuadToAbsolute;

public final class AdSessionTask implements Runnable {
    // 0: start an HTML session, 1: register the ad view, 2: update the foreground notification
    public final int kind;
    public final Object target;
    public final Object argument;

    public AdSessionTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects a WebAdSession target and a WebView argument.
                BaseAdSession adSession = (WebAdSession) target;
                try {
                    Partner partner = FloatMath.partner;
                    // Nothing happens until FloatMath.partner is set, and the adSession null check
                    // keeps a repeated task from starting a second session on the same object.
                    if (partner != null) {
                        boolean isSessionStarted = adSession.adSession != null;
                        if (!isSessionStarted) {
                            CreativeType creativeType = CreativeType.HTML_DISPLAY;
                            ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
                            Owner owner = Owner.NATIVE;
                            AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, owner, owner, false);
                            AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, (WebView) argument, "", "");
                            adSession.startSession(config, adSessionContext);
                        }
                    }
                } catch (Throwable e) {
                    Logger2.logWarningException(e);
                }
            }
            break;
            case 1: {
                BaseAdSession adSession = (BaseAdSession) target;
                try {
                    // Kind 1 does nothing until a session exists, and registerView is logged only
                    // after registration succeeds.
                    if (adSession.adSession != null) {
                        adSession.adSession.registerAdView((ViewGroup) argument);
                        adSession.logEvent("registerView");
                    }
                } catch (Throwable e) {
                    Logger2.logWarningException(e);
                }
            }
            break;
            case 2: {
                SmoothCubicToAbsolute foregroundWork = (SmoothCubicToAbsolute) target;
                // Kind 2 stops early if the worker's future is already cancelled, so no
                // notification update starts for abandoned work.
                if (foregroundWork.future.value instanceof FutureCancellation) {
                    return;
                }
                try {
                    ArcToAbsolute arcToAbsolute = (ArcToAbsolute) argument;
                    i_2 foregroundInfo = (i_2) arcToAbsolute.get();
                    // A null result from the argument future is treated as a broken contract; the
                    // exception thrown here lands in the catch below and fails the worker's
                    // future.
                    if (foregroundInfo == null) {
                        String workerClassName = foregroundWork.spec.workerClassName;
                        throw new IllegalStateException("Worker was marked important (" + workerClassName + ") but did not provide ForegroundInfo");
                    }

                    q_2 work = q_2.d();
                    String workerClassName = foregroundWork.spec.workerClassName;
                    work.a(SmoothCubicToAbsolute.TAG, "Updating notification for " + workerClassName);
                    SmoothCubicToAbsolute worker = (SmoothCubicToAbsolute) target;
                    ArcToAbsolute initObj = worker.future;

                    SmoothQuadToAbsolute quad = worker.updater;
                    Context context = worker.context;
                    UUID uuid = worker.listenableWorker.getId();
                    // A fresh future is handed to the f_2 task, which is run through the
                    // executor's e(). The worker's future is then linked to that result through
                    // setFuture rather than completed directly.
                    ArcToAbsolute result = new ArcToAbsolute();
                    TaskExecutor executor = quad.executor;
                    f_2 task = new f_2(quad, result, uuid, foregroundInfo, context);
                    ((k0_2) executor).e(task);
                    initObj.setFuture(result);
                } catch (Throwable e) {
                    ((SmoothCubicToAbsolute) target).future.setException(e);
                }
            }
            break;
        }
    }
}
