/*
 * Renders each TimetableRow as an hour label in the transport colour next to a text of its
 * minutes, where every minute is its own ClickableSpan. A click on a minute looks up that minute's
 * trip id in the row and posts a TimetableClickEvent carrying this adapter's tabIndex, which
 * TimetableFragment matches against its own tab. Row backgrounds alternate between lightColor and
 * transparent, and a resource flag chooses which parity is shaded.
 */
package com.lannedor.transport.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.R;
import com.lannedor.transport.data.TimetableRow;
import com.lannedor.transport.data.TransportType;
import com.lannedor.transport.databinding.TimetableListItemBinding;
import com.lannedor.transport.event.TimetableClickEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class TimetableRecyclerAdapter
    extends RecyclerView.Adapter<TimetableRecyclerAdapter.ItemViewHolder> {

  private final List<TimetableRow> rowList;
  private final TransportType transportType;
  private final int tabIndex;
  private int lightColor;
  /**
   * Resource flag that selects both the shading colour and which rows are shaded.
   */
  private boolean hasColor;

  public TimetableRecyclerAdapter(Context ctx,
                                  List<TimetableRow> rowList,
                                  TransportType transportType,
                                  int tabIndex) {
    this.rowList = rowList;
    this.transportType = transportType;
    this.tabIndex = tabIndex;
    hasColor = ctx.getResources().getBoolean(R.bool.toolbar_has_transport_color);
    lightColor = hasColor
                 ? transportType.getLightColor(ctx)
                 : ctx.getResources().getColor(R.color.dark_transport_light);
  }
  
  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(TimetableListItemBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    Context ctx = holder.itemView.getContext();
    TimetableRow row = rowList.get(position);

    holder.binding.txtHour.setText(String.valueOf(row.getHour()));
    holder.binding.txtHour.setTextColor(transportType.getColor(ctx));

    // Transparent is set explicitly so a recycled shaded holder is cleared when it moves to an
    // unshaded row.
    holder.itemView.setBackgroundColor(hasBackground(position) ? lightColor : Color.TRANSPARENT);

    makeTextClickable(ctx, row.getMinutesString(), holder.binding.txtMinutes, position);
  }
  
  /**
   * With the flag set, even positions (0, 2, 4) are shaded; without it, odd positions (1, 3, 5)
   * are.
   */
  private boolean hasBackground(int position) {
    return hasColor
           ? position % 2 == 0
           : position % 2 != 0;
  }
  
  /**
   * Span offsets are computed by adding each piece's length plus four, so they line up only when
   * minutes are separated by exactly four spaces; e.g. "05    20    45" yields spans [0,2), [6,8)
   * and [12,14) with indices 0, 1 and 2.
   */
  private void makeTextClickable(Context ctx, final String text, final TextView textView, int position) {
    textView.setHighlightColor(transportType.getColor(ctx));
    
    SpannableString spannable = new SpannableString(text);
    
    // each minute value gets its own clickable span, indexed in order of appearance
    int prev = 0;
    int spanCount = 0;
    for (String word : text.split("\\s*    \\s*")) {
      int len = word.length();
      int spanBottom = prev + len;
      // Empty pieces, such as one produced by a leading separator, get no span and do not advance
      // the index, so span indices keep matching trip id order.
      if (prev < spanBottom) {
        spannable.setSpan(new MyClickableSpan(spanCount, position), prev, spanBottom, 0);
        spanCount++;
      }
      
      prev += word.length() + 4; //separator is assumed to be four spaces
    }
    
    // LinkMovementMethod is what dispatches touches on the text to the ClickableSpans.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setText(spannable, TextView.BufferType.SPANNABLE);
  }
  
  @Override
  public int getItemCount() {
    return rowList.size();
  }
  
  /**
   * Stores the minute index and row position and reads the trip id from rowList only when clicked.
   */
  private class MyClickableSpan extends ClickableSpan {
    private final int index;
    private final int position;
    
    private MyClickableSpan(final int index, int position) {
      this.index = index;
      this.position = position;
    }
    
    @Override
    public void onClick(final View widget) {
      int tripId = rowList.get(position).getTripId(index);
      EventBus.getDefault().post(new TimetableClickEvent(tripId, tabIndex));
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
      // super is not called, so the link colour and underline are not applied and minutes keep the
      // TextView's own text colour.
      ds.setUnderlineText(false);
    }
  }
  
  public static class ItemViewHolder extends RecyclerView.ViewHolder {

    private TimetableListItemBinding binding;
    
    public ItemViewHolder(TimetableListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
