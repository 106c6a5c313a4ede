/*
 * Holds one stop row's title and icon views, which StopAdapter assigns right after construction.
 */
package ui.stoplist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StopViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;

    public StopViewHolder(View view) {
        super(view);
    }
}
