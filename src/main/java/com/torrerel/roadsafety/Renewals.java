/*
 * Inflates the renewals layout and wires its two buttons: one starts AddBlueBook and the other
 * starts ListBook, each as a new activity launched from the hosting activity.
 */
package com.torrerel.roadsafety;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Renewals extends Fragment{

	Button add,view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves the view unattached, because the fragment manager adds the returned
		// view to the container itself; attaching here would add it twice.
		View v = inflater.inflate(R.layout.fragment_renewals, container, false);
		add = (Button) v.findViewById(R.id.add_vehicle);
		view = (Button) v.findViewById(R.id.view_vehicle);

		add.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),AddBlueBook.class);
                startActivity(intent);
			}
		});
		
		
		view.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),ListBook.class);
                startActivity(intent);
			}
		});
		
		return v;
	}
	
}
