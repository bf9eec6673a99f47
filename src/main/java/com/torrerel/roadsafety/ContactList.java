/*
 * Displays one remote web page in the layout's WebView, loaded once when the activity is created.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ContactList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);
		WebView simpleWebView = (WebView) findViewById(R.id.webview);
		simpleWebView.loadUrl("http://www.mowhs.gov.bt/roadserver/clients");
	}
}
