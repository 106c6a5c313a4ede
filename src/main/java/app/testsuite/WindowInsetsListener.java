/*
 * Insets listener that passes each view and insets pair to TestSuiteActivity.j and returns that
 * method's result as its answer to the platform.
 */
package app.testsuite;

import android.view.View;
import android.view.WindowInsets;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return TestSuiteActivity.j(view, insets);
    }
}
