/*
 * Adapter for a schedule list backed by timePack, where each row shows one time and its stop name.
 * The row at selectedIndex is bold in selectedColor, and the others use normalColor.
 * onCreateViewHolder inflates the row layout and wraps its two TextViews in a TimetableRowBinding
 * on a TransportViewHolder, which onBindViewHolder fills. The count is the stop count plus one,
 * and the position equal to the time count is shown blank.
 */
package ui.stoplist;

import app.ads.MessageFormatter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.g2_2;

import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.tallin.R;

import td.TimetableRowBinding;

final public class StopTimeAdapter extends c1_2
{
    public int selectedIndex;
    public int selectedColor;
    public int normalColor;
    public TimePack timePack;

    @Override
    public final int getItemCount()
    {
        // timePack must be set before the list asks for a count; if it is null, a
        // NullPointerException is thrown.
        return timePack.getStops().size() + 1;
    }

    @Override
    public final void onBindViewHolder(final g2_2 holder, final int position)
    {
    	final TransportViewHolder transportViewHolder = (TransportViewHolder) holder;
		final int defaultColor = normalColor;
		final int focusedColor = selectedColor;
        final int curStop = selectedIndex;
        final TimePack timePack = this.timePack;

        // The extra row after the last time is left blank
        if (position == timePack.getTimes().size())
		{
			transportViewHolder.content.txtTime.setText(" ");
			transportViewHolder.content.txtStopName.setText(" ");
			return;
		}

		final TimetableRowBinding row = transportViewHolder.content;
        String time = timePack.getTimes().get(position);
        // Hours are characters 0-1 and minutes characters 3-4. Non-digit hours throw
        // NumberFormatException, and a string shorter than five characters throws
        // StringIndexOutOfBoundsException.
        int hr = Integer.parseInt(time.substring(0,2));

        // Hours past 24 wrap once: "25:40" gives hour 1 before formatting. Hour 24 is kept.
        if(hr > 24)
           hr = hr - 24;

        // Hours under 10 go through MessageFormatter.concatIntString with "0", and other hours are
        // used as the number itself.
        time = ((hr<10)?MessageFormatter.concatIntString(hr,"0"):hr) + ":" + time.substring(3,5);

        row.txtTime.setText(time);
        final String stop = timePack.getStopNames().get(position);
        row.txtStopName.setText(stop);
        row.txtStopName.setTypeface(Typeface.DEFAULT, (position == curStop) ? Typeface.BOLD : Typeface.NORMAL);
        row.txtTime.setTypeface(Typeface.DEFAULT, (position == curStop) ? Typeface.BOLD : Typeface.NORMAL);

        if (position == curStop)
        {
            row.txtStopName.setTextColor(focusedColor);
            row.txtTime.setTextColor(focusedColor);
        }
        else
        {
            row.txtStopName.setTextColor(defaultColor);
            row.txtTime.setTextColor(defaultColor);
        }
    }

    @Override
    public final g2_2 onCreateViewHolder(final ViewGroup view, final int viewType)
    {
        final View itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.route_allstop_schedule_item, view, false);
        // missingId tracks the view being looked up, so the exception names the first one not
        // found.
        int missingId = R.id.txt_stop_name;
        final TextView stopNameView = (TextView) io.sentry.config.a_2.v(R.id.txt_stop_name, itemView);
        if (stopNameView != null)
        {
            missingId = R.id.txt_time;
            final TextView timeView = (TextView) io.sentry.config.a_2.v(R.id.txt_time, itemView);
            if (timeView != null)
            {
                final LinearLayout layout = (LinearLayout) itemView;
                final TimetableRowBinding binding = new TimetableRowBinding(layout, stopNameView, timeView);
                final TransportViewHolder transportViewHolder = new TransportViewHolder(layout);
                transportViewHolder.content = binding;
                return transportViewHolder;
            }
        }
        // Reached when either lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }
}
