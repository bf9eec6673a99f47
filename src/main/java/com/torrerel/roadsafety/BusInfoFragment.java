package com.torrerel.roadsafety;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class BusInfoFragment extends Fragment {

    ImageButton scheduleIB,fareIB;
    public BusInfoFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_bus_info, container, false);
        scheduleIB = (ImageButton)v.findViewById(R.id.scheduleIB);

        scheduleIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the schedule search as its own activity rather than inside this fragment.
                Intent intent = new Intent(getActivity(), BusSchedule.class);
                startActivity(intent);
            }
        });


        return v;
    }

}
