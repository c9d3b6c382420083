/*
 * Lists the saved notes for one MID/BID pair, read from the launching intent. It loads them with
 * DataBaseHelper.getAllNotes and shows them through NoteAdapter, which handles deleting and
 * opening a note. The title uses Main.font, and the back arrow returns with a downward slide.
 */
package com.rentalio.rasael;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Note extends MyActivity {

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note);
        
        // The launching intent must carry extras. getInt gives 0 for a missing MID or BID.
        Bundle extras = getIntent().getExtras();
        final int MID = extras.getInt("MID");
        final int BID = extras.getInt("BID");
        ListView list = (ListView) findViewById(R.id.note_list);
        ArrayList<NoteObject> data = DataBaseHelper.getAllNotes(MID, BID);
        NoteAdapter adapter = new NoteAdapter(this, R.layout.note_items, data);
        list.setAdapter(adapter);
        
        TextView txt1 = (TextView) findViewById(R.id.note_text);
        txt1.setTypeface(Farsi.GetFont(this, Main.font));
        txt1.setText(new Farsi("لیست یادداشت ها").convertToFarsiAsString());
        
        ImageView back = (ImageView) findViewById(R.id.note_back);
        back.setOnClickListener(new View.OnClickListener() {
        		
			public void onClick(View arg0) {
        			arg0.startAnimation(Main.animAction);
        			onBackPressed();
			}
        });
        
	}
	
    public void onBackPressed() {
    	super.onBackPressed();
    	// Uses the downward slide pair, unlike the sideways exits of the other screens.
    	overridePendingTransition(R.anim.in_down, R.anim.out_down);
    	
    }
    
  @Override
  protected void onResume() {
	  super.onResume();
	  Main.mainActivity = Note.this;
  }

}
