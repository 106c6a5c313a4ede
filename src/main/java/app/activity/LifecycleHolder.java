/*
 * Mutable holder that pairs an arbitrary data object with an m1_2 instance.
 */
package app.activity;

import androidx.lifecycle.m1_2;

public final class LifecycleHolder {

    public Object data;
    public m1_2 viewModel;
}
