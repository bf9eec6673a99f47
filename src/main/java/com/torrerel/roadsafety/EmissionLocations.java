/*
 * Displays an HTML page bundled in the app's assets folder in a WebView, so the page itself is
 * read from the installed package rather than fetched.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class EmissionLocations extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emission_locations);
		WebView emissionWebView = (WebView) findViewById(R.id.emissionwebview);
		emissionWebView.loadUrl("file:///android_asset/address.html");
	}

	

}
