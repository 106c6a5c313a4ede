/*
 * Composes a single item, selected by branch, through one of three paths. Branch 0 calls a1_2.d
 * with a stored index and modifier. Branch 1 resolves a global index into a list interval and
 * invokes that interval's item content with the provider's scope. Any other branch does the same
 * for a grid, using GridItemScope.INSTANCE. The owner field's type depends on which constructor
 * was used.
 */
package app.navigation;

import androidx.room.a1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import lazy.Interval;
import lazy.IntervalList;
import lazy.ItemProvider;
import lazygrid.GridInterval;
import lazygrid.GridItemProvider;
import lazygrid.GridItemScope;
import lazylist.ListInterval;
import lazylist.ListItemProvider;
import runtime.ActiveComposer;
import runtime.ComposerScope;
import runtime.ComposerSupport;
import ui.TextStyleParams;

public final class ItemLambda implements Function2 {

    public final int branch;
    public final int index;
    public final Object owner;

    /**
     * The branch argument is ignored and branch is fixed at 0, so owner always holds the
     * TextStyleParams here.
     */
    public ItemLambda(
            final int index,
            final TextStyleParams paddings1,
            final int branch) {
        this.branch = 0;
        this.index = index;
        this.owner = paddings1;
    }

    /**
     * Branch 1 requires owner to be a ListItemProvider; any other non-zero branch requires a
     * GridItemProvider.
     */
    public ItemLambda(
            final ItemProvider item,
            final int index,
            final int branch) {
        this.branch = branch;
        this.owner = item;
        this.index = index;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.branch) {
            case 0:{
                TextStyleParams modifier = (TextStyleParams) this.owner;
                ComposerScope composerScope = (ComposerScope) obj;
                // Flags are built from the constant 49 rather than from any stored value.
                int a = ComposerSupport.updateChangedFlags(49);
                a1_2.d(this.index, modifier, composerScope, a);
                return Unit.INSTANCE;
            }
            case 1:{
                final ListItemProvider provider = (ListItemProvider) this.owner;
                final ComposerScope composerScope = (ComposerScope) obj;
                int intValue = (Integer) obj2;
                final boolean b = (intValue & 0x3) != 0x2;
                if (((ActiveComposer) composerScope).shouldExecute(intValue & 0x1, b)) {
                    // The intervals are read on every invoke, so the current list content is used,
                    // not a snapshot taken at construction.
                    final IntervalList intervals = provider.content.intervals;
                    final int itemIndex = this.index;
                    final Interval interval = intervals.get(itemIndex);
                    // Converts the global index into a position within its interval; for example,
                    // index 13 in an interval starting at 10 gives 3.
                    final int localIndex = itemIndex - interval.startIndex;
                    ((ListInterval) interval.value).item.invoke(provider.scope, Integer.valueOf(localIndex),
                            (ActiveComposer) composerScope, Integer.valueOf(0));
                } else {
                    ((ActiveComposer) composerScope).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:{
                final GridItemProvider provider = (GridItemProvider) this.owner;
                final ComposerScope composerScope = (ComposerScope) obj;
                final int changed = (Integer) obj2;
                final boolean b = (changed & 0x3) != 0x2;
                if (((ActiveComposer) composerScope).shouldExecute(changed & 0x1, b)) {
                    final IntervalList intervals = provider.content.intervals();
                    final int itemIndex = this.index;
                    final Interval interval = intervals.get(itemIndex);
                    final int localIndex = itemIndex - interval.startIndex;
                    // The grid path passes GridItemScope.INSTANCE as the scope, whereas the list
                    // path uses provider.scope; both pass 0 as flags.
                    final Function4 item = ((GridInterval) interval.value).item;
                    item.invoke(GridItemScope.INSTANCE, localIndex, (ActiveComposer) composerScope, 0);
                }
                else{
                    ((ActiveComposer) composerScope).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        }
    }
}
