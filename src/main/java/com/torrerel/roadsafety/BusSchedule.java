/*
 * Lets the user pick a source terminal, a destination terminal and a day, posts them to the server
 * and lists the matching buses. onCreate fills three spinners. On a find click it rejects a route
 * whose two ends are equal, and otherwise it resets allBuses and runs FindBus. FindBus shows a
 * blocking progress dialog and does the request and JSON parsing off the main thread, writing into
 * the activity's allBuses and success fields. On completion it binds allBuses to the list or shows
 * an error toast.
 */
package com.torrerel.roadsafety;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusSchedule extends ListActivity {

	/**
	 * These hold the spinner texts from the last find click, and the background request reads
	 * these activity fields directly.
	 */
	String fromString,toString,dayString;

	ArrayList<HashMap<String,String>> allBuses;
	JSONArray buses = null;
	JSONParser jParser = new JSONParser();
	/**
	 * This is the status from the last response, where 1 means buses were listed. It starts at 0
	 * and keeps its previous value if the response has no success key.
	 */
	int success;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_schedule);

		Button findButton = (Button) findViewById(R.id.btn_findBus);
		Spinner spinnerFrom = (Spinner) findViewById(R.id.from_terminals_spinner);
		Spinner spinnerTo = (Spinner) findViewById(R.id.to_terminals_spinner);
		Spinner day = (Spinner) findViewById(R.id.day_spinner);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.terminals_array, R.layout.spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<CharSequence> dayadapter = ArrayAdapter.createFromResource(this, R.array.days, R.layout.spinner_item);
		dayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerFrom.setAdapter(adapter);
		// Both terminal spinners share one adapter, so they always offer the same names in the
		// same order.
		spinnerTo.setAdapter(adapter);
		day.setAdapter(dayadapter);


		findButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fromString = String.valueOf(spinnerFrom.getSelectedItem());
				toString = String.valueOf(spinnerTo.getSelectedItem());
				dayString = String.valueOf(day.getSelectedItem());

				// The check compares the shown names, so picking the same terminal in both
				// spinners never sends a request.
				if(TextUtils.equals(fromString,toString)){
					Toast.makeText(getApplicationContext(), "Your source and destination terminals are same. Please check and try again", Toast.LENGTH_SHORT).show();
				}else {
					// A fresh list per search keeps rows from an earlier search out of the result.
					// An AsyncTask instance can run only once, so each click builds a new FindBus.
					allBuses = new ArrayList<HashMap<String, String>>();
					FindBus fb = new FindBus(fromString, toString,dayString);
					fb.execute();
				}
			}
		});

	}

	class FindBus extends AsyncTask<String, String, String>{

		String from,to;
		String day;
		ProgressDialog dialog;
		final String URL_FIND_BUS = "http://www.mowhs.gov.bt/roadserver/server/findBus/";

		FindBus(String f, String t, String s){
			from = f;
			to = t;
			day = t;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(BusSchedule.this);
			dialog.setMessage("Finding Bus Schedules!! Please wait a moment");
			dialog.setIndeterminate(false);
			// The dialog can't be cancelled, so the user waits until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("from", fromString));
			params.add(new BasicNameValuePair("to", toString));
			params.add(new BasicNameValuePair("day", dayString));

			// This sends from, to and day as POST form fields. The task's return value is unused,
			// and results reach the UI only through allBuses and success.
			JSONObject json = jParser.makeHttpRequest(URL_FIND_BUS,"POST", params);
			try {
				 success = json.getInt("success");

				// Each BusInfo element needs all six keys. A missing key throws JSONException,
				// which ends the loop with earlier rows kept and success still 1.
				if (success == 1) {
					buses = json.getJSONArray("BusInfo");

					int leng = buses.length();
					for (int i = 0; i < leng; i++) {
						JSONObject jo = buses.getJSONObject(i);

						String bname = jo.getString("Busname");
						String distance = jo.getString("Distance");
						String nfare = jo.getString("Normalfare");
						String sfare = jo.getString("Studentfare");
						String arrival = jo.getString("Arrival");
						String departure = jo.getString("Departure");


						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("Busname", bname);
						hm.put("Departure", departure);
						hm.put("Distance", distance);
						hm.put("Normalfare", nfare);
						hm.put("Studentfare", sfare);
						hm.put("Arrival", arrival);
						allBuses.add(hm);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();

			// onPostExecute already runs on the main thread, so runOnUiThread runs the binding at
			// once.
			if(success == 1){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// SimpleAdapter copies each map value to the view at the same index, for
						// example Busname to R.id.busname and Arrival to R.id.arrival.
						ListAdapter adapter = new SimpleAdapter(BusSchedule.this, allBuses,
								R.layout.bus_schedule_layout,
								new String[]{"Busname", "Departure", "Distance", "Normalfare", "Studentfare", "Arrival"},
								new int[]{R.id.busname, R.id.departure,R.id.distance,R.id.nfare,R.id.sfare, R.id.arrival});
						setListAdapter(adapter);

					}
				});

			}else if(success == 2){
				Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
			}else if (success != 0){
				// A success of 0 reaches neither branch, so no message appears and the list keeps
				// its previous adapter.
				Toast.makeText(getApplicationContext(),"Server Error",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
