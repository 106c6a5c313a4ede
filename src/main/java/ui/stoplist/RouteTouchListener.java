package ui.stoplist;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s1_2;

/**
 * Sends taps on the stop list to a StopTapListener built with this listener and the recycler view;
 * listener holds the owning fragment.
 */
public final class RouteTouchListener implements s1_2 {
    public final RouteStopListFragment listener;
    public final GestureDetector gestureDetector;

    public RouteTouchListener(RecyclerView recyclerView, RouteStopListFragment routeStopListFragment) {
        this.listener = routeStopListFragment;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new StopTapListener(this, recyclerView));
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
    }

    // feeds touches to the gesture detector without consuming them
    @Override
    public final boolean a(MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }
}
