/*
 * Five view states. MraidStateHandler moves a view from LOADING to DEFAULT.
 */
package app.mraid2;

public enum ViewState {
    LOADING,
    DEFAULT,
    RESIZED,
    EXPANDED,
    HIDDEN
}
