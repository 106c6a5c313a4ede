/*
 * An adapter callback bound to one MraidView. It finishes MRAID setup when a page finishes loading
 * and reports visibility when rendering ends. Case 0 acts on the view's default controller; any
 * other value acts on its expanded controller, which may be null. Setup pushes the view's support
 * properties, placement type and visibility into the controller, runs scripts, and fires the MRAID
 * ready event.
 */
package app.mraid2;

import app.coroutines.AdapterCallback;

public final class MraidStateHandler extends AdapterCallback {

    public final int switchCase;
    public final MraidView controller;

    public MraidStateHandler(MraidView controller, int i) {
        super(controller, 12);
        this.switchCase = i;
        this.controller = controller;
    }

    @Override
    public final void onPageFinished(String webViewState) {
        int i = this.switchCase;
        MraidView mraidView = this.controller;
        switch (i) {
            case 0:
                ClickState clickState = mraidView.defaultController;
                // Setup goes ahead only while the view is LOADING and isLoaded flips from false to
                // true. Repeated page finishes therefore return early, and setup runs once.
                if (mraidView.viewState != ViewState.LOADING || !mraidView.isLoaded.compareAndSet(false, true)) {
                    return;
                }
                clickState.setSupportProperties(mraidView.supportProperties);
                clickState.setPlacementType(mraidView.placementType);
                clickState.setVisible(mraidView.isVisible);
                clickState.evaluateScript(null);
                // The view leaves LOADING before the ready event fires, so any later call also
                // fails the state check above.
                mraidView.setViewState(ViewState.DEFAULT);
                mraidView.updateReadyState();
                // readyEventFired ensures the default controller fires the ready event at most
                // once.
                if (mraidView.readyEventFired.compareAndSet(false, true)) {
                    clickState.evaluateScript("mraid.fireReadyEvent();");
                }
                // The page state string is forwarded unchanged. The controller's visible flag
                // fills the listener's last argument.
                mraidView.listener.onPageLoaded(mraidView, webViewState, clickState.webView, clickState.visible);
                return;
            default:
                ClickState clickState2 = mraidView.expandedController;
                // When no expanded controller is set, this branch does nothing.
                if (clickState2 != null) {
                    clickState2.setSupportProperties(mraidView.supportProperties);
                    mraidView.expandedController.setPlacementType(mraidView.placementType);
                    mraidView.expandedController.setVisible(mraidView.isVisible);
                    // The expanded controller is given the view's current state rather than
                    // DEFAULT. It has no once-only guard, so each call fires the ready event
                    // again.
                    mraidView.expandedController.setViewState(mraidView.viewState);
                    mraidView.expandedController.evaluateScript(null);
                    mraidView.expandedController.evaluateScript("mraid.fireReadyEvent();");
                }
                return;
        }
    }

    @Override
    public final void onRenderFinished() {
        switch (this.switchCase) {
            case 0:
                MraidView mraidView = this.controller;
                // Reports the default controller's visible flag as it stands when rendering
                // finishes.
                mraidView.listener.onVisibilityChanged(mraidView, mraidView.defaultController.visible);
                return;
            default:
                MraidView mraidView2 = this.controller;
                ClickState clickState = mraidView2.expandedController;
                // With no expanded controller, no visibility event is sent.
                if (clickState != null) {
                    mraidView2.listener.onVisibilityChanged(mraidView2, clickState.visible);
                    return;
                }
                return;
        }
    }
}
