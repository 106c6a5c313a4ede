/*
 * Dialog click handler that sorts the DebugItemListAdapter according to the chosen option and then
 * closes the dialog.
 */
package com.appodeal.ads.utils.debug;

import android.content.DialogInterface;

public final class SortDialogClickListener implements DialogInterface.OnClickListener {
    public final DebugItemListAdapter adapter;

    public SortDialogClickListener(final DebugItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final DebugItemListAdapter adapter = this.adapter;
        // Option 0 sorts with comparator a_2(2) and option 1 with a_2(3). Any other index leaves
        // the order unchanged, and the dialog is dismissed in every case.
        if (n != 0) {
            if (n != 1) {
                adapter.getClass();
            }
            else {
                adapter.sort(new androidx.viewpager.widget.a_2(3));
            }
        }
        else {
            adapter.sort(new androidx.viewpager.widget.a_2(2));
        }
        dialogInterface.dismiss();
    }
}
