/*
 * Runs a feedback screen. The user types a comment, and the send button shows a toast and passes
 * the text to Background.sendComment. Labels are styled with the Yekan font and Farsi-converted
 * text. The back arrow plays Main.animAction on itself and leaves with a slide animation. Each
 * time the screen resumes it stores itself in Main.mainActivity.
 */
package com.rentalio.rasael;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Nazar extends MyActivity {
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nazar);
        
        //Set Font
        Typeface t=Farsi.GetYekanFont(this);
        TextView nazarText = (TextView) findViewById(R.id.nazarText);
        nazarText.setTypeface(t);
        nazarText.setText((new Farsi("ثبت نظرات")).convertToFarsiAsString());
        
        final EditText nazar= (EditText) findViewById(R.id.nazarEditText);
        
        Button send = (Button) findViewById(R.id.sendNazar);
        send.setTypeface(t);
        send.setText((new Farsi ("ارسال")).convertToFarsiAsString());
        
        send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected; whitespace-only text is still sent.
				// U+200F is removed from the toast text.
				if (nazar.getText().toString().equals("")) Toast.makeText(Nazar.this, (new Farsi("لطفا قسمت نظرات را پر کنید")).convertToFarsiAsString().replace("\u200f", "") , Toast.LENGTH_LONG).show();
				else {
					Toast.makeText(Nazar.this,(new Farsi("در حال ارسال")).convertToFarsiAsString().replace("\u200f", ""), Toast.LENGTH_LONG).show();
					// The field is read again at click time, and that text is the task's only
					// parameter.
					new Background.sendComment().execute(nazar.getText().toString());
				}
			}
		});
        
        
        ImageView back = (ImageView) findViewById(R.id.nazarBack);
        
        back.setOnClickListener(new View.OnClickListener() {
        		
			public void onClick(View arg0) {
        			// Main.animAction is a shared static animation played on the tapped view
        			// before leaving.
        			arg0.startAnimation(Main.animAction);
        			onBackPressed();
			}
        });
       
        
    }
    
    public void onBackPressed() {
    	super.onBackPressed();
    	// Called after super, so the exit uses in_left/out_left instead of the default transition.
    	overridePendingTransition(R.anim.in_left, R.anim.out_left);
    	
    }
    
  @Override
  protected void onResume() {
	  super.onResume();
	  // Updated on every resume, so Main.mainActivity refers to whichever screen last came to the
	  // front.
	  Main.mainActivity = Nazar.this;
  }
    
}
