/*
 * Shows a consent bottom sheet that touches outside it do not cancel: OK launches the purchase
 * flow through BillingUtils and dismisses the sheet, while cancelling logs an event and finishes
 * the host activity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lannedor.transport.TransportApplication;
import com.lannedor.transport.tallin.R;

public class TermsConsentDialogFragment extends BottomSheetDialogFragment
{
	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		super.onCancel(dialog);
		TransportApplication.trackEvent("terms", "Event_Terms_Cancel");
		// Cancelling closes the whole screen, not just the sheet.
		getActivity().finish();
	}

	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		View contentView = View.inflate(getContext(), R.layout.bottom_sheet_gdpr_consent, null);
		TextView message = contentView.findViewById(R.id.txt_message);
		// Lets links in the message text respond to taps.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		// OK starts the purchase flow and closes the sheet: the activity is read before dismiss(),
		// while the fragment is still attached.
		contentView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
			BillingUtils.launch((AppCompatActivity) getActivity());
			dismiss();
		});
		BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);
		// The content view gets its parent only from setContentView, so this lookup has to follow
		// it.
		BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
		// Peek height is set on show, once the content has been laid out; earlier, getHeight would
		// return 0.
		dialog.setOnShowListener(new PeekHeightListener(behavior, contentView));
		return dialog;
	}
}
