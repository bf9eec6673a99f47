/*
 * Shows a bundled HTML fare table from the app's assets in a WebView when the activity is created.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Displays the bus fares in a WebView.
 */
public class BusFare extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_fare);
        WebView mWebView = (WebView) findViewById(R.id.fareswebview);
        mWebView.loadUrl("file:///android_asset/fares.html");
    }
}
