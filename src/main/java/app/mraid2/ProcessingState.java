/*
 * An enum with two constants, Idle then Processing.
 */
package app.mraid2;

public enum ProcessingState {
    Idle,
    Processing
}
