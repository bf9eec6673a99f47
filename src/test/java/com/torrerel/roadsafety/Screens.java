package com.torrerel.roadsafety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import roadserver.RoadServer;

/** Goes through the app's screens as a user does. */
public final class Screens {

    private Screens() {
    }

    /** The road server stand-in, answering a test class's requests. */
    static ExternalResource roadServer() {
        return new ExternalResource() {
            private RoadServer roadServer;

            @Override
            protected void before() throws Exception {
                roadServer = RoadServer.startAsProxy();
            }

            @Override
            protected void after() {
                roadServer.stop();
            }
        };
    }

    /** Starts the app on the given tab. */
    static MainActivity tab(int tab) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the view, then starts the screen that from asked for, as the system does. */
    static <T extends Activity> T open(Activity from, View view, Class<T> type) {
        view.performClick();
        return started(from, type);
    }

    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen's progress dialog closes: its AsyncTask has ended and reported. */
    static void awaitTask() throws InterruptedException {
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts shown under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
