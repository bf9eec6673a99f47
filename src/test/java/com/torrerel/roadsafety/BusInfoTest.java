/*
 * Robolectric tests that open the Bus Info and Safety Tips tabs of MainActivity through the
 * Screens helpers and check what those screens show. The page helper follows a screen's WebView to
 * the asset it loaded and reads that file. The tests therefore check both the loaded URL and the
 * heading in the packed HTML.
 */
package com.torrerel.roadsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/** The Bus Info tab's fares and terminal pages, and the Safety Tips tab. */
@RunWith(RobolectricTestRunner.class)
public class BusInfoTest {

    /** The page the screen's WebView loaded, which must be packed in the assets. */
    private static String page(Activity screen) throws Exception {
        // Assumes that the screen's content view has the WebView as its first child; any other
        // layout would fail the cast.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Cutting off the asset-URL prefix leaves the path inside the assets folder; open throws
        // if that file is not packed.
        InputStream asset = screen.getAssets().open(url.substring("file:///android_asset/".length()));
        // The \A delimiter matches only at the start of the input, so next returns the whole file
        // as one token.
        return new Scanner(asset, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void busFaresOpenTheFaresPage() throws Exception {
        MainActivity main = Screens.tab(1);
        BusFare fares = Screens.open(main, main.getWindow().getDecorView().findViewWithTag("fareIB"), BusFare.class);
        assertEquals("file:///android_asset/fares.html",
                shadowOf((WebView) fares.findViewById(R.id.fareswebview)).getLastLoadedUrl());
        assertTrue(page(fares).contains("<h1>Bus fares</h1>"));
    }

    @Test
    public void eachTerminalOpensItsOwnPage() throws Exception {
        MainActivity main = Screens.tab(1);
        ListView terminals = (ListView) main.findViewById(android.R.id.list);
        String[] names = main.getResources().getStringArray(R.array.terminals_array);
        // Exactly 18 rows are expected, and each row must show the name at the same index of
        // terminals_array.
        assertEquals(18, terminals.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], Screens.texts(terminals.getAdapter().getView(i, null, terminals)).get(0));
            // The click records a started intent; the test builds the activity named in that
            // intent, so each row's target is checked by the heading of the page it loads.
            terminals.performItemClick(null, i, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            Activity terminal = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            assertTrue(names[i], page(terminal).contains("<h1>" + names[i] + " bus terminal</h1>"));
        }
    }

    @Test
    public void safetyTipsShowTheirText() {
        MainActivity main = Screens.tab(3);
        List<String> shown = Screens.texts(main.findViewById(R.id.pager));
        // A sample of tip strings taken from different sections; each must appear among the texts
        // under the pager.
        for (int tip : new int[]{R.string.safetyfirstheader, R.string.safetytip1, R.string.safetytip9,
                R.string.trafficrules8, R.string.obligatory2, R.string.violation5}) {
            assertTrue(shown.contains(main.getString(tip)));
        }
    }
}
