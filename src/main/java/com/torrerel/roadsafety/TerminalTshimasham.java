/*
 * Shows one HTML page bundled in the app's assets inside a WebView taken from this activity's
 * layout.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class TerminalTshimasham extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terminal_tshimasham);

        // This lookup must follow setContentView, which inflates the view it finds, or it returns
        // null.
        WebView webView = (WebView) findViewById(R.id.tshimashamwebview);
        webView.loadUrl("file:///android_asset/tshimasham.html");
    }
}
