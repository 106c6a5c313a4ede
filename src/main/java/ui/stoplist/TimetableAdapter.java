/*
 * Shows a stop's timetable, one row per hour. The hour is drawn in the transport type's color, and
 * the row background alternates with a stripe color. The minutes text is split into pieces that
 * each get a MinuteSpan. Both the stripe color and the stripe phase follow the
 * toolbar_has_transport_color resource read in the constructor.
 */
package ui.stoplist;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.data.TimetableRow;
import com.lannedor.transport.data.TransportType;
import com.lannedor.transport.tallin.R;

import databinding.TimetableRowBinding;

import java.util.ArrayList;

public final class TimetableAdapter extends RecyclerView.Adapter {
    public final boolean hasTransportColor;
    public final int selectedIndex;
    public final int stripeColor;
    public final TransportType transportType;
    public final ArrayList<TimetableRow> rows;

    /**
     * With toolbar_has_transport_color true, the stripe uses the transport type's light color;
     * otherwise it uses the fixed dark_transport_light color. i is kept as selectedIndex.
     */
    public TimetableAdapter(FragmentActivity activity, ArrayList<TimetableRow> arrayList, TransportType transportType, int i) {
        this.transportType = transportType;
        boolean z = activity.getResources().getBoolean(R.bool.toolbar_has_transport_color);
        this.hasTransportColor = z;
        this.rows = arrayList;
        this.selectedIndex = i;
        this.stripeColor = z ? activity.getResources().getColor(transportType.lightColor) : activity.getResources().getColor(R.color.dark_transport_light);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.timetable_list_item, viewGroup, false);
        // missingId tracks the view being looked up, so the error names txt_hour if the hour view
        // is null and txt_minutes if only the minutes view is.
        int missingId = R.id.txt_hour;
        TextView hourView = (TextView) io.sentry.config.a_2.v(R.id.txt_hour, view);
        if (hourView != null) {
            missingId = R.id.txt_minutes;
            TextView minutesView = (TextView) io.sentry.config.a_2.v(R.id.txt_minutes, view);
            if (minutesView != null) {
                // The inflated root is used directly as the row's LinearLayout, so the layout's
                // root must be one.
                LinearLayout layout = (LinearLayout) view;
                TimetableRowBinding binding = new TimetableRowBinding(layout, hourView, minutesView);
                StopTimeViewHolder viewHolder = new StopTimeViewHolder(layout);
                viewHolder.binding = binding;
                return viewHolder;
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        StopTimeViewHolder viewHolder = (StopTimeViewHolder) holder;
        Context context = viewHolder.itemView.getContext();
        TimetableRow row = this.rows.get(i);
        TimetableRowBinding binding = viewHolder.binding;
        binding.txtHour.setText(String.valueOf(row.getHour()));
        TextView hourView = binding.txtHour;
        Resources resources = context.getResources();
        int colorRes = this.transportType.color;
        hourView.setTextColor(resources.getColor(colorRes));
        // alternate rows are striped; the phase depends on the toolbar style
        viewHolder.itemView.setBackgroundColor((this.hasTransportColor ? i % 2 == 0 : i % 2 != 0) ? this.stripeColor : 0);
        String minutesString = row.getMinutesString();
        TextView minutesView = binding.txtMinutes;
        minutesView.setHighlightColor(context.getResources().getColor(colorRes));
        SpannableString spannable = new SpannableString(minutesString);
        // Pieces are separated by at least four spaces, and any whitespace around them is absorbed
        // by the pattern.
        String[] parts = minutesString.split("\\s*    \\s*");
        int start = 0;
        int index = 0;
        for (String part : parts) {
            int end = part.length() + start;
            // Empty pieces get no span and do not advance index, so index counts only the
            // non-empty minute pieces in this row, and each span also carries the row position i.
            if (start < end) {
                spannable.setSpan(new MinuteSpan(this, index, i), start, end, 0);
                index++;
            }
            start = com.android.billingclient.api.a_2.g(4, start, part);
        }
        // LinkMovementMethod lets clickable spans in the TextView receive taps.
        minutesView.setMovementMethod(LinkMovementMethod.getInstance());
        minutesView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }
}
