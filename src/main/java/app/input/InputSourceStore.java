/*
 * Keeps the current input source inside a state object, built at construction from an InputSource
 * of the given kind code.
 */
package app.input;

import androidx.compose.runtime.d_2;

import app.platform.PlatformOwner;

import z0.x0_2;

public final class InputSourceStore implements InputSourceProvider {
    public final x0_2 state;

    public InputSourceStore(int kind, PlatformOwner owner) {
        x0_2 state = d_2.i(new InputSource(kind));
        this.state = state;
    }
}
