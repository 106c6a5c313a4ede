/*
 * States an ad load can be in, from idle to success, failure, destruction or expiry.
 */
package io.bidmachine;

public enum AdLoadState {
    Idle,
    Requesting,
    Loading,
    Success,
    Failed,
    Destroyed,
    Expired
}
