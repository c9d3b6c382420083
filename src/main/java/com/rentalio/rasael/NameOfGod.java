/*
 * Shows a splash screen that fades the logo in, decides whether the local database must be built,
 * then fades the logo out and opens Main. It compares the installed version code with the one
 * stored under "programVersionCode" in the private "data" preferences. If the two differ, or the
 * stored "databaseIsOnMemory" flag is false, DataBaseHelper.createInstance runs on an AsyncTask,
 * which then records the current version code. Control moves only through animation callbacks:
 * in_fade ends, the optional build runs, out_fade starts, and when out_fade ends Main is launched.
 */
package com.rentalio.rasael;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NameOfGod extends MyActivity {
	ImageView rasaelLogo;
	Animation in_fade,out_fade;
	SharedPreferences shData;
	boolean updateDatabaseNeeded = false;
	/**
	 * Stays 1 if the package lookup below fails.
	 */
	int programVersionCode=1;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_of_god);
   
        shData=getSharedPreferences("data", Context.MODE_PRIVATE);
        try {
			programVersionCode= this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			
		}
        // A missing key reads as 0. For example, stored 3 and installed 4 sets the flag, which
        // forces a rebuild.
        if (shData.getInt("programVersionCode", 0)!=programVersionCode) updateDatabaseNeeded=true;
        else updateDatabaseNeeded=false;
        
              
        rasaelLogo = (ImageView) findViewById(R.id.rasaelLogo);
        
       
     
    	
        out_fade = AnimationUtils.loadAnimation(this, R.anim.out_fade);
    	out_fade.setAnimationListener(new Animation.AnimationListener() {
        		
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				}
			@Override
			public void onAnimationEnd(Animation animation) {
			
				// Hides the logo, opens Main with no transition, and finishes so Back cannot
				// return to the splash.
				rasaelLogo.setVisibility(ImageView.GONE);
				
				Intent i = new Intent(NameOfGod.this,Main.class);
				startActivity(i);
				overridePendingTransition(0, 0);
				finish();
			}
    });
    	
    	
    	
    	in_fade = AnimationUtils.loadAnimation(this, R.anim.in_fade);
    	in_fade.setAnimationListener(new Animation.AnimationListener() {
        		
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				}
			@Override
			public void onAnimationEnd(Animation animation) {
			
				//----------Create database----------------------------------------------------------------------
				try {Thread.sleep(1800);} catch (InterruptedException e) {e.printStackTrace();}
			    	boolean databaseIsOnMemory= shData.getBoolean("databaseIsOnMemory", false);
			    	// Rebuilds if the database was never marked as present or the app version
			    	// changed.
			    	if(!databaseIsOnMemory || updateDatabaseNeeded){
			    	
				    	TextView pleaseWait = (TextView) findViewById(R.id.pleaseWait);
				    	pleaseWait.setText((new Farsi("لطفا صبر کنید")).convertToFarsiAsString());
				    	findViewById(R.id.progress).setVisibility(ProgressBar.VISIBLE);
				    	
				    	class LoadDatabaseTask extends AsyncTask<Void, Void, Void> {
						    protected Void doInBackground(Void... params) {
						    	// Runs off the UI thread. The version is written only after
						    	// createInstance returns, so if it throws, the old value stays and
						    	// the rebuild is tried again on the next launch.
						    	DataBaseHelper.createInstance(NameOfGod.this,true);
						    	SharedPreferences.Editor edit=shData.edit();
						    	edit.putInt("programVersionCode", programVersionCode);
						    	edit.commit();
						        return null;
						    }
	
						    /**
						     * Runs on the UI thread once the build is done: it hides the progress
						     * bar and starts out_fade, whose end listener opens Main.
						     */
						    protected void onPostExecute(Void result) {
						    	super.onPostExecute(result);
						    	findViewById(R.id.progress).setVisibility(ProgressBar.GONE);
						    	rasaelLogo.startAnimation(out_fade);
						           
						    }
						}
				    	
				    	new LoadDatabaseTask().execute();
					    	
			    	}else{
			    		// Skips the build and sets Main's static flag directly.
			    		Main.databaseIsOnMemory=true;
				        rasaelLogo.startAnimation(out_fade);
			    	}
			    
			  //-------------------------------------------------------------------------------------------
			     
				}
    });
  
        
        
        // Starts the chain; everything else in this screen follows from the in_fade end callback.
        rasaelLogo.startAnimation(in_fade);
        
        
    }
}
