/*
 * Robolectric tests on MainActivity itself. They check the tab titles in pager order and the
 * screen that each options menu item starts. They also check that the packaged resource ids agree
 * with the compiled R class.
 */
package com.torrerel.roadsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheFourTabs() {
        MainActivity main = Screens.tab(0);
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("Highway", "Bus Info", "Renewals", "Safety Tips"), titles);
        // isShown is true only when the view and all its parents are visible, so this confirms
        // that a view of the first page is on screen at start.
        assertTrue(main.findViewById(R.id.roadblocksIB).isShown());
    }

    @Test
    public void eachMenuItemOpensItsScreen() throws Exception {
        MainActivity main = Screens.tab(0);
        // clickMenuItem passes on the result of the item handling, so true means MainActivity
        // handled the item itself.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_guide));
        Screens.started(main, UserGuide.class);

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_contact));
        WebView contacts = (WebView) Screens.started(main, ContactList.class).findViewById(R.id.webview);
        assertEquals("http://www.mowhs.gov.bt/roadserver/clients", shadowOf(contacts).getLastLoadedUrl());

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_emission));
        WebView emission = (WebView) Screens.started(main, EmissionLocations.class).findViewById(R.id.emissionwebview);
        assertEquals("file:///android_asset/address.html", shadowOf(emission).getLastLoadedUrl());
        // Opening and closing the asset throws if address.html is not packed, so this proves that
        // the loaded page exists.
        main.getAssets().open("address.html").close();
    }

    /** The resources that aapt packs have the values the checked-in R.java gives them. */
    @Test
    public void resourceIdsEqualRJava() throws Exception {
        int packed = 0;
        // Walks every nested type of R, such as id or string, and asks the runtime resources for
        // each field by its name and type name.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(field.getName(), type.getSimpleName(), "com.torrerel.roadsafety");
                // getIdentifier gives 0 for a name that is not packed, and such fields are
                // skipped.
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), id);
                    packed++;
                }
            }
        }
        // Guards against a pass with nothing checked, as would happen if no field resolved at all.
        assertNotEquals(0, packed);
    }
}
