/*
 * Relays a viewability impression to the owning VastAdPresenter's player, and does nothing while
 * load has not yet created one.
 */
package ads.vast;

import android.view.View;

import gj.VastPlayer;

public final class ImpressionListener implements app.viewability.ImpressionListener {
    public final VastAdPresenter owner;

    public ImpressionListener(VastAdPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onImpression(View v)
    {
        VastAdPresenter vastPresenter = owner;
        VastPlayer presenter = vastPresenter.presenter;
        if (presenter != null) {
            presenter.trackImpression();
        }
    }
}
