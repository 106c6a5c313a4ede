/*
 * An InitResult variant that carries only an integer code, fixed at construction.
 */
package com.moloco.sdk.internal.services.init;

public final class InitError extends InitResult {
    public final int code;

    public InitError(int code) {
        this.code = code;
    }
}
