/*
 * Request lifecycle states: idle, running, and the outcomes success, fail or canceled.
 */
package net.jalvovia;

public enum RequestState {
    Idle,
    Running,
    Success,
    Fail,
    Canceled
}
