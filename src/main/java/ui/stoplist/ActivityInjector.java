/*
 * Callback that prepares an activity according to version. For version 0 it injects fields into
 * HomeActivityCompose once: the billing manager, analytics tracker and screen tracker, each taken
 * from the singleton component's providers. Any other version calls delegate a, then passes
 * "androidx:appcompat" to the saved-state registry's a, then calls delegate d.
 */
package ui.stoplist;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import ad.support.r_2;

import analytics.AnalyticsTracker;
import analytics.ScreenTracker;

import app.di.AppComponent;
import app.di.ViewModelMapModule;

import billing2.BillingManager;

import com.lannedor.transport.ui.Hilt_HomeActivityCompose;
import com.lannedor.transport.ui.HomeActivityCompose;

final public class ActivityInjector implements f.b_2
{
    public final int version;
    public final AppCompatActivity activity;

    public ActivityInjector(final AppCompatActivity activity, final int version)
    {
        super();
        this.version = version;
        this.activity = activity;
    }

   @Override
   public final void a(ComponentActivity componentActivity)
   {
       final int version = this.version;
       final AppCompatActivity activity = this.activity;

       if (version != 0)
       {
           final r_2 delegate = activity.getDelegate();
           delegate.a();
           activity.getSavedStateRegistry().a("androidx:appcompat");
           delegate.d();
           return;
       }

       // Version 0 requires a Hilt_HomeActivityCompose whose component is a
       // HomeActivityComposeInjector and a ViewModelMapModule. Otherwise these casts throw
       // ClassCastException.
       final Hilt_HomeActivityCompose hiltActivity = (Hilt_HomeActivityCompose) activity;

       if (!hiltActivity.injected)
       {
           // The flag is set before the fields are filled, so a repeated call skips injection and
           // each provider is queried once per activity.
           hiltActivity.injected = true;
           final HomeActivityComposeInjector injector = (HomeActivityComposeInjector) hiltActivity.generatedComponent();
           final HomeActivityCompose compose = (HomeActivityCompose) hiltActivity;
           final AppComponent component = ((ViewModelMapModule) injector).singletonComponent;
           compose.subscriptionManager = (BillingManager) component.billingManagerProvider.get();
           compose.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
           compose.screenSessionTracker = (ScreenTracker) component.screenTrackerProvider.get();
       }
   }
}
