/*
 * Click listener whose mode picks the action: 0 does nothing, 1 passes the clicked view to
 * BaseBannerContainer.a, and any other mode passes it to TabView.d.
 */
package app.ui.listeners;

import android.view.View;

import com.yandex.div.internal.widget.tabs.TabView;
import com.vallania.sdk.flow.components.BaseBannerContainer;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;

    public ClickHandler(int i) {
        this.mode = i;
    }

    private final void handleTabClick(View v) {
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                BaseBannerContainer.a(v);
                break;
            default:
                TabView.d(v);
                return;
        }
    }
}
