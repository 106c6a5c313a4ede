/*
 * Reads a page index from a ScrollViewModel on each call. Variants 1 and 2, and any value above 4,
 * return resolvedIndex. Variant 0 returns the raw position index. Variant 3 prefers the settled
 * target while a scroll runs. Variant 4 picks a target from the programmatic target, the drag
 * direction and the offset, then passes it through coerceIndex.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;

import paging.ScrollDefaults;
import app.transport.paging.ScrollSource;
import app.transport.paging.ScrollViewModel;

import runtime.IntStateHolder;
import runtime.MutableValueHolder;

/**
 * Computes one of several index values of a {@link ScrollViewModel}; {@code variant} selects which.
 */
public final class StateSelector implements Function0 {
    public final int variant;
    public final ScrollViewModel viewModel;

    public StateSelector(ScrollViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int index;
        switch (variant) {
            case 0:
                index = viewModel.position.index();
                break;
            case 1:
                index = viewModel.resolvedIndex();
                break;
            case 2:
                index = viewModel.resolvedIndex();
                break;
            case 3:
                {
                    ScrollViewModel model = viewModel;
                    // Returns directly and skips the shared return: settledTarget while a scroll
                    // is in progress, otherwise the current position index.
                    return model.scrollableState.isScrollInProgress() ? model.settledTarget.getIntValue() : model.position.index();
                }
            case 4:
                {
                    ScrollViewModel model = viewModel;
                    IntStateHolder scrollState = model.programmaticTarget;
                    boolean scrolling = model.scrollableState.isScrollInProgress();
                    ScrollSource scrollSource = model.position;
                    // -1 means no programmatic target; otherwise the offset decides whether to move past the anchor
                    index = model.coerceIndex(!scrolling ? scrollSource.index()
                            : scrollState.getIntValue() != -1 ? scrollState.getIntValue()
                            : Math.abs(scrollSource.offsetFraction()) >= Math.abs(Math.min(model.density.toPx(ScrollDefaults.positionalThreshold), model.itemSizeWithSpacing() / 2.0F) / model.itemSizeWithSpacing())
                            ? ((Boolean) ((MutableValueHolder) model.scrollingForward).getValue()).booleanValue() ? model.anchorIndex + 1 : model.anchorIndex : scrollSource.index());
                    break;
                }
            default:
                index = viewModel.resolvedIndex();
                break;
        }
        return index;
    }
}
