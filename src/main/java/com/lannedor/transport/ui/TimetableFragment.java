/*
 * Shows one tab of a stop's timetable: arguments give the route, direction, service ids, stop id
 * and tab index, StopViewModel supplies the stop's TimePack list, and the times are grouped by
 * hour into TimetableRow items shown by TimetableRecyclerAdapter. After each load the list is
 * scrolled to the current hour and the progress indicator of the fragment tagged "fragment_stop"
 * is turned off. The fragment listens on the default EventBus only while resumed; a
 * TimetableClickEvent carrying this tab's index opens RouteAllStopScheduleActivity for the tapped
 * trip. Arguments are read in onActivityCreated, after onCreateView has set the binding that
 * setupRecyclerView and setupTimeTable use.
 */
package com.lannedor.transport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import billing2.SubscriptionStateHolder;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.TimetableRow;
import com.lannedor.transport.data.TransportType;
import com.lannedor.transport.databinding.FragmentTimetable2Binding;
import com.lannedor.transport.event.TimetableClickEvent;
import com.lannedor.transport.viewmodel.StopViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.stoplist.StopFragment;

public class TimetableFragment extends Fragment {
  
  private static final String
      KEY_SERVICE_ID_LIST = "service_id_list",
      KEY_IS_DIRECTION_AB = "is_direction_ab",
      KEY_POSITION = "position";
  private FragmentTimetable2Binding binding;

  private TransportType transportType;
  private int routeColor;
  private boolean isDirectionAB = true;
  private Route2 route;
  private List<String> serviceIdList;
  /**
   * Time string and trip id pairs for this stop from the most recent load; rebuilt on each
   * emission.
   */
  List<Pair<String, Integer>> timesWithTripId;
  private String stopId;
  
  /**
   * The service id list is cast to ArrayList to store it in the Bundle, so callers must pass an
   * ArrayList; tabIndex is saved under KEY_POSITION and later matched against click events.
   */
  public static Fragment newInstance(Route2 route,
                                     boolean isDirectionAB,
                                     List<String> serviceIdList,
                                     String stopId,
                                     int tabIndex) {
    TimetableFragment fragment = new TimetableFragment();
    
    Bundle arguments = new Bundle();
    arguments.putSerializable("route", route);
    arguments.putStringArrayList(KEY_SERVICE_ID_LIST, (ArrayList<String>) serviceIdList);
    arguments.putBoolean(KEY_IS_DIRECTION_AB, isDirectionAB);
    arguments.putString("stop_id", stopId);
    arguments.putInt(KEY_POSITION, tabIndex);
    fragment.setArguments(arguments);
    
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    binding = FragmentTimetable2Binding.inflate(inflater, container, false);
    
    return binding.getRoot();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Keeps this fragment instance across configuration changes instead of recreating it.
    setRetainInstance(true);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Registration is paired with unregistering in onPause, so only resumed timetable tabs receive
    // click events.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onPause() {
    super.onPause();

    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
 
    route = (Route2) getArguments().getSerializable("route");
    isDirectionAB = getArguments().getBoolean(KEY_IS_DIRECTION_AB);
    serviceIdList = getArguments().getStringArrayList(KEY_SERVICE_ID_LIST);
    stopId = getArguments().getString("stop_id");

    transportType = TransportType.from(route.getTransportTypeEnum().getType());
    routeColor = route.getTransportTypeEnum().getColor(getActivity());
    
    setupRecyclerView();
    loadData();
  }

  private void loadData() {
    // The ViewModel is scoped to this fragment, so each tab has its own.
    final StopViewModel stopViewModel = new ViewModelProvider(this).get(StopViewModel.class);
    // Each value the LiveData emits rebuilds the rows and sets a new adapter; the observer is tied
    // to the view lifecycle, so it stops when the view is destroyed.
    stopViewModel.getTimesForStop(
        getActivity(),
        route.getId(),
        isDirectionAB,
        serviceIdList,
        stopId)
    .observe(
        getViewLifecycleOwner(),
        timePacks -> setupTimeTable((List<TimePack>) timePacks));
  }

  private int getTabIndex() {
    return getArguments().getInt(KEY_POSITION);
  }

  private void setupTimeTable(List<TimePack> timePackList) {
    timesWithTripId = TimePack.Companion.toTimesList(timePackList, stopId);
    List<TimetableRow> rowList = getTimetableRows(timesWithTripId);
    binding.recyclerView.setAdapter(
        new TimetableRecyclerAdapter(
            getActivity(),
            rowList,
            transportType,
            getTabIndex()));
    adjustScrollPosition(rowList);

    stopRootProgress();
  }

  /**
   * Counts leading rows whose hour is before the current hour and scrolls to the first one that is
   * not, e.g. rows for hours 6, 7, 9 and 10 at 9:15 give position 2, the row for 9.
   */
  private void adjustScrollPosition(List<TimetableRow> rowList) {
    int hour = getCurrentTimeHour();
    int position = 0;

    for (TimetableRow row: rowList) {
      if (row.getHour() < hour) {
        position++;
      } else {
        break;
      }
    }

    binding.recyclerView.getLayoutManager().scrollToPosition(position);
  }

  /**
   * Starts a new row whenever a time's hour differs from the previous one, so times must arrive
   * ordered for each hour to get one row; e.g. "07:05", "07:40", "08:10" give row 7 with minutes 5
   * and 40 and row 8 with minute 10. Trip ids and minutes are added in the same order, so minute i
   * of a row belongs to trip id i.
   */
  public List<TimetableRow> getTimetableRows(List<Pair<String, Integer>> timesWithTripId) {
    TimetableRow row = new TimetableRow();
    // No real hour equals -1, so the first time always opens a new row.
    int lastHour = -1;
    List<TimetableRow> rows = new ArrayList<TimetableRow>();
    
    for (Pair<String, Integer> timeWithTripId : timesWithTripId) {
      String time = timeWithTripId.getFirst();
      int hour = Integer.parseInt(time.substring(0, 2));
      int min = Integer.parseInt(time.substring(3, 5));
      if (hour > 24) hour = hour - 24; //times past midnight wrap around
      
      if (lastHour != hour) {
        row = new TimetableRow();
        row.setHour(hour);
        rows.add(row);
      }

      row.addTripId(timeWithTripId.getSecond());
      row.addMinutes(min);
      lastHour = hour;
    }
    
    return rows;
  }

  private void setupRecyclerView() {
    binding.recyclerView.setLayoutManager(
        new LinearLayoutManager(getActivity()));
    // When ads are disabled the list's padding is removed entirely.
    if (SubscriptionStateHolder.INSTANCE.getAdsDisabled().getValue()) {
      binding.recyclerView.setPadding(0, 0, 0, 0);
    }
  }
  
  private void stopRootProgress() {
    // Skips the progress update when the fragment is detached or its activity is closing.
    if (getActivity() == null || getActivity().isFinishing()) return;
    ((StopFragment) getActivity()
        .getSupportFragmentManager()
        .findFragmentByTag("fragment_stop")).showProgress(false);
  }

  private int getCurrentTimeHour() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(System.currentTimeMillis()));
    return cal.get(Calendar.HOUR_OF_DAY);
  }
  
  /**
   * A trip id of -1 means no trip, and nothing is opened.
   */
  private void startRouteTimesDialog(int tripId) {
    if (tripId == -1) return;

    Intent intent = new Intent(getActivity(), RouteAllStopScheduleActivity.class);
    intent.putExtra("route", route);
    intent.putExtra(
        "toolbar_color", route.getTransportTypeEnum().getColor(getActivity()));
    intent.putExtra("stop_id", stopId);
    intent.putExtra("trip_id", tripId);
    getActivity().startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTimetableClickEvent(TimetableClickEvent event) {
    // Every resumed tab receives each posted event, so only the tab whose index matches reacts.
    if (event.getTabIndex() != getTabIndex()) return;
    startRouteTimesDialog(event.getTripId());
  }
}
