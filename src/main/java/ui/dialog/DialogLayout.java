/*
 * Android host view for dialog content. It renders a composable held in mutable state, centres its
 * single child within the padding, measures that child against the window's size rules, and turns
 * the gaps around the child into window insets when decorFitsSystemWindows is off. The
 * decorFitsSystemWindows and usePlatformDefaultWidth flags steer both measuring and insets, and
 * measuring can resize the window itself when the child overflows.
 */
package ui.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function2;

import app.ui.view.InsetsListener;
import app.ui.view.ViewInsets;
import app.ui.view.ViewSupport;
import l3.InsetsCallback;
import o2.ComposeViewBase;
import z0.Composer;
import z0.ComposerScope;
import z0.MutableState;
import z0.MutableValueHolder;
import z0.RestartScope;

public final class DialogLayout extends ComposeViewBase implements InsetsListener {
    public final Window window;
    /**
     * Holds the Function2 that renderContent invokes; it starts as EMPTY_CONTENT.
     */
    public final MutableState content;
    public boolean decorFitsSystemWindows;
    public boolean usePlatformDefaultWidth;
    /**
     * Returned by getShouldCreateCompositionOnAttachedToWindow; it is false until something sets
     * it, since the constructor leaves it alone.
     */
    public boolean shouldCreateComposition;
    public boolean dismissible;

    public DialogLayout(Context context, Window window) {
        super(context);
        this.window = window;
        this.content = androidx.compose.runtime.d_2.i(QuadToRelative.EMPTY_CONTENT);
        WeakHashMap map = ViewSupport.registry;
        // Registers this view as its own insets listener and installs an InsetsCallback built
        // around it.
        ViewInsets.setInsetsListener(this, this);
        ViewSupport.setInsetsCallback(this, new InsetsCallback(this, 1));
    }

    @Override
    public final void renderContent(int changedFlags, ComposerScope composerScope) {
        Composer composer = (Composer) composerScope;
        composer.startGroup(1735448596);
        // Sets 4 when the composer reports that this view changed and 2 otherwise, then merges in
        // the caller's flags.
        int dirty = (composer.changed(this) ? 4 : 2) | changedFlags;
        // When this check fails, skipGroup runs instead and the content function is not invoked.
        if (composer.shouldRun(dirty & 1, (dirty & 3) != 2)) {
            ((Function2) ((MutableValueHolder) this.content).getValue()).invoke(composer, 0);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.endGroup();
        if (scope != null) {
            // Gives the restart scope a lambda that holds this view and the original flags.
            scope.block = new RestartLambda(this, changedFlags, 1);
        }
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    // Centers the single child inside the padded area.
    @Override
    public final void layoutContent(int left, int top, int right, int bottom, boolean changed) {
        View view = this.getChildAt(0);
        if (view == null) {
            return;
        }
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
        int childWidth = view.getMeasuredWidth();
        int childHeight = view.getMeasuredHeight();
        // With bounds 0–400, a child 300 wide and padding of 10 on each side, (400 − 300 − 20) / 2
        // + 10 = 50, so the child spans 50–350; uneven padding shifts it by the left padding.
        int childLeft = (right - left - childWidth - horizontalPadding) / 2 + this.getPaddingLeft();
        int childTop = (bottom - top - childHeight - verticalPadding) / 2 + this.getPaddingTop();
        view.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
    }

    @Override
    public final void measureContent(int widthSpec, int heightSpec) {
        View view = this.getChildAt(0);
        if (view == null) {
            super.measureContent(widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        Window window = this.window;
        int maxHeight;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and −2 is WRAP_CONTENT. Only an at-most height
        // on a wrap-content window without platform default width gets a special maximum.
        if (heightMode == Integer.MIN_VALUE && !this.usePlatformDefaultWidth && window.getAttributes().height == -2) {
            if (!this.decorFitsSystemWindows) {
                // One extra pixel lets a child that needs more than the offered height measure
                // past it, which the overflow check at the end then detects.
                maxHeight = height + 1;
            } else {
                int sdk = Build.VERSION.SDK_INT;
                // Below API 30, and for APIs 30–31, the available height comes from a helper for
                // that version range; later versions use the spec height.
                if (sdk < 30) {
                    maxHeight = WindowHeightLegacy.INSTANCE.availableHeight(window);
                } else if (sdk < 32) {
                    maxHeight = WindowHeightApi30.INSTANCE.availableHeight(window);
                } else {
                    maxHeight = height;
                }
            }
        } else {
            maxHeight = height;
        }
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
        // Padding is subtracted from both maxima and the results are clamped at 0, so a spec
        // smaller than the padding cannot produce a negative size.
        int childMaxWidth = width - horizontalPadding;
        if (childMaxWidth < 0) {
            childMaxWidth = 0;
        }
        int childMaxHeight = maxHeight - verticalPadding;
        if (childMaxHeight < 0) {
            childMaxHeight = 0;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        // Mode 0 (UNSPECIFIED) forwards the parent spec unchanged; any other mode becomes AT_MOST
        // the padded maximum.
        view.measure(widthMode != 0 ? View.MeasureSpec.makeMeasureSpec(childMaxWidth, Integer.MIN_VALUE) : widthSpec,
                heightMode != 0 ? View.MeasureSpec.makeMeasureSpec(childMaxHeight, Integer.MIN_VALUE) : heightSpec);
        // 1073741824 is EXACTLY and keeps the spec size. AT_MOST takes the smaller of the spec and
        // the child plus padding, e.g. min(500, 300 + 20) = 320, and UNSPECIFIED uses the child
        // plus padding. Height follows the same rules.
        if (widthMode != Integer.MIN_VALUE) {
            if (widthMode != 1073741824) {
                width = view.getMeasuredWidth() + horizontalPadding;
            }
        } else {
            width = Math.min(width, view.getMeasuredWidth() + horizontalPadding);
        }
        this.setMeasuredDimension(width,
                heightMode != Integer.MIN_VALUE
                        ? heightMode != 1073741824 ? view.getMeasuredHeight() + verticalPadding : height
                        : Math.min(height, view.getMeasuredHeight() + verticalPadding));
        // Applies when decor does not fit system windows and a wrap-content window's child plus
        // padding overflows the spec height. The window then gets the Integer.MIN_VALUE flag and,
        // without platform default width, is stretched to −1 × −1 (MATCH_PARENT).
        if (!this.decorFitsSystemWindows && view.getMeasuredHeight() + verticalPadding > height
                && window.getAttributes().height == -2) {
            window.addFlags(Integer.MIN_VALUE);
            if (!this.usePlatformDefaultWidth) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Reports the gaps between the child and this view's edges, each clamped at 0, in place of
        // the incoming insets, and this path expects a child at index 0. For a 400-wide view whose
        // child spans 50–350, left and right are both 50.
        if (!this.decorFitsSystemWindows) {
            View child = this.getChildAt(0);
            int left = Math.max(0, child.getLeft());
            int top = Math.max(0, child.getTop());
            int right = Math.max(0, this.getWidth() - child.getRight());
            int bottom = Math.max(0, this.getHeight() - child.getBottom());
            // When all four gaps are 0, the incoming insets are returned untouched.
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                return windowInsetsCompat.a.r(left, top, right, bottom);
            }
        }
        return windowInsetsCompat;
    }
}
