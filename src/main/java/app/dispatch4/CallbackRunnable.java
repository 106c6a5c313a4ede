/*
 * Holds an index with an untyped target and argument, and on run casts both to the pair of types
 * that index implies before making the selected call. Because the fields are Object, a mismatched
 * pairing compiles and fails with ClassCastException only when run executes, not at construction.
 * Indexes 0 to 28 each have their own case, and any other value, negatives included, reaches the
 * default branch. Most cases hand the cast pair to a static helper; a few call an instance method
 * on the target instead.
 */
package app.dispatch4;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.mraid2.MraidView;

import consumer.ValueConsumer;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

import java.util.List;

import provider.ValueProvider;

import yads.bg_2;
import yads.cg2;
import yads.es2;
import yads.g9;
import yads.gk3;
import yads.ho0;
import yads.io_2;
import yads.j5_2;
import yads.jm;
import yads.l4_2;
import yads.md1;
import yads.n7_2;
import yads.o92;
import yads.q92;
import yads.qr2;
import yads.rl3;
import yads.sk3;
import yads.so_2;
import yads.tl2;
import yads.ul2;
import yads.ve;
import yads.vl2;
import yads.w12;
import yads.w32;
import yads.wc1;
import yads.wl2;
import yads.x02;
import yads.x12;

public final class CallbackRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public CallbackRunnable(int index, Object target, Object argument) {
        super();
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        switch (index) {
            // Cases 0 and 1 both call a, and the cast to sk3 or Exception picks the overload at
            // compile time; case 2 calls b with a String.
            case 0:
                ((gk3) this.target).a((sk3) this.argument);
                return;
            case 1:
                ((gk3) this.target).a((Exception) this.argument);
                return;
            case 2:
                ((gk3) this.target).b((String) this.argument);
                return;
            case 3:
                ((ho0) this.target).b((cg2) this.argument);
                return;
            case 4:
                io_2.a((io_2) this.target, (g9) this.argument);
                return;
            case 5:
                jm.a((jm) this.target, (l4_2) this.argument);
                return;
            // Cases 5 and 6 reach jm.a overloads that differ only in the cast on argument, l4_2
            // versus j5_2.
            case 6:
                jm.a((jm) this.target, (j5_2) this.argument);
                return;
            case 7:
                md1.a((md1) this.target, (Activity) this.argument);
                return;
            case 8:
                ((q92) this.target).a((o92) this.argument);
                return;
            case 9:
                rl3.a((ViewGroup) this.target, (View) this.argument);
                return;
            case 10:
                so_2.a((so_2) this.target, (g9) this.argument);
                return;
            case 11:
                tl2.a((tl2) this.target, (md1) this.argument);
                return;
            case 12:
                tl2.a((tl2) this.target, (l4_2) this.argument);
                return;
            case 13:
                ul2.a((ul2) this.target, (j5_2) this.argument);
                return;
            // Here the roles flip: target holds an n7_2 and the ul2 instance sits in argument,
            // matching the static method's parameter order. Cases 16 and 25 follow the same
            // pattern.
            case 14:
                ul2.a((n7_2) this.target, (ul2) this.argument);
                return;
            case 15:
                ve.a((ve) this.target, (bg_2) this.argument);
                return;
            case 16:
                vl2.a((l4_2) this.target, (vl2) this.argument);
                return;
            case 17:
                vl2.a((vl2) this.target, (es2) this.argument);
                return;
            // Cases 18 to 21 all call w12.a, and the cast of argument to x12, w32, List or l4_2
            // chooses the overload, so the index and the stored argument's type must agree.
            case 18:
                w12.a((w12) this.target, (x12) this.argument);
                return;
            case 19:
                w12.a((w12) this.target, (w32) this.argument);
                return;
            case 20:
                w12.a((w12) this.target, (List) this.argument);
                return;
            case 21:
                w12.a((w12) this.target, (l4_2) this.argument);
                return;
            case 22:
                wc1.b((wc1) this.target, (g9) this.argument);
                return;
            case 23:
                wl2.a((wl2) this.target, (j5_2) this.argument);
                return;
            case 24:
                wl2.a((wl2) this.target, (qr2) this.argument);
                return;
            case 25:
                wl2.a((n7_2) this.target, (wl2) this.argument);
                return;
            case 26:
                x02.a((x02) this.target, (j5_2) this.argument);
                return;
            case 27: {
                // provide is called on the running thread at run time, not at construction, so the
                // consumer gets whatever the provider returns at that moment.
                ValueProvider provider = (ValueProvider) this.target;
                ((ValueConsumer) this.argument).consume(provider.provide());
                return;
            }
            case 28:
                io.appmetrica.analytics.billing.impl.j.a((io.appmetrica.analytics.billing.impl.j) this.target, (ProductInfo) this.argument);
                return;
            default: {
                // Reached by any index above 28 or below 0; target must be a MraidView and
                // argument a String or null.
                MraidView view = (MraidView) this.target;
                String url = (String) this.argument;
                // The URL is passed on only when it is non-null and non-empty; a null or empty
                // string is dropped without a call.
                if (url != null && !url.isEmpty()) {
                    // A new MraidViewCallback is created for each accepted URL, given the same
                    // view and the constant 8.
                    view.handleIntentUrl(url, new MraidViewCallback(view, 8));
                }
                return;
            }
        }
    }


}
