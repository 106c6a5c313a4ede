/*
 * Forwards a View click to one of two static ns1 methods, passing the owner and item fixed at
 * construction along with the clicked view.
 */
package app.dispatch4;

import android.view.View;

import yads.ns1;
import yads.y90;

public final class ClickForwarder implements View.OnClickListener {
    public final int index;
    public final ns1 owner;
    public final y90 item;

    public ClickForwarder(ns1 owner, y90 item, int index) {
        super();
        this.index = index;
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View v) {
        switch (index) {
            case 0:
                ns1.a(this.owner, this.item, v);
                return;
            // Every index except 0 calls b.
            default:
                ns1.b(this.owner, this.item, v);
                return;
        }
    }


}
