/*
 * Debug list adapter that shows one row per AdType constant, independent of any items stored in
 * the ArrayAdapter. getCount returns the number of constants, and getView builds a new row for
 * position n from AdType.values()[n]. Each row shows a 1-based number and the type's display name.
 * When the type's code is not reported as initialized, the name gets a suffix and both texts take
 * one fixed color.
 */
package com.appodeal.ads.utils.debug;

import android.content.Context;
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
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.DisplayUtils;
import com.appodeal.ads.modules.common.internal.adtype.AdType;

public final class AdTypeListAdapter extends ArrayAdapter {
    @Override
    public final int getCount() {
        // Counting constants rather than stored items keeps every position inside AdType.values(),
        // so getView can index it directly.
        return AdType.values().length;
    }

    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        final StateListDrawable background = new StateListDrawable();
        // The drawable uses the first state set that matches, so the empty set must be added last
        // to act as the fallback. Leaving a state fades over 200 ms.
        background.setExitFadeDuration(200);
        background.addState(new int[]{16842919}, new ColorDrawable(-1692651));
        background.addState(new int[0], new ColorDrawable(-1));
        final RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
        // Row height is 48 times the value from DisplayUtils.getDensity, rounded; for example,
        // 2.75 gives 132 pixels.
        relativeLayout.setLayoutParams((ViewGroup.LayoutParams)new AbsListView.LayoutParams(-1, Math.round(DisplayUtils.getDensity(this.getContext()) * 48.0f)));
        relativeLayout.setBackground(background);
        final TextView textView = new TextView(this.getContext());
        // The number label's width uses the same 48-unit measure, so the names start at the same
        // offset in every row.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(DisplayUtils.getDensity(this.getContext()) * 48.0f), -2);
        layoutParams.addRule(15);
        textView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        // Positions are shown 1-based, so position 0 reads 1.
        textView.setText((CharSequence)String.valueOf(n + 1));
        textView.setTextSize(16.0f);
        textView.setGravity(17);
        textView.setTextColor(new ColorStateList(new int[][]{{-16842919}, { 16842919 } }, new int[] { Color.parseColor("#212121"), -1 }));
        textView.setId(View.generateViewId());
        final TextView textView2 = new TextView(this.getContext());
        final RelativeLayout.LayoutParams textParams = r8_2.h(-2, -1, 15);
        // Places the name view relative to the number label through the id generated just before,
        // which is why the label must get its id first.
        textParams.addRule(1, textView.getId());
        textView2.setLayoutParams((ViewGroup.LayoutParams)textParams);
        textView2.setTextSize(16.0f);
        textView2.setTextColor(new ColorStateList(new int[][]{{-16842919}, { 16842919 } }, new int[] { Color.parseColor("#212121"), -1 }));
        textView2.setGravity(16);
        // The initialization check uses the constant's code, while the shown text uses its display
        // name.
        if (Appodeal.isInitialized(AdType.values()[n].getCode())) {
            textView2.setText((CharSequence)AdType.values()[n].getDisplayName());
        }
        else {
            // Setting a single color on both texts replaces their state lists, so rows for
            // uninitialized types keep that color even while pressed.
            textView2.setText((CharSequence)(AdType.values()[n].getDisplayName() + " (Isn't Initialized)"));
            final int parseColor = Color.parseColor("#50000000");
            textView.setTextColor(parseColor);
            textView2.setTextColor(parseColor);
        }
        relativeLayout.addView((View)textView);
        relativeLayout.addView((View)textView2);
        return (View)relativeLayout;
    }

    public AdTypeListAdapter(final Context context, final int resource) {
        super(context, resource);
    }
}
