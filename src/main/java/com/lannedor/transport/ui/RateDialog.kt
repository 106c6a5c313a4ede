package com.lannedor.transport.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lannedor.transport.R

/**
 * The View home's invitation to rate the app (HomeActivity shows it on the third counted start).
 */
class RateDialog : DialogFragment() {
    /**
     * The OK button has no listener, so it only dismisses. DialogFragment recreates the dialog
     * after configuration changes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.settings_review)
            .setPositiveButton(android.R.string.ok, null).create()
}
