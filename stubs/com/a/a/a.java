/*
 * Stand-in for the obfuscated sectioned cursor adapter library, which no registry serves: a
 * ListAdapter over a cursor that puts one header before each run of rows with the same section
 * key. Only the members that SectionedResultsAdapter and ResultsFragment use.
 */
package com.a.a;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class a extends BaseAdapter {

	private Cursor cursor;
	// For each list position: the section key of a header, or null for a row.
	private final ArrayList<Object> keys = new ArrayList<>();
	// For each list position: the cursor position of a row, or -1 for a header.
	private final ArrayList<Integer> rows = new ArrayList<>();

	public a(Context context) {
	}

	/** Returns the section key of the row the cursor is on. */
	protected abstract Object a(Cursor cursor);

	/** Creates a header view. */
	protected abstract View a(ViewGroup parent);

	/** Binds a section key to a header view. */
	protected abstract void a(View view, Object sectionKey);

	/** Creates an item view. */
	protected abstract View b(ViewGroup parent);

	/** Binds the row the cursor is on to an item view. */
	protected abstract void a(View view, Cursor cursor);

	/**
	 * Takes the new cursor, lays out its headers and rows and returns the old cursor unclosed.
	 */
	public Cursor swapCursor(Cursor newCursor) {
		Cursor old = cursor;
		cursor = newCursor;
		keys.clear();
		rows.clear();
		Object last = null;
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Object key = a(cursor);
				if (rows.isEmpty() || !key.equals(last)) {
					keys.add(key);
					rows.add(-1);
					last = key;
				}
				keys.add(null);
				rows.add(cursor.getPosition());
			} while (cursor.moveToNext());
		}
		notifyDataSetChanged();
		return old;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		if (rows.get(position) < 0) {
			return keys.get(position);
		}
		cursor.moveToPosition(rows.get(position));
		return cursor;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position) < 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (rows.get(position) < 0) {
			View view = convertView != null ? convertView : a(parent);
			a(view, keys.get(position));
			return view;
		}
		View view = convertView != null ? convertView : b(parent);
		cursor.moveToPosition(rows.get(position));
		a(view, cursor);
		return view;
	}
}
