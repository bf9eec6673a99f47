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

public class RoadBlocks extends ListActivity{
	
	private ProgressDialog pd;
	// Creating JSON Parser object
		JSONParser jp = new JSONParser();

		/**
		 * Filled on the background thread in doInBackground and read only in onPostExecute, which
		 * AsyncTask runs after doInBackground completes.
		 */
		ArrayList<HashMap<String, String>> reportsList;

		// url to get all road block reports
		private static String url_all_reports = "http://www.mowhs.gov.bt/roadserver/server/blocks_json";

		// JSON Node names
		private static final String TAG_SUCCESS = "success";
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
			// The layout must hold a ListView with id android:id/list, or getListView and
			// setListAdapter fail in a ListActivity.
			setContentView(R.layout.activity_road_blocks);

			// Hashmap for ListView
			reportsList = new ArrayList<HashMap<String, String>>();

			// Loading reports in Background Thread
			new LoadAllReports().execute();

			// Get listview
			ListView lv = getListView();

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
			// if result code 100 is received
			// reload this screen again
			if (resultCode == 100) {
				Intent intent = getIntent();
				finish();
				startActivity(intent);
			}

		}

		/**
		 * Background Async Task to Load all reports by making HTTP Request
		 * */
		class LoadAllReports extends AsyncTask<String, String, String> {

			/**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd = new ProgressDialog(RoadBlocks.this);
				pd.setMessage("Loading all roadupdates!! Please wait...");
				pd.setIndeterminate(false);
				// Not cancellable, so the dialog stays until onPostExecute dismisses it after the
				// fetch ends.
				pd.setCancelable(false);
				pd.show();
			}

			/**
			 * getting all reports from url
			 * */
			@Override
			protected String doInBackground(String... args) {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// getting JSON string from URL
				JSONObject json = jp.makeHttpRequest(url_all_reports, "GET", params);

				try {
					// Checking for SUCCESS TAG
					int success = json.getInt(TAG_SUCCESS);

					// Any other success value leaves reportsList empty, and an empty list is
					// shown.
					if (success == 1) {
						// reports found
						// Getting Array of reports
						reports = json.getJSONArray(TAG_ROADUPDATES);

						// looping through all reports
						for (int i = 0; i < reports.length(); i++) {
							JSONObject c = reports.getJSONObject(i);

							// Storing each json item in variable
							String id = c.getString(TAG_RID);
							// getString throws if a key is missing; the catch below then ends the
							// loop, and only the reports added before it are shown.
							String title = c.getString(TAG_TITLE);
							String reason = c.getString(TAG_REASON);
							String clearance=c.getString(TAG_CLEARANCE);
							String posttime=c.getString(TAG_POSTED);

							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							map.put(TAG_RID, id);
							map.put(TAG_TITLE, title);
							map.put(TAG_REASON,reason);
							map.put(TAG_CLEARANCE,clearance);
							map.put(TAG_POSTED,posttime);
							
							// adding HashList to ArrayList
							reportsList.add(map);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;
			}

			/**
			 * After completing background task Dismiss the progress dialog
			 * **/
			@Override
			protected void onPostExecute(String file_url) {
				// dismiss the dialog after getting all reports
				pd.dismiss();
				// updating UI from Background Thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Updating parsed JSON data into ListView
						ListAdapter adapter = new SimpleAdapter(
								RoadBlocks.this, reportsList,
								R.layout.list_item, new String[] { TAG_RID,
										TAG_TITLE,TAG_REASON, TAG_CLEARANCE,TAG_POSTED},
								new int[] { R.id.rid, R.id.title, R.id.reason,R.id.clearancetime,R.id.postedtime});
						// updating listview
						setListAdapter(adapter);
					}
				});

			}

		}

}
