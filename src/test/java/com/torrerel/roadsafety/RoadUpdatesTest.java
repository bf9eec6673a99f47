package com.torrerel.roadsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.telephony.SmsManager;
import android.widget.ListAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The Highway tab's road updates, from the road server stand-in, and its SMS subscription. */
@RunWith(RobolectricTestRunner.class)
public class RoadUpdatesTest {

    @ClassRule
    public static final ExternalResource ROAD_SERVER = Screens.roadServer();

    /** Opens a road update list from the Highway tab and gives its rows' values under key. */
    private static List<Object> rows(int button, Class<? extends ListActivity> type, String key) throws Exception {
        MainActivity main = Screens.tab(0);
        ListActivity list = Screens.open(main, main.findViewById(button), type);
        Screens.awaitTask();
        assertFalse(list.isFinishing());
        ListAdapter adapter = list.getListAdapter();
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            values.add(((Map<?, ?>) adapter.getItem(i)).get(key));
        }
        return values;
    }

    @Test
    public void roadBlocksListTheServersBlocks() throws Exception {
        assertEquals(Arrays.asList("Sample road A, km 12", "Sample road B, km 40"),
                rows(R.id.roadblocksIB, RoadBlocks.class, "title"));
    }

    @Test
    public void roadWideningListsTheServersWidenings() throws Exception {
        assertEquals(Arrays.asList("Widening works; one lane open"),
                rows(R.id.roadwideningIB, RoadWidening.class, "reason"));
    }

    @Test
    public void roadMaintenanceListsTheServersWorks() throws Exception {
        assertEquals(Arrays.asList("08:00-12:00"), rows(R.id.roadmaintenanceIB, RoadMaintenance.class, "open"));
    }

    @Test
    public void indiaStrikesListTheServersStrikes() throws Exception {
        assertEquals(Arrays.asList("2026-12-15 06:45"), rows(R.id.strikesIB, IndiaStrikes.class, "post_time"));
    }

    @Test
    public void anUnreachableServerGivesAnEmptyList() throws Exception {
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            assertEquals(Arrays.asList(), rows(R.id.roadblocksIB, RoadBlocks.class, "title"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void subscribeAndUnsubscribeTextTheirNumber() {
        MainActivity main = Screens.tab(0);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        main.findViewById(R.id.btn_twitter_sub).performClick();
        assertEquals("40404", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("FOLLOW Bhu_RoadSafety", sms.getLastSentTextMessageParams().getText());
        main.findViewById(R.id.btn_twitter_unsub).performClick();
        assertEquals("40404", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("OFF @Bhu_RoadSafety", sms.getLastSentTextMessageParams().getText());
    }
}
