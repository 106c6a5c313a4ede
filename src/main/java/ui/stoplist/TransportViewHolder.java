/*
 * A RecyclerView view holder for one timetable row, keeping that row's binding in content.
 */
package ui.stoplist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binding.TimetableRowBinding;

public final class TransportViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null after construction until it is assigned from outside the holder.
     */
    public TimetableRowBinding content;

    public TransportViewHolder(View itemView) {
        super(itemView);
    }
}
