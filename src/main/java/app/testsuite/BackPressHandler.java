/*
 * Back-navigation callback that forwards each back invocation to the static TestSuiteActivity.h,
 * passing no state.
 */
package app.testsuite;

import android.window.OnBackInvokedCallback;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class BackPressHandler implements OnBackInvokedCallback {

   public final void onBackInvoked() {
      TestSuiteActivity.h();
   }
}
