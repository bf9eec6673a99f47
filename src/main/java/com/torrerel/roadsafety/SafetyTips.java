/*
 * Supplies this support-library fragment's view by inflating the fragment_safety_tips layout;
 * there is no other logic.
 */
package com.torrerel.roadsafety;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SafetyTips extends Fragment {
	   @Override
	   public View onCreateView(LayoutInflater inflater,
	      ViewGroup container, Bundle savedInstanceState) {
	      // Passing false lets the fragment manager attach the view to the container itself.
	      View v = inflater.inflate(R.layout.fragment_safety_tips, container, false);
	      return v;
	   }
}
