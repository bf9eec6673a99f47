/*
 * Shows one HTML page bundled in the app's assets inside a WebView taken from this activity's
 * layout.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class TerminalPhuentsholing extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terminal_phuentsholing);

        WebView webView = (WebView) findViewById(R.id.plingwebview);
        webView.loadUrl("file:///android_asset/phuentsholing.html");
    }
}
