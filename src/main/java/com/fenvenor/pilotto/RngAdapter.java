/*
 * Feeds rows of generated numbers to a RecyclerView. Each row is a two-element array holding a
 * game code and its formatted numbers. RngFragment fills the package-visible rows list directly or
 * through addRow, which puts the newest row first.
 */
package com.fenvenor.pilotto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class RngAdapter extends RecyclerView.Adapter<RngAdapter.RngViewHolder> {
	/**
	 * In each entry, [0] selects the icon and [1] is the text shown. RngFragment also clears this
	 * list in place.
	 */
	ArrayList<String[]> rows = new ArrayList<>();

	@Override
	public final RngViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.fragment_rng_item, parent, false);

		return new RngViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RngViewHolder holder,
										final int position) {

		// Codes are matched as exact strings, and any unlisted code, such as "7", falls back to
		// the launcher icon.
		if (rows.get(position)[0].equals("42")) {
			holder.icon.setImageResource(R.drawable.ic_lotto_642);
		} else if (rows.get(position)[0].equals("45")) {
			holder.icon.setImageResource(R.drawable.ic_lotto_645);
		} else if (rows.get(position)[0].equals("49")) {
			holder.icon.setImageResource(R.drawable.ic_lotto_649);
		} else if (rows.get(position)[0].equals("55")) {
			holder.icon.setImageResource(R.drawable.ic_lotto_grand);
		} else if (rows.get(position)[0].equals("2")) {
			holder.icon.setImageResource(R.drawable.ic_lotto_2d);
		} else if (rows.get(position)[0].equals("3")) {
			holder.icon.setImageResource(R.drawable.ic_lotto_3d);
		} else if (rows.get(position)[0].equals("4")) {
			holder.icon.setImageResource(R.drawable.ic_lotto_4d);
		} else if (rows.get(position)[0].equals("6")) {
			holder.icon.setImageResource(R.drawable.ic_lotto6digit2);
		} else if (rows.get(position)[0].equals("58")) {
			holder.icon.setImageResource(R.drawable.ic_lotto_ultra);
		} else {
			holder.icon.setImageResource(R.drawable.ic_launcher); // default image
		}

		holder.numbers.setText(rows.get(position)[1]);
	}

	@Override
	public int getItemCount() {
		return rows.size();
	}

	public void addRow(String[] row) {
		// Inserting at index 0 reverses the insertion order: rows added as 2, 3, 4 display as 4,
		// 3, 2. notifyDataSetChanged redraws every row.
		rows.add(0, row);
		notifyDataSetChanged();
	}

	/**
	 * Holds the icon and numbers views, found once at creation so that binding doesn't search the
	 * layout again.
	 */
	public static final class RngViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView numbers;

		public RngViewHolder(View view) {
			super(view);
			this.icon = (ImageView) view.findViewById(R.id.game_icon);
			this.numbers = (TextView) view.findViewById(R.id.combinations);
		}
	}
}
