/*
 * Shows a notification using the extras "titr", "passage", "buttonText" and "URL", all in the
 * Mitra font and Farsi-converted. The button either just closes the page or opens the URL in an
 * ACTION_VIEW activity and then closes.
 */
package com.rentalio.rasael;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class NotificationPage extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_page);
		
		Bundle extras = getIntent().getExtras();
		String titr = extras.getString("titr");
		String passage = extras.getString("passage");
		String buttonText = extras.getString("buttonText");
		final String URL = extras.getString("URL");
		
		TextView t = (TextView) findViewById(R.id.titr);
		TextView p = (TextView) findViewById(R.id.text);
		Button b = (Button) findViewById(R.id.button);
		
		p.setTypeface( Farsi.GetMitraFont(this) );
		b.setTypeface( Farsi.GetMitraFont(this) );
		t.setTypeface( Farsi.GetMitraFont(this) );
		
		t.setText( new Farsi(titr).convertToFarsiAsString() );
		p.setText( new Farsi(passage).convertToFarsiAsString() );
		b.setText( new Farsi(buttonText).convertToFarsiAsString() );
		
		// "nothing" and "this" mean there is no link. The URL extra must be present for this
		// equals call.
		if (URL.equals("nothing") || URL.equals("this")) {
			b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		} else {
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If no app can handle the URI, the exception is ignored and the page still
				// finishes.
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(URL));
					startActivity(intent);
				}catch(Exception e){
				}
				finish();
			}
		});
		}
	}
	
	  @Override
	  protected void onResume() {
		  super.onResume();
		  // Registers this page as Main's current activity on each resume.
		  Main.mainActivity = NotificationPage.this;
	  }
	
}
