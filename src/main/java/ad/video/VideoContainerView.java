/*
 * A FrameLayout that hosts the video ad, caches the last reported visibility and runs touches
 * through a gesture detector. When the detector recognizes a gesture, the event is turned into a
 * cancel before the frame layout sees it. setVisibilityListener hands the cached value to the
 * given holder once, at call time.
 */
package ad.video;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.appevents.m_2;

import gesture.GestureListener;

public final class VideoContainerView extends FrameLayout {
    public final GestureDetector gestureDetector;
    public int visibility;

    public VideoContainerView(Context context) {
        super(context);
        // 0 is View.VISIBLE, the value reported before any visibility change arrives.
        this.visibility = 0;
        this.gestureDetector = new GestureDetector(getContext(), new GestureListener(2));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            // 3 is MotionEvent.ACTION_CANCEL, so the handling after this point sees the event as a
            // cancelled gesture.
            motionEvent.setAction(3);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void onVisibilityChanged(View view, int i10) {
        super.onVisibilityChanged(view, i10);
        // i10 is the new visibility of whichever view changed, possibly an ancestor, so the cached
        // value can differ from this view's own.
        this.visibility = i10;
    }

    public void setVisibilityListener(DefaultSettingsHolder defaultSettingsHolder) {
        if (defaultSettingsHolder != null) {
            // Null holders are ignored; any other holder must be an m_2, or the cast throws
            // ClassCastException.
            int visibility = this.visibility;
            ((m_2) defaultSettingsHolder).t(visibility);
        }
    }
}
