/*
 * Routes each layout change of a view to handling for one target object, chosen by the kind given
 * at construction. The target is cast to the type that kind expects, so pairing a kind with the
 * wrong object throws ClassCastException at the first layout change. Several kinds pass all nine
 * bounds arguments straight to a static method of the target's type. Others compare new and old
 * bounds inline to resize a view, reposition a popup, relaunch a job or post a task to the view's
 * message queue.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.applovin.impl.sdk.w_2;
import com.appodeal.ads.n4_2;
import com.appodeal.ads.utils.Log;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.d0_2;
import com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer;
import com.ogury.ad.internal.t6_2;

import org.bidon.sdk.ads.banner.render.RootAdContainer;

import jobs.Cancellable;
import jobs.CoroutineJob;
import jobs.Launcher;
import playback.PlaybackLayoutTask;
import playback.ViewRefresher;
import scope.LaunchScope;

public final class ViewChangeListener implements View.OnLayoutChangeListener {
    // Selects which kind of target this listener reacts for.
    public final int kind;
    /**
     * Must be an instance of the type that kind's branch casts to.
     */
    public final Object target;

    public ViewChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind){

            // Kinds 7, 6 and 8, and the default, forward the call unchanged with the target as the
            // first argument.
            case 7:
                t6_2.a((t6_2) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;

            case 6:
                com.ogury.ad.internal.g_2.a((com.ogury.ad.internal.g_2) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;

            case 5: {
                a0_2 controller = (a0_2) target;
                // The job from a previous change is cancelled before a new one carrying the new
                // bounds replaces it in d.
                Cancellable job = (CoroutineJob) controller.d;
                if(job != null) {
                    job.cancel(null);
                }

                controller.d = Launcher.launch((LaunchScope) controller.c, null, null, new d0_2(controller, left, top, right, bottom, null), 3);
                break;
            }

            case 4: {
                NavigationBarItemView navigationBarItemView = (NavigationBarItemView)target;
                View sizedView = navigationBarItemView.s;
                if(navigationBarItemView.u.getVisibility() == 0) {
                    BadgeDrawable drawable = navigationBarItemView.b0;
                    if(drawable != null) {
                        BadgeUtils.setBadgeDrawableBounds(drawable, navigationBarItemView.u, null);
                    }
                }

                // Target sizes are the new bounds plus the margins of r: a 100 by 40 layout with 8
                // px side margins and 4 px top and bottom margins gives 116 by 48.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)navigationBarItemView.r.getLayoutParams();
                int targetWidth = right - left + layoutParams.rightMargin + layoutParams.leftMargin;
                int targetHeight = bottom - top + layoutParams.topMargin + layoutParams.bottomMargin;
                // s is resized only when c0 is 1 and T is -2.
                if((navigationBarItemView.c0 == 1) && (navigationBarItemView.T == -2)) {
                    layoutParams = (FrameLayout.LayoutParams)sizedView.getLayoutParams();
                    int resized = 0;
                    if((navigationBarItemView.T == -2) && (sizedView.getMeasuredWidth() != targetWidth)) {
                        // Width is at least targetWidth, and is otherwise capped by R_2 and by the
                        // item width less 2 W: targetWidth 116, R_2 200, measured width 180 and W
                        // 10 give max(116, min(200, 160)) = 160.
                        layoutParams.width = Math.max(targetWidth, Math.min(navigationBarItemView.R_2, navigationBarItemView.getMeasuredWidth() - navigationBarItemView.W * 2));
                        resized = 1;
                    }

                    // Height only grows; a taller s keeps its height.
                    if(sizedView.getMeasuredHeight() < targetHeight) {
                        layoutParams.height = targetHeight;
                        resized = 1;
                    }

                    // setLayoutParams requests a new layout, so calling it only on a change keeps
                    // this listener from triggering layout after layout.
                    if(resized != 0) {
                        sizedView.setLayoutParams(layoutParams);
                    }
                }
                break;
            }

            case 3: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager)target;
                // Only a change of size posts the task; a move that keeps the same width and
                // height does nothing.
                if((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop)) {
                    view.post(new w_2(carouselLayoutManager, 23));
                }
                break;
            }

            case 2: {
                n4_2 container = (n4_2)target;
                // The container is raised above its siblings only while both static fields of h0_2
                // are set, and each raise is logged with the parent view.
                if(com.appodeal.ads.h0_2.g != null && com.appodeal.ads.h0_2.h != null) {
                    Log.debug("ViewAdRenderer", "bringToFront", ("container " + container + " parent: " + view));
                    container.bringToFront();
                }
                break;
            }

            case 1: {
                QuadToRelative quadToRelative = (QuadToRelative)target;
                View controls = (ArcToRelative)(quadToRelative.controlView);
                // Available space is the controls' size inside their padding; center, start and
                // end widths come from getWidthWithMargins, with the center's own padding removed.
                int availableWidth = controls.getWidth() - controls.getPaddingLeft() - controls.getPaddingRight();
                int availableHeight = controls.getHeight() - controls.getPaddingBottom() - controls.getPaddingTop();
                View center = quadToRelative.centerView;
                int centerWidth = QuadToRelative.getWidthWithMargins(center);
                if (center != null) {
                    centerWidth -= center.getPaddingLeft() + center.getPaddingRight();
                }
                int centerHeight = 0;
                if (center != null) {
                    centerHeight = center.getHeight();
                    ViewGroup.LayoutParams params = center.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)params;
                        centerHeight += margins.topMargin + margins.bottomMargin;
                    }
                    centerHeight -= center.getPaddingTop() + center.getPaddingBottom();
                }
                int startWidth = QuadToRelative.getWidthWithMargins(quadToRelative.startView);
                int requiredWidth = Math.max(centerWidth, QuadToRelative.getWidthWithMargins(quadToRelative.endView) + startWidth);
                View bar = quadToRelative.barView;
                int barHeight = 0;
                if (bar != null) {
                    barHeight = bar.getHeight();
                    ViewGroup.LayoutParams params = bar.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)params;
                        barHeight += margins.topMargin + margins.bottomMargin;
                    }
                }
                // Fall back to the minimal layout when the controls no longer fit.
                boolean horizontal;
                // The controls fit only if the available width exceeds the wider of the center and
                // start plus end, and the available height exceeds the center plus twice the bar.
                // Example: 300 by 200 available, center 250 by 100, start 80, end 90 and bar 40
                // give a required width of 250 and height of 180, so minimal mode is off.
                if (availableWidth > requiredWidth && availableHeight > barHeight * 2 + centerHeight) {
                    horizontal = false;
                } else {
                    horizontal = true;
                }
                // A type 1 task is posted only when minimal mode flips, so repeated layouts in the
                // same mode post nothing.
                if (quadToRelative.minimalMode != horizontal) {
                    quadToRelative.minimalMode = horizontal;
                    view.post(new ControlsLayoutTask(quadToRelative, 1));
                }
                boolean widthChanged = right - left != oldRight - oldLeft;
                // Outside minimal mode, a width change alone posts a type 2 task, which runs after
                // the current layout pass.
                if (!quadToRelative.minimalMode && widthChanged) {
                    view.post(new ControlsLayoutTask(quadToRelative, 2));
                }
                break;
            }

            case 0: {
                ArcToRelative controlView = (ArcToRelative)target;
                int popupOffset = controlView.settingsWindowMargin;
                PopupWindow mPopupWindow = controlView.settingsWindow;
                // Repositioning happens only when the size changed while the popup is showing.
                if(((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop)) && (mPopupWindow.isShowing()))
                {
                    // Resizing first makes the popup's width and height below reflect its new
                    // content. The popup sits above the anchor, right-aligned with the margin:
                    // control width 1080, popup 400 by 300 and margin 16 give x 664 and y -316,
                    // and -1 keeps the popup's current size.
                    controlView.resizeSettingsWindow();
                    mPopupWindow.update(view,
                            controlView.getWidth() - mPopupWindow.getWidth() - popupOffset,
                            -mPopupWindow.getHeight() - popupOffset,
                            -1,
                            -1
                    );
                }
                break;
            }

            case 9: {
                // Same repositioning as kind 0, for a ViewRefresher target.
                PopupWindow mPopupWindow = ((ViewRefresher)target).settingsWindow;
                int popupOffset = ((ViewRefresher)target).settingsWindowMargin;
                if(((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop)) && (mPopupWindow.isShowing()))
                {
                    ((ViewRefresher)target).resizeSettingsWindow();
                    mPopupWindow.update(view,
                            ((ViewRefresher)target).getWidth() - mPopupWindow.getWidth() - popupOffset,
                            -mPopupWindow.getHeight() - popupOffset,
                            -1,
                            -1
                    );
                }
                break;
            }

            case 10: {
                // Same fit test as kind 1, but widths are measured with getOuterWidth and
                // PlaybackLayoutTask is posted instead.
                QuadToRelative layout = (QuadToRelative)this.target;
                View controls = (ViewRefresher)layout.controlView;
                int availableWidth = controls.getWidth() - controls.getPaddingLeft() - controls.getPaddingRight();
                int availableHeight = controls.getHeight() - controls.getPaddingBottom() - controls.getPaddingTop();
                View center = layout.centerView;
                int centerWidth = QuadToRelative.getOuterWidth(center);
                if(center != null) {
                    centerWidth -= center.getPaddingLeft() + center.getPaddingRight();
                }

                int centerHeight = 0;
                if(center != null) {
                    centerHeight = center.getHeight();
                    ViewGroup.LayoutParams params = center.getLayoutParams();
                    if(params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)params;
                        centerHeight += margins.topMargin + margins.bottomMargin;
                    }
                    centerHeight -= center.getPaddingTop() + center.getPaddingBottom();
                }

                int startWidth = QuadToRelative.getOuterWidth(layout.startView);
                int requiredWidth = Math.max(centerWidth, QuadToRelative.getOuterWidth(layout.endView) + startWidth);
                View bar = layout.barView;
                int barHeight = 0;
                if(bar != null) {
                    barHeight = bar.getHeight();
                    ViewGroup.LayoutParams params = bar.getLayoutParams();
                    if(params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)params;
                        barHeight += margins.topMargin + margins.bottomMargin;
                    }
                }

                // Fall back to the minimal layout when the controls no longer fit.
                boolean minimal;
                if(availableWidth > requiredWidth && availableHeight > barHeight * 2 + centerHeight) {
                    minimal = false;
                } else {
                    minimal = true;
                }

                if(layout.minimalMode != minimal) {
                    layout.minimalMode = minimal;
                    view.post(new PlaybackLayoutTask(layout, 1));
                }

                boolean widthChanged = right - left != oldRight - oldLeft;

                if(!layout.minimalMode && widthChanged) {
                    view.post(new PlaybackLayoutTask(layout, 2));
                }
                break;
            }

            case 8:
                RootAdContainer.a((RootAdContainer) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;

            // Every kind not listed above, including 11 or a negative value, lands here and is
            // cast to this last target type.
            default:
                MultiBannerControlsContainer.b((MultiBannerControlsContainer) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight,
                        oldBottom);
        }
    }

}
