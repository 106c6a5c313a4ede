/*
 * Handles a tap on one list row, identified by the index fixed at construction, and casts owner to
 * a type that depends on mode. Mode 0 hands the index and the view to owner's a method. The other
 * modes read a ChoiceState whose own owner is a ChoiceDialog in mode 1, or a ViewRefresher for any
 * other mode.
 */
package app.events;

import android.view.View;

import dialogs.ChoiceDialog;
import dialogs.ChoiceState;
import views.ViewRefresher;

/** Click on the item at {@code index}; modes 1 and 2 apply a changed choice and close the popup. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final int index;

    public IndexedClickListener(int index, int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override public final void onClick(View view) {
        ChoiceState holder;
        switch (mode) {
            case 0:
                ((com.my.target.g_2.a_2) owner).a(index, view);
                return;
            case 1:
                holder = (ChoiceState) owner;
                ChoiceDialog dialog = (ChoiceDialog) holder.owner;
                int selected = holder.selectedIndex;
                // Tapping the row that is already selected skips select but still dismisses the
                // popup. On a changed row, index must lie within items or the lookup throws before
                // dismiss runs.
                if (index != selected) {
                    ChoiceDialog.select(dialog, holder.items[index]);
                }
                dialog.popup.dismiss();
                return;
            default:
                holder = (ChoiceState) owner;
                ViewRefresher refresher = (ViewRefresher) holder.owner;
                int current = holder.selectedIndex;
                // The same rule as mode 1, applied to the refresher's selection and popup.
                if (index != current) {
                    ViewRefresher.select(refresher, holder.items[index]);
                }
                refresher.popup.dismiss();
        }
    }
}
