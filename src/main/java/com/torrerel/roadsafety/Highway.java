/*
 * Builds the highway screen, where four image buttons each open an activity and two buttons send a
 * fixed SMS to phoneNo. subscribe and unsubscribe differ only in the message text, subscribeStr or
 * unsubscribeStr. Each sends through the default SmsManager and shows a long toast for success or
 * failure.
 */
package com.torrerel.roadsafety;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class Highway extends Fragment {

	public static final String phoneNo = "40404";
	public static final String subscribeStr = "FOLLOW Bhu_RoadSafety";
	public static final String unsubscribeStr = "OFF @Bhu_RoadSafety";

	/**
	 * An empty public constructor lets the framework recreate the fragment by reflection.
	 */
	public Highway(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_highway, container, false);
		
		Button subscribebtn = (Button) v.findViewById(R.id.btn_twitter_sub);
		Button unsubscribebtn = (Button) v.findViewById(R.id.btn_twitter_unsub);

		ImageButton roadBlocksBtn = (ImageButton)v.findViewById(R.id.roadblocksIB);
		ImageButton roadWideningBtn = (ImageButton)v.findViewById(R.id.roadwideningIB);
		ImageButton indiaStrikeBtn = (ImageButton)v.findViewById(R.id.strikesIB);
		ImageButton roadMaintenanceBtn = (ImageButton)v.findViewById(R.id.roadmaintenanceIB);

		roadBlocksBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), RoadBlocks.class);
				startActivity(intent);
			}
		});

		roadMaintenanceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), RoadMaintenance.class);
				startActivity(intent);
			}
		});

		roadWideningBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), RoadWidening.class);
				startActivity(intent);
			}
		});

		indiaStrikeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), IndiaStrikes.class);
				startActivity(intent);
			}
		});

		subscribebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				subscribe();
			}
		});

		unsubscribebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unsubscribe();
			}
		});

		return v;
	}
	
	   public void subscribe(){
	    	String action = "Send SMS";
	    	Log.i(action, "");
	    	
	    	try{
	    		SmsManager s = SmsManager.getDefault();
	    		// With null sent and delivery intents there is no delivery feedback, so "SMS
	    		// sent." only means the call returned without throwing. Without the SEND_SMS
	    		// permission the call throws SecurityException and lands in the catch.
	    		s.sendTextMessage(phoneNo, null, subscribeStr, null, null);
	    		Toast.makeText(getActivity().getApplicationContext(), "SMS sent.", Toast.LENGTH_LONG).show();
	    	}
	    	catch(Exception e){
	    		Toast.makeText(getActivity().getApplicationContext(), "SMS failed, please try again.", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * This follows the same steps as subscribe with unsubscribeStr as the message, but it is
	     * protected while subscribe is public.
	     */
	    protected void unsubscribe(){
	    	String action = "Send SMS";
	    	Log.i(action,"");
	    	
	    	try{
	    		SmsManager s = SmsManager.getDefault();
	    		s.sendTextMessage(phoneNo, null, unsubscribeStr, null, null);
	    		Toast.makeText(getActivity().getApplicationContext(), "SMS sent.", Toast.LENGTH_LONG).show();
	    	}
	    	catch(Exception e){
	    		Toast.makeText(getActivity().getApplicationContext(), "SMS failed, please try again.", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();
	    	}
	    }
	
}
