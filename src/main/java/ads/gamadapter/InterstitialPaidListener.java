/*
 * Defers Google paid events for a GamInterstitialAdapter: each AdValue is wrapped in a type 1
 * CallbackTask and given to the adapter's g, and running that task passes the converted price to
 * the adapter's h.
 */
package ads.gamadapter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class InterstitialPaidListener implements OnPaidEventListener {

    public final GamInterstitialAdapter adapter;

    public InterstitialPaidListener(GamInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        // The listener itself is the owner, because case 1 reads the adapter back from it.
        CallbackTask task = new CallbackTask(1, this, value);
        adapter.g(task);
    }

}
