/*
 * Shows the user's favourite routes or favourite stops in a RecyclerView, chosen by the type
 * passed to newInstance. The type travels through the arguments bundle and is read in onCreate.
 * onActivityCreated then builds a FavoritesViewModel backed by the favourite stop and route DAOs
 * and observes either its route list or its stop list. Each emission replaces the adapter, toggles
 * the empty message and fixes which item class the adapter holds. A click on a row casts the item
 * back to that class and navigates to the matching stop list or stop screen.
 */
package com.lannedor.transport.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.ViewModelInitializer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.R;
import com.lannedor.transport.data.FavoriteRouteFull;
import com.lannedor.transport.data.FavoriteStopFull;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.databinding.FragmentFavoritesItemListBinding;
import com.lannedor.transport.util.NavigationUtil;
import com.lannedor.transport.viewmodel.FavoritesViewModel;
import app.db.DatabaseProvider;
import app.departures.FavoritesRepository;
import com.lannedor.transport.db.AppDatabase;

import java.util.List;

import timber.log.Timber;

public class FavoritesItemFragment extends Fragment implements RecyclerItemClickListener.OnItemClickListener {

    private FragmentFavoritesItemListBinding binding;
    /**
     * Any value other than 1 selects stops, including the 0 that getInt returns when the key is
     * absent.
     */
    private int favoriteType;

    public static FavoritesItemFragment newInstance(int favoriteType) {
        final FavoritesItemFragment fragment = new FavoritesItemFragment();
        Bundle args = new Bundle();
        args.putInt("favorite_type", favoriteType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavoritesItemListBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when arguments were set, as newInstance does.
        favoriteType = getArguments().getInt("favorite_type");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doLoadFavoriteItems();
        setupRecyclerView();
    }


    private void doLoadFavoriteItems(){
        AppDatabase db = DatabaseProvider.getDatabase(requireContext());
        // The provider is scoped to this fragment, so the initializer runs only when no
        // FavoritesViewModel is stored yet; later calls, such as after a configuration change, get
        // the existing instance.
        FavoritesViewModel favoritesViewModel = new ViewModelProvider(this, ViewModelProvider.Factory.from(new ViewModelInitializer<>(FavoritesViewModel.class,
                extras -> new FavoritesViewModel(new FavoritesRepository(db.getFavoriteStopDao(), db.getFavoriteRouteDao()))))).get(FavoritesViewModel.class);
        // type 1 = favorite routes, otherwise favorite stops
        if(favoriteType == 1){
            // Observing with the view lifecycle owner stops delivery once the view is destroyed,
            // so callbacks never touch a dead binding.
            favoritesViewModel.loadRoutes().observe(getViewLifecycleOwner(), list -> onFavoriteRouteLoaded(list));
        }else {
            favoritesViewModel.loadStops().observe(getViewLifecycleOwner(), list -> onFavoriteStopScheduleLoaded(list));
        }
    }

    public void onFavoriteRouteLoaded(List<FavoriteRouteFull> objectList) {
        // Skips updates that arrive while detached from an activity.
        if(getActivity() == null) return;

        showEmptyMessageIfNeeded(objectList == null || objectList.isEmpty());
        // A fresh adapter is built on every update, with isStops false so rows are read as
        // FavoriteRouteFull.
        binding.recyclerView.setAdapter(new FavoritesRecyclerViewAdapter(objectList, false));
    }

    public void onFavoriteStopScheduleLoaded(final List<FavoriteStopFull> objectList) {
        if(getActivity() == null) return;

        showEmptyMessageIfNeeded(objectList == null || objectList.isEmpty());
        // isStops true makes the adapter read each row as FavoriteStopFull and use the stop
        // layout.
        binding.recyclerView.setAdapter(new FavoritesRecyclerViewAdapter(objectList, true));
    }


    private void setupRecyclerView(){
        // RecyclerItemClickListener routes taps to onItemClick with the row position.
        binding.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(binding.recyclerView, this));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void showEmptyMessageIfNeeded(boolean isVisible){
        // Needs the view to exist; the message is looked up on the root view rather than through
        // the binding.
        getView().findViewById(R.id.empty_message).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View childView, int position) {
        if(favoriteType == 1){
            FavoriteRouteFull item = (FavoriteRouteFull)((FavoritesRecyclerViewAdapter)binding.recyclerView.getAdapter()).getItem(position);
            Route2 route = item.getRoute();
            // Copies the saved direction onto the route object before it is passed on, so the stop
            // list opens for the favourite's direction.
            route.setDirectionAB(item.isDirectionAB());
            NavigationUtil.openStopListWithInterstitial(getActivity(), route, true);
        }else {
            FavoriteStopFull item = (FavoriteStopFull)((FavoritesRecyclerViewAdapter)binding.recyclerView.getAdapter()).getItem(position);
            // Only the first route and the first stop of the favourite entry are used.
            NavigationUtil.openStopWithInterstitial(getActivity(), (item.getRoute().get(0)), item.getStop().get(0), item.isDirectionAB(),true);
        }
    }


    public class FavoritesRecyclerViewAdapter extends RecyclerView.Adapter{

        /**
         * Holds FavoriteRouteFull items when isStops is false and FavoriteStopFull items when it
         * is true; the getters below cast by that rule.
         */
        List objectList;
        boolean isStops;

        public FavoritesRecyclerViewAdapter(List objectList, boolean isStops) {
            this.objectList = objectList;
            this.isStops = isStops;
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Untyped access used by onItemClick, which casts according to favoriteType.
         */
        public Object getItem(int position){
            return objectList.get(position);
        }

        public Route2 getRoute(int position) throws Exception {
            return ((FavoriteRouteFull)getItem(position)).getRoute();
        }

        public Stop2 getStop(int position) throws Exception {
            return(((FavoriteStopFull)getItem(position)).getStop().get(0));
        }


        public Route2 getStopRoute(int position) throws Exception {
            return(((FavoriteStopFull)getItem(position)).getRoute().get(0));
        }
        /**
         * The short name of the route, taken from the stop's first route for stop favourites.
         */
        public String getNumber(int position) throws Exception {
            Route2 route = isStops ? getStopRoute(position) : getRoute(position);
            return route.getShortName();
        }

        public String getRouteName(int position) throws Exception {
            // The route name depends on the direction stored in the favourite entry.
            return isStops ? getStopRoute(position).getName(((FavoriteStopFull)getItem(position)).isDirectionAB()) : getRoute(position).getName(((FavoriteRouteFull)getItem(position)).isDirectionAB());
        }

        public String getStopName(int position) throws Exception {
            // Routes have no stop name, so null is returned; it is never shown because the stop
            // text view is filled only for stops.
            return isStops ? getStop(position).getName() : null ;
        }

        public int getColor(int position) throws Exception {
            // The badge colour comes from the route's transport type, resolved against the
            // activity.
            return  isStops ? getStopRoute(position).getTransportTypeEnum().getColor(getActivity()) : getRoute(position).getTransportTypeEnum().getColor(getActivity());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Layout and holder both follow isStops, so the holder looks up the stop name view
            // only in the stop layout.
            View view = LayoutInflater.from(getContext()).inflate(isStops ? R.layout.list_item_favorite_stopschedule : R.layout.list_item_transport_number, parent, false);
            return new ItemViewHolder(view, isStops);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Any failure from a cast or an empty route or stop list is logged and leaves the row
            // partly bound instead of crashing.
            try {
                ((ItemViewHolder) holder).txtNumber.setText(getNumber(position));
                ((ItemViewHolder) holder).txtRouteName.setText(getRouteName(position));
                ((ItemViewHolder) holder).txtNumber.getBackground().setColorFilter(getColor(position), PorterDuff.Mode.SRC_ATOP);
                if(isStops)
                    ((ItemViewHolder) holder).txtStopName.setText(getStopName(position));
            }catch (Exception e){
                Timber.e(e);
            }
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtNumber;
        TextView txtRouteName;
        TextView txtStopName;

        public ItemViewHolder(View itemView, boolean isStops) {
            super(itemView);
            this.txtNumber = itemView.findViewById(R.id.txt_transport_number);
            this.txtRouteName = itemView.findViewById(R.id.txt_transport_name);
            // For route rows txtStopName stays null.
            if(isStops)
                this.txtStopName = itemView.findViewById(R.id.txt_favorite_stop_name);
        }
    }


}
