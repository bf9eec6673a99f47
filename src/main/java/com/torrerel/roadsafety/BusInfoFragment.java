/*
 * Builds the bus information screen, where two image buttons open the schedule search and the fare
 * pages and a list of terminal names opens one page per terminal. All the wiring happens in
 * onCreateView. It inflates the layout, looks up each view and attaches a click listener that
 * starts an activity. A tapped list row becomes an activity class by indexing TERMINALS with the
 * row's position.
 */
package com.torrerel.roadsafety;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

public class BusInfoFragment extends Fragment {

    ImageButton scheduleIB,fareIB;
    /**
     * One page per terminal, in the order of R.array.terminals_array.
     */
    static final Class<?>[] TERMINALS = {TerminalBumthang.class, TerminalDagana.class, TerminalGelephu.class,
            TerminalHaa.class, TerminalLhuentse.class, TerminalMongar.class, TerminalParo.class,
            TerminalPemagatsel.class, TerminalPhuentsholing.class, TerminalPunakha.class, TerminalSamtse.class,
            TerminalSj.class, TerminalThimphu.class, TerminalTrashigang.class, TerminalTshimasham.class,
            TerminalTsirang.class, TerminalWangdue.class, TerminalZhemgang.class};
    /**
     * An empty public constructor lets the framework recreate the fragment by reflection after a
     * configuration change or a process restart.
     */
    public BusInfoFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bus_info, container, false);
        scheduleIB = (ImageButton)v.findViewById(R.id.scheduleIB);

        scheduleIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BusSchedule.class);
                startActivity(intent);
            }
        });

        // The fares button has no id of its own; the layout tags it.
        fareIB = (ImageButton)v.findViewWithTag("fareIB");
        // findViewWithTag compares tags with equals, so the layout's tag must be exactly "fareIB";
        // otherwise it returns null and this call throws NullPointerException.
        fareIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BusFare.class));
            }
        });

        ListView terminals = (ListView)v.findViewById(android.R.id.list);
        // The rows and TERMINALS are both indexed from terminals_array order, so the row at
        // position 0 shows the first name in that array.
        terminals.setAdapter(new CustomList(getActivity(), getResources().getStringArray(R.array.terminals_array)));
        terminals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index, so row 0 opens TERMINALS[0]; if terminals_array has
                // more than the 18 entries here, tapping a later row throws
                // ArrayIndexOutOfBoundsException.
                startActivity(new Intent(getActivity(), TERMINALS[position]));
            }
        });

        return v;
    }

}
