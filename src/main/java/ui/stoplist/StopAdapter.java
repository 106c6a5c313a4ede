/*
 * Lists a route's stops in a RecyclerView; each row shows the stop name and a route-line icon
 * tinted with color. The caller fills stops, count, color and transportType after construction,
 * and count decides which row gets the end icon.
 */
package ui.stoplist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TransportType;
import com.lannedor.transport.tallin.R;

import java.util.List;

public final class StopAdapter extends RecyclerView.Adapter {
    public int color;
    public List<Stop2> stops;
    public TransportType transportType;
    public int count;

    /**
     * Positions past the end throw ArrayIndexOutOfBoundsException; a negative position reaches
     * List.get, which throws its own index exception.
     */
    public final Stop2 getStop(int position) {
        if (position < this.stops.size()) {
            return this.stops.get(position);
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public final int getItemCount() {
        return this.stops.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Stop2 stop = getStop(position);
        StopViewHolder stopViewHolder = (StopViewHolder) viewHolder;
        TextView textView = stopViewHolder.title;
        ImageView imageView = stopViewHolder.icon;
        textView.setText(stop != null ? stop.getName() : "");
        int image;
        // Position 0 is checked first, so a single stop shows the first icon. With count 3, rows
        // 0, 1 and 2 show the first, middle and last icons.
        if (position == 0) {
            image = R.drawable.ic_route_first;
        } else if (position == this.count - 1) {
            image = R.drawable.ic_route_last;
        } else {
            image = R.drawable.ic_route_middle;
        }
        imageView.setImageResource(image);
        imageView.setColorFilter(this.color);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without attaching, since RecyclerView adds it itself. The holder's
        // views are looked up once here and reused on each bind.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_stop, viewGroup, false);
        StopViewHolder stopViewHolder = new StopViewHolder(itemView);
        stopViewHolder.title = itemView.findViewById(R.id.txt_stop_title);
        stopViewHolder.icon = itemView.findViewById(R.id.img_stop_icon);
        return stopViewHolder;
    }
}
