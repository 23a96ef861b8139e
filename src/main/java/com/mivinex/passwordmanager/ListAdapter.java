/*
 * Binds three parallel string lists to rows of the rows layout, putting each list's element at the
 * same position into its own text view.
 */
package com.mivinex.passwordmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * the base class for adapter x to listview 
 */

public class ListAdapter extends ArrayAdapter<String> {
	private final Context context;

	private ArrayList<String> values = new ArrayList<String>();
	private ArrayList<String> values2 = new ArrayList<String>();
	private ArrayList<String> values3 = new ArrayList<String>();

	// Constructor

	public ListAdapter(Context context, ArrayList<String> values,
			ArrayList<String> values2, ArrayList<String> values3) {

		// The row count comes from values, given to super; values2 and values3 must be at least as
		// long, or get(position) throws IndexOutOfBoundsException.
		super(context, R.layout.rows, values);	
		this.context = context;
		this.values = values;
		this.values2 = values2;
		this.values3 = values3;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so each call inflates a fresh row.
		View rowView = inflater.inflate(R.layout.rows, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.contact);
		TextView textView2 = (TextView) rowView.findViewById(R.id.duration);
		TextView textView3 = (TextView) rowView.findViewById(R.id.paths);
		textView.setText(values.get(position));
		textView2.setText(values2.get(position));
		textView3.setText(values3.get(position));
		// The third list's text is set on the row but hidden, so it travels with the row without
		// being shown.
		textView3.setVisibility(View.GONE);
		return rowView;
	}

}
