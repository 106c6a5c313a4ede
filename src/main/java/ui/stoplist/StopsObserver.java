/*
 * Observes data for RouteStopListFragment in one of two modes set by variant. Variant 0 takes a
 * trip with its time pack and shows the stops in the fragment's recycler view through a new
 * StopAdapter. Any other variant sets the fragment's favorite flag from whether a FavoriteRoute is
 * present and refreshes its icon.
 */
package ui.stoplist;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.data.FavoriteRoute;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TripWithTimePack;
import com.lannedor.transport.data.TransportType;
import com.lannedor.transport.tallin.R;

import java.util.List;

public final class StopsObserver implements Observer {
    public final int variant;
    public final RouteStopListFragment fragment;

    public StopsObserver(RouteStopListFragment routeStopListFragment, int variant) {
        this.variant = variant;
        this.fragment = routeStopListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RouteStopListFragment routeStopListFragment = this.fragment;
        switch (this.variant) {
            case 0:
                // Reads the stops of the direction's first trip. A null stop list leaves the
                // current adapter in place.
                List<Stop2> stopList = ((TripWithTimePack) obj).timePack.getStopList();
                if (stopList != null) {
                    RecyclerView recyclerView = routeStopListFragment.getView().findViewById(R.id.recycler_view);
                    Context context = routeStopListFragment.getActivity();
                    TransportType transportType = routeStopListFragment.route.getTransportTypeEnum();
                    StopAdapter stopAdapter = new StopAdapter();
                    stopAdapter.count = 0;
                    // count matches the list size, so StopAdapter puts the last-stop icon on the
                    // final row.
                    stopAdapter.count = stopList.size();
                    stopAdapter.transportType = transportType;
                    stopAdapter.stops = stopList;
                    // The tint comes from the route's transport type color resource.
                    stopAdapter.color = context.getResources().getColor(transportType.colorRes);
                    recyclerView.setAdapter(stopAdapter);
                }
                return;
            default:
                // A null FavoriteRoute clears the flag; any route sets it.
                routeStopListFragment.isFavorite = ((FavoriteRoute) obj) != null;
                routeStopListFragment.updateFavoriteIcon();
                return;
        }
    }
}
