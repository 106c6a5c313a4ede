package ui.stoplist;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sends taps on the stop list to a StopTapListener built with this listener and the recycler view;
 * fragment holds the owning fragment.
 */
public final class RouteTouchListener implements RecyclerView.OnItemTouchListener {
    public final RouteStopListFragment fragment;
    public final GestureDetector gestureDetector;

    public RouteTouchListener(RecyclerView recyclerView, RouteStopListFragment routeStopListFragment) {
        this.fragment = routeStopListFragment;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new StopTapListener(this, recyclerView));
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    // feeds touches to the gesture detector without consuming them
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }
}
