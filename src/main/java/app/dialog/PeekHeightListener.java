package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the sheet's peek height to the content height once the dialog is shown.
 */
public final class PeekHeightListener implements DialogInterface.OnShowListener
{
	public final BottomSheetBehavior behavior;
	public final View view;
	public PeekHeightListener(final BottomSheetBehavior behavior, final View view)
	{
		this.behavior = behavior;
		this.view = view;
	}
	@Override
	public final void onShow(final DialogInterface dialog)
	{
		// Read at show time, after layout, so the measured height is used; read earlier, it would
		// still be zero.
		behavior.setPeekHeight(view.getHeight());
	}
}
