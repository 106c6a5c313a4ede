/*
 * Click listener with two routes chosen by the action code set at construction: 0 passes the view
 * to presenter.a, and any other value passes it to presenter.b.
 */
package app.endcard;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.i_2;

public final class EndCardCloseListener implements View.OnClickListener {
    public final int action;
    public final i_2 presenter;

    public EndCardCloseListener(i_2 presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                presenter.a(view);
                return;
            default:
                presenter.b(view);
        }
    }
}
