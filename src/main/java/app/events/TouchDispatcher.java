/*
 * One touch listener serves views from several ad and UI libraries. The mode picks which handler
 * receives the target, the view and the event. That handler's boolean is returned as is, so the
 * handler decides whether the touch is consumed. Modes 0 through 10 each have their own handler,
 * and every other value falls to the last one.
 */
package app.events;

import android.view.MotionEvent;
import android.view.View;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.bytedance.sdk.openadsdk.common.apu;
import com.chartboost.sdk.impl.s2_2;
import com.chartboost.sdk.impl.yg_2;
import com.my.target.j0_2;
import com.my.target.ja_2;
import com.my.target.s6_2;
import com.taurusx.tax.ui.TaxWebViewActivity;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.vungle.ads.internal.NativeAdInternal;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.core.view2.divs.DivSelectBinder;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    /**
     * The handler comes first and the mode second. The handler's runtime type must match the
     * branch its mode selects, or onTouch throws ClassCastException.
     */
    public TouchDispatcher(Object handler, int mode) {
        this.mode = mode;
        this.target = handler;
    }

    @Override public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: return j0_2.a((j0_2.e_2) target, view, event);
            case 1: return ((ja_2) target).a(view, event);
            case 2: return s6_2.a((s6_2.b_2) target, view, event);
            case 3: return ApsAdViewImpl.d((ApsAdViewImpl) target, view, event);
            case 4: return apu.f((apu) target, view, event);
            case 5: return AndroidWebViewContainer.a((AndroidWebViewContainer) target, view, event);
            case 6: return NativeAdInternal.a((NativeAdInternal) target, view, event);
            case 7: return s2_2.a((yg_2) target, view, event);
            // Here target is a List rather than a single handler object.
            case 8: return DivActionBinder.g((List) target, view, event);
            case 9: return DivSelectBinder.a((Function2) target, view, event);
            case 10: return ApsInterstitialActivity.c((ApsInterstitialActivity) target, view, event);
            default: return TaxWebViewActivity.a((TaxWebViewActivity) target, view, event);
        }
    }
}
