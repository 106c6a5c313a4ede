/*
 * Sends clicks on a promo card view to one of two adapter handlers, chosen by the variant fixed at
 * construction.
 */
package app.ads.promo;

import android.view.View;

import com.my.target.nativeads.views.PromoCardRecyclerView;

public final class PromoClickListener implements View.OnClickListener {
    public final int variant;
    public final PromoCardRecyclerView.PromoCardAdapter adapter;

    public PromoClickListener(PromoCardRecyclerView.PromoCardAdapter adapter, int variant) {
        this.variant = variant;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 calls a; every other value, not only 1, falls through to b.
        switch (this.variant) {
            case 0:
                this.adapter.a(view);
                return;
            default:
                this.adapter.b(view);
                return;
        }
    }
}
