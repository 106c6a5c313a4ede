/*
 * Click listener that routes a click to one of five presenter methods chosen by the action code
 * fixed at construction: 0 to a, 1 to b, 2 to c, 3 to d, and any other value to e. Each method
 * receives the clicked view.
 */
package app.endcard;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.c_2;

public final class EndCardActionListener implements View.OnClickListener {
    public final int action;
    public final c_2 presenter;

    public EndCardActionListener(c_2 presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                presenter.a(view);
                break;
            case 1:
                presenter.b(view);
                break;
            case 2:
                presenter.c(view);
                break;
            case 3:
                presenter.d(view);
                break;
            default:
                presenter.e(view);
                break;
        }
    }
}
