/*
 * Robolectric tests that drive the bus schedule search from the Bus Info tab. Each test picks the
 * source, destination and day in three spinners, presses find, and then reads the result list or
 * the latest toast. The class rule ROAD_SERVER is set up once before all tests in the class and
 * torn down after the last one.
 */
package com.torrerel.roadsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The Bus Info tab's schedule search, answered by the road server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusScheduleTest {

    @ClassRule
    public static final ExternalResource ROAD_SERVER = Screens.roadServer();

    /** Opens the schedule from the Bus Info tab and searches for the route on the day. */
    private static BusSchedule find(String from, String to, String day) {
        MainActivity main = Screens.tab(1);
        // The schedule screen is reached by clicking its button on the tab, not by starting
        // BusSchedule directly.
        BusSchedule schedule = Screens.open(main, main.findViewById(R.id.scheduleIB), BusSchedule.class);
        choose(schedule, R.id.from_terminals_spinner, from);
        choose(schedule, R.id.to_terminals_spinner, to);
        choose(schedule, R.id.day_spinner, day);
        schedule.findViewById(R.id.btn_findBus).performClick();
        return schedule;
    }

    private static void choose(BusSchedule schedule, int spinnerId, String item) {
        Spinner spinner = (Spinner) schedule.findViewById(spinnerId);
        // Every item is compared and the last matching index is kept; when nothing matches, the
        // selection stays as it was and the assertion below fails with the wanted name.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
            }
        }
        assertEquals(item, spinner.getSelectedItem().toString());
    }

    @Test
    public void listsTheBusesOfTheRouteOnTheDay() throws Exception {
        BusSchedule schedule = find("Thimphu", "Paro", "Monday");
        Screens.awaitTask();
        ListAdapter buses = schedule.getListAdapter();
        assertEquals(2, buses.getCount());
        // Each row is a map keyed by field names, and the second row's view must show exactly the
        // six listed texts in that order.
        assertEquals("Sample Coach 1", ((Map<?, ?>) buses.getItem(0)).get("Busname"));
        assertEquals("08:30", ((Map<?, ?>) buses.getItem(0)).get("Departure"));
        assertEquals("Sample Coach 2", ((Map<?, ?>) buses.getItem(1)).get("Busname"));
        assertEquals(Arrays.asList("Sample Coach 2", "14:00", "50", "100", "65 km", "15:30"),
                Screens.texts(buses.getView(1, null, schedule.getListView())));
    }

    @Test
    public void theSameTerminalTwiceOnlyWarns() {
        BusSchedule schedule = find("Paro", "Paro", "Monday");
        assertEquals("Your source and destination terminals are same. Please check and try again",
                ShadowToast.getTextOfLatestToast());
        // Equal terminals give only the toast: no dialog appears and no adapter is set.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(schedule.getListAdapter());
    }

    @Test
    public void aRouteWithNoBusGivesNoRowsAndNoToast() throws Exception {
        BusSchedule schedule = find("Thimphu", "Paro", "Tuesday");
        Screens.awaitTask();
        // A route and day with no bus leaves the adapter unset and shows no toast, so an empty
        // answer is silent.
        assertNull(schedule.getListAdapter());
        assertNull(ShadowToast.getLatestToast());
    }
}
