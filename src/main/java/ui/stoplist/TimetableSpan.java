/*
 * Clickable span whose behaviour is chosen by kind. For kind 1, a click sends a Bundle with
 * tripIndex under ACCESSIBILITY_CLICKABLE_SPAN_ID to the provider's a.performAction, using
 * position as the view id. For kind 0, a click hands a TimetableClickEvent for one trip of one
 * adapter row, with selectedIndex, to hx.e_2.b().e.
 */
package ui.stoplist;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lannedor.transport.data.TimetableRow;
import com.lannedor.transport.event.TimetableClickEvent;

import j4.f_2;

final public class TimetableSpan extends ClickableSpan
{
    public final int kind;
    public final Object owner;
    public final int position;
    public final int tripIndex;

    public TimetableSpan(final int tripIndex, final f_2 accessibilityNodeProvider, final int virtualViewId)
    {
        super();
        kind = 1;
        this.tripIndex = tripIndex;
        owner = accessibilityNodeProvider;
        position = virtualViewId;
    }

    /**
     * kind 0: position indexes adapter.rows, and tripIndex selects the trip within that row.
     */
    public TimetableSpan(final TimetableAdapter adapter, final int index, final int timeIndex)
    {
        super();
        kind = 0;
        owner = adapter;
        // index becomes tripIndex and timeIndex becomes position, so onClick picks the row by
        // timeIndex. Swapping the arguments selects a different trip.
        tripIndex = index;
        position = timeIndex;
    }

    @Override
    public final void onClick(final View view)
    {
        if (kind == 1)
        {
            final Bundle args = new Bundle();
            args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", tripIndex);
            ((f_2)owner).a.performAction(position, args);
        }
        else
        {
            final TimetableAdapter adapter = (TimetableAdapter) owner;
            hx.e_2.b().e(new TimetableClickEvent(((TimetableRow) adapter.rows.get(position)).getTripId(tripIndex), adapter.selectedIndex));
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds)
    {
        if (kind == 0) {
            // Kind 0 skips super, so ClickableSpan's default link colour and underline are not
            // applied.
            ds.setUnderlineText(false);
        } else
            super.updateDrawState(ds);
    }
}
