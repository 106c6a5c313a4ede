/*
 * Shows the remove-ads layout in a bottom sheet that opens at the full height of its content.
 */
package com.lannedor.transport.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lannedor.transport.R;

public class RemoveAdsBottomSheet extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = View.inflate(getContext(), R.layout.bottom_sheet_remove_ads, null);
        setupViews(view);
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(view);
        // view.getParent() is the sheet container only after setContentView, so this lookup must
        // follow it.
        final BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The peek height equals the laid-out view height when the sheet shows, so it does not
        // open half collapsed.
        dialog.setOnShowListener(di -> mBehavior.setPeekHeight(view.getHeight()));
        return dialog;
    }

    private void setupViews(View parent) {

    }

}
