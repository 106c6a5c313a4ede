/*
 * Puts composable content into an activity. An existing ContentView found as the first child of
 * the content frame is reused. Otherwise a new one is built, the owner tags on the window's decor
 * view are filled in, and the view is set as the activity's content.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.b1_2;

import app.content.AdContentComposer;
import app.platform.ContentView;
import app.state.StateOwnerTree;

public abstract class ComposeHost {
    /**
     * In Android layout params, -2 is WRAP_CONTENT, used here for both width and height.
     */
    public static final ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(
        -2,
        -2
    );

    public static void setComposeContent(ComponentActivity activity, AdContentComposer content) {
        View containerView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // getChildAt returns null when the frame has no children; the instanceof test then fails
        // and a new view is created.
        View childAt = ((ViewGroup) containerView).getChildAt(0);
        ContentView composeView = childAt instanceof ContentView ? (ContentView) childAt : null;
        // The reuse path returns early because the view is already attached, so the owner setup
        // and setContentView below are skipped.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            return;
        }

        composeView = new ContentView(activity);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);

        View decorView = activity.getWindow().getDecorView();
        // Each owner is set only when the decor view lacks one, so owners already installed are
        // kept.
        if (b1_2.c(decorView) == null) {
            b1_2.i(decorView, activity);
        }

        if (b1_2.d(decorView) == null) {
            b1_2.j(decorView, activity);
        }

        if (StateOwnerTree.get(decorView) == null) {
            StateOwnerTree.set(decorView, activity);
        }

        // setContentView replaces whatever the activity showed before.
        activity.setContentView(composeView, wrapParams);
    }
}
