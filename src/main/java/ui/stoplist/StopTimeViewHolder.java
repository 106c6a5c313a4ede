/*
 * View holder for a timetable row; binding stays null until assigned after construction.
 */
package ui.stoplist;

import android.view.View;

import androidx.recyclerview.widget.g2_2;

import td.TimetableRowBinding;

public final class StopTimeViewHolder extends g2_2
{
	public StopTimeViewHolder(View view) {
		super(view);
	}

	public TimetableRowBinding binding;
}
