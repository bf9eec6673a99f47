/*
 * Fetches strike reports from the server with a GET request and lists them. onCreate creates an
 * empty reportsList and starts LoadAllReports. That task shows a non-cancelable progress dialog
 * and parses the roadupdates array off the main thread into reportsList. It then binds the list to
 * the screen's ListView with SimpleAdapter. A result code of 100 from a started activity restarts
 * this screen, which fetches the reports again.
 */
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

public class IndiaStrikes extends ListActivity {
	
	private ProgressDialog pd;
	
    JSONParser jParser = new JSONParser();

    ArrayList<HashMap<String, String>> reportsList;
    
    JSONArray reports = null;
    
    private static String url_all_reports = "http://www.mowhs.gov.bt/roadserver/server/strikes_json";
    
    /**
     * These keys are read from the JSON response. TAG_RID, TAG_TITLE, TAG_REASON, TAG_CLEARANCE
     * and TAG_POSTED also serve as the HashMap keys the adapter binds to row views.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_ROADUPDATES = "roadupdates";
    private static final String TAG_TITLE = "title";
    private static final String TAG_RID = "id";
    private static final String TAG_REASON = "reason";
    private static final String TAG_CLEARANCE = "clearance_time";
    private static final String TAG_POSTED = "post_time";
 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_india_strikes);
		reportsList = new ArrayList<HashMap<String, String>>();
		
		// The task only adds to reportsList, so the list must exist before execute, which is why
		// it is created first.
		new LoadAllReports().execute();
		
		ListView lv = getListView();
        
        // item clicks are not handled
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
	
        if (resultCode == 100) {
            // if result code 100, reload this activity
            Intent intent = getIntent();
            // Calling finish and then starting the same intent replaces this instance with a new
            // one, whose onCreate runs LoadAllReports again.
            finish();
            startActivity(intent);
        }
	}

	class LoadAllReports extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(IndiaStrikes.this);
			pd.setMessage("Loading all India Strike updates. Please wait...");
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            pd.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON from URL
			JSONObject json = jParser.makeHttpRequest(url_all_reports, "GET", params);

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any other success value, or a missing success key, leaves reportsList empty, and
				// onPostExecute still binds it, so the list shows no rows.
				if (success == 1) {
					// reports found
					// Getting Array of Reports
					reports = json.getJSONArray(TAG_ROADUPDATES);

					// looping through all reports
					for (int i = 0; i < reports.length(); i++) {
						// A report missing any of the five keys throws JSONException at that
						// point, so earlier reports stay in reportsList and later ones are
						// skipped.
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

			return null;
		}
		@Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all reports
            pd.dismiss();
            // updating UI
            runOnUiThread(new Runnable() {
                public void run() {
                    // This binding runs even when the fetch failed. Each key maps to the view at
                    // the same index, for example clearance_time to R.id.clearancetime and
                    // post_time to R.id.postedtime.
                    ListAdapter adapter = new SimpleAdapter(
                            IndiaStrikes.this, reportsList,
                            R.layout.list_item, new String[] { TAG_RID , TAG_TITLE, TAG_REASON,TAG_CLEARANCE,TAG_POSTED},
                            new int[] { R.id.rid, R.id.title, R.id.reason, R.id.clearancetime, R.id.postedtime});
                    // updating listview
                    setListAdapter(adapter);
                }
            });
		}
		
	}

}
