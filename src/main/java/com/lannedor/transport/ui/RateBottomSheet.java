/*
 * Bottom sheet that makes the host activity depend on data-processing consent. OK stores a
 * positive GDPR result and closes the sheet, while cancelling records an analytics event and
 * finishes the host activity.
 */
package com.lannedor.transport.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lannedor.transport.R;
import com.lannedor.transport.TransportApplication;
import com.lannedor.transport.util.SettingsManager;

public class RateBottomSheet extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = View.inflate(getContext(), R.layout.bottom_sheet_gdpr_consent, null);
        setupViews(view);
        // The sheet view must be set as content before its parent can be read below.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(view);
        // Outside taps do not close the sheet; the back press still cancels it, which reaches
        // onCancel.
        dialog.setCanceledOnTouchOutside(false);
        final BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The peek height is set once the view is laid out, so the whole sheet is visible at once
        // instead of half collapsed.
        dialog.setOnShowListener(di -> mBehavior.setPeekHeight(view.getHeight()));

        return dialog;
    }

    private void setupViews(View parent) {
        ((TextView)parent.findViewById(R.id.txt_message)).setMovementMethod(LinkMovementMethod.getInstance());
        parent.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host is an AppCompatActivity.
                SettingsManager.saveResultGDPR((AppCompatActivity)getActivity(), true);
                RateBottomSheet.this.dismiss();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        TransportApplication.trackEvent("gdpr", "Event_GDPR_cancel");
        // Declining consent closes the activity that showed the sheet.
        getActivity().finish();
    }

}
