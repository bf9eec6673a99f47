/*
 * Adapts an array of names to list rows, each built from single_row with the name shown in white
 * text.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomList extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] dzongkhag;

	public CustomList(Activity context,
			String[] dzongkhag) {
		super(context, R.layout.single_row, dzongkhag);
		this.context = context;
		this.dzongkhag = dzongkhag;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			// the list attaches the row itself
			View rowView= inflater.inflate(R.layout.single_row, parent, false);
	    TextView txtDesc = (TextView) rowView.findViewById(R.id.dzongkhagList);
        txtDesc.setTextColor(Color.parseColor("#FFFFFF"));
		// position indexes the array given to the constructor, the same array the base
		// ArrayAdapter counts rows from, so it stays in range.
		txtDesc.setText(dzongkhag[position]);
		return rowView;
	}
}
