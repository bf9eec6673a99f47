/*
 * Shows one HTML page bundled in the app's assets inside a WebView taken from this activity's
 * layout.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class TerminalLhuentse extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terminal_lhuentse);

        WebView webView = (WebView) findViewById(R.id.lhuentsewebview);
        webView.loadUrl("file:///android_asset/lhuentse.html");
    }
}
