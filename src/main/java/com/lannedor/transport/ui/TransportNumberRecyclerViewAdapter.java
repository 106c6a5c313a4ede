/*
 * Lists routes, each shown as a short-number badge tinted with the colour of the route's transport
 * type. In list mode the route's full name is shown as well. The isGrid flag picks the item layout
 * when holders are created, and the holder looks up the name view only for the list layout.
 * getItems and getItem give callers access to the backing route list.
 */
package com.lannedor.transport.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.R;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.TransportType;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Route2}.
 */
public class TransportNumberRecyclerViewAdapter
    extends RecyclerView.Adapter
{
  /**
   * The caller's list is kept as passed, with no copy, so later changes to it show through
   * getItems and getItemCount.
   */
  private List<Route2> routeList;
  private boolean isGrid;

  public TransportNumberRecyclerViewAdapter(final List<Route2> routeList, boolean isGrid) {
    this.routeList = routeList;
    this.isGrid = isGrid;
  }
  
  public List<Route2> getItems() {
    return routeList;
  }
  
  @Override
  public int getItemCount() {
    return routeList.size();
  }

  public Route2 getItem(int position) {
    // Positions at or past the end throw ArrayIndexOutOfBoundsException here, while negative
    // positions go on to the list's own get.
    if (position >= routeList.size()) {
      throw new ArrayIndexOutOfBoundsException();
    }

    return routeList.get(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(LayoutInflater
                                  .from(parent.getContext())
                                  .inflate(isGrid
                                              ? R.layout.grid_item_transport_number
                                              : R.layout.list_item_transport_number,
                                           parent,
                                           false),
                              isGrid);
  }
  
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    final Route2 route = getItem(position);
    Context ctx = holder.itemView.getContext();
    
    ItemViewHolder h = (ItemViewHolder) holder;
    h.txtNumber.setText(route.getShortName());
    // SRC_ATOP puts the type colour over the badge background but only where the background is
    // drawn, so the badge keeps its shape.
    h.txtNumber.getBackground()
        .setColorFilter(TransportType.getColor(ctx, route.getType()),
                        PorterDuff.Mode.SRC_ATOP);

    // txtName is null in grid mode, where the name is not shown.
    if (h.txtName != null) {
      h.txtName.setText(route.getName());
    }
  }

  private static class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView txtNumber, txtName;

    public ItemViewHolder(View view, boolean isGrid) {
      super(view);
      txtNumber = view.findViewById(R.id.txt_transport_number);
      // The name view is looked up only for the list layout; grid holders keep it null.
      txtName = !isGrid ? view.findViewById(R.id.txt_transport_name) : null;
    }
  }
}
