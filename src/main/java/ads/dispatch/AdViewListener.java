/*
 * Routes callbacks from many listener interfaces to one target object, adView. The integer code
 * fixed at construction chooses which class adView is treated as. Each callback casts adView to
 * the class expected for that code and forwards the call, so the code and the object passed in
 * must match or a ClassCastException follows. Several callbacks ignore the code and always use one
 * fixed cast, while others switch on it with a default branch that takes every unlisted code. No
 * field changes after construction, so one instance can serve repeated callbacks.
 */
package ads.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.AdRegistration;
import com.applovin.impl.h5_2;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appodeal.ads.adapters.admob.rewarded_video.UnifiedAdmobRewarded;
import com.appodeal.ads.adapters.bidonmediation.banner.AdmobBannerImpl;
import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl;
import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl$load$requestListener$1;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.my.target.InstreamResearch;
import com.my.target.a1_2;
import com.my.target.a3_2;
import com.my.target.a5_2;
import com.my.target.b1_2;
import com.my.target.bc_2;
import com.my.target.c8_2;
import com.my.target.common.MyTargetActivity;
import com.my.target.d8_2;
import com.my.target.d9_2;
import com.my.target.dc_2;
import com.my.target.e3_2;
import com.my.target.f1_2;
import com.my.target.f5_2;
import com.my.target.g5_2;
import com.my.target.gc_2;
import com.my.target.j0_2;
import com.my.target.j3_2;
import com.my.target.l1_2;
import com.my.target.m8_2;
import com.my.target.q6_2;
import com.my.target.q8_2;
import com.my.target.ra_2;
import com.my.target.s3_2;
import com.my.target.s6_2;
import com.my.target.u3_2;
import com.my.target.u7_2;
import com.my.target.ua;
import com.my.target.x0_2;
import com.my.target.y5_2;
import com.my.target.y8_2;

import functions.Mapper;

import java.util.concurrent.CountDownLatch;

/**
 * Shared listener whose callbacks are dispatched to {@code adView} according to {@code type}.
 */
public final class AdViewListener implements
    s3_2.b_2,
    a3_2.b_2,
    f1_2.a_2,
    a1_2.a_2,
    dc_2.a_2,
    l1_2,
    m8_2,
    gc_2.d_2,
    f5_2.b_2,
    com.my.target.d_2.a_2,
    j0_2.e_2.a_2,
    q8_2.a_2,
    com.my.target.l_2.b_2,
    s6_2.b_2.a_2,
    com.my.target.x_2.a_2,
    x0_2.a_2,
    ApsAsyncUtil.ApsExecutionListener,
    Mapper,
        com.applovin.impl.sdk.c_2.b_2,
        OnUserEarnedRewardListener,
        AppLovinSdk.SdkInitializationListener, OnPaidEventListener {

    /**
     * Selects which cast and forwarding target each switching callback uses. A code not listed in
     * a switch falls to that switch's default branch.
     */
    public final int type;

    /**
     * Receiver of every forwarded call. Its runtime class must match what type selects, because
     * each branch casts it without checking.
     */
    public final Object adView;

    /**
     * Both values are stored unchanged, and nothing here checks that type matches the class of
     * adView.
     */
    public AdViewListener(Object adView, int type) {
        this.type = type;
        this.adView = adView;
    }

    @Override
    public void a() {
        // Example: type 10 casts adView to MyTargetActivity and finishes it. Any code other than
        // 5, 10, 12, 14, 15, 18 and 19 passes adView to the static y8_2.a.
        switch (type) {
            case 19:
                u7_2 uStandardAdView = (u7_2) this.adView;
                uStandardAdView.b();
                break;
            case 18:
                s6_2 nativeAdView = (s6_2) adView;
                // Code 18 passes the view to a static method of its own class instead of calling
                // an instance method on it.
                s6_2.g(nativeAdView);
                break;
            case 15:
                j3_2 webAdView = (j3_2) adView;
                webAdView.h();
                break;
            case 14:
                j0_2 outStream = (j0_2) adView;
                outStream.g();
                break;
            case 12:
                f5_2 mraidView = (f5_2) adView;
                mraidView.a();
                break;
            case 10:
                MyTargetActivity context = (MyTargetActivity) adView;
                context.finish();
                break;
            case 5:
                b1_2 toolbar = (b1_2) adView;
                toolbar.a();
                break;
            default:
                y8_2.a((y8_2) this.adView);
                break;
        }
    }

    @Override
    public Object apply(Object input) {
        // Ignores type: adView is always cast to the applovin e_2 class, and it is passed with the
        // input cast to h5_2 to a static helper.
        return com.applovin.impl.sdk.ad.b_2.a((com.applovin.impl.sdk.ad.e_2) this.adView, (h5_2) input);
    }

    @Override
    public void a(Context context) {
        ((g5_2) this.adView).a(context);
    }

    @Override
    public void a(View view, int i) {
        ((d9_2) this.adView).a(view, i);
    }

    @Override
    public void a(com.applovin.impl.sdk.c_2.a_2 impressionData) {
        com.applovin.impl.sdk.d_2.b((com.applovin.impl.sdk.d_2) this.adView, impressionData);
    }

    @Override
    public void a(com.my.target.t_2 adConfig, com.my.target.m_2 shortLog) {
        // Code 1 pairs InstreamResearch with a u3_2 config, and every other code pairs ra_2 with a
        // ua config. For each case, adConfig must be of the matching subtype.
        switch (type) {
            case 1:
                ((InstreamResearch) this.adView).a((u3_2) adConfig, shortLog);
                break;
            default:
                ((ra_2) this.adView).a((ua) adConfig, shortLog);
                break;
        }
    }

    @Override
    public void a(Object companion) {
        ((c8_2) this.adView).a((y5_2) companion);
    }

    @Override
    public void a(boolean visible) {
        // Code 2 is the one case where adView is a CountDownLatch rather than a view; it is handed
        // with the flag to a static a3_2 method. Unlisted codes cast adView to e3_2.
        switch (type) {
            case 8:
                ((d8_2) this.adView).a(visible);
                break;
            case 6:
                ((bc_2) this.adView).a(visible);
                break;
            case 3:
                ((a3_2) this.adView).a(visible);
                break;
            case 2:
                a3_2.a((CountDownLatch) this.adView, visible);
                break;
            default:
                ((e3_2) this.adView).a(visible);
                break;
        }
    }

    @Override
    public void b() {
        // Code 4 calls g on a5_2, and all other codes call e on the nested q6_2.e_2 type.
        switch (type) {
            case 4:
                ((a5_2) this.adView).g();
                break;
            default:
                ((q6_2.e_2) this.adView).e();
                break;
        }
    }

    @Override
    public void onExecutionCompleted(ApsResult apsResult, Object obj) {
        // The second argument arrives as Object and is cast to AdRegistration before it is passed
        // on with the listener.
        Aps.a((ApsInitializationListener) this.adView, apsResult, (AdRegistration) obj);
    }

    @Override
    public void onPaidEvent(AdValue paidValue) {
        // Code 27 routes to the banner implementation. Every other code goes to the interstitial
        // request-listener helper, so adView must be of the matching implementation class.
        switch (type) {
            case 27:
                AdmobBannerImpl.b((AdmobBannerImpl) this.adView, paidValue);
                break;
            default:
                AdmobInterstitialImpl$load$requestListener$1.c((AdmobInterstitialImpl) this.adView, paidValue);
                break;
        }
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration sdkConfiguration) {
        com.appodeal.ads.adapters.applovin_max.c_2 cVar = (com.appodeal.ads.adapters.applovin_max.c_2) this.adView;
        // Flag c is set and flag b cleared before the task is posted, so the posted task sees both
        // new values.
        cVar.c.set(true);
        cVar.b.set(false);
        // Posting to the main looper makes the w_2 task, built with code 8, run on the main
        // thread, whatever thread delivered this callback.
        new Handler(Looper.getMainLooper()).post(new com.applovin.impl.sdk.w_2(cVar, 8));
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        // Hands the reward item and adView, cast to the rewarded callback, to a static helper on
        // UnifiedAdmobRewarded.
        UnifiedAdmobRewarded.j((UnifiedRewardedCallback) this.adView, item);
    }
}
