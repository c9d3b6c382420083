/*
 * Base activity that adds up the app's foreground time in milliseconds and stores it in the "data"
 * preferences under the key TT. All state is static, so every subclass shares one counter:
 * onResume marks a start time and onPause adds the elapsed span and commits.
 */
package com.rentalio.rasael;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class MyActivity extends Activity {
	
	final static String TOTAL_TIME="TT";
	static SharedPreferences shData;
	static SharedPreferences.Editor editor ;
	static long totalTime=0;
	static long lastTime=0;
	
	static boolean resume=false;
	static boolean firstTime=true;
	
	
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		resume=false;
		
		editor=shData.edit();
		
		//save total time (in milleseconds)
		totalTime+=System.currentTimeMillis()-lastTime;
		// Example: resumed at 1000 ms and paused at 4000 ms adds 3000 to totalTime.
		editor.putLong(TOTAL_TIME, totalTime);
		editor.commit();
	}
	
	
	@Override
	protected void onResume() {

		super.onResume();
		
		if (firstTime) firstTime();
		
		resume=true;
		lastTime=System.currentTimeMillis();
	}
	
	
	public void firstTime(){

		//get total time (in milleseconds)
		shData = getSharedPreferences("data",Context.MODE_PRIVATE);
		firstTime=false;
		totalTime=shData.getLong(TOTAL_TIME, 0);
		
	}
	
	/**
	 * Uses the editor assigned in onPause, so at least one pause must come first.
	 */
	public static void setTTZero(){
		totalTime=0;
		editor.putLong(TOTAL_TIME, totalTime);
		editor.commit();
	}
	
}
