/*
 * The app's host here: Robolectric stands in for the device. This starts MainActivity with the
 * road server stand-in answering its network calls and prints what its first screen shows: the
 * tab titles and the words on the Highway tab. Start it as the README says.
 */
package apphost;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.torrerel.roadsafety.MainActivity;
import com.torrerel.roadsafety.R;
import com.torrerel.roadsafety.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import roadserver.RoadServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        RoadServer roadServer = RoadServer.startAsProxy();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        System.out.println("== " + main.getTitle());
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + pager.getAdapter().getPageTitle(i));
        }
        System.out.println("-- " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        for (String text : Screens.texts((View) main.findViewById(R.id.btn_twitter_sub).getParent())) {
            System.out.println("  " + text);
        }
        roadServer.stop();
    }
}
