/*
 * Shows the ticket layout. Each time its view is created, it opens an AddTicketDialogFragment
 * under the "dialog" tag, with this fragment as its target and request code 0.
 */
package com.fenvenor.pilotto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class TicketFragment extends Fragment implements AddTicketDialogFragment.OnTicketDialogListener {

	private String argument;

	public static TicketFragment newInstance(String argument) {
		TicketFragment fragment = new TicketFragment();
		Bundle args = new Bundle();
		// The key must match the one onCreate reads back. Without arguments, argument stays null.
		args.putString("param1", argument);
		fragment.setArguments(args);
		return fragment;
	}

	public TicketFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			argument = getArguments().getString("param1");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ticket, container,
				false);
		
		// The dialog is built and targeted even when the check below finds one already attached,
		// in which case this instance is simply dropped.
		AddTicketDialogFragment newTicket = new AddTicketDialogFragment();
        newTicket.setTargetFragment(this, 0);
        // A dialog restored with the view, as after a rotation, is not shown a second time.
        if (getFragmentManager().findFragmentByTag("dialog") == null)
        	newTicket.show(getFragmentManager(), "dialog");
        
		return view;
	}

}
