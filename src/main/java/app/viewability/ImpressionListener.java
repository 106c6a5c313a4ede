/*
 * Callback interface that receives the view an impression refers to.
 */
package app.viewability;

import android.view.View;

public interface ImpressionListener {
    void onImpression(View view);
}
