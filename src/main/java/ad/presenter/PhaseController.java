/*
 * Lifecycle callbacks for an ad phase: attach and detach, show and hide, start, finish and reset,
 * plus binding state and applying options.
 */
package ad.presenter;

import events.AdOptions;
import events.AdState;

public interface PhaseController {
    void onAttach();

    void onDetach();

    void onShow();

    void onHide();

    void onStart();

    void bindState(AdState state);

    void onFinish();

    void onReset();

    void applyOptions(AdOptions options);
}
