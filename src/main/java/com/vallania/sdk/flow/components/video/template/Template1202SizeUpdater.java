/*
 * Sets the parent container's height to the root height minus the templateLayout height;
 * ImageVideoTemplate posts it after attaching.
 */
package com.vallania.sdk.flow.components.video.template;

import android.view.View;
import android.view.ViewGroup;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;

/**
 * 1202模板大小更新器
 */
public final class Template1202SizeUpdater implements Runnable {
    public final ImageVideoTemplate layer;
    public Template1202SizeUpdater(ImageVideoTemplate layer) {
        this.layer = layer;
    }
    @Override
    public final void run() {
        try {
            View mainLayout = layer.rootView;
            // Needs both bind and attachTo to have run; otherwise nothing changes.
            if (mainLayout != null && layer.templateLayout != null && layer.parentContainer != null) {
                int mainHeight = mainLayout.getHeight();
                int templateHeight = layer.templateLayout.getHeight();
                // For example, a root of 900px and a template of 300px give a parent height of
                // 600px; before layout both read 0.
                int targetHeight = mainHeight - templateHeight;

                ViewGroup parentContainer = layer.parentContainer;
                ViewGroup.LayoutParams params = parentContainer.getLayoutParams();
                // A parent with no layout params is left unchanged.
                if (params != null) {
                    params.height = targetHeight;
                    parentContainer.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [Template1202Layer] onSizeChangedRunnable Failed: ", e));
        }
    }
}
