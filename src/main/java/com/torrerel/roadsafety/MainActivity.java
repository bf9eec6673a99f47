/*
 * Fills a ViewPager with the tab fragments and handles the options menu, starting one screen for
 * each item. The page count and titles come from the nav_drawer_items string array, while getItem
 * picks the fragment by position. The array's order must therefore match the switch: Highway, Bus
 * Info, Renewals, Safety Tips.
 */
package com.torrerel.roadsafety;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: the Highway, Bus Info, Renewals and Safety Tips tabs in a pager, and the menu's
 * guide, contact list and emission test locations.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] titles = getResources().getStringArray(R.array.nav_drawer_items);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet, so each call builds a new instance.
            @Override
            public Fragment getItem(int position) {
                // Position 3 and any higher position fall to default and get SafetyTips, so an
                // extra entry in the array would add another SafetyTips page rather than fail.
                switch (position) {
                    case 0:
                        return new Highway();
                    case 1:
                        return new BusInfoFragment();
                    case 2:
                        return new Renewals();
                    default:
                        return new SafetyTips();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_guide:
                startActivity(new Intent(this, UserGuide.class));
                return true;
            case R.id.action_contact:
                startActivity(new Intent(this, ContactList.class));
                return true;
            case R.id.action_emission:
                startActivity(new Intent(this, EmissionLocations.class));
                return true;
        }
        // Items not listed go to the superclass; the three handled items return true so that no
        // other handler runs for them.
        return super.onOptionsItemSelected(item);
    }
}
