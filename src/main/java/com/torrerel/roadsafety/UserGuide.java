/*
 * Opens a single screen that only sets the activity_user_guide layout, with no state or input
 * handling.
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app guide picture.
 */
public class UserGuide extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
    }
}
