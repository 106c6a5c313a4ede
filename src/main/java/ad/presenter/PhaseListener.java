/*
 * Callback pair for an ad phase: entered, with an error argument, and exited.
 */
package ad.presenter;

import events.AdError2;

public interface PhaseListener {
    void onPhaseEntered(AdSession phase, AdError2 error);

    void onPhaseExited(AdSession phase);
}
