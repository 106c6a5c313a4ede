/*
 * Click listener that forwards the clicked view to one of four presenter methods picked by the
 * fixed action code: 0 to a, 1 to b, 2 to c, and every other value to d.
 */
package app.endcard;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.b_2;

public final class EndCardClickListener implements View.OnClickListener {
    public final int action;
    public final b_2 presenter;

    public EndCardClickListener(b_2 presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                presenter.a(view);
                return;
            case 1:
                presenter.b(view);
                return;
            case 2:
                presenter.c(view);
                return;
            default:
                presenter.d(view);
        }
    }
}
