/*
 * Composable body for the HomeActivityCompose home screen. When the composer's O check passes, it
 * reads four observable states, builds or reuses three function references bound to view models,
 * and passes them with stateHolder and onTabSelected to a1_2.e. Otherwise it calls R. A reference
 * is rebuilt and stored with i0 when h returns true for its view model or L returns
 * ComposerEmpty.a. Otherwise the stored object is reused.
 */
package ui.stoplist;

import androidx.room.a1_2;
import androidx.room.q_2;
import androidx.room.r0;

import app.dispatch.FavoritesUiState;
import app.dispatch.HomeUiState;
import app.dispatch.RoutesUiState;
import app.dispatch.SettingsUiState;

import com.lannedor.transport.ui.HomeActivityCompose;
import com.lannedor.transport.viewmodel.HomeViewModel;
import com.lannedor.transport.viewmodel.NearbyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import z0.Composer;
import z0.ComposerEmpty;
import z0.ComposerState;
import z0.MutableState;
import z0.ObservableState;

public final class HomeScreenLambda implements Function2
{
    public final ge.d_2 stateHolder;
    public final HomeActivityCompose activity;
    public final Function1 onTabSelected;
    public final ObservableState uiState;
    public final ObservableState eventState;
    public final ObservableState routesState;
    public final ObservableState alertState;

    /**
     * The states are only read inside invoke, so each pass uses their current values.
     */
    public HomeScreenLambda(final ge.d_2 stateHolder, final HomeActivityCompose activity, final Function1 onTabSelected,
        final MutableState mutableState, final MutableState eventsUiState, final MutableState routesUiState,
        final MutableState topAlertUiState)
    {
        super();
        this.stateHolder = stateHolder;
        this.activity = activity;
        this.onTabSelected = onTabSelected;
        this.uiState = mutableState;
        this.eventState = eventsUiState;
        this.routesState = routesUiState;
        this.alertState = topAlertUiState;
    }

    @Override
    public final Object invoke(final Object composer, final Object ma)
    {
        final int mi = (Integer) ma;
        final int stable = HomeActivityCompose.$stable;
        // The first argument is the lowest bit of the flags as 0 or 1, and the second is false
        // only when the low two bits equal 2. For example, flags 3 give (1, true) and flags 2 give
        // (0, false).
        if (((Composer) composer).O((mi & 1) != 0 ? 1 : 0, (mi & 3) != 2))
        {
            // These casts need uiState, eventState, routesState and alertState to hold
            // HomeUiState, FavoritesUiState, RoutesUiState and SettingsUiState, or a
            // ClassCastException is thrown.
            final HomeUiState mp1 = (HomeUiState) uiState.getValue();
            final FavoritesUiState mp2 = (FavoritesUiState) eventState.getValue();
            final RoutesUiState mp3 = (RoutesUiState) routesState.getValue();
            final SettingsUiState mp4 = (SettingsUiState) alertState.getValue();
            final HomeViewModel vmObj = activity.getHomeViewModel();
            final boolean changed = ((Composer) composer).h(vmObj);
            Object mi1 = ((Composer) composer).L();

            ComposerState empty = ComposerEmpty.a;
            if (changed || (mi1 == empty))
            {
                // Reference to HomeViewModel.onRoutesTabSelected, which takes one String argument
                // and returns void.
                mi1 = new q_2(1, vmObj, HomeViewModel.class, "onRoutesTabSelected",
                                              "onRoutesTabSelected(Ljava/lang/String;)V", 0, 1);
                ((Composer) composer).i0(mi1);
            }

            final Function1 ptr = (Function1) (KFunction) mi1;
            // The NearbyViewModel is fetched on every pass, but its onEvent reference is rebuilt
            // only when h returns true for it or the slot is empty.
            final NearbyViewModel vmObj2 = (NearbyViewModel) activity.nearbyViewModel.getValue();
            final boolean changed2 = ((Composer) composer).h(vmObj2);
            Object mi2 = ((Composer) composer).L();
            if (changed2 || (mi2 == empty))
            {
                mi2 = new q_2(1, vmObj2, NearbyViewModel.class, "onEvent",
                                              "onEvent(Lcom/lannedor/transport/ui/compose/screens/NearbyEvent;)V", 0,
                                              2);
                ((Composer) composer).i0(mi2);
            }

            final Function1 ptr2 = (Function1) (KFunction) mi2;
            final HomeViewModel vmObj3 = activity.getHomeViewModel();
            final boolean changed3 = ((Composer) composer).h(vmObj3);
            Object mi3 = ((Composer) composer).L();
            if (changed3 || (mi3 == empty))
            {
                // Reference to dismissRateDialog, which takes no argument and is passed on as a
                // Function0.
                mi3 = new r0(0, vmObj3, HomeViewModel.class, "dismissRateDialog", "dismissRateDialog()V", 0, 1);
                ((Composer) composer).i0(mi3);
            }

            // Argument order: the four states, stateHolder, the routes-tab and onEvent references,
            // onTabSelected, the dismissRateDialog reference, the composer, and 0.
            a1_2.e(mp1, mp2, mp3, mp4, this.stateHolder, ptr, ptr2, onTabSelected, (Function0) (KFunction) mi3, (Composer) composer, 0);
        }
        else
        {
            ((Composer) composer).R();
        }

        return Unit.INSTANCE;
    }

}
