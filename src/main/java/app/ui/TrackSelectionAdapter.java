/*
 * Binds track items into a track menu in one of two modes. Mode 0 binds an automatic-selection row
 * and writes the chosen subtitle into the owner's settings adapter; other modes bind a none row,
 * and mode 1 also marks each selected track. init stores the items and updates the owner's
 * selection button, after which the bind methods read each item's selected flag. Clicks go to
 * ViewClickListener instances that hold this adapter.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.R;
import androidx.recyclerview.widget.RecyclerView;

import app.events.ViewClickListener;

import engine.VideoPlayer;
import media.TrackGroupKey;
import media.TrackGroupState;
import selection.SelectionParameters;

import java.util.List;

public final class TrackSelectionAdapter
        extends SmoothCubicToAbsolute {

    public final int mode;
    public final ArcToRelative owner;

    public TrackSelectionAdapter(ArcToRelative owner, int mode) {
        super(owner);
        this.mode = mode;
        this.owner = owner;
    }

    private final void notifySelectionChanged(String fragment) {
    }

    /**
     * In mode 1 position 0 has no track item, so row p shows trackItems[p - 1]: position 3 reads
     * item 2, and its check is visible only when that track's selected flag is set.
     */
    @Override
    public void bind(LineToAbsolute holder, int position) {
        switch (mode) {
            case 1: {
                super.bind(holder, position);
                if (position > 0) {
                    MoveToAbsolute item = (MoveToAbsolute) trackItems.get(position - 1);
                    holder.checkView.setVisibility(item.group.selected[item.trackIndex] ? View.VISIBLE : View.INVISIBLE);
                }
                return;
            }
            default:
                super.bind(holder, position);
        }
    }

    @Override
    public final void bindHolder(LineToAbsolute holder) {
        switch (mode) {
            case 0: {
                holder.textView.setText(R.string.exo_track_selection_auto);
                // The auto row is checked only when no listed track group has an override in the
                // player's current selection parameters.
                boolean isTrackSelectionOff =
                        !isTrackSelected(((VideoPlayer) owner.player).getSelectionParameters());
                holder.checkView.setVisibility(isTrackSelectionOff ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(
                        new ViewClickListener(this, 6));
                return;
            }
            default: {
                holder.textView.setText(R.string.exo_track_selection_none);
                // The none row starts checked, and the scan stops at the first selected track; an
                // empty list leaves it checked.
                boolean isTrackSelectionOff = true;
                int position = 0;
                while (true) {
                    boolean atEnd = (position >= trackItems.size());
                    if (atEnd) {
                        break;
                    }
                    MoveToAbsolute item = (MoveToAbsolute) trackItems.get(position);
                    if (item.group.selected[item.trackIndex]) {
                        isTrackSelectionOff = false;
                        break;
                    }
                    position++;
                }
                holder.checkView.setVisibility(
                        isTrackSelectionOff ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(
                        new ViewClickListener(this, 8));
            }
        }
    }

    /**
     * Returns true at the first item whose media group is a key in the overrides map, and false
     * for an empty list.
     */
    public boolean isTrackSelected(SelectionParameters parameters) {
        for (int i = 0; i < trackItems.size(); i++) {
            TrackGroupKey trackGroup = ((MoveToAbsolute) trackItems.get(i)).group.mediaGroup;
            if (parameters.overrides.containsKey(trackGroup)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the new list rather than the old trackItems for any selected track, then switches the
     * icon and its description between the owner's selected and unselected variants; a missing
     * button is skipped.
     */
    public void init(List tracks) {
        boolean hasSelectedOverride = false;
        ImageView iconView = owner.selectionButton;
        for (int i = 0; i < tracks.size(); i++) {
            MoveToAbsolute item = (MoveToAbsolute) tracks.get(i);
            TrackGroupState group = item.group;
            if (group.selected[item.trackIndex]) {
                hasSelectedOverride = true;
                break;
            }
        }
        if (iconView != null) {
            iconView.setImageDrawable(hasSelectedOverride ? owner.selectedDrawable : owner.unselectedDrawable);
            iconView.setContentDescription(
                    hasSelectedOverride ? owner.selectedDescription : owner.unselectedDescription);
        }
        // Stored after the button update, so any binding that follows reads the new items.
        this.trackItems = tracks;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 1: {
                bind((LineToAbsolute) holder, position);
                return;
            }
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public final void onTrackSelection(String subtitle) {
        switch (this.mode) {
            case 0: {
                // The chosen subtitle becomes the second subtext of the owner's settings adapter;
                // other modes ignore it.
                this.owner.settingsAdapter.subtexts[1] = subtitle;
                return;
            }
            default:
                return;
        }
    }
}
