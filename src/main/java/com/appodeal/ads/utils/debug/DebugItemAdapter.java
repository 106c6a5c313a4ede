/*
 * Adapter for the test screen's debug list. It receives a list of DebugItem objects, passes it to
 * the superclass and keeps it as items. For each position it builds a new row showing the 1-based
 * position and that item's key.
 */
package com.appodeal.ads.utils.debug;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.r8_2;
import com.appodeal.ads.DisplayUtils;
import com.appodeal.ads.TestActivity;

import java.util.ArrayList;

public final class DebugItemAdapter extends ArrayAdapter {
    public final ArrayList items;

    public DebugItemAdapter(final TestActivity testActivity, final ArrayList items) {
        // The resource argument is -1, and no layout resource is used because getView builds every
        // row in code.
        super(testActivity, -1, items);
        this.items = items;
    }

    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        final StateListDrawable background = new StateListDrawable();
        background.setExitFadeDuration(200);
        // The first matching state set wins, so the empty set, added second, is used whenever the
        // other set does not match. Leaving a state fades out over 200 ms.
        background.addState(new int[]{16842919}, new ColorDrawable(-1692651));
        background.addState(new int[0], new ColorDrawable(-1));
        final RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
        // The row is 48 times the density value, rounded; at density 1.5 that is 72 pixels.
        relativeLayout.setLayoutParams((ViewGroup.LayoutParams)new AbsListView.LayoutParams(-1, Math.round(DisplayUtils.getDensity(this.getContext()) * 48.0f)));
        relativeLayout.setBackground(background);
        final TextView textView = new TextView(this.getContext());
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(DisplayUtils.getDensity(this.getContext()) * 48.0f), -2);
        layoutParams.addRule(15);
        textView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        // Shows position plus one, so position 4 reads 5.
        textView.setText((CharSequence)String.valueOf(n + 1));
        textView.setTextSize(16.0f);
        textView.setGravity(17);
        textView.setTextColor(new ColorStateList(new int[][]{{-16842919}, { 16842919 } }, new int[] { Color.parseColor("#212121"), -1 }));
        textView.setId(View.generateViewId());
        final TextView textView2 = new TextView(this.getContext());
        final RelativeLayout.LayoutParams textParams = r8_2.h(-2, -1, 15);
        // This rule depends on the id generated for the number label, so that id has to be set
        // before this line.
        textParams.addRule(1, textView.getId());
        textView2.setLayoutParams((ViewGroup.LayoutParams)textParams);
        // The row shows the item's key, not its name, and the cast fails if the list holds
        // anything other than DebugItem.
        textView2.setText((CharSequence)((DebugItem)this.items.get(n)).key);
        textView2.setTextSize(16.0f);
        textView2.setTextColor(new ColorStateList(new int[][]{{-16842919}, { 16842919 } }, new int[] { Color.parseColor("#212121"), -1 }));
        textView2.setGravity(16);
        relativeLayout.addView((View)textView);
        relativeLayout.addView((View)textView2);
        return (View)relativeLayout;
    }
}
