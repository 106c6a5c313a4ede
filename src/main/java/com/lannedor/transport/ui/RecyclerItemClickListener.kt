package com.lannedor.transport.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap on a RecyclerView row to the listener with the row's view and adapter position.
 */
class RecyclerItemClickListener(private val recyclerView: RecyclerView, private val listener: OnItemClickListener) :
    RecyclerView.SimpleOnItemTouchListener() {

    interface OnItemClickListener {
        fun onItemClick(parent: RecyclerView, view: View, position: Int)
    }

    /**
     * Only onSingleTapUp returns true, so the detector reports true on the up of a tap, not on
     * scrolls.
     */
    private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent) = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && detector.onTouchEvent(e)) {
            // Reports the constructor's RecyclerView. The position can be RecyclerView.NO_POSITION
            // (-1) for a row not bound to the adapter.
            listener.onItemClick(recyclerView, child, rv.getChildAdapterPosition(child))
        }
        // Never intercepts, so rows and scrolling still receive the touch.
        return false
    }
}
