/*
 * Shows one HTML page bundled in the app's assets inside a WebView taken from this activity's
 * layout.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class TerminalSj extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terminal_sj);

        WebView webView = (WebView) findViewById(R.id.sjwebview);
        // The asset file name differs from the class and layout names, so all three must be kept
        // in step by hand.
        webView.loadUrl("file:///android_asset/samdrupjongkhar.html");
    }
}
