/*
 * Shows every stop of one trip as a row with its time and stop name, drawing the row at stopIndex
 * in bold and in toolbarColor and all other stop rows in normalColor. One extra row is added after
 * the stops and filled with blank text to give spacing at the bottom of the list. Time strings
 * from the TimePack are reformatted by getTime before display, and each holder keeps its view
 * binding so bindViews can set text, typeface and colour directly.
 */
package com.lannedor.transport.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.R;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.databinding.RouteAllstopScheduleItemBinding;

public class TimeRecyclerViewAdapter extends RecyclerView.Adapter {

  private TimePack timePack;
  /**
   * Row position that is highlighted; compared against the adapter position in every bind.
   */
  private int stopIndex;
  private int toolbarColor;
  private int normalColor;
  
  public TimeRecyclerViewAdapter(Context ctx,
                                 TimePack timePack,
                                 int stopIndex,
                                 int toolbarColor) {
    this.stopIndex = stopIndex;
    this.toolbarColor = toolbarColor;
    // The plain row colour is read from resources once here, so binds need no Context lookup.
    this.normalColor = ctx.getResources().getColor(R.color.timetable_minute);
    this.timePack = timePack;
  }
  
  @Override
  public int getItemCount() {
    // One more than the number of stops; the extra last position is the blank spacer row.
    return timePack.getStops().size() + 1;
  }
  
  @Override
  public RecyclerView.ViewHolder
  onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(RouteAllstopScheduleItemBinding.
                                  inflate(LayoutInflater.from(parent.getContext()),
                                          parent,
                                          false));
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViews((ItemViewHolder) holder, position);
  }
  
  private void bindViews(ItemViewHolder holder, int position) {
    int length = timePack.getTimes().size();
    // The position one past the last time is the spacer row, which gets a single space in both
    // fields and returns before any styling.
    if (position == length) {
      //add vertical margin to bottom
      holder.binding.txtTime.setText(" ");
      holder.binding.txtStopName.setText(" ");
      return;
    }
    holder.binding.txtTime.setText(getTime(position));
    holder.binding.txtStopName.setText(timePack.getStopNames().get(position));
    // Typeface and colour are set on every bind in both branches, so a recycled holder that last
    // showed the highlighted stop is reset when it shows a normal stop.
    holder.binding.txtStopName.setTypeface(Typeface.DEFAULT,
                                           position == stopIndex ? Typeface.BOLD : Typeface.NORMAL);
    holder.binding.txtTime.setTypeface(Typeface.DEFAULT,
                                       position == stopIndex ? Typeface.BOLD : Typeface.NORMAL);
    holder.binding.txtStopName.setTextColor(
        position == stopIndex ? toolbarColor : normalColor);
    holder.binding.txtTime.setTextColor(
        position == stopIndex ? toolbarColor : normalColor);
  }
  
  /**
   * Takes the hour from the first two characters and the minutes from characters 3 and 4, skipping
   * the character between them; hours above 24 lose 24, e.g. "25:10:00" gives hour 1 and returns
   * "01:10", while hour 24 stays "24".
   */
  private String getTime(int position) {
    String rawTime = timePack.getTimes().get(position);
    int h = Integer.parseInt(rawTime.substring(0, 2));
    if (h > 24) h = h - 24;
    
    // Single-digit hours are zero-padded so every result has two hour digits.
    String hour = h < 10 ? ("0" + h) : "" + h;
    String minutes = rawTime.substring(3, 5);
    return hour + ":" + minutes;
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {

    private RouteAllstopScheduleItemBinding binding;
    
    public ItemViewHolder(RouteAllstopScheduleItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
