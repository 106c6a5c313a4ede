/*
 * Exposes an already loaded Typeface as an observable state whose value is that typeface and whose
 * isLoaded flag is always true.
 */
package ui.font;

import android.graphics.Typeface;

import state.ObservableState;

/**
 * A typeface that is already loaded.
 */
public final class TypefaceResult implements ObservableState {
    public final Object typeface;
    public final boolean isLoaded;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        isLoaded = true;
    }

    @Override
    public final Object getValue() {
        return typeface;
    }
}
