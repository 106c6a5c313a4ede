/*
 * Routes a dialog button click, passing the dialog and the which-button code on unchanged, to one
 * of two static o90 methods chosen by index.
 */
package app.dispatch4;

import android.content.DialogInterface;

import yads.o90;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;

    public DialogClickListener(int index) {
        super();
        this.index = index;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                o90.b(dialog, which);
                return;
            // Every nonzero index calls a.
            default:
                o90.a(dialog, which);
                return;
        }
    }


}
