/*
 * Builds the add-ticket prompt as an alert dialog with a title plus OK and Cancel buttons; both
 * buttons get null listeners, so either one only dismisses it.
 */
package com.fenvenor.pilotto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks for a new ticket; TicketFragment is its target.
 */
public final class AddTicketDialogFragment extends DialogFragment {

	public interface OnTicketDialogListener {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.add_ticket)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
