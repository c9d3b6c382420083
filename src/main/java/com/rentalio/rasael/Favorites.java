/*
 * Lists the favorites for the MID and BID passed as intent extras. It loads them with
 * DataBaseHelper.getAllFavorites and shows them through FavoriteAdapter. Its back button and the
 * system back key both leave with a downward slide.
 */
package com.rentalio.rasael;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Favorites extends MyActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites);
		
		// getExtras returns null when the launching intent carries no extras, so this screen needs
		// them; a missing key reads as 0.
		Bundle extras=getIntent().getExtras();
		int MID=extras.getInt("MID");
		int BID=extras.getInt("BID");
		
		ListView list=(ListView) findViewById(R.id.favoriteList);
		
		ArrayList<FavorObject> data = DataBaseHelper.getAllFavorites(MID, BID);
		
		FavoriteAdapter adapter = new FavoriteAdapter(this, R.layout.favorite_items , data);
		list.setAdapter(adapter);
		
		TextView txt1 = (TextView) findViewById(R.id.favoriteListText);
		txt1.setTypeface(Farsi.GetFont(this,Main.font));
		txt1.setText(new Farsi("لیست علاقه مندی ها").convertToFarsiAsString());
		
		ImageView back = (ImageView) findViewById(R.id.favoriteBack);
	    
	    back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				onBackPressed();
				
			}
		});
		
	}
	
	 @Override
	public void onBackPressed() {
		 
		 super.onBackPressed();
		 overridePendingTransition(R.anim.in_down, R.anim.out_down);
	    
	}
	 
	 @Override
		protected void onResume() {

			// Calling super keeps MyActivity's time tracking running before Main.mainActivity is
			// pointed at this screen.
			super.onResume();
			
			Main.mainActivity=this;
		}
}
