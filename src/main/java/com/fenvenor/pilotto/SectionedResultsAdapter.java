/*
 * Renders cursor rows of draw results as a list split into sections by draw date. The overrides
 * inflate the header and item layouts and key each row by its drawdate text. They bind one
 * result's game label, combination, winners, jackpot and icon, and turn the key into a readable
 * header date. Game names are matched by position in the game_values_array resource, so that
 * array's order decides each row's label, sorting and icon.
 */
package com.fenvenor.pilotto;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public final class SectionedResultsAdapter extends com.a.a.a {

	/**
	 * Both come from the constructor. The inflater builds every header and item view, and the
	 * context supplies the resource string array on each bind.
	 */
	private LayoutInflater inflater;
	private Context context;

	/**
	 * @param context The context used by views created by this adapter.
	 */
	public SectionedResultsAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Creates a header view for a particular section.
	 */
	@Override
	protected View a(ViewGroup parent) {
		return inflater.inflate(R.layout.fragment_lotto_header_sectioned, parent, false);
	}
	
	/**
	 * Returns the section key of the current row.
	 */
	@Override
	protected Object a(Cursor cursor) {
		// Use the draw date column as the key for the section header.
		// Rows with the same draw date text share one key, so they fall under one header.
		return cursor.getString(cursor.getColumnIndex("drawdate"));
	}
	
	/**
	 * Binds the current result row to an item view.
	 */
	@Override
	protected void a(View view, Cursor cursor) {

		String game = cursor.getString(cursor.getColumnIndexOrThrow("lottogame"));
		String combination = cursor.getString(cursor.getColumnIndexOrThrow("combinations"));
		String winners = cursor.getString(cursor.getColumnIndexOrThrow("winners"));
		String jackpot = cursor.getString(cursor.getColumnIndexOrThrow("jackpot"));
		
		// The array is loaded on every bind. An unmatched name is compared against entries up to
		// index 12, so the array needs at least 13 entries.
		String[] game_array = context.getResources().getStringArray(R.array.game_values_array);
		TextView gameTextView = (TextView) view.findViewById(R.id.lotto_game);
		if (gameTextView != null) {
			// Indices 0 to 3 get a draw-day suffix. Indices 6 to 11 show only a time label, in
			// pairs, so entries 6 and 9 both read "11AM". Any other name is shown as is.
			if (game.equals(game_array[0])) {
				gameTextView.setText(game + " - (MON, WED, SAT)");
			}
			else if (game.equals(game_array[1])) {
				gameTextView.setText(game + " - (TUE, THU, SUN)");
			}
			else if (game.equals(game_array[2])) {
				gameTextView.setText(game + " - (MON, WED, FRI)");
			}
			else if (game.equals(game_array[3])) {
				gameTextView.setText(game + " - (TUE, THU, SAT)");
			}
			else if (game.equals(game_array[6]) || game.equals(game_array[9])) {
				gameTextView.setText("11AM");
				gameTextView.setVisibility(View.VISIBLE);
			}
			else if (game.equals(game_array[7]) || game.equals(game_array[10])) {
				gameTextView.setText("4PM");
				gameTextView.setVisibility(View.VISIBLE);
			}
			else if (game.equals(game_array[8]) || game.equals(game_array[11])) {
				gameTextView.setText("9PM");
				gameTextView.setVisibility(View.VISIBLE);
			}
			else {
				gameTextView.setText(game);
			}		
		}
		
		TextView combinationTextView = (TextView) view.findViewById(R.id.combinations);
		if (combinationTextView != null) {
			// For indices 0 to 3 and 12, numbers are split on hyphens, sorted as text and rejoined
			// with em dashes, so "12-05-33" becomes "05—12—33". Text sorting matches numeric order
			// only for numbers of equal width: "5" would sort after "12".
			if (game.equals(game_array[0]) || game.equals(game_array[1]) || game.equals(game_array[2]) || game.equals(game_array[3]) || game.equals(game_array[12])) {
				String[] tmp_array = combination.split("-");
				Arrays.sort(tmp_array);
				StringBuilder tmp_str = new StringBuilder();
				for (String anArray : tmp_array) {
					tmp_str.append(anArray).append("\u2014");
				}
				tmp_str.deleteCharAt(tmp_str.length()-1);
				combinationTextView.setText(tmp_str.toString());
			}
			else {
				// Other games keep their stored order, and only the separators change.
				combinationTextView.setText(combination.replace("-", "\u2014"));
			}
		}
		
		TextView winnersTextView = (TextView) view.findViewById(R.id.winners);
		if (winnersTextView != null) {
			// The winners value is shown as stored, after a fixed label.
			winnersTextView.setText("Winners: " + winners);
		}
		
		TextView jackpotTextView = (TextView) view.findViewById(R.id.jackpot);
		if (jackpotTextView != null) {
			// The jackpot is shown as stored after a peso sign, with no number formatting.
			jackpotTextView.setText("\u20b1 " + jackpot);
		}
		
		ImageView imageView = (ImageView) view.findViewById(R.id.game_icon);
		// Icons follow array positions: entries 6 to 8 share the 3D icon and 9 to 11 share the 2D
		// icon. An unmatched name clears the image.
		if (game.equals(game_array[0]))
			imageView.setImageResource(R.drawable.ic_lotto_grand);
		else if (game.equals(game_array[1]))
			imageView.setImageResource(R.drawable.ic_lotto_649);
		else if (game.equals(game_array[2]))
			imageView.setImageResource(R.drawable.ic_lotto_645);
		else if (game.equals(game_array[3]))
			imageView.setImageResource(R.drawable.ic_lotto_642);
		else if (game.equals(game_array[4]))
			imageView.setImageResource(R.drawable.ic_lotto6digit2);
		else if (game.equals(game_array[5]))
			imageView.setImageResource(R.drawable.ic_lotto_4d);
		else if (game.equals(game_array[6]))
			imageView.setImageResource(R.drawable.ic_lotto_3d);
		else if (game.equals(game_array[7]))
			imageView.setImageResource(R.drawable.ic_lotto_3d);
		else if (game.equals(game_array[8]))
			imageView.setImageResource(R.drawable.ic_lotto_3d);
		else if (game.equals(game_array[9]))
			imageView.setImageResource(R.drawable.ic_lotto_2d);
		else if (game.equals(game_array[10]))
			imageView.setImageResource(R.drawable.ic_lotto_2d);
		else if (game.equals(game_array[11]))
			imageView.setImageResource(R.drawable.ic_lotto_2d);
		else if (game.equals(game_array[12]))
			imageView.setImageResource(R.drawable.ic_lotto_ultra);
		else
			imageView.setImageDrawable(null);
		// The icon becomes visible only for a non-empty game name; an unmatched name shows none.
		if (game.length() != 0 && imageView != null)
			imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds the formatted draw date to a section header.
	 */
	@Override
	protected void a(View view, Object sectionKey) {
		TextView titleTextView = (TextView) view.findViewById(R.id.draw_date);
		if (titleTextView != null) {
			// Keys are parsed as yyyy-MM-dd and rewritten in US English as the full weekday, short
			// month, day and year. A key that fails to parse is shown unchanged.
			SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd",
							Locale.US);
			SimpleDateFormat toFormat = new SimpleDateFormat("EEEE, MMM d, yyyy",
							Locale.US);
			String str;
			try {
				str = toFormat.format(fromFormat.parse(sectionKey.toString()));
			} catch (ParseException e) {
				str = sectionKey.toString();
			}
			titleTextView.setText(str);
		}
	}

	/**
	 * Creates an item view for a particular position.
	 */
	@Override
	protected View b(ViewGroup parent) {
		return inflater.inflate(R.layout.fragment_lotto_item_sectioned, parent, false);
	}
}
