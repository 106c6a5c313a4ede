/*
 * Holds no state and hands each dismissed dialog straight to id.a.
 */
package app.dispatch4;

import android.content.DialogInterface;

import yads.id;

public final class DismissListener implements android.content.DialogInterface.OnDismissListener {

    public final void onDismiss(DialogInterface dialog) {
        id.a(dialog);
    }
}
