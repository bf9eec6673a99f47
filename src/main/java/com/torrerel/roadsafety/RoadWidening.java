package com.torrerel.roadsafety;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing road widening updates fetched as JSON, one row per update, each row filled from a
 * map keyed by the TAG_ names.
 */
public class RoadWidening extends ListActivity {
    
    // Progress Dialog
    private ProgressDialog pd;

    // Creating JSON Parser object
    JSONParser jp = new JSONParser();

    /**
     * One map per update, keyed by the TAG_ constants; those keys must match the adapter's
     * from-array or the row's fields stay blank.
     */
    ArrayList<HashMap<String, String>> reportsList;

    // url to get all reports list
    private static String url_all_reports = "http://roads.example/roadserver/server/widening_json";

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    /**
     * The server's key and field names must match these exactly, since each getString below throws
     * on a missing name.
     */
    private static final String TAG_ROADUPDATES = "roadupdates";
    private static final String TAG_RID = "id";
    private static final String TAG_TITLE = "title";
    private static final String TAG_REASON = "reason";
    private static final String TAG_CLEARANCE = "clearance_time";
    private static final String TAG_POSTED = "post_time";

    // reports JSONArray
    JSONArray reports = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_widening);
        
        // Hashmap for ListView
        reportsList = new ArrayList<HashMap<String, String>>();

        // Loading reports in Background Thread
        new LoadAllReports().execute();

        // Get listview
        ListView lv = getListView();

        // selecting a report does nothing
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // if result code 100
        if (resultCode == 100) {
            // reload this screen again
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }

    }

    /**
     * Background Async Task to Load all reports by making HTTP Request
     * */
    class LoadAllReports extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(RoadWidening.this);
            pd.setMessage("Loading all road widening updates. Please wait...");
            pd.setIndeterminate(false);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        /**
         * getting All reports from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            JSONObject json = jp.makeHttpRequest(url_all_reports, "GET", params);

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                // Any other success value leaves reportsList empty and the list shows no rows.
                if (success == 1) {
                    // reports found
                    // Getting Array of reports
                    reports = json.getJSONArray(TAG_ROADUPDATES);

                    // looping through All Reports
                    for (int i = 0; i < reports.length(); i++) {
                        // A missing field throws JSONException, which ends the loop; rows added
                        // before it stay in the list.
                        JSONObject c = reports.getJSONObject(i);

                        // Storing each json item in variable
                        String id = c.getString(TAG_RID);
                        String title = c.getString(TAG_TITLE);
                        String reason = c.getString(TAG_REASON);
                        String clearance = c.getString(TAG_CLEARANCE);
                        String posttime = c.getString(TAG_POSTED);

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_RID, id);
                        map.put(TAG_TITLE, title);
                        map.put(TAG_REASON, reason);
                        map.put(TAG_CLEARANCE, clearance);
                        map.put(TAG_POSTED, posttime);

                        // adding HashList to ArrayList
                        reportsList.add(map);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is not used; onPostExecute ignores its argument.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all reports
            pd.dismiss();
            // updating UI
            runOnUiThread(new Runnable() {
                // onPostExecute already runs on the UI thread, so this runnable runs at once; keys
                // and view ids are paired by position.
                public void run() {
                    /**
                     * Updating parsed JSON data into ListView
                     * */
                    ListAdapter adapter = new SimpleAdapter(
                            RoadWidening.this, reportsList,
                            R.layout.list_item, new String[] { TAG_RID,
                                    TAG_TITLE, TAG_REASON, TAG_CLEARANCE, TAG_POSTED},
                            new int[] { R.id.rid, R.id.title, R.id.reason, R.id.clearancetime, R.id.postedtime });
                    // updating listview
                    setListAdapter(adapter);
                }
            });

        }

    }
}
