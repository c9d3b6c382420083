/*
 * Hosts a search screen where the user types a query and ticks title, body and optional reference
 * checkboxes. The search icon cleans the query and passes it, with the checkbox states, to a
 * Searcher built around this screen's adapter, its backing list and the results view. Back, the
 * stop label, tapping the results view and editing the query all call Searcher.setContinue(false).
 * A sliding drawer is opened on each search, and back closes it before the screen itself is left.
 */
package com.rentalio.rasael;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.util.ArrayList;

public class Search extends Activity {

	CheckBox titrSearchCheckBox ; 
	CheckBox passageSearchCheckBox ; 

	CheckBox searchMarja ;

	Searcher mySearcher ;

	TextView results ;

	/**
	 * The adapter and the Searcher are both given this same list instance in onCreate, so
	 * replacing the field afterwards would leave them working on different lists.
	 */
	ArrayList<Subject> data ;
	EditText searchValue ; 

	Adapter adapter ;


	/**
	 * With the drawer open, back only clears the search flag and closes the drawer, so the user
	 * stays on this screen. Otherwise the activity finishes, and the right-side slide transition
	 * is applied after super.onBackPressed.
	 */
	@Override
	public void onBackPressed() {
		if (sd.isOpened()){
			Searcher.setContinue(false);
			sd.close();
		}else{
			super.onBackPressed();
			Searcher.setContinue(false);
			overridePendingTransition(R.anim.in_right, R.anim.out_right);
		}
	}

	SlidingDrawer sd ;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		Bundle b = getIntent().getExtras();
		// An MID of -1 keeps the reference checkbox row visible, and any other value hides it.
		// Bundle.getInt returns 0 when the key is absent, and 0 is treated like any other value
		// that is not -1.
		final int MID = b.getInt("MID") ; 

		ListView list = (ListView)findViewById(R.id.searchList);
		data = new ArrayList<Subject>();
		adapter = new Adapter (this,R.layout.struct,data);
		list.setAdapter(adapter);
		titrSearchCheckBox = (CheckBox)findViewById(R.id.titrSearchRadio) ;
		passageSearchCheckBox = (CheckBox)findViewById(R.id.passageSearchRadio) ;
		searchMarja = (CheckBox)findViewById(R.id.searchMarja) ; 
		if (MID != -1)
			findViewById(R.id.searchMarjaParent).setVisibility(View.GONE);
		searchValue = (EditText)findViewById(R.id.searchEditText) ; 
		results = (TextView)findViewById(R.id.results) ; 
		results.setTypeface(Farsi.GetMitraFont(this));
		ImageView back = (ImageView)findViewById(R.id.searchBack);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				onBackPressed();
			}
		});
		// Created only after the adapter, list and results view exist, so the Searcher receives
		// the live instances.
		mySearcher = new Searcher(this,MID,-1, adapter , data,results);
		sd = (SlidingDrawer)findViewById(R.id.slidingDrawer1);
		final ImageView search = (ImageView)findViewById(R.id.searchSearch);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    // Hides the soft keyboard, using the drawer's window token, before the drawer is
			    // opened.
			    imm.hideSoftInputFromWindow(sd.getWindowToken(), 0);
				sd.open();
				v.startAnimation(Main.animAction);
				String s = searchValue.getText().toString() ; 
				// collapse runs of spaces into single spaces
				while (s.indexOf("  ")!=-1)
					s = s.replaceAll("  ", " ");
				mySearcher.startSearching(s, titrSearchCheckBox.isChecked(), passageSearchCheckBox.isChecked(), searchMarja.isChecked());
			}
		});
		// The keyboard's Search action reuses the icon's click path, so both routes behave the
		// same. Any other action returns false, which leaves the default handling in place.
		searchValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            boolean handled = false;
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	search.performClick();
	                handled = true;
	            }
	            return handled;
	        }
	    });

		TextView searchTypeTV = (TextView)findViewById(R.id.searchTypeTV) ;
		TextView searchClassification = (TextView)findViewById(R.id.searchClassification);
		TextView stop = (TextView)findViewById(R.id.searchStop);
		stop.setTypeface(Farsi.GetMitraFont(this));
		searchTypeTV.setTypeface(Farsi.GetFont(this,Main.font));
		titrSearchCheckBox.setTypeface(Farsi.GetFont(this,Main.font));
		passageSearchCheckBox.setTypeface(Farsi.GetFont(this,Main.font));
		searchClassification.setTypeface(Farsi.GetFont(this,Main.font));
		searchMarja.setTypeface(Farsi.GetFont(this,Main.font));
		// Each label is an escaped string run through Farsi conversion before it is shown, in the
		// fonts set just above.
		stop.setText(new Farsi("\u062a\u0648\u0642\u0641 \u062c\u0633\u062a\u062c\u0648").convertToFarsiAsString());
		searchTypeTV.setText(new Farsi("\u0631\u0648\u0634 \u062c\u0633\u062a\u062c\u0648").convertToFarsiAsString());
		titrSearchCheckBox.setText(new Farsi("\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u062a\u06cc\u062a\u0631").convertToFarsiAsString());
		passageSearchCheckBox.setText(new Farsi("\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0645\u062a\u0646").convertToFarsiAsString());
		searchClassification.setText(new Farsi("\u062f\u0633\u062a\u0647 \u0628\u0646\u062f\u06cc \u0628\u0631 \u0627\u0633\u0627\u0633").convertToFarsiAsString());
		searchMarja.setText(new Farsi("\u0645\u0631\u0627\u062c\u0639").convertToFarsiAsString());
		
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Searcher.setContinue(false);
			}
		});
	
		results.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Searcher.setContinue(false);
			}
		});
		// Every change to the query text clears the search flag, whether the user typed it or code
		// set it.
		searchValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				Searcher.setContinue(false);
				
			}
		});
		
		TextView txt1 = (TextView)findViewById(R.id.searchText);
		txt1.setTypeface(Farsi.GetFont(this,Main.font));
		txt1.setText(new Farsi("\u062c\u0633\u062a\u062c\u0648").convertToFarsiAsString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stores this activity in Main's static field on every resume, so the field refers to
		// whichever screen came to the front most recently.
		Main.mainActivity = this ; 
	}
}
