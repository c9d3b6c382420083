/*
 * Edits the note for the subject held in Main.thisSubject, prefilled from
 * DataBaseHelper.loadNoteData. Save and Exit both leave through onBackPressed; the saveOnExit flag
 * decides whether onPause writes the note. A save goes through DataBaseHelper.saveNote, shows a
 * toast, and marks the row at the extra "position" in Adapter.data as noted.
 */
package com.rentalio.rasael;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Notes extends MyActivity{
	String passageSubject;
	int MID,BID,PID,position;
	EditText note,subject;
	/**
	 * Starts true, so leaving by the system Back key or any other pause also saves.
	 */
	boolean saveOnExit=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notes);
		
		Bundle extras = getIntent().getExtras();
		// Main.thisSubject must be set before this activity starts.
		MID=Main.thisSubject.getMID();
		BID=Main.thisSubject.getBID();
		PID=Main.thisSubject.getPID();
		position = extras.getInt("position") ;
		// For example, a subjectRealText of "A" and a subject of "B" give "A/B".
		passageSubject=extras.getString("subjectRealText") + "/" + Main.thisSubject.getSubject();
		
		note=(EditText) findViewById(R.id.notes_note);
		note.setHint((new Farsi("یادداشت کنید ...")).convertToFarsiAsString().replace("\u200f", ""));
		subject=(EditText) findViewById(R.id.notes_subject);
		subject.setHint((new Farsi("موضوع")).convertToFarsiAsString().replace("\u200f", ""));
		// Element 0 fills the note and element 1 fills the subject.
		String[] s = DataBaseHelper.loadNoteData(MID, BID, PID);
		note.setText(s[0]);
		subject.setText(s[1]);	
		
		Button save = (Button) findViewById(R.id.save);
		save.setText((new Farsi("ذخیره")).convertToFarsiAsString().replace("\u200f", ""));
		Button exit = (Button) findViewById(R.id.treeExitSearch);
		exit.setText((new Farsi("خروج")).convertToFarsiAsString().replace("\u200f", ""));
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				saveOnExit=true;
				onBackPressed();
			}
		});
		
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				saveOnExit=false;
				onBackPressed();
			}
		});
	}
	
	@Override
	protected void onPause() {
		if(saveOnExit){
			// Writes if either field has text. If both are empty, nothing is stored.
			if (!note.getText().toString().equals("") || !subject.getText().toString().equals("")){
				DataBaseHelper.saveNote(note.getText().toString(), subject.getText().toString(), passageSubject, MID, BID, PID);
				Toast.makeText(Notes.this, (new Farsi("یادداشت دخیره شد")).convertToFarsiAsString().replace("\u200f", ""), Toast.LENGTH_SHORT).show();
				// Any exception here is ignored, so an out-of-range position skips only the
				// marker.
				try{
				Adapter.data.get(position).setNoted(true);
				}catch(Exception e){}
			}
		}
		super.onPause();
	}
	
	
	  public void onBackPressed() {
    	super.onBackPressed();
    	overridePendingTransition(R.anim.in_right, R.anim.out_right);
    	
    }
	
 @Override
  protected void onResume() {
	  super.onResume();
	  Main.mainActivity = Notes.this;
 }
}
