/*
 * A Runnable that stores a DisclaimerView, an anchor view, two ints and a string, then forwards
 * them to one of the view's two methods when run. The variant decides which method: 0 calls a, and
 * any other value calls b.
 */
package ads.disclaimer;

import android.view.View;

import com.vallania.sdk.base.common.view.DisclaimerView;

public final class DisclaimerRunnable implements Runnable {

    public final int variant;
    public final DisclaimerView disclaimer;
    public final View anchorView;
    public final int positionX;
    public final String text;
    public final int positionY;

    /**
     * Arguments map by position, not by name: index becomes positionX, radius becomes text,
     * interpolation becomes positionY, and i2 becomes the variant.
     */
    public DisclaimerRunnable(DisclaimerView disclaim, View anchor, int index, String radius, int interpolation, int i2) {
        this.variant = i2;
        this.disclaimer = disclaim;
        this.anchorView = anchor;
        this.positionX = index;
        this.text = radius;
        this.positionY = interpolation;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                this.disclaimer.a(this.anchorView, this.positionX, this.text, this.positionY);
                return;
            default:
                this.disclaimer.b(this.anchorView, this.positionX, this.text, this.positionY);
                return;
        }
    }
}
