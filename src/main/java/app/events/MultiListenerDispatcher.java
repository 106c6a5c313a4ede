/*
 * One object implements many unrelated callback interfaces from ad, consent, logging and media
 * libraries. Each callback unpacks target and payload with casts and forwards them in a single
 * call. Which callback fires decides most of the behaviour. Mode matters only inside the callbacks
 * that serve more than one purpose: the two-argument a, execute, the one-argument invoke and
 * onUserEarnedReward. Each mode must be paired with the target and payload types its callback
 * expects, because a mismatch shows up as a ClassCastException only when the callback runs, not at
 * construction.
 */
package app.events;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import callbacks.ValueConsumer;
import functions.ValueMapper;

import media.seek.MediaEventDispatcher;
import media.seek.MediaEventListener;
import media.seek.MediaPayload;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.model.ApsInitConfig;
import com.amazon.aps.ads.model.ApsInitializationStatus;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.applovin.impl.h5_2;
import com.applovin.impl.sdk.ad.b_2;
import com.applovin.impl.z9_2;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.applovin.mediation.adapters.MolocoMediationAdapter;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.appodeal.ads.adapters.meta.c_2;
import com.appodeal.ads.utils.Log;
import com.appodeal.consent.ConsentForm;
import com.appodeal.consent.ConsentManager;
import com.appodeal.consent.OnConsentFormDismissedListener;
import com.appodeal.consent.OnConsentFormLoadSuccessListener;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.my.target.c3_2;
import com.my.target.common.MyTargetActivity;
import com.my.target.f1_2;
import com.my.target.g7_2;
import com.my.target.h3_2;
import com.my.target.hc;
import com.my.target.j0_2;
import com.my.target.l1_2;
import com.my.target.l3_2;
import com.my.target.nb_2;
import com.my.target.o0_2;
import com.my.target.p3_2;
import com.my.target.v5_2;
import com.my.target.w3;
import com.unity3d.ads.IUnityAdsTokenListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Shared callback object; {@code mode} selects which target call a callback forwards to. */
public final class MultiListenerDispatcher
        implements com.my.target.l_2.b_2, f1_2.a_2, j0_2.d_2, l1_2, o0_2, ValueConsumer,
        ApsAsyncUtil.ApsReturnRunnable, ApsInitializationListener, ValueMapper,
        OnUserEarnedRewardListener, MolocoBidTokenListener, IUnityAdsTokenListener,
        AudienceNetworkAds.InitListener, OnConsentFormLoadSuccessListener,
        SynchronizationGuard.CriticalSection,
        ListenerSet.Event, ListenerSet.IterationFinishedEvent {

    /**
     * The values tested are 0, 10, 17, 19, 20 and 22 through 28. Every other value takes the
     * fallback branch of whichever callback is running.
     */
    public final int mode;
    /**
     * Receiver or first argument of the forwarded call; its runtime type depends on which callback
     * fires and on mode.
     */
    public final Object target;
    /**
     * Captured at construction and passed along with the callback's own arguments. In run the
     * roles swap: payload is the Context and target supplies the String.
     */
    public final Object payload;

    public MultiListenerDispatcher(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Mode 0 treats target as c3_2 and payload as w3 and casts the ad to h3_2. Any other mode uses
     * l3_2, v5_2 and p3_2 in the same positions; adInfo is passed unchanged.
     */
    @Override public void a(com.my.target.t_2 ad, com.my.target.m_2 adInfo) {
        if (mode == 0) {
            ((c3_2) target).b((w3) payload, (h3_2) ad, adInfo);
            return;
        }
        ((l3_2) target).b((v5_2) payload, (p3_2) ad, adInfo);
    }

    /**
     * Takes no arguments of its own; payload, cast to k_2, is the only value passed to target's b.
     */
    @Override public void b() { ((g7_2) target).b((com.my.target.k_2) payload); }

    /**
     * The incoming value must be a b_2, and payload an nb_2.a_2; both go to target's a.
     */
    @Override public void a(Object value) { ((nb_2) target).a((nb_2.a_2) payload, (com.my.target.b_2) value); }

    /**
     * Returns whatever the activity helper produces for the view and window insets it receives,
     * with payload supplying the FrameLayout.
     */
    @Override public Object a(Object v, Object insets) {
        return ((MyTargetActivity.a_2) target).a((FrameLayout) payload, (View) v, (WindowInsets) insets);
    }

    /**
     * Each listener passed in receives the dispatcher's source index and source id plus the
     * captured extra. One instance can therefore serve every listener in a loop.
     */
    @Override public void accept(Object listener) {
        MediaEventDispatcher pair = (MediaEventDispatcher) target;
        MediaPayload extra = (MediaPayload) payload;
        ((MediaEventListener) listener).onEvent(pair.sourceIndex, pair.sourceId, extra);
    }

    /**
     * Passes the captured motion event and the incoming value to the static b_2.x and returns its
     * result unchanged.
     */
    @Override public Object apply(Object value) {
        return b_2.x((b_2) target, (MotionEvent) payload, (h5_2) value);
    }

    /**
     * Payload must be a String or null, because it is cast and handed directly to target's d.
     */
    @Override public void a() { ((hc) target).d((String) payload); }

    /**
     * ListenerSet iteration-finished event: the collector's static W gets the collector, the
     * player held in payload, the listener, and the flag set gathered during the iteration.
     */
    @Override public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.W((DefaultAnalyticsCollector) target, (Player) payload, (AnalyticsListener) listener, flags);
    }

    /**
     * Runs inside the synchronization guard and always returns null. Mode 17 records the payload
     * iterable as successful in the event store; every other mode reads payload as a map from
     * String to Integer.
     */
    @Override public Object execute() {
        if (mode == 17) {
            ((Uploader) target).eventStore.recordSuccess((Iterable) payload);
            return null;
        }
        Uploader uploader = (Uploader) target;
        // An empty map records nothing. Each entry is recorded separately, with its value as the
        // count, reason INVALID_PAYLOD, and its key as the String argument.
        for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) payload).entrySet()) {
            uploader.clientHealthMetricsStore.recordLogEventDropped(entry.getValue(), LogEventDropped.Reason.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }

    /**
     * ListenerSet event for one listener. Target is the event time, and payload is the value whose
     * type the mode branch expects. Because 21 is not matched, it behaves like any unlisted value
     * and reaches the VideoSize branch.
     */
    @Override public void invoke(Object listener) {
        switch (mode) {
            case 19: DefaultAnalyticsCollector.z((AnalyticsListener.EventTime) target, (AudioAttributes) payload, (AnalyticsListener) listener); break;
            case 20: DefaultAnalyticsCollector.Z((AnalyticsListener.EventTime) target, (PlaybackParameters) payload, (AnalyticsListener) listener); break;
            case 22: DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) target, (CueGroup) payload, (AnalyticsListener) listener); break;
            case 23: DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) target, (Player.Commands) payload, (AnalyticsListener) listener); break;
            case 24: DefaultAnalyticsCollector.n((AnalyticsListener.EventTime) target, (TrackSelectionParameters) payload, (AnalyticsListener) listener); break;
            case 25: DefaultAnalyticsCollector.g0((AnalyticsListener.EventTime) target, (List) payload, (AnalyticsListener) listener); break;
            case 26: DefaultAnalyticsCollector.T((AnalyticsListener.EventTime) target, (Tracks) payload, (AnalyticsListener) listener); break;
            case 27: DefaultAnalyticsCollector.F((AnalyticsListener.EventTime) target, (DeviceInfo) payload, (AnalyticsListener) listener); break;
            case 28: DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) target, (Metadata) payload, (AnalyticsListener) listener); break;
            default: DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) target, (VideoSize) payload, (AnalyticsListener) listener); break;
        }
    }

    /**
     * Token and error type are passed unchanged to the adapter's static h, together with the
     * adapter and the signal collection listener held in payload.
     */
    @Override public void onBidTokenResult(String token, MolocoAdError.ErrorType err) {
        MolocoMediationAdapter.h((MolocoMediationAdapter) target, (MaxSignalCollectionListener) payload, token, err);
    }

    /**
     * Target must be the Activity and payload the dismissal listener; both go to ConsentManager.a
     * together with the loaded form.
     */
    @Override public void onConsentFormLoadSuccess(ConsentForm form) {
        ConsentManager.a((Activity) target, (OnConsentFormDismissedListener) payload, form);
    }

    /**
     * Aps.b receives the init config from target, the listener wrapped in payload, and the status.
     */
    @Override public void onInitializationCompleted(ApsInitializationStatus status) {
        Aps.b((ApsInitConfig) target, (ApsInitializationListener) payload, status);
    }

    /**
     * Logs the result message, stores the success flag in c, and sets b to false. It then copies
     * list a and posts that copy to the main looper of the captured Context.
     */
    @Override public void onInitialized(AudienceNetworkAds.InitResult result) {
        c_2 self = (c_2) target;
        Context ctx = (Context) payload;
        Log.log("Network", "Log", "Meta " + result.getMessage());
        self.c = result.isSuccess();
        self.b = false;
        // When a is null nothing is posted, but c and b have already been updated.
        if (self.a == null) return;
        ArrayList listeners;
        // The copy is made while holding the c_2 class lock, so the posted task iterates a
        // snapshot rather than the shared list.
        synchronized (c_2.class) {
            listeners = new ArrayList<>(self.a);
        }
        // z9_2 receives the snapshot and the result and runs later on the main looper, after this
        // callback has returned.
        new Handler(ctx.getMainLooper()).post(new z9_2(self, listeners, result, 9));
    }

    /**
     * The token goes unchanged to the adapter's static a, along with the signal collection
     * listener.
     */
    @Override public void onUnityAdsTokenReady(String token) {
        UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) target, (MaxSignalCollectionListener) payload, token);
    }

    /**
     * Mode 10 routes the reward to the Ad Manager adapter, and any other mode to the Google
     * adapter. In both cases the String payload travels with the reward item.
     */
    @Override public void onUserEarnedReward(RewardItem item) {
        if (mode == 10) {
            GoogleAdManagerMediationAdapter.a((GoogleAdManagerMediationAdapter) target, (String) payload, item);
            return;
        }
        GoogleMediationAdapter.a((GoogleMediationAdapter) target, (String) payload, item);
    }

    /**
     * ApsReturnRunnable body: payload is the Context and target is the String argument of Aps.c,
     * whose result is returned.
     */
    @Override public Object run() {
        return Aps.c((Context) payload, (String) target);
    }
}
